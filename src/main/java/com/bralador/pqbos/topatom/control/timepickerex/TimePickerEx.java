package com.bralador.pqbos.topatom.control.timepickerex;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Hour, minute and second wheels.
 */
public class TimePickerEx extends LinearLayout {

	public interface OnTimeChangedListener {
		void onTimeChanged(TimePickerEx view, int hour, int minute, int second);
	}

	private final NumberPicker m_HourPicker;
	private final NumberPicker m_MinutePicker;
	private final NumberPicker m_SecondPicker;

	public TimePickerEx(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		m_HourPicker = addPicker(context, 23);
		m_MinutePicker = addPicker(context, 59);
		m_SecondPicker = addPicker(context, 59);
	}

	private NumberPicker addPicker(Context context, int nMax) {
		NumberPicker picker = new NumberPicker(context);
		picker.setMinValue(0);
		picker.setMaxValue(nMax);
		picker.setFormatter(value -> String.format("%02d", value));
		addView(picker);
		return picker;
	}

	public void setTime(int nHour, int nMinute, int nSecond) {
		m_HourPicker.setValue(nHour);
		m_MinutePicker.setValue(nMinute);
		m_SecondPicker.setValue(nSecond);
	}

	public void setShowSecond(boolean bShow) {
		m_SecondPicker.setVisibility(bShow ? View.VISIBLE : View.GONE);
	}

	public int getHour() { return m_HourPicker.getValue(); }

	public int getMinute() { return m_MinutePicker.getValue(); }

	public int getSecond() { return m_SecondPicker.getVisibility() == View.VISIBLE ? m_SecondPicker.getValue() : 0; }
}
