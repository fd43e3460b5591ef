package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.LookAttrib;
import com.bralador.pqbos.topverbalatom.component.VoiceCommand;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.carrayx.CObArray;

import java.util.ArrayList;

public class VerbalSTTAttrib extends LookAttrib
{
	protected String	m_strLanguageCode = "ko-KR";
	protected int	m_nDelayTime;
	protected int	m_nInputMethod;
	protected int	m_nOutputMethod;
	protected String	m_strOutputValue = "";
	protected String	m_strOutputTrans = "";
	protected boolean	m_bRepeatRecognize;
	protected CObArray	m_oaVoiceCommand = new CObArray();

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_strLanguageCode = ar.toStringX();
			m_nDelayTime = ar.toInt();
			m_nInputMethod = ar.toInt();
			m_nOutputMethod = ar.toInt();
			m_strOutputValue = ar.toStringX();
			m_strOutputTrans = ar.toStringX();
			m_bRepeatRecognize = ar.toBoolean();
			m_oaVoiceCommand = (CObArray)ar.readObject();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof VerbalSTTAttrib)
		{
			VerbalSTTAttrib p = (VerbalSTTAttrib)src;
			m_strLanguageCode = p.m_strLanguageCode;
			m_nDelayTime = p.m_nDelayTime;
			m_nInputMethod = p.m_nInputMethod;
			m_nOutputMethod = p.m_nOutputMethod;
			m_strOutputValue = p.m_strOutputValue;
			m_strOutputTrans = p.m_strOutputTrans;
			m_bRepeatRecognize = p.m_bRepeatRecognize;
			m_oaVoiceCommand = p.m_oaVoiceCommand;
		}
	}

	public String getLanguageCode() { return m_strLanguageCode; }
	public void setLanguageCode(String value) { m_strLanguageCode = value; }
	public int getDelayTime() { return m_nDelayTime; }
	public void setDelayTime(int value) { m_nDelayTime = value; }
	public int getInputMethod() { return m_nInputMethod; }
	public int getOutputMethod() { return m_nOutputMethod; }
	public String getOutputValue() { return m_strOutputValue; }
	public String getOutputTrans() { return m_strOutputTrans; }
	public boolean isRepeatRecognize() { return m_bRepeatRecognize; }

	public class VoiceCommandTable
	{
		public ArrayList<VoiceCommand> getVoiceCommandList()
		{
			ArrayList<VoiceCommand> list = new ArrayList<VoiceCommand>();
			for(int i = 0; i < m_oaVoiceCommand.size(); i++)
				list.add((VoiceCommand)m_oaVoiceCommand.get(i));
			return list;
		}
	}

	public VoiceCommandTable getVoiceCommandTable() { return new VoiceCommandTable(); }
}
