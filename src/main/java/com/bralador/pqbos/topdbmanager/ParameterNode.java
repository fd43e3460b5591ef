package com.bralador.pqbos.topdbmanager;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

//보관프로시져의 파라메터: 형 0 입력, 1 출력, 3 되돌림값
public class ParameterNode extends SQLNode implements IParameterNode
{
	protected int		m_nParameterType = 0;
	protected int		m_nDataType = 0;
	protected boolean	m_bUse = true;
	protected String[]	m_arLinkedVariables = new String[0];

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if (!ar.isStored())
		{
			m_nParameterType = ar.toInt();
			m_nDataType = ar.toInt();
			m_bUse = ar.toBoolean();
			m_arLinkedVariables = readStrings(ar);
		}
	}

	public int getParameterType()			{ return m_nParameterType; }
	public int getDataType()				{ return m_nDataType; }
	public boolean isUse()					{ return m_bUse; }
	public String[] getLinkedVariables()	{ return m_arLinkedVariables; }
}
