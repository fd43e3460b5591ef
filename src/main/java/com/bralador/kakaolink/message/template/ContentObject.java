package com.bralador.kakaolink.message.template;

/**
 * The main content of a Kakao feed message: title, image URL and link.
 */
public class ContentObject {
	private final String m_strTitle;
	private final String m_strImageUrl;
	private final LinkObject m_Link;

	private ContentObject(String title, String imageUrl, LinkObject link) {
		m_strTitle = title;
		m_strImageUrl = imageUrl;
		m_Link = link;
	}

	public static Builder newBuilder(String title, String imageUrl, LinkObject link) {
		return new Builder(title, imageUrl, link);
	}

	public String getTitle() { return m_strTitle; }
	public String getImageUrl() { return m_strImageUrl; }
	public LinkObject getLink() { return m_Link; }

	public static class Builder {
		private final ContentObject m_Content;

		Builder(String title, String imageUrl, LinkObject link) {
			m_Content = new ContentObject(title, imageUrl, link);
		}

		public ContentObject build() { return m_Content; }
	}
}
