package com.bralador.pqbos.model;

import java.util.EventListener;

public interface SelectEventListener extends EventListener {
	void selectEventOccured(SelectEvent event);
}
