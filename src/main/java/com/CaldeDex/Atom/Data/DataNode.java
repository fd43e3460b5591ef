package com.CaldeDex.Atom.Data;

public class DataNode
{
	protected String	m_strName = "";
	protected Object	m_Value = null;

	public DataNode()
	{
	}

	public DataNode(String strName, Object value)
	{
		m_strName = strName;
		m_Value = value;
	}

	public String getName() { return m_strName; }
	public void setName(String strName) { m_strName = strName; }
	public Object getValue() { return m_Value; }
	public void setValue(Object value) { m_Value = value; }

	public void clearData(String strDefaultValue)
	{
		m_Value = strDefaultValue;
	}
}
