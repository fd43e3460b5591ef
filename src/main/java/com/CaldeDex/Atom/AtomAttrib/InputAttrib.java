package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.InputScndAttrib;
import com.bralador.pqbos.topatom.extra.ValidationRuleType;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.carrayx.CStringArray;

public class InputAttrib extends InputScndAttrib
{
	protected double	m_dMaxNum;
	protected double	m_dMinNum;
	protected int	m_nPrimeNum;
	protected int	m_nProcessPeriod;
	protected String	m_strStrDispType = "";
	protected int	m_nDefalutValueIndex = -1;
	protected String	m_strDefaultValue = "";
	protected int	m_nHorzAlign;
	protected String	m_strHelp = "";
	protected boolean	m_bIsReadOnly;
	protected boolean	m_bIsMultiline;
	protected boolean	m_bAutoResize;
	protected boolean	m_bAutoResizeHorizontal;
	protected boolean	m_bAutoSizeFlag;
	protected boolean	m_bIsVertScroll;
	protected boolean	m_bIsPassword;
	protected boolean	m_bIsImeMode;
	protected boolean	m_bIsInputNum;
	protected boolean	m_bIsUpperCase;
	protected boolean	m_bIsLowerCase;
	protected boolean	m_bIsSureInput;
	protected boolean	m_bAutoTab;
	protected boolean	m_bIsInsertComma;
	protected boolean	m_bIsNotZero;
	protected boolean	m_bIsNotDefault;
	protected boolean	m_bIsEnglishKey;
	protected boolean	m_bIsMaskSave;
	protected boolean	m_bIsMaskSave2;
	protected boolean	m_bIsPlaceHolder;
	protected boolean	m_bZeroFill;
	protected boolean	m_bClearButton;
	protected boolean	m_bFocusBorder;
	protected CStringArray	m_saSaMenuList = new CStringArray();
	protected int	m_nLinkeType;
	protected String	m_strPrefix = "";
	protected String	m_strFieldTypeString = "";
	protected int	m_nIconImageAlign;
	protected int	m_nIconImageMargin;
	protected int	m_nValidationRule;

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_dMaxNum = Double.longBitsToDouble(ar.toInt64());
			m_dMinNum = Double.longBitsToDouble(ar.toInt64());
			m_nPrimeNum = ar.toInt();
			m_nProcessPeriod = ar.toInt();
			m_strStrDispType = ar.toStringX();
			m_nDefalutValueIndex = ar.toInt();
			m_strDefaultValue = ar.toStringX();
			m_nHorzAlign = ar.toInt();
			m_strHelp = ar.toStringX();
			m_bIsReadOnly = ar.toBoolean();
			m_bIsMultiline = ar.toBoolean();
			m_bAutoResize = ar.toBoolean();
			m_bAutoResizeHorizontal = ar.toBoolean();
			m_bAutoSizeFlag = ar.toBoolean();
			m_bIsVertScroll = ar.toBoolean();
			m_bIsPassword = ar.toBoolean();
			m_bIsImeMode = ar.toBoolean();
			m_bIsInputNum = ar.toBoolean();
			m_bIsUpperCase = ar.toBoolean();
			m_bIsLowerCase = ar.toBoolean();
			m_bIsSureInput = ar.toBoolean();
			m_bAutoTab = ar.toBoolean();
			m_bIsInsertComma = ar.toBoolean();
			m_bIsNotZero = ar.toBoolean();
			m_bIsNotDefault = ar.toBoolean();
			m_bIsEnglishKey = ar.toBoolean();
			m_bIsMaskSave = ar.toBoolean();
			m_bIsMaskSave2 = ar.toBoolean();
			m_bIsPlaceHolder = ar.toBoolean();
			m_bZeroFill = ar.toBoolean();
			m_bClearButton = ar.toBoolean();
			m_bFocusBorder = ar.toBoolean();
			m_saSaMenuList = (CStringArray)ar.readObject();
			m_nLinkeType = ar.toInt();
			m_strPrefix = ar.toStringX();
			m_strFieldTypeString = ar.toStringX();
			m_nIconImageAlign = ar.toInt();
			m_nIconImageMargin = ar.toInt();
			m_nValidationRule = ar.toInt();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof InputAttrib)
		{
			InputAttrib p = (InputAttrib)src;
			m_dMaxNum = p.m_dMaxNum;
			m_dMinNum = p.m_dMinNum;
			m_nPrimeNum = p.m_nPrimeNum;
			m_nProcessPeriod = p.m_nProcessPeriod;
			m_strStrDispType = p.m_strStrDispType;
			m_nDefalutValueIndex = p.m_nDefalutValueIndex;
			m_strDefaultValue = p.m_strDefaultValue;
			m_nHorzAlign = p.m_nHorzAlign;
			m_strHelp = p.m_strHelp;
			m_bIsReadOnly = p.m_bIsReadOnly;
			m_bIsMultiline = p.m_bIsMultiline;
			m_bAutoResize = p.m_bAutoResize;
			m_bAutoResizeHorizontal = p.m_bAutoResizeHorizontal;
			m_bAutoSizeFlag = p.m_bAutoSizeFlag;
			m_bIsVertScroll = p.m_bIsVertScroll;
			m_bIsPassword = p.m_bIsPassword;
			m_bIsImeMode = p.m_bIsImeMode;
			m_bIsInputNum = p.m_bIsInputNum;
			m_bIsUpperCase = p.m_bIsUpperCase;
			m_bIsLowerCase = p.m_bIsLowerCase;
			m_bIsSureInput = p.m_bIsSureInput;
			m_bAutoTab = p.m_bAutoTab;
			m_bIsInsertComma = p.m_bIsInsertComma;
			m_bIsNotZero = p.m_bIsNotZero;
			m_bIsNotDefault = p.m_bIsNotDefault;
			m_bIsEnglishKey = p.m_bIsEnglishKey;
			m_bIsMaskSave = p.m_bIsMaskSave;
			m_bIsMaskSave2 = p.m_bIsMaskSave2;
			m_bIsPlaceHolder = p.m_bIsPlaceHolder;
			m_bZeroFill = p.m_bZeroFill;
			m_bClearButton = p.m_bClearButton;
			m_bFocusBorder = p.m_bFocusBorder;
			p.m_saSaMenuList.cloneTo(m_saSaMenuList);
			m_nLinkeType = p.m_nLinkeType;
			m_strPrefix = p.m_strPrefix;
			m_strFieldTypeString = p.m_strFieldTypeString;
			m_nIconImageAlign = p.m_nIconImageAlign;
			m_nIconImageMargin = p.m_nIconImageMargin;
			m_nValidationRule = p.m_nValidationRule;
		}
	}

	public double getMaxNum() { return m_dMaxNum; }
	public void setMaxNum(double value) { m_dMaxNum = value; }
	public double getMinNum() { return m_dMinNum; }
	public void setMinNum(double value) { m_dMinNum = value; }
	public int getPrimeNum() { return m_nPrimeNum; }
	public void setPrimeNum(int value) { m_nPrimeNum = value; }
	public int getProcessPeriod() { return m_nProcessPeriod; }
	public void setProcessPeriod(int value) { m_nProcessPeriod = value; }
	public void setStrDispType(String value) { m_strStrDispType = value; }
	public int getDefalutValueIndex() { return m_nDefalutValueIndex; }
	public String getDefaultValue() { return m_strDefaultValue; }
	public int getHorzAlign() { return m_nHorzAlign; }
	public void setHorzAlign(int value) { m_nHorzAlign = value; }
	public String getHelp() { return m_strHelp; }
	public void setHelp(String value) { m_strHelp = value; }
	public boolean getIsReadOnly() { return m_bIsReadOnly; }
	public void setIsReadOnly(boolean value) { m_bIsReadOnly = value; }
	public boolean getIsMultiline() { return m_bIsMultiline; }
	public void setIsMultiline(boolean value) { m_bIsMultiline = value; }
	public boolean isAutoResize() { return m_bAutoResize; }
	public boolean getIsAutoResize() { return m_bAutoResize; }
	public void setAutoResize(boolean value) { m_bAutoResize = value; }
	public boolean isAutoResizeHorizontal() { return m_bAutoResizeHorizontal; }
	public boolean isAutoSizeFlag() { return m_bAutoSizeFlag; }
	public boolean getIsVertScroll() { return m_bIsVertScroll; }
	public boolean getIsPassword() { return m_bIsPassword; }
	public void setIsPassword(boolean value) { m_bIsPassword = value; }
	public boolean getIsImeMode() { return m_bIsImeMode; }
	public void setIsImeMode(boolean value) { m_bIsImeMode = value; }
	public boolean getIsInputNum() { return m_bIsInputNum; }
	public void setIsInputNum(boolean value) { m_bIsInputNum = value; }
	public boolean getIsUpperCase() { return m_bIsUpperCase; }
	public void setIsUpperCase(boolean value) { m_bIsUpperCase = value; }
	public boolean getIsLowerCase() { return m_bIsLowerCase; }
	public void setIsLowerCase(boolean value) { m_bIsLowerCase = value; }
	public boolean getIsSureInput() { return m_bIsSureInput; }
	public boolean isRequiredInput() { return m_bIsSureInput; }
	public void setIsSureInput(boolean value) { m_bIsSureInput = value; }
	public boolean isAutoTab() { return m_bAutoTab; }
	public void setAutoTab(boolean value) { m_bAutoTab = value; }
	public boolean getIsInsertComma() { return m_bIsInsertComma; }
	public void setIsInsertComma(boolean value) { m_bIsInsertComma = value; }
	public boolean getIsNotZero() { return m_bIsNotZero; }
	public void setIsNotZero(boolean value) { m_bIsNotZero = value; }
	public boolean getIsNotDefault() { return m_bIsNotDefault; }
	public boolean getIsEnglishKey() { return m_bIsEnglishKey; }
	public void setIsEnglishKey(boolean value) { m_bIsEnglishKey = value; }
	public boolean getIsMaskSave() { return m_bIsMaskSave; }
	public void setIsMaskSave(boolean value) { m_bIsMaskSave = value; }
	public void setIsMaskSave2(boolean value) { m_bIsMaskSave2 = value; }
	public boolean getIsPlaceHolder() { return m_bIsPlaceHolder; }
	public boolean isZeroFill() { return m_bZeroFill; }
	public boolean isClearButton() { return m_bClearButton; }
	public boolean isFocusBorder() { return m_bFocusBorder; }
	public CStringArray getSaMenuList() { return m_saSaMenuList; }
	public int getLinkeType() { return m_nLinkeType; }
	public String getPrefix() { return m_strPrefix; }
	public String getFieldTypeString() { return m_strFieldTypeString; }
	public int getIconImageAlign() { return m_nIconImageAlign; }
	public int getIconImageMargin() { return m_nIconImageMargin; }

	public ValidationRuleType getValidationRule() { return ValidationRuleType.values()[m_nValidationRule]; }

	public void insertMenu(int nIndex, String strName, String strIndex, String strPos, int nLine)
	{
		String strItem = strName + "$" + strIndex;
		if(nIndex < 0 || nIndex >= m_saSaMenuList.size())
			m_saSaMenuList.add(strItem);
		else
			m_saSaMenuList.insertAt(nIndex, strItem);
	}
}
