package com.bralador.pqbos.topatom;

import com.CaldeDex.AppComponent.TypeX;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.library.lightGdi.Color;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.gdi.ObjectPen;

/**
 * 그리기원자의 기초
 * 253 사용불가, 286 숨기기, 427 펜채우기, 432 붓채우기
 * 선속성: 427 펜채우기, 428 선형(+1182), 429 선굵기, 430 선색
 */
public class Look extends Visual
{
	@Override
	public int getProperty(int nIndex, CVariantX[] pParams, CVariantX varValue) throws PQScriptException
	{
		LookAttrib pAttrib = TypeX.convert(LookAttrib.class, getAttrib());
		switch (nIndex)
		{
		case 253:
		case 286:
			return get_GdiProperty(nIndex, pParams, varValue);
		case 427:
			if (pAttrib == null) return 7;
			varValue.setValue(pAttrib.isPenFill());
			return 0;
		case 432:
			if (pAttrib == null) return 7;
			varValue.setValue(pAttrib.isBrushFill());
			return 0;
		}
		return get_AtomProperty(nIndex, pParams, varValue);
	}

	@Override
	public int setProperty(int nIndex, CVariantX[] pParams, CVariantX varValue) throws PQScriptException
	{
		LookAttrib pAttrib = TypeX.convert(LookAttrib.class, getAttrib());
		switch (nIndex)
		{
		case 253:
		case 286:
			return set_GdiProperty(nIndex, pParams, varValue);
		case 427:
			if (pAttrib == null) return 7;
			pAttrib.setPenFill(varValue.toBoolean());
			break;
		case 432:
			if (pAttrib == null) return 7;
			pAttrib.setBrushFill(varValue.toBoolean());
			break;
		default:
			return set_AtomProperty(nIndex, pParams, varValue);
		}
		onPropertyChanged();
		return 0;
	}

	public int get_LineProperty(int nIndex, CVariantX[] pParams, CVariantX varValue)
	{
		LookAttrib pAttrib = TypeX.convert(LookAttrib.class, getAttrib());
		if (pAttrib == null)
			return 7;
		ObjectPen pPen = pAttrib.getPen(pAttrib.getPenKey());
		if (427 == nIndex)
		{
			varValue.setValue(pAttrib.isPenFill() ? 1 : 0);
			return 0;
		}
		if (pPen == null)
			return 7;
		switch (nIndex)
		{
		case 428: varValue.setValue(pPen.getDashStyle() + 1182); return 0;
		case 429: varValue.setValue(pPen.getWidth()); return 0;
		case 430: varValue.setValue(pPen.getColor().getARGB()); return 0;
		}
		return 3;
	}

	//새 펜을 만들어 GDI표에 넣고 그 열쇠를 펜칸에 둔다.
	public int set_LineProperty(int nIndex, CVariantX[] pParams, CVariantX varValue)
	{
		LookAttrib pAttrib = TypeX.convert(LookAttrib.class, getAttrib());
		if (pAttrib == null)
			return 7;
		ObjectPen pPen = pAttrib.getPen(pAttrib.getPenKey());
		if (427 == nIndex)
			pAttrib.setPenFill(varValue.toBoolean());
		else if (pPen == null)
			return 7;
		else
		{
			Color clr = pPen.getColor();
			int nWidth = pPen.getWidth();
			int nDash = pPen.getDashStyle();
			switch (nIndex)
			{
			case 428: nDash = varValue.toInt() - 1182; break;
			case 429: nWidth = varValue.toInt(); break;
			case 430: clr = toColor(varValue); break;
			default: return 3;
			}
			int nKey = getKeyFromGDIObj(new ObjectPen(clr, nWidth, nDash), 0);
			if (-1 < nKey)
				pAttrib.setPenKey(nKey);
		}
		onPropertyChanged();
		return 0;
	}
}
