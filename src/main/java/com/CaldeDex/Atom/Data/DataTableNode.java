package com.CaldeDex.Atom.Data;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Script.table.DataTable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class DataTableNode extends DataNode
{
	private ArrayList<DataRowNode>	m_DataList = new ArrayList<DataRowNode>();
	private HashMap<String, Object>	m_DefaultValueList = new LinkedHashMap<String, Object>();

	public ArrayList<DataRowNode> getDataList() { return m_DataList; }
	public int getSize() { return m_DataList.size(); }

	public int getRealSize()
	{
		int nSize = m_DataList.size();
		while(0 < nSize && "N".equals(m_DataList.get(nSize - 1).getFlag()))
			nSize--;
		return nSize;
	}

	public HashMap<String, Object> getDefaultValueList() { return m_DefaultValueList; }
	public void setDefaultValueList(HashMap<String, Object> defaultValueList) { m_DefaultValueList = defaultValueList; }

	public DataRowNode getDataRowNode(int nRow)
	{
		return (0 <= nRow && nRow < m_DataList.size()) ? m_DataList.get(nRow) : null;
	}

	private DataRowNode newRow(int nRow)
	{
		DataRowNode row = new DataRowNode();
		row.setFlag("N");
		row.setRow(nRow);
		if(m_DefaultValueList != null)
		{
			for(String strName : m_DefaultValueList.keySet())
				row.getValueList().add(new DataNode(strName, m_DefaultValueList.get(strName)));
		}
		return row;
	}

	public void setSize(int nSize)
	{
		while(m_DataList.size() < nSize)
			m_DataList.add(newRow(m_DataList.size()));
	}

	public Object getValue(String strName, int nRow)
	{
		DataRowNode row = getDataRowNode(nRow);
		return row != null ? row.getValue(strName) : null;
	}

	public void setValue(String strName, Object value, int nRow)
	{
		setValue(strName, value, nRow, true);
	}

	public void setValue(String strName, Object value, int nRow, boolean isChange)
	{
		if(nRow < 0)
			return;
		setSize(nRow + 1);
		if(strName == null)
			return;
		DataRowNode row = m_DataList.get(nRow);
		String strFlag = row.getFlag();
		row.setValue(strName, value);
		if(!isChange)
			row.setFlag(strFlag);
		else if("S".equals(strFlag))
			row.setFlag("U");
	}

	public String getFlag(int nRow)
	{
		DataRowNode row = getDataRowNode(nRow);
		return row != null ? row.getFlag() : "";
	}

	public void insertRow(int nRow)
	{
		if(nRow < 0 || nRow > m_DataList.size())
			nRow = m_DataList.size();
		m_DataList.add(nRow, newRow(nRow));
		m_DataList.get(nRow).setFlag("I");
		for(int i = nRow + 1; i < m_DataList.size(); i++)
			m_DataList.get(i).setRow(i);
	}

	public void deleteRow(int nRow)
	{
		if(nRow < 0 || nRow >= m_DataList.size())
			return;
		m_DataList.remove(nRow);
		for(int i = nRow; i < m_DataList.size(); i++)
			m_DataList.get(i).setRow(i);
	}

	public void clearData()
	{
		m_DataList.clear();
	}

	@Override
	public void clearData(String strDefaultValue)
	{
		clearData();
		super.clearData(strDefaultValue);
	}

	public ArrayList<String> getColumnNames()
	{
		ArrayList<String> names = new ArrayList<String>();
		for(DataRowNode row : m_DataList)
		{
			for(DataNode node : row.getValueList())
			{
				if(!names.contains(node.getName()))
					names.add(node.getName());
			}
		}
		return names;
	}

	public double getSumData(String strName)
	{
		double fSum = 0;
		for(DataRowNode row : m_DataList)
			fSum += TypeX.toDouble(row.getValue(strName));
		return fSum;
	}

	public double getMinData(String strName)
	{
		double fMin = 9.99999999999999E14;
		for(DataRowNode row : m_DataList)
		{
			if(!StringLib.isEmpty(row.getValue(strName)))
				fMin = Math.min(fMin, TypeX.toDouble(row.getValue(strName)));
		}
		return fMin;
	}

	public double getMaxData(String strName)
	{
		double fMax = -9.99999999999999E14;
		for(DataRowNode row : m_DataList)
		{
			if(!StringLib.isEmpty(row.getValue(strName)))
				fMax = Math.max(fMax, TypeX.toDouble(row.getValue(strName)));
		}
		return fMax;
	}

	public DataTable getDataTable()
	{
		DataTable dataTable = new DataTable();
		ArrayList<String> names = getColumnNames();
		dataTable.addRangeColumn(names);
		for(int nRow = 0; nRow < m_DataList.size(); nRow++)
		{
			for(String strName : names)
				dataTable.setValue(strName, nRow, m_DataList.get(nRow).getValue(strName));
		}
		return dataTable;
	}

	public void setDataTable(DataTable dataTable)
	{
		clearData();
		int nColCount = dataTable.getcolumnSize();
		for(int nRow = 0; nRow < dataTable.getSize(); nRow++)
		{
			for(int nCol = 0; nCol < nColCount; nCol++)
				setValue(dataTable.getColumn(nCol).getName(), dataTable.getValue(nCol, nRow), nRow);
			m_DataList.get(nRow).setFlag("S");
		}
	}

	public String toJsonString()
	{
		JSONArray array = new JSONArray();
		for(DataRowNode row : m_DataList)
		{
			JSONObject object = new JSONObject();
			try {
				for(DataNode node : row.getValueList())
					object.put(node.getName(), node.getValue() != null ? node.getValue() : "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			array.put(object);
		}
		return array.toString();
	}

	public void setJsonString(String strJson)
	{
		clearData();
		try {
			JSONArray array = new JSONArray(strJson);
			for(int nRow = 0; nRow < array.length(); nRow++)
			{
				JSONObject object = array.getJSONObject(nRow);
				Iterator<String> keys = object.keys();
				while(keys.hasNext())
				{
					String strKey = keys.next();
					setValue(strKey, object.isNull(strKey) ? null : object.opt(strKey), nRow);
				}
				setSize(nRow + 1);
				m_DataList.get(nRow).setFlag("S");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void toReportJsonString(LinkedHashMap<String, Object> mapValue)
	{
		mapValue.put(getName(), toJsonString());
	}
}
