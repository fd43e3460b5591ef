package com.CaldeDex.Atom.AtomView.Listener;


public interface DateTimeListener {
	void onChangedDateTiem(int year, int month, int day, int hour, int minute, int second);
}
