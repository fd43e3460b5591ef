package com.bralador.pqbos.chart.data;

//도표항목: "마당이름;제목;..."
public class ChartItemAttrib
{
	private String m_strFieldName = "";
	private String m_strItemTitle = "";

	public ChartItemAttrib(String strItemInfo)
	{
		String[] arr = strItemInfo.split(";", -1);
		m_strFieldName = arr[0];
		m_strItemTitle = 1 < arr.length && !arr[1].isEmpty() ? arr[1] : arr[0];
	}

	public String getFieldName()	{ return m_strFieldName; }
	public String getItemTitle()	{ return m_strItemTitle; }
}
