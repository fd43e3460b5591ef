package com.bralador.pqbos.model;

import java.util.EventListener;

public interface ModelEventListener extends EventListener {
	void modelEventOccured(ModelEvent modelEvent);
}
