package com.bralador.pqandroid.license.platformlicense.define;

import java.util.Locale;

public class LicenseDefine
{
	// 라이선스 서버 구분 : "3" 일본 서버, 그 외 "1"
	public static String countryCode = Locale.getDefault().getLanguage().equals("ja") ? "3" : "1";
}
