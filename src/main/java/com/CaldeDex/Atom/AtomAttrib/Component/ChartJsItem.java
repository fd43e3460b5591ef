package com.CaldeDex.Atom.AtomAttrib.Component;

import com.CaldeDex.AppComponent.TypeX;

public class ChartJsItem
{
	private String	m_strBrowseVar;
	private int		m_nXYType;
	private int		m_nChartType;
	private int		m_nFunction;

	public ChartJsItem(String strItem)
	{
		String[] arItem = strItem.split(";", -1);
		m_strBrowseVar = 4 < arItem.length ? arItem[4] : "";
		m_nXYType = 5 < arItem.length ? TypeX.toInt(arItem[5]) : 0;
		m_nChartType = 7 < arItem.length ? TypeX.toInt(arItem[7]) : 0;
		m_nFunction = 9 < arItem.length ? TypeX.toInt(arItem[9]) : 0;
	}

	public String getBrowseVar() { return m_strBrowseVar; }
	public int getXYType() { return m_nXYType; }
	public int getChartType() { return m_nChartType; }
	public void setChartType(int nType) { m_nChartType = nType; }
	public int getFunction() { return m_nFunction; }
}
