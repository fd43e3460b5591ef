package com.bralador.pqbos.topsmartatom.aduino.library;

import com.bralador.pqbos.topsmartatom.aduino.library.driver.UsbSerialProber;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Prober that also takes Arduino boards (vendor ids 0x2341, 0x2A03) as CDC ACM serial devices.
 */
public class CustomProber {
	public static UsbSerialProber getCustomProber() {
		return new UsbSerialProber(new HashSet<>(Arrays.asList(0x2341, 0x2A03)));
	}
}
