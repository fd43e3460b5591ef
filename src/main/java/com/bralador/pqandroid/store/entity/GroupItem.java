package com.bralador.pqandroid.store.entity;

/**
 * 스토어 상품 분류. 서버의 분류 코드를 화면에 보일 이름(상수 이름)으로 바꿀 때 쓴다.
 */
public enum GroupItem
{
	Business("BIZ"),
	Education("EDU"),
	Entertainment("ENTER"),
	Life("LIFE"),
	BookEducation("BOOKEDU"),
	BookGeneral("BOOKGEN");

	private final String m_strGroupCode;

	GroupItem(String strGroupCode)
	{
		m_strGroupCode = strGroupCode;
	}

	public String getGroupCode()
	{
		return m_strGroupCode;
	}
}
