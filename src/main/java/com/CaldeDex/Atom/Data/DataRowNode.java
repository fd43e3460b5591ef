package com.CaldeDex.Atom.Data;

import java.util.ArrayList;
import java.util.HashMap;

public class DataRowNode extends DataNode
{
	private ArrayList<DataNode>			m_ValueList = new ArrayList<DataNode>();
	private String						m_strTag = "";
	private String						m_strFlag = "";
	private int							m_nRow = -1;
	private HashMap<Integer, Integer>	m_FontColorMap = new HashMap<Integer, Integer>();
	private HashMap<Integer, Integer>	m_BackColorMap = new HashMap<Integer, Integer>();

	public ArrayList<DataNode> getValueList()
	{
		return m_ValueList;
	}

	public void setValueList(ArrayList<DataNode> valueList)
	{
		m_ValueList = valueList != null ? valueList : new ArrayList<DataNode>();
	}

	public DataNode getNode(String strName)
	{
		for(DataNode node : m_ValueList)
		{
			if(node.getName().equals(strName))
				return node;
		}
		return null;
	}

	public Object getValue(String strName)
	{
		DataNode node = getNode(strName);
		return node != null ? node.getValue() : null;
	}

	public void setValue(String strName, Object value)
	{
		DataNode node = getNode(strName);
		if(node == null)
			m_ValueList.add(new DataNode(strName, value));
		else
			node.setValue(value);
		if("N".equals(m_strFlag) && value != null && !"".equals(value))
			m_strFlag = "I";
	}

	public void setValue(String strName, Object value, boolean isAdd)
	{
		if(isAdd)
			m_ValueList.add(new DataNode(strName, value));
		else
			setValue(strName, value);
	}

	public void emptyData()
	{
		for(DataNode node : m_ValueList)
			node.setValue("");
	}

	@Override
	public DataRowNode clone()
	{
		DataRowNode row = new DataRowNode();
		for(DataNode node : m_ValueList)
			row.m_ValueList.add(new DataNode(node.getName(), node.getValue()));
		row.m_strTag = m_strTag;
		row.m_strFlag = m_strFlag;
		row.m_nRow = m_nRow;
		row.m_FontColorMap.putAll(m_FontColorMap);
		row.m_BackColorMap.putAll(m_BackColorMap);
		return row;
	}

	public String getTag() { return m_strTag; }
	public void setTag(String strTag) { m_strTag = strTag; }
	public String getFlag() { return m_strFlag; }
	public void setFlag(String strFlag) { m_strFlag = strFlag; }
	public int getRow() { return m_nRow; }
	public void setRow(int nRow) { m_nRow = nRow; }
	public HashMap<Integer, Integer> getFontColorMap() { return m_FontColorMap; }
	public HashMap<Integer, Integer> getBackColorMap() { return m_BackColorMap; }
}
