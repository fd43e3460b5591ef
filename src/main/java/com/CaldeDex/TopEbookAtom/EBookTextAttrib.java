package com.CaldeDex.TopEbookAtom;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.LabelAttrib;
import com.bralador.pqcore.topapp.CArchiveX;

/**
 * The text's RTF file and its XML (font sizes, line heights), by name in the page's folder.
 */
public class EBookTextAttrib extends LabelAttrib
{
	private String	m_strRTFFile = "";
	private String	m_strXMLFile = "";

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_strRTFFile = ar.toStringX();
			m_strXMLFile = ar.toStringX();
		}
	}

	public String getRTFFile()	{ return m_strRTFFile; }
	public String getXMLFile()	{ return m_strXMLFile; }
}
