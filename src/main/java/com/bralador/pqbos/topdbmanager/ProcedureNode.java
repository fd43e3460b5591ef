package com.bralador.pqbos.topdbmanager;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

//보관프로시져
public class ProcedureNode extends SQLNode
{
	protected IParameterNode[] m_arParameters = new IParameterNode[0];

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if (!ar.isStored())
			m_arParameters = readNodes(ar).toArray(new IParameterNode[0]);
	}

	public IParameterNode[] getParameters()	{ return m_arParameters; }
}
