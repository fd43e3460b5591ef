package com.bralador.pqandroid.license;

import java.util.EventListener;

public interface UpdateEventListener extends EventListener
{
	void updateEventOccured(UpdateEvent event);
}
