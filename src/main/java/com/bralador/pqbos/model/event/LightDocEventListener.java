package com.bralador.pqbos.model.event;

import java.util.EventListener;

public interface LightDocEventListener extends EventListener {
	void LightDocEventOccured(LightDocEvent e);
}
