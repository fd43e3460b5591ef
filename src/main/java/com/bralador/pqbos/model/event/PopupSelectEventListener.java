package com.bralador.pqbos.model.event;

import java.util.EventListener;

public interface PopupSelectEventListener extends EventListener {
}
