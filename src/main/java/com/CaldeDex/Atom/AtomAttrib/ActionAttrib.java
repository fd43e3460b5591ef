package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.LabelAttrib;
import com.bralador.pqbos.topatom.extra.ContactButtonInfo;
import com.bralador.pqbos.topatom.extra.PostalButtonInfo;
import com.bralador.pqbos.topatom.extra.ReportButtonInfo;
import com.bralador.pqbos.topatom.extra.ShareButtonInfo;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.carrayx.CObArray;

public class ActionAttrib extends LabelAttrib
{
	protected int	m_nActionType;
	protected String	m_strMessage = "";
	protected String	m_strMessageUrl = "";
	protected String	m_strKakaoImageUrl = "";
	protected String	m_strMapPackageName = "";
	protected boolean	m_bIsProperBtnExex;
	protected boolean	m_bIsFormSearch;
	protected boolean	m_bIsExcelPrint;
	protected boolean	m_bAfterSave;
	protected boolean	m_bAfterSaveIncrease;
	protected int	m_nDocLevel;
	protected int	m_nJobLevel;
	protected int	m_nRolloverKey = -1;
	protected int	m_nIconImageKey = -1;
	protected int	m_nIconImageAlign;
	protected int	m_nIconImageMargin;
	protected int	m_nLabelDisplayType;
	protected int	m_nClickEffect;
	protected int	m_nFlipType;
	protected String	m_strChartTitle = "";
	protected CObArray	m_oaChartItems = new CObArray();
	protected String	m_strURL = "";
	protected PostalButtonInfo	m_PostalButtonInfo;
	protected ContactButtonInfo	m_ContactButtonInfo;
	protected ShareButtonInfo	m_ShareButtonInfo;
	protected ReportButtonInfo	m_ReportButtonInfo;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_nActionType = ar.toInt();
			m_strMessage = ar.toStringX();
			m_strMessageUrl = ar.toStringX();
			m_strKakaoImageUrl = ar.toStringX();
			m_strMapPackageName = ar.toStringX();
			m_bIsProperBtnExex = ar.toBoolean();
			m_bIsFormSearch = ar.toBoolean();
			m_bIsExcelPrint = ar.toBoolean();
			m_bAfterSave = ar.toBoolean();
			m_bAfterSaveIncrease = ar.toBoolean();
			m_nDocLevel = ar.toInt();
			m_nJobLevel = ar.toInt();
			m_nRolloverKey = ar.toInt();
			m_nIconImageKey = ar.toInt();
			m_nIconImageAlign = ar.toInt();
			m_nIconImageMargin = ar.toInt();
			m_nLabelDisplayType = ar.toInt();
			m_nClickEffect = ar.toInt();
			m_nFlipType = ar.toInt();
			m_strChartTitle = ar.toStringX();
			m_oaChartItems = (CObArray)ar.readObject();
			m_strURL = ar.toStringX();
			m_PostalButtonInfo = (PostalButtonInfo)ar.readObject();
			m_ContactButtonInfo = (ContactButtonInfo)ar.readObject();
			m_ShareButtonInfo = (ShareButtonInfo)ar.readObject();
			m_ReportButtonInfo = new ReportButtonInfo();
			m_ReportButtonInfo.serialize(ar);
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof ActionAttrib)
		{
			ActionAttrib p = (ActionAttrib)src;
			m_nActionType = p.m_nActionType;
			m_strMessage = p.m_strMessage;
			m_strMessageUrl = p.m_strMessageUrl;
			m_strKakaoImageUrl = p.m_strKakaoImageUrl;
			m_strMapPackageName = p.m_strMapPackageName;
			m_bIsProperBtnExex = p.m_bIsProperBtnExex;
			m_bIsFormSearch = p.m_bIsFormSearch;
			m_bIsExcelPrint = p.m_bIsExcelPrint;
			m_bAfterSave = p.m_bAfterSave;
			m_bAfterSaveIncrease = p.m_bAfterSaveIncrease;
			m_nDocLevel = p.m_nDocLevel;
			m_nJobLevel = p.m_nJobLevel;
			m_nRolloverKey = p.m_nRolloverKey;
			m_nIconImageKey = p.m_nIconImageKey;
			m_nIconImageAlign = p.m_nIconImageAlign;
			m_nIconImageMargin = p.m_nIconImageMargin;
			m_nLabelDisplayType = p.m_nLabelDisplayType;
			m_nClickEffect = p.m_nClickEffect;
			m_nFlipType = p.m_nFlipType;
			m_strChartTitle = p.m_strChartTitle;
			m_oaChartItems = p.m_oaChartItems;
			m_strURL = p.m_strURL;
			m_PostalButtonInfo = p.m_PostalButtonInfo;
			m_ContactButtonInfo = p.m_ContactButtonInfo;
			m_ShareButtonInfo = p.m_ShareButtonInfo;
			m_ReportButtonInfo = p.m_ReportButtonInfo;
		}
	}

	public int getActionType() { return m_nActionType; }
	public String getMessage() { return m_strMessage; }
	public String getMessageUrl() { return m_strMessageUrl; }
	public String getKakaoImageUrl() { return m_strKakaoImageUrl; }
	public String getMapPackageName() { return m_strMapPackageName; }
	public boolean getIsProperBtnExex() { return m_bIsProperBtnExex; }
	public boolean getIsFormSearch() { return m_bIsFormSearch; }
	public boolean getIsExcelPrint() { return m_bIsExcelPrint; }
	public boolean isAfterSave() { return m_bAfterSave; }
	public boolean isAfterSaveIncrease() { return m_bAfterSaveIncrease; }
	public int getDocLevel() { return m_nDocLevel; }
	public void setDocLevel(int value) { m_nDocLevel = value; }
	public int getJobLevel() { return m_nJobLevel; }
	public int getRolloverKey() { return m_nRolloverKey; }
	public void setRolloverKey(int value) { m_nRolloverKey = value; }
	public int getIconImageKey() { return m_nIconImageKey; }
	public int getIconImageAlign() { return m_nIconImageAlign; }
	public int getIconImageMargin() { return m_nIconImageMargin; }
	public int getLabelDisplayType() { return m_nLabelDisplayType; }
	public int getClickEffect() { return m_nClickEffect; }
	public int getFlipType() { return m_nFlipType; }
	public String getChartTitle() { return m_strChartTitle; }
	public CObArray getChartItems() { return m_oaChartItems; }
	public PostalButtonInfo getM_PostalButtonInfo() { return m_PostalButtonInfo; }
	public ContactButtonInfo getM_ContactButtonInfo() { return m_ContactButtonInfo; }
	public ShareButtonInfo getM_ShareButtonInfo() { return m_ShareButtonInfo; }
	public ReportButtonInfo getReportButtonInfo() { return m_ReportButtonInfo; }

	public class URLLinkInfo
	{
		public String getURL() { return m_strURL; }
	}

	public URLLinkInfo getURLLinkInfo() { return new URLLinkInfo(); }
}
