package com.bralador.kakaolink.message.template;

/**
 * A button under a Kakao feed message: its label and link.
 */
public class ButtonObject {
	private final String m_strTitle;
	private final LinkObject m_Link;

	public ButtonObject(String title, LinkObject link) {
		m_strTitle = title;
		m_Link = link;
	}

	public String getTitle() { return m_strTitle; }
	public LinkObject getLink() { return m_Link; }
}
