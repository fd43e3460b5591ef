package com.bralador.lib.RangeSeekBar;

public interface OnRangeChangedListener {
	void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser, boolean isChanged);

	void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

	void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
