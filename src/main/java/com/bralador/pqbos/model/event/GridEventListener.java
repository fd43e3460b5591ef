package com.bralador.pqbos.model.event;

import java.util.EventListener;

public interface GridEventListener extends EventListener {
	void gridEventOccured(GridEvent event);

	void changeValue(GridEvent event);
}
