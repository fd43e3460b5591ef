package com.CaldeDex.Atom.Data;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.AppComponent.interfaceComponent.IBrowse;
import com.CaldeDex.AppComponent.interfaceComponent.IMultiDataAtom;

import java.util.HashMap;

public class DataManager
{
	private HashMap<String, DataNode>	m_DataNodes = new HashMap<String, DataNode>();

	public void addDataNode(DataNode dataNode)
	{
		m_DataNodes.put(dataNode.getName(), dataNode);
	}

	public DataNode getDataNode(String strName)
	{
		return m_DataNodes.get(strName);
	}

	public void removeDataNode(String strName)
	{
		m_DataNodes.remove(strName);
	}

	public Object getValue(String strName)
	{
		DataNode node = m_DataNodes.get(strName);
		return node != null ? node.getValue() : null;
	}

	public Object getValue(String strOwnerKey, String strFieldName, int nRow)
	{
		DataTableNode node = TypeX.convert(DataTableNode.class, m_DataNodes.get(strOwnerKey));
		return node != null ? node.getValue(strFieldName, nRow) : null;
	}

	public void setValue(String strName, Object value, boolean isRefresh)
	{
		DataNode node = m_DataNodes.get(strName);
		if(node == null)
		{
			node = new DataNode();
			node.setName(strName);
			addDataNode(node);
		}
		node.setValue(value);
	}

	private DataTableNode getTableNode(Object atom)
	{
		return TypeX.convert(DataTableNode.class, m_DataNodes.get(atom.toString()));
	}

	public void setValue(IMultiDataAtom atom, String strFieldName, int nRow, Object value)
	{
		DataTableNode node = getTableNode(atom);
		if(node == null)
		{
			node = new DataTableNode();
			node.setName(atom.toString());
			addDataNode(node);
		}
		node.setValue(strFieldName, value, nRow);
	}

	public void setValue(IMultiDataAtom atom, String strFieldName, int nRow, Object value, boolean isRefresh)
	{
		setValue(atom, strFieldName, nRow, value);
		if(isRefresh)
			atom.onPropertyChanged(nRow, strFieldName);
	}

	public void setValue(IBrowse browse, String strFieldName, int nRow, Object value)
	{
		DataTableNode node = browse.getDataTableNode();
		if(node == null)
		{
			node = new DataTableNode();
			node.setName(browse.getAtomName());
			addDataNode(node);
		}
		node.setValue(strFieldName, value, nRow);
	}

	public void setFlag(Object atom, int nRow, String strFlag)
	{
		DataTableNode node = getTableNode(atom);
		if(node != null && node.getDataRowNode(nRow) != null)
			node.getDataRowNode(nRow).setFlag(strFlag);
	}
}
