package com.bralador.pqbos.topatom.components.chartjs;

//ChartJS 자료묶음의 색: 색판을 돌려 쓴다.
public class ChartJSColorHelper
{
	private static ChartJSColorHelper s_Instance;
	private static final int[][] PALETTE = {
			{255, 99, 132}, {54, 162, 235}, {255, 206, 86}, {75, 192, 192},
			{153, 102, 255}, {255, 159, 64}, {201, 203, 207}, {46, 139, 87}};

	public static synchronized ChartJSColorHelper getInstance()
	{
		if (s_Instance == null)
			s_Instance = new ChartJSColorHelper();
		return s_Instance;
	}

	private String rgba(int nIndex, double dAlpha)
	{
		int[] c = PALETTE[Math.abs(nIndex) % PALETTE.length];
		return "rgba(" + c[0] + "," + c[1] + "," + c[2] + "," + dAlpha + ")";
	}

	public String GetBorderColor(int nIndex)		{ return rgba(nIndex, 1.0); }
	public String getBackgroundColor(int nIndex)	{ return rgba(nIndex, 0.5); }
}
