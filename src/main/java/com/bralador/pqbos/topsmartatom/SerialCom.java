package com.bralador.pqbos.topsmartatom;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Look;
import com.bralador.pqbos.topsmartatom.aduino.library.SerialService;
import com.bralador.pqbos.topsmartatom.aduino.library.driver.UsbSerialPort;
import com.bralador.pqbos.topsmartatom.control.SerialComofAtom;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * USB serial atom. Actions: 1 connect, 2 disconnect, 3 send the input variable's text.
 * Events: 1515 [1, connected], 1513 after a send, 1511 [1, text] on receive.
 */
public class SerialCom extends Look
{
	public UsbSerialPort usbSerialPort;
	private SerialService m_SerialService;
	/**
	 * 1 asks the view to connect, -1 to disconnect; the view sets it back to 0.
	 */
	private int m_nSerialActionState = 0;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException {
		super.serialize(ar);
	}

	@Override
	public AtomBase createAtomBase(Context context, LifecycleOwner lifecycleOwner, ViewGroup viewGroup) {
		SerialComofAtom view = new SerialComofAtom(context, lifecycleOwner, this);
		SerialComAttrib attrib = TypeX.convert(SerialComAttrib.class, getAttrib());
		if (attrib != null) {
			view.setTag(attrib.getProperVar());
			viewGroup.addView(view);
			view.createWindow();
		}
		return view;
	}

	@Override
	public int action(int nIndex, CVariantX[] pParams, CVariantX varValue) throws PQScriptException {
		switch (nIndex) {
			case 1: m_nSerialActionState = 1; break;
			case 2: m_nSerialActionState = -1; break;
			case 3: return raw_SendData();
			default: return getProperty(nIndex, pParams, varValue);
		}
		onPropertyChanged();
		return 0;
	}

	public int raw_SendData() {
		SerialComAttrib attrib = TypeX.convert(SerialComAttrib.class, getAttrib());
		if (usbSerialPort == null) return 9;
		String text = StringLib.toString(m_Infomation.getValue(attrib.getInputValue(), true));
		try {
			usbSerialPort.write(text.getBytes(StandardCharsets.UTF_8), 2000);
		} catch (IOException e) {
			e.printStackTrace();
			return 9;
		}
		executeScriptEvent(1513);
		return 0;
	}

	public void doSerialConnectScript(boolean bConnected) {
		executeScriptEvent(1515, new CVariantX[]{new CVariantX(1), new CVariantX(bConnected)});
	}

	public void doSerialReceiveEnd(byte[] data) {
		SerialComAttrib attrib = TypeX.convert(SerialComAttrib.class, getAttrib());
		String text = new String(data, StandardCharsets.UTF_8);
		m_Infomation.setValue(attrib.getOutputValue(), text, true);
		executeScriptEvent(1511, new CVariantX[]{new CVariantX(1), new CVariantX(text)});
	}

	public int getBaudRate() { return TypeX.convert(SerialComAttrib.class, getAttrib()).getBaudRate(); }
	public int getParity() { return TypeX.convert(SerialComAttrib.class, getAttrib()).getParity(); }
	public int getDataBits() { return TypeX.convert(SerialComAttrib.class, getAttrib()).getDataBits(); }
	public int getStopBits() { return TypeX.convert(SerialComAttrib.class, getAttrib()).getStopBits(); }
	public int getSerialActionState() { return m_nSerialActionState; }
	public void setSerialActionState(int state) { m_nSerialActionState = state; }
	public SerialService getService() { return m_SerialService; }
	public void setSerialService(SerialService service) { m_SerialService = service; }
}
