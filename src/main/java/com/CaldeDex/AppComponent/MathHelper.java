package com.CaldeDex.AppComponent;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathHelper {
	// The value at nPrimeNum decimal places; nProcessPeriod 0 rounds off, 1 rounds down, 2 rounds up.
	public static double executeCalculate(double dValue, int nPrimeNum, int nProcessPeriod) {
		RoundingMode mode = 1 == nProcessPeriod ? RoundingMode.DOWN : 2 == nProcessPeriod ? RoundingMode.UP : RoundingMode.HALF_UP;
		return BigDecimal.valueOf(dValue).setScale(Math.max(0, nPrimeNum), mode).doubleValue();
	}
}
