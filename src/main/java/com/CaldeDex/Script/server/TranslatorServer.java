package com.CaldeDex.Script.server;

/** Translator settings a script hands to the translator (languages, TTS, volume, time limit). */
public class TranslatorServer {
	private String m_strSource = "ko";
	private String m_strTarget = "en";
	private String m_strTtsNegative = "";
	private String m_strTtsSpeed = "";
	private int m_nVolumeLevel = 8;
	private String m_strReviewCheck = "1";
	private int m_nLimitTime = 1000;

	public String getSource() { return m_strSource; }
	public void setSource(String str) { m_strSource = str; }
	public String getTarget() { return m_strTarget; }
	public void setTarget(String str) { m_strTarget = str; }
	public String getTtsNegative() { return m_strTtsNegative; }
	public void setTtsNegative(String str) { m_strTtsNegative = str; }
	public String getTtsSpeed() { return m_strTtsSpeed; }
	public void setTtsSpeed(String str) { m_strTtsSpeed = str; }
	public int getVolumeLevel() { return m_nVolumeLevel; }
	public void setVolumeLevel(int n) { m_nVolumeLevel = n; }
	public String getReivewCheak() { return m_strReviewCheck; }
	public void setReivewCheak(String str) { m_strReviewCheck = str; }
	public int getLimitTime() { return m_nLimitTime; }
	public void setLimitTime(int n) { m_nLimitTime = n; }
}
