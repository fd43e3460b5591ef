package com.bralador.pqbos.topatom;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.bralador.pqcore.library.lightGdi.Color;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.gdi.ObjectFont;

/**
 * 보이는 원자의 기초
 * 창문속성: 263 배경색, 272 글자색, 340 테두리형, 426 테두리색
 */
public class Visual extends Atom
{
	public void setAttrib(Attrib attrib)
	{
		m_pAttrib = attrib;
	}

	protected Color toColor(CVariantX var)
	{
		int nColor = var.toInt();
		if (nColor != 0)
			return new Color(nColor);
		String strColor = var.toStringX();
		return "0".equals(strColor) ? new Color(0, 0, 0, 0) : new Color(strColor, true);
	}

	public int get_WindowProperty(int nIndex, CVariantX[] pParams, CVariantX varValue)
	{
		LandAttrib pAttrib = TypeX.convert(LandAttrib.class, getAttrib());
		if (pAttrib == null)
			return 7;
		switch (nIndex)
		{
		case 263:
			varValue.setValue(pAttrib.getBackgroundColor());
			return 0;
		case 272:
			varValue.setValue(pAttrib.getFontColor());
			return 0;
		case 340:
			varValue.setValue(pAttrib.getBorderStyle());
			return 0;
		case 426:
			varValue.setValue(pAttrib.getBorderColor());
			return 0;
		}
		return 3;
	}

	public int set_WindowProperty(int nIndex, CVariantX[] pParams, CVariantX varValue)
	{
		LandAttrib pAttrib = TypeX.convert(LandAttrib.class, getAttrib());
		if (pAttrib == null)
			return 7;
		switch (nIndex)
		{
		case 263:
			pAttrib.setBackColor(toColor(varValue));
			break;
		case 272:
			ObjectFont pFont = pAttrib.getFont(pAttrib.getFontKey());
			if (pFont == null)
				return 7;
			ObjectFont pNewFont = new ObjectFont();
			pNewFont.setFont(pFont.getFont());
			pNewFont.setColor(toColor(varValue));
			int nKey = getKeyFromGDIObj(pNewFont, 0);
			pAttrib.setFontKey(nKey);
			pAttrib.setFont(nKey, pNewFont);
			break;
		case 340:
			pAttrib.setBorderStyle(varValue.toInt());
			break;
		case 426:
			pAttrib.setColorBorder(toColor(varValue));
			break;
		default:
			return 3;
		}
		onPropertyChanged();
		return 0;
	}

	//344 초점설정, 345 다시그리기
	public int raw_LandAction(int nIndex, CVariantX[] pParams, CVariantX varValue)
	{
		switch (nIndex)
		{
		case 344:
			setFocus();
			return 0;
		case 345:
			refresh();
			return 0;
		}
		return 3;
	}
}
