package com.CaldeDex.AppComponent.interfaceComponent;

// Told by a sliding view when it opens or closes.
public interface ISlidingState {
	void onSlidingViewSize(boolean sizeChanged);
}
