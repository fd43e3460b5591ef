// Stand-in for play-services-ads RequestConfiguration.
package com.google.android.gms.ads;

public class RequestConfiguration {
	public static final String MAX_AD_CONTENT_RATING_G = "G";
	public static final String MAX_AD_CONTENT_RATING_PG = "PG";
	public static final String MAX_AD_CONTENT_RATING_T = "T";
	public static final String MAX_AD_CONTENT_RATING_MA = "MA";

	private int m_ChildDirected = -1;
	private int m_UnderAgeOfConsent = -1;
	private String m_MaxAdContentRating = "";

	public Builder toBuilder() {
		return new Builder().setTagForChildDirectedTreatment(m_ChildDirected).setTagForUnderAgeOfConsent(m_UnderAgeOfConsent).setMaxAdContentRating(m_MaxAdContentRating);
	}

	public static class Builder {
		private final RequestConfiguration m_Config = new RequestConfiguration();

		public Builder setTagForChildDirectedTreatment(int tag) { m_Config.m_ChildDirected = tag; return this; }
		public Builder setTagForUnderAgeOfConsent(int tag) { m_Config.m_UnderAgeOfConsent = tag; return this; }
		public Builder setMaxAdContentRating(String rating) { m_Config.m_MaxAdContentRating = rating; return this; }

		public RequestConfiguration build() {
			RequestConfiguration config = new RequestConfiguration();
			config.m_ChildDirected = m_Config.m_ChildDirected;
			config.m_UnderAgeOfConsent = m_Config.m_UnderAgeOfConsent;
			config.m_MaxAdContentRating = m_Config.m_MaxAdContentRating;
			return config;
		}
	}
}
