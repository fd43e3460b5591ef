package com.bralador.pqbos.topsmartatom.aduino.library.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * USB CDC ACM serial (the Arduino boards' own USB port): line coding through the control
 * interface, data over the bulk endpoints of the data interface.
 */
public class CdcAcmSerialDriver implements UsbSerialDriver {
	private static final int USB_RT_ACM = UsbConstants.USB_TYPE_CLASS | 0x01;
	private static final int SET_LINE_CODING = 0x20;
	private static final int SET_CONTROL_LINE_STATE = 0x22;

	private final UsbDevice m_Device;
	private final UsbSerialPort m_Port = new AcmPort();

	public CdcAcmSerialDriver(UsbDevice device) {
		m_Device = device;
	}

	@Override
	public UsbDevice getDevice() {
		return m_Device;
	}

	@Override
	public List<UsbSerialPort> getPorts() {
		return Collections.singletonList(m_Port);
	}

	private class AcmPort implements UsbSerialPort {
		private UsbDeviceConnection m_Connection;
		private UsbInterface m_ControlInterface;
		private UsbInterface m_DataInterface;
		private UsbEndpoint m_ReadEndpoint;
		private UsbEndpoint m_WriteEndpoint;

		@Override
		public int getPortNumber() {
			return 0;
		}

		@Override
		public void open(UsbDeviceConnection connection) throws IOException {
			for (int i = 0; i < m_Device.getInterfaceCount(); i++) {
				UsbInterface usbInterface = m_Device.getInterface(i);
				if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_COMM && m_ControlInterface == null) m_ControlInterface = usbInterface;
				if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_CDC_DATA && m_DataInterface == null) m_DataInterface = usbInterface;
			}
			if (m_DataInterface == null) throw new IOException("no CDC data interface");
			if (m_ControlInterface != null && !connection.claimInterface(m_ControlInterface, true)) throw new IOException("could not claim control interface");
			if (!connection.claimInterface(m_DataInterface, true)) throw new IOException("could not claim data interface");
			for (int i = 0; i < m_DataInterface.getEndpointCount(); i++) {
				UsbEndpoint endpoint = m_DataInterface.getEndpoint(i);
				if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) continue;
				if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) m_ReadEndpoint = endpoint;
				else m_WriteEndpoint = endpoint;
			}
			if (m_ReadEndpoint == null || m_WriteEndpoint == null) throw new IOException("no bulk endpoints");
			m_Connection = connection;
			control(SET_CONTROL_LINE_STATE, 0x03, null);
		}

		@Override
		public void close() throws IOException {
			if (m_Connection == null) throw new IOException("not open");
			control(SET_CONTROL_LINE_STATE, 0, null);
			m_Connection.close();
			m_Connection = null;
		}

		// Line coding: baud rate (little-endian), stop bits (0 = 1, 1 = 1.5, 2 = 2), parity, data bits.
		@Override
		public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
			byte stop = (byte) (stopBits == 2 ? 2 : stopBits == 3 ? 1 : 0);
			byte[] coding = {(byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16), (byte) (baudRate >> 24), stop, (byte) parity, (byte) dataBits};
			control(SET_LINE_CODING, 0, coding);
		}

		@Override
		public int read(byte[] dest, int timeout) throws IOException {
			if (m_Connection == null) throw new IOException("not open");
			int n = m_Connection.bulkTransfer(m_ReadEndpoint, dest, dest.length, timeout);
			return Math.max(n, 0);
		}

		@Override
		public void write(byte[] src, int timeout) throws IOException {
			if (m_Connection == null) throw new IOException("not open");
			if (m_Connection.bulkTransfer(m_WriteEndpoint, src, src.length, timeout) < 0) throw new IOException("write failed");
		}

		private void control(int request, int value, byte[] buf) throws IOException {
			int index = m_ControlInterface != null ? m_ControlInterface.getId() : 0;
			if (m_Connection.controlTransfer(USB_RT_ACM, request, value, index, buf, buf == null ? 0 : buf.length, 5000) < 0)
				throw new IOException("control transfer " + request + " failed");
		}
	}
}
