package com.bralador.pqcore.topapp;

import java.util.concurrent.TimeUnit;

public class TimeSpan {
	private long m_lMillis;

	public TimeSpan(long lDuration, TimeUnit unit) {
		m_lMillis = unit.toMillis(lDuration);
	}

	public long toMillis() {
		return m_lMillis;
	}

	@Override
	public String toString() {
		long lSec = m_lMillis / 1000;
		return String.format("%02d:%02d:%02d", lSec / 3600, lSec / 60 % 60, lSec % 60);
	}
}
