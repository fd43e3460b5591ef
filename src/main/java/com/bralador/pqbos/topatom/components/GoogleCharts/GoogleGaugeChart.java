package com.bralador.pqbos.topatom.components.GoogleCharts;

import com.bralador.pqbos.chart.data.CategoryDataSet;

import org.json.JSONArray;

//Google 게이지도표: 분류마다 [이름, 값]
public class GoogleGaugeChart extends GoogleChartBase
{
	public GoogleGaugeChart(String strPackage, String strOptions, String strChartType)
	{
		super(strPackage, strOptions, strChartType);
	}

	@Override
	protected JSONArray makeHeader(CategoryDataSet dataSet)
	{
		return new JSONArray().put("Label").put("Value");
	}
}
