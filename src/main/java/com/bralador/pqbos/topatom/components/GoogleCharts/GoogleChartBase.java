package com.bralador.pqbos.topatom.components.GoogleCharts;

import com.bralador.pqbos.chart.data.CategoryDataSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google Charts 도표의 기초
 * 그리기자료: {"google":{"package","type","options","data"}}, data는 머리행 + 분류별 행
 */
public class GoogleChartBase
{
	protected String m_strPackage;
	protected String m_strOptions;
	protected String m_strChartType;

	public GoogleChartBase(String strPackage, String strOptions, String strChartType)
	{
		m_strPackage = strPackage;
		m_strOptions = strOptions;
		m_strChartType = strChartType;
	}

	//도표형에 맞게 분류마다 한 행을 만든다.
	protected JSONArray makeRow(CategoryDataSet dataSet, int nIndex) throws JSONException
	{
		return new JSONArray().put(dataSet.getCategory(nIndex)).put(dataSet.getData(nIndex));
	}

	protected JSONArray makeHeader(CategoryDataSet dataSet)
	{
		return new JSONArray().put("").put(dataSet.getColumn(0));
	}

	public String getDrawingData(CategoryDataSet dataSet)
	{
		try {
			JSONArray data = new JSONArray();
			JSONArray header = makeHeader(dataSet);
			if (header != null)
				data.put(header);
			for (int i = 0; i < dataSet.getCategorys().length; i++)
				data.put(makeRow(dataSet, i));
			JSONObject google = new JSONObject();
			google.put("package", m_strPackage);
			google.put("type", m_strChartType);
			google.put("options", m_strOptions);
			google.put("data", data);
			return new JSONObject().put("google", google).toString();
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
	}
}
