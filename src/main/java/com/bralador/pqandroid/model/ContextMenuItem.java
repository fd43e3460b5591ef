package com.bralador.pqandroid.model;

import android.content.Context;

// 컨트롤 바의 선택 메뉴 항목 (그룹과 순서는 메뉴 구성에서만 쓴다)
public class ContextMenuItem
{
	private final int m_nItemId;
	private final int m_nTitleId;
	private final int m_nIconId;

	public ContextMenuItem(int nGroupId, int nItemId, int nOrder, int nTitleId, int nIconId)
	{
		m_nItemId  = nItemId;
		m_nTitleId = nTitleId;
		m_nIconId  = nIconId;
	}

	public int getItemId()
	{
		return m_nItemId;
	}

	public String getTitle(Context objContext)
	{
		return objContext.getString(m_nTitleId);
	}

	public int getIconId()
	{
		return m_nIconId;
	}
}
