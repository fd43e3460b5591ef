package com.bralador.pqbos.chart.data;

import com.bralador.pqcore.topapp.carrayx.CObArray;

import java.util.ArrayList;

//도표항목목록: 첫 항목은 머리부이므로 둘째부터 항목이다.
public class ChartItemAttribList
{
	private final ArrayList<ChartItemAttrib> m_alItems = new ArrayList<>();

	public ChartItemAttribList(CObArray oaItems)
	{
		for (int i = 1; i < oaItems.size(); i++)
			if (oaItems.get(i) != null)
				m_alItems.add(new ChartItemAttrib(String.valueOf(oaItems.get(i))));
	}

	public ArrayList<ChartItemAttrib> getItemAttribList()	{ return m_alItems; }
}
