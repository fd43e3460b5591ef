package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.LookAttrib;
import com.bralador.pqcore.topapp.CArchiveX;

import java.util.UUID;

public class BlueToothAttrib extends LookAttrib
{
	protected int	m_nInputMethod;
	protected String	m_strInputValue = "";
	protected String	m_strOutputValue = "";
	protected int	m_nPairingType;
	protected String	m_strBluetoothMAC = "";
	protected String	m_strBluetoothUUID = "00001101-0000-1000-8000-00805F9B34FB";
	protected boolean	m_bSimpleConnect;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_nInputMethod = ar.toInt();
			m_strInputValue = ar.toStringX();
			m_strOutputValue = ar.toStringX();
			m_nPairingType = ar.toInt();
			m_strBluetoothMAC = ar.toStringX();
			m_strBluetoothUUID = ar.toStringX();
			m_bSimpleConnect = ar.toBoolean();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof BlueToothAttrib)
		{
			BlueToothAttrib p = (BlueToothAttrib)src;
			m_nInputMethod = p.m_nInputMethod;
			m_strInputValue = p.m_strInputValue;
			m_strOutputValue = p.m_strOutputValue;
			m_nPairingType = p.m_nPairingType;
			m_strBluetoothMAC = p.m_strBluetoothMAC;
			m_strBluetoothUUID = p.m_strBluetoothUUID;
			m_bSimpleConnect = p.m_bSimpleConnect;
		}
	}

	public int getM_nInputMethod() { return m_nInputMethod; }
	public String getInputValue() { return m_strInputValue; }
	public String getOutputValue() { return m_strOutputValue; }
	public int getM_nPairingType() { return m_nPairingType; }
	public String getM_strBluetoothMAC() { return m_strBluetoothMAC; }
	public boolean isM_bSimpleConnect() { return m_bSimpleConnect; }

	public UUID getM_strBluetooth_UUID() { return UUID.fromString(m_strBluetoothUUID); }
}
