package com.bralador.pqandroid.store.entity;

import com.CaldeDex.AppComponent.TypeX;

/**
 * 스토어 앱 리뷰 한 건 (작성자 ID, 평점, 작성일, 내용).
 */
public class AppReply
{
	private String m_strAppReplyID;
	private String m_strAppReplyGrade;
	private String m_strAppReplyDate;
	private String m_strAppReplyContents;

	public AppReply(String strID, String strGrade, String strDate, String strContents)
	{
		m_strAppReplyID       = strID;
		m_strAppReplyGrade    = strGrade;
		m_strAppReplyDate     = strDate;
		m_strAppReplyContents = strContents;
	}

	public String getAppReplyID()
	{
		return m_strAppReplyID;
	}

	public float getAppReplyGrade()
	{
		return (float) TypeX.toDouble(m_strAppReplyGrade);
	}

	public String getAppReplyDate()
	{
		return m_strAppReplyDate;
	}

	public String getrAppReplyContents()
	{
		return m_strAppReplyContents;
	}
}
