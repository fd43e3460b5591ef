package com.bralador.pqbos.topatom.components.GoogleCharts;

import com.bralador.pqbos.chart.data.CategoryDataSet;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Google 초불도표: 머리행이 없고 행마다 [분류, 최소, 시작, 끝, 최대]
 * 한 분류의 값이 하나뿐이므로 네 값은 모두 그 값이다.
 */
public class GoogleCandleStick extends GoogleChartBase
{
	public GoogleCandleStick(String strPackage, String strOptions, String strChartType)
	{
		super(strPackage, strOptions, strChartType);
	}

	@Override
	protected JSONArray makeHeader(CategoryDataSet dataSet)
	{
		return null;
	}

	@Override
	protected JSONArray makeRow(CategoryDataSet dataSet, int nIndex) throws JSONException
	{
		double d = dataSet.getData(nIndex);
		return new JSONArray().put(dataSet.getCategory(nIndex)).put(d).put(d).put(d).put(d);
	}
}
