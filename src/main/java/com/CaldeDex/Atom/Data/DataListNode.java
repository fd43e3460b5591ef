package com.CaldeDex.Atom.Data;

import com.CaldeDex.AppComponent.StringLib;

import java.util.ArrayList;

public class DataListNode extends DataNode
{
	private DataTableNode		m_DataTableNode;
	private ArrayList<String>	m_DisplayDataList;

	public DataListNode(DataTableNode dataTableNode, ArrayList<String> displayDataList)
	{
		m_DataTableNode = dataTableNode;
		m_DisplayDataList = displayDataList;
	}

	public DataTableNode getDataTableNode() { return m_DataTableNode; }
	public ArrayList<String> getDisplayDataList() { return m_DisplayDataList; }

	public Object getValue(int nCol, int nRow)
	{
		DataRowNode row = m_DataTableNode.getDataRowNode(nRow);
		if(row == null || nCol < 0 || nCol >= row.getValueList().size())
			return null;
		return row.getValueList().get(nCol).getValue();
	}

	public Object getValue(int nRow)
	{
		return getValue(0, nRow);
	}

	public int indexOfData(Object value)
	{
		String strValue = StringLib.toString(value);
		for(int nRow = 0; nRow < m_DataTableNode.getSize(); nRow++)
		{
			if(strValue.equals(StringLib.toString(getValue(nRow))))
				return nRow;
		}
		return -1;
	}

	public boolean containsData(Object value)
	{
		return -1 < indexOfData(value);
	}

	public boolean containsRadioData(Object value)
	{
		return StringLib.isEmpty(value) || m_DisplayDataList.contains(StringLib.toString(value));
	}
}
