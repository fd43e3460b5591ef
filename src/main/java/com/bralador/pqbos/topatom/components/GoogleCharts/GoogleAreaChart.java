package com.bralador.pqbos.topatom.components.GoogleCharts;

//Google 면적도표
public class GoogleAreaChart extends GoogleChartBase
{
	public GoogleAreaChart(String strPackage, String strOptions, String strChartType)
	{
		super(strPackage, strOptions, strChartType);
	}
}
