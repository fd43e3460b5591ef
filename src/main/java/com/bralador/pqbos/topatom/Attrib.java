package com.bralador.pqbos.topatom;

import com.CaldeDex.AppComponent.interfaceComponent.IObjectAtomAttrib;
import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.TopEbookAtom.components.EBookEmphasisInfo;
import com.bralador.pqbos.topatom.extra.Token;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CObjectX;
import com.bralador.pqcore.topapp.carrayx.CObArray;
import com.bralador.pqcore.topapp.gdi.GDIMgr;
import com.bralador.pqcore.topapp.gdi.ObjectBrush;
import com.bralador.pqcore.topapp.gdi.ObjectFont;
import com.bralador.pqcore.topapp.gdi.ObjectImage;
import com.bralador.pqcore.topapp.gdi.ObjectPen;

import java.util.ArrayList;

public class Attrib extends CObjectX implements IObjectAtomAttrib
{
	protected String		m_strProperVar = "";
	protected String		m_strAtomName = "";
	protected String		m_strRefProperVar = "";
	protected String		m_strModelName = "";
	protected String		m_strOperate = "";
	protected boolean		m_bHidden = false;
	protected boolean		m_bDisable = false;
	protected int			m_nBorderRadius = 0;
	protected int[]			m_aGDIKey = {0, 0, 0, -1};
	protected boolean		m_bLoadField = false;
	protected boolean		m_bAutoIncrease = false;
	protected boolean		m_bShadow = false;
	protected int			m_nOpacity = 100;
	protected CObArray		m_oaOperate = new CObArray();
	protected CObArray		m_oaBoundsStatus = new CObArray();

	protected GDIMgr		m_GDIManager = null;
	protected EBookEmphasisInfo	m_EmphasisInfo = null;
	protected ArrayList<String> m_OperateTarget = new ArrayList<String>();
	protected ArrayList<String> m_OperateTargetString = new ArrayList<String>();

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_strProperVar = ar.toStringX();
			m_strAtomName = ar.toStringX();
			m_strRefProperVar = ar.toStringX();
			m_strModelName = ar.toStringX();
			m_strOperate = ar.toStringX();
			m_bHidden = ar.toBoolean();
			m_bDisable = ar.toBoolean();
			m_nBorderRadius = ar.toInt();
			for(int i = 0; i < m_aGDIKey.length; i++)
				m_aGDIKey[i] = ar.toInt();
			m_bLoadField = ar.toBoolean();
			m_bAutoIncrease = ar.toBoolean();
			m_bShadow = ar.toBoolean();
			m_nOpacity = ar.toInt();
			m_oaOperate = (CObArray)ar.readObject();
			m_oaBoundsStatus = (CObArray)ar.readObject();
			// 강조동화정보는 있을 때만 보관된다.
			if(ar.toBoolean())
			{
				m_EmphasisInfo = new EBookEmphasisInfo();
				m_EmphasisInfo.m_nEmphasisType = ar.toInt();
				m_EmphasisInfo.m_nEmphasisSubType = ar.toInt();
				m_EmphasisInfo.m_nTriggerDetailType = ar.toInt();
				m_EmphasisInfo.m_nSpeed = ar.toInt();
			}
		}
	}

	public void assignCopy(Attrib src)
	{
		m_strProperVar = src.m_strProperVar;
		m_strAtomName = src.m_strAtomName;
		m_strRefProperVar = src.m_strRefProperVar;
		m_strModelName = src.m_strModelName;
		m_strOperate = src.m_strOperate;
		m_bHidden = src.m_bHidden;
		m_bDisable = src.m_bDisable;
		m_nBorderRadius = src.m_nBorderRadius;
		m_aGDIKey = src.m_aGDIKey.clone();
		m_bLoadField = src.m_bLoadField;
		m_bAutoIncrease = src.m_bAutoIncrease;
		m_bShadow = src.m_bShadow;
		m_nOpacity = src.m_nOpacity;
		m_oaOperate = src.m_oaOperate;
		m_oaBoundsStatus = src.m_oaBoundsStatus;
		m_GDIManager = src.m_GDIManager;
		m_EmphasisInfo = src.m_EmphasisInfo;
		m_OperateTarget = src.m_OperateTarget;
		m_OperateTargetString = src.m_OperateTargetString;
	}

	public String getProperVar() { return m_strProperVar; }
	public void setProperVar(String strVar) { m_strProperVar = strVar; }
	public String getAtomName() { return m_strAtomName; }
	public String getFieldName() { return ""; }
	public String getTableName() { return ""; }
	public EBookEmphasisInfo getEmphasisInfo() { return m_EmphasisInfo; }
	public String getRefProperVar() { return m_strRefProperVar; }
	public void setRefProperVar(String strVar) { m_strRefProperVar = strVar; }
	public String getModelName() { return m_strModelName; }
	public void setModelName(String strName) { m_strModelName = strName; }
	public String getOperate() { return m_strOperate; }
	public void setOperate(String strOperate) { m_strOperate = strOperate; }
	public CObArray getOperateArray() { return m_oaOperate; }

	public void setOperateTokenList(ArrayList<Token> tokens)
	{
		m_oaOperate = new CObArray();
		for(Token token : tokens)
			m_oaOperate.add(token);
	}

	public ArrayList<String> getOperateTarget() { return m_OperateTarget; }
	public ArrayList<String> getOperateTargetString() { return m_OperateTargetString; }
	public boolean isHidden() { return m_bHidden; }
	public void setHidden(boolean bHidden) { m_bHidden = bHidden; }
	public boolean isDisable() { return m_bDisable; }
	public void setDisable(boolean bDisable) { m_bDisable = bDisable; }
	public int getBorderRadius() { return m_nBorderRadius; }
	public void setBorderRadius(int nRadius) { m_nBorderRadius = nRadius; }
	public int getGdiKey(int nGroup) { return m_aGDIKey[nGroup]; }
	public void setGDIKey(int nGroup, int nKey) { m_aGDIKey[nGroup] = nKey; }
	public int getPenKey() { return m_aGDIKey[0]; }
	public void setPenKey(int nKey) { m_aGDIKey[0] = nKey; }
	public int getBrushKey() { return m_aGDIKey[1]; }
	public int getFontKey() { return m_aGDIKey[2]; }
	public void setFontKey(int nKey) { m_aGDIKey[2] = nKey; }
	public int getImageKey() { return m_aGDIKey[3]; }
	public void setImageKey(int nKey) { m_aGDIKey[3] = nKey; }
	public boolean isLoadField() { return m_bLoadField; }
	public boolean getAutoIncrease() { return m_bAutoIncrease; }
	public boolean isShadow() { return m_bShadow; }
	public int getOpacity() { return m_nOpacity; }
	public CObArray getBoundsStatus() { return m_oaBoundsStatus; }
	public GDIMgr getGDIManager() { return m_GDIManager; }
	public void setGDIManager(GDIMgr mgr) { m_GDIManager = mgr; }

	public ObjectFont getFont(int nKey)
	{
		return m_GDIManager != null ? m_GDIManager.getFont(nKey) : null;
	}

	public String getFontName()					{ ObjectFont f = getFont(getFontKey()); return f == null ? "Default" : f.getFont().getName(); }
	public int getFontSize()					{ ObjectFont f = getFont(getFontKey()); return f == null ? 10 : f.getFont().getSize(); }
	public int getFontColor()					{ ObjectFont f = getFont(getFontKey()); return f == null || f.getColor() == null ? 0xFF000000 : f.getColor().getARGB(); }
	public boolean getBold()					{ ObjectFont f = getFont(getFontKey()); return f != null && f.getFont().isBold(); }
	public boolean getItalic()					{ ObjectFont f = getFont(getFontKey()); return f != null && f.getFont().isItalic(); }
	public boolean getUnderLine()				{ ObjectFont f = getFont(getFontKey()); return f != null && f.getFont().isUnderLine(); }
	public boolean getStrikeOut()				{ ObjectFont f = getFont(getFontKey()); return f != null && f.getFont().isStrikeOut(); }
	public void setFont(int nKey, ObjectFont font)
	{
		if(m_GDIManager != null)
			m_GDIManager.setFont(nKey, font);
	}

	public ObjectPen getPen(int nKey)
	{
		return m_GDIManager != null ? m_GDIManager.getPen(nKey) : null;
	}

	public ObjectBrush getBrush(int nKey)
	{
		return m_GDIManager != null ? m_GDIManager.getBrush(nKey) : null;
	}

	public ObjectImage getImage(int nKey)
	{
		return m_GDIManager != null ? m_GDIManager.getImage(nKey) : null;
	}
}
