package com.bralador.pqbos.chart.data;

import java.util.ArrayList;

//X, Y, Z 세값으로 된 점들의 묶음
public class XYZDataSet
{
	private final ArrayList<double[]> m_alPoints = new ArrayList<>();

	public void addValue(double x, double y, double z)	{ m_alPoints.add(new double[] {x, y, z}); }
	public int getCount()								{ return m_alPoints.size(); }
	public double getX(int i)							{ return m_alPoints.get(i)[0]; }
	public double getY(int i)							{ return m_alPoints.get(i)[1]; }
	public double getZ(int i)							{ return m_alPoints.get(i)[2]; }
}
