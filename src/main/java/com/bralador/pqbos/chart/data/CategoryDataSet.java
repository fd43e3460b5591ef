package com.bralador.pqbos.chart.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 분류별 자료묶음: 같은 분류의 값들은 함수로 모은다.
 * 함수: 0 마지막값, 1 합, 2 평균, 3 개수, 4 최소, 5 최대
 */
public class CategoryDataSet
{
	private final ArrayList<String> m_alColumns = new ArrayList<>();
	private final LinkedHashMap<String, double[]> m_mapValues = new LinkedHashMap<>();
	private int m_nFunction = 0;

	//값들: [0] 모은 값, [1] 합, [2] 개수
	public void addValue(double dValue, String strColumn, String strCategory, int nFunction)
	{
		if (!m_alColumns.contains(strColumn))
			m_alColumns.add(strColumn);
		m_nFunction = nFunction;
		double[] v = m_mapValues.get(strCategory);
		if (v == null)
		{
			m_mapValues.put(strCategory, new double[] {dValue, dValue, 1});
			return;
		}
		v[1] += dValue;
		v[2] += 1;
		switch (nFunction)
		{
		case 1: v[0] = v[1]; break;
		case 2: v[0] = v[1] / v[2]; break;
		case 3: v[0] = v[2]; break;
		case 4: v[0] = Math.min(v[0], dValue); break;
		case 5: v[0] = Math.max(v[0], dValue); break;
		default: v[0] = dValue; break;
		}
	}

	public String[] getCategorys()		{ return m_mapValues.keySet().toArray(new String[0]); }
	public String getCategory(int i)	{ return getCategorys()[i]; }
	public String getColumn(int i)		{ return m_alColumns.get(i); }
	public int getFunction()			{ return m_nFunction; }

	public double getData(int i)
	{
		double[] v = m_mapValues.get(getCategory(i));
		return m_nFunction == 3 ? v[2] : v[0];
	}
}
