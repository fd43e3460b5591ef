package com.bralador.pqbos.topdbmanager;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

/**
 * 표의 마당
 * 마당종류: 0 보통, 1 AVG, 2 COUNT, 3 SUM, 4 MIN, 5 MAX, 6 SUBSTRING, 7 ISNULL, 8 식
 */
public class FieldNode extends SQLNode implements IFieldNode
{
	protected int		m_nFieldKind = 0;
	protected int		m_nDataType = 0;
	protected int		m_nFieldIndex = -1;
	protected int		m_nTableIndex = -1;
	protected String	m_strAlias = "";
	protected String[]	m_arLinkedVariables = new String[0];

	private static final String[] FUNCTIONS = {"", "AVG", "COUNT", "SUM", "MIN", "MAX", "SUBSTRING", "ISNULL"};

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if (!ar.isStored())
		{
			m_nFieldKind = ar.toInt();
			m_nDataType = ar.toInt();
			m_nFieldIndex = ar.toInt();
			m_strAlias = ar.toStringX();
			m_arLinkedVariables = readStrings(ar);
		}
	}

	public int getFieldKind()				{ return m_nFieldKind; }
	public int getDataType()				{ return m_nDataType; }
	public int getFieldIndex()				{ return m_nFieldIndex; }
	public String getAlias()				{ return m_strAlias; }
	public String[] getLinkedVariables()	{ return m_arLinkedVariables; }
	void setTableIndex(int n)				{ m_nTableIndex = n; }

	//선택마당: 식이 아니면 표의 별명기호를 붙이고 함수와 별명을 적용한다.
	@Override
	public String toQuery()
	{
		String strField = m_strText;
		if (8 != m_nFieldKind && 0 < m_nTableIndex)
			strField = (char) (m_nTableIndex + 0x24cf) + strField;
		if (0 < m_nFieldKind && m_nFieldKind < FUNCTIONS.length)
			strField = FUNCTIONS[m_nFieldKind] + " (" + strField + ")";
		if (m_strAlias != null && m_strAlias.length() > 0)
			strField = (8 == m_nFieldKind ? "(" + strField + ")" : strField) + " AS " + m_strAlias;
		return strField;
	}
}
