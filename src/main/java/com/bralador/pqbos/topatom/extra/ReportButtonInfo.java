package com.bralador.pqbos.topatom.extra;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CObjectX;

//보고서단추: 미리보기여부와 파일이름을 가진 변수
public class ReportButtonInfo extends CObjectX
{
	private boolean m_bPreView;
	private String m_strFileName = "";

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if (!ar.isStored())
		{
			m_bPreView = ar.toBoolean();
			m_strFileName = ar.toStringX();
		}
	}

	public boolean isPreView()	{ return m_bPreView; }
	public String getFileName()	{ return m_strFileName; }
}
