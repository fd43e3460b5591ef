package com.bralador.kakaolink.message.template;

/**
 * Where a Kakao link message leads: a web URL and a mobile web URL.
 */
public class LinkObject {
	private final String m_strWebUrl;
	private final String m_strMobileWebUrl;

	private LinkObject(Builder builder) {
		m_strWebUrl = builder.m_strWebUrl;
		m_strMobileWebUrl = builder.m_strMobileWebUrl;
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	public String getWebUrl() { return m_strWebUrl; }
	public String getMobileWebUrl() { return m_strMobileWebUrl; }

	public static class Builder {
		private String m_strWebUrl;
		private String m_strMobileWebUrl;

		public Builder setWebUrl(String url) { m_strWebUrl = url; return this; }
		public Builder setMobileWebUrl(String url) { m_strMobileWebUrl = url; return this; }
		public LinkObject build() { return new LinkObject(this); }
	}
}
