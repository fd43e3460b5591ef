package com.bralador.pqbos.topatom.components.GoogleCharts;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;

//Google 게이지도표의 범위와 눈금
public class GaugeChartInfo
{
	public double MinValue = 0;
	public double MaxValue = 100;
	public double RedFrom = 90;
	public double RedTo = 100;
	public double YellowFrom = 75;
	public double YellowTo = 90;
	public double GreenFrom = 0;
	public double GreenTo = 0;
	public int MinorTicks = 5;
	public int MajorTicks = 5;

	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		if (!ar.isStored())
		{
			MinValue = toDouble(ar);
			MaxValue = toDouble(ar);
			RedFrom = toDouble(ar);
			RedTo = toDouble(ar);
			YellowFrom = toDouble(ar);
			YellowTo = toDouble(ar);
			GreenFrom = toDouble(ar);
			GreenTo = toDouble(ar);
			MinorTicks = ar.toInt();
			MajorTicks = ar.toInt();
		}
	}

	//double은 8바이트로 보관된다.
	private static double toDouble(CArchiveX ar) throws PQSerializeException
	{
		return Double.longBitsToDouble(ar.toInt64());
	}

	//최소값부터 최대값까지 MajorTicks개의 눈금이름 배렬
	public String createMajorTick()
	{
		StringBuilder sb = new StringBuilder("[");
		int nCount = Math.max(2, MajorTicks);
		for (int i = 0; i < nCount; i++)
		{
			double d = MinValue + (MaxValue - MinValue) * i / (nCount - 1);
			sb.append(i == 0 ? "" : ",").append("'").append(d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d)).append("'");
		}
		return sb.append("]").toString();
	}
}
