package com.CaldeDex.Script.server;

/** A map marker a script hands to a map atom: position, title, image and the form it opens. */
public class AnnotationServer {
	private double m_dLatitude;
	private double m_dLongitude;
	private String m_strTitle = "";
	private String m_strMarkerImage = "";
	private String m_strFormPath = "";
	private String m_strParameter = "";

	public double get_Latitude() { return m_dLatitude; }
	public void set_Latitude(double d) { m_dLatitude = d; }
	public double get_Longitude() { return m_dLongitude; }
	public void set_Longitude(double d) { m_dLongitude = d; }
	public String get_Title() { return m_strTitle; }
	public void set_Title(String str) { m_strTitle = str; }
	public String get_MarkerImage() { return m_strMarkerImage; }
	public void set_MarkerImage(String str) { m_strMarkerImage = str; }
	public String get_FormPath() { return m_strFormPath; }
	public void set_FormPath(String str) { m_strFormPath = str; }
	public String get_Parameter() { return m_strParameter; }
	public void set_Parameter(String str) { m_strParameter = str; }
}
