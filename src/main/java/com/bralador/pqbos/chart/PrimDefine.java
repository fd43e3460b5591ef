package com.bralador.pqbos.chart;

//도표형 번호
public class PrimDefine
{
	public static final int CANDLESTICK_CHART = 10;
	public static final int GAUGE_CHART = 11;
	public static final int AREA_CHART = 12;
}
