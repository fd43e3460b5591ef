package com.bralador.pqbos.topsmartatom.aduino.library.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Finds the USB serial devices attached: CDC ACM devices, or any device whose vendor id is in the
 * prober's table.
 */
public class UsbSerialProber {
	private final Set<Integer> m_VendorIds;

	public UsbSerialProber(Set<Integer> vendorIds) {
		m_VendorIds = vendorIds;
	}

	public static UsbSerialProber getDefaultProber() {
		return new UsbSerialProber(new HashSet<>());
	}

	public List<UsbSerialDriver> findAllDrivers(UsbManager usbManager) {
		List<UsbSerialDriver> drivers = new ArrayList<>();
		for (UsbDevice device : usbManager.getDeviceList().values()) {
			UsbSerialDriver driver = probeDevice(device);
			if (driver != null) drivers.add(driver);
		}
		return drivers;
	}

	public UsbSerialDriver probeDevice(UsbDevice device) {
		if (m_VendorIds.contains(device.getVendorId())) return new CdcAcmSerialDriver(device);
		for (int i = 0; i < device.getInterfaceCount(); i++)
			if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_CDC_DATA) return new CdcAcmSerialDriver(device);
		return null;
	}
}
