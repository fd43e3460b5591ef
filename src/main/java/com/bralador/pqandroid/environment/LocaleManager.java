package com.bralador.pqandroid.environment;

import java.util.Locale;

public class LocaleManager
{
	private static final LocaleManager s_objInstance = new LocaleManager();

	public static LocaleManager getInstance()
	{
		return s_objInstance;
	}

	private String getLanguage()
	{
		return Locale.getDefault().getLanguage();
	}

	public boolean isKorean()
	{
		return getLanguage().equals("ko");
	}

	public boolean isJapaness()
	{
		return getLanguage().equals("ja");
	}

	public boolean isEnglish()
	{
		return getLanguage().equals("en");
	}
}
