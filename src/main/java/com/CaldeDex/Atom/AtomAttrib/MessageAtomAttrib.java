package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.LabelAttrib;
import com.bralador.pqcore.topapp.CArchiveX;

public class MessageAtomAttrib extends LabelAttrib
{
	protected int	m_nMessageType;
	protected String	m_strReceiver = "";
	protected String	m_strSubject = "";
	protected String	m_strContent = "";
	protected String	m_strBCC = "";
	protected String	m_strCC = "";
	protected String	m_strAttach = "";
	protected String	m_strProjectID = "";
	protected String	m_strImageURL = "";
	protected String	m_strPushSoundIndex = "";
	protected String	m_strSenderKey = "";
	protected String	m_strSender = "";

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_nMessageType = ar.toInt();
			m_strReceiver = ar.toStringX();
			m_strSubject = ar.toStringX();
			m_strContent = ar.toStringX();
			m_strBCC = ar.toStringX();
			m_strCC = ar.toStringX();
			m_strAttach = ar.toStringX();
			m_strProjectID = ar.toStringX();
			m_strImageURL = ar.toStringX();
			m_strPushSoundIndex = ar.toStringX();
			m_strSenderKey = ar.toStringX();
			m_strSender = ar.toStringX();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof MessageAtomAttrib)
		{
			MessageAtomAttrib p = (MessageAtomAttrib)src;
			m_nMessageType = p.m_nMessageType;
			m_strReceiver = p.m_strReceiver;
			m_strSubject = p.m_strSubject;
			m_strContent = p.m_strContent;
			m_strBCC = p.m_strBCC;
			m_strCC = p.m_strCC;
			m_strAttach = p.m_strAttach;
			m_strProjectID = p.m_strProjectID;
			m_strImageURL = p.m_strImageURL;
			m_strPushSoundIndex = p.m_strPushSoundIndex;
			m_strSenderKey = p.m_strSenderKey;
			m_strSender = p.m_strSender;
		}
	}

	public int getMessageType() { return m_nMessageType; }
	public String getReceiver() { return m_strReceiver; }
	public String getSubject() { return m_strSubject; }
	public String getContent() { return m_strContent; }
	public String getBCC() { return m_strBCC; }
	public String getCC() { return m_strCC; }
	public String getAttach() { return m_strAttach; }
	public String getProjectID() { return m_strProjectID; }
	public String getImageURL() { return m_strImageURL; }
	public String getPushSoundIndex() { return m_strPushSoundIndex; }
	public String getSenderKey() { return m_strSenderKey; }
	public String getSender() { return m_strSender; }
}
