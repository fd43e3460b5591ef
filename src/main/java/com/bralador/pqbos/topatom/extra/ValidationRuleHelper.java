package com.bralador.pqbos.topatom.extra;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Locale;

//입력값을 검사규칙에 맞춰본다. 빈 값은 맞는것으로 본다.
public class ValidationRuleHelper
{
	private static final String[] PATTERNS = {
			"", "^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", "^0\\d{1,2}-?\\d{3,4}-?\\d{4}$", "^01[016789]-?\\d{3,4}-?\\d{4}$",
			"^[-+]?\\d+(\\.\\d+)?$", "^[A-Za-z]+$", "^[A-Za-z0-9]+$", "^[가-힣]+$", "^(https?|ftp)://\\S+$", ""};
	private static final String[] MESSAGES = {
			"", "전자우편 형식이 아닙니다.", "전화번호 형식이 아닙니다.", "휴대폰번호 형식이 아닙니다.", "숫자만 입력하세요.",
			"영문자만 입력하세요.", "영문자와 숫자만 입력하세요.", "한글만 입력하세요.", "URL 형식이 아닙니다.", "날짜 형식(yyyyMMdd)이 아닙니다."};

	public boolean CheckValidationRule(ValidationRuleType rule, String strValue)
	{
		if (rule == ValidationRuleType.None || strValue == null || strValue.isEmpty())
			return true;
		if (rule == ValidationRuleType.Date)
		{
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
			format.setLenient(false);
			try {
				String value = strValue.replace("-", "").replace("/", "");
				ParsePosition pos = new ParsePosition(0);
				if (format.parse(value, pos) == null || pos.getIndex() != value.length())
					throw new ParseException(value, pos.getIndex());
				return true;
			} catch (ParseException e) {
				return false;
			}
		}
		return strValue.matches(PATTERNS[rule.ordinal()]);
	}

	public String GetValidationMessage(ValidationRuleType rule)
	{
		return MESSAGES[rule.ordinal()];
	}
}
