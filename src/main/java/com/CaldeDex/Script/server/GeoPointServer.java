package com.CaldeDex.Script.server;

import com.CaldeDex.ModelDoc.LightJDoc;

/** A map position handed between map atoms and scripts. */
public class GeoPointServer {
	private double m_dLatitude;
	private double m_dLongitude;

	public GeoPointServer(LightJDoc objDoc, double dLatitude, double dLongitude) {
		m_dLatitude = dLatitude;
		m_dLongitude = dLongitude;
	}

	public double getLatitude() { return m_dLatitude; }
	public void setLatitude(double d) { m_dLatitude = d; }
	public double getLongitude() { return m_dLongitude; }
	public void setLongitude(double d) { m_dLongitude = d; }
}
