package com.bralador.pqbos.topsmartatom.translation.data;

/**
 * A translation request: the text and the source and target language codes.
 */
public class TranslationData {
	private String m_strText = "";
	private String m_strSource = "";
	private String m_strTarget = "";

	public String getText() { return m_strText; }
	public void setText(String text) { m_strText = text; }
	public String getSource() { return m_strSource; }
	public void setSource(String source) { m_strSource = source; }
	public String getTarget() { return m_strTarget; }
	public void setTarget(String target) { m_strTarget = target; }
}
