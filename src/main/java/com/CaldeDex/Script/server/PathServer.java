package com.CaldeDex.Script.server;

/** One point of a path drawn on a map. */
public class PathServer {
	private double m_dLatitude;
	private double m_dLongitude;

	public PathServer(double dLatitude, double dLongitude) {
		m_dLatitude = dLatitude;
		m_dLongitude = dLongitude;
	}

	public double get_Latitude() { return m_dLatitude; }
	public double get_Longitude() { return m_dLongitude; }
}
