package com.CaldeDex.TopAnimation.event;

import java.util.EventListener;

public interface AnimationEventListener extends EventListener {
	void animationEventOccured(Object animationObject);
}
