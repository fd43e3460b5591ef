package com.bralador.pqbos.topatom;

import com.CaldeDex.AppComponent.TypeX;
import com.bralador.pqcore.topapp.CVariantX;

/**
 * 제목을 가지는 원자
 * 203/279 제목 (203을 설정하면 원자의 값, 곧 뷰가 보이는 값), 264 그림열쇠, 280 정렬
 */
public class Label extends Land
{
	public void setTitle(String strTitle)
	{
		LabelAttrib pAttrib = TypeX.convert(LabelAttrib.class, getAttrib());
		if (pAttrib != null)
		{
			pAttrib.setTitle(strTitle);
			onPropertyChanged();
		}
	}

	public int get_LabelProperty(int nIndex, CVariantX[] pParams, CVariantX varValue)
	{
		LabelAttrib pAttrib = TypeX.convert(LabelAttrib.class, getAttrib());
		if (pAttrib == null)
			return 7;
		switch (nIndex)
		{
		case 203:
		case 279:
			varValue.setValue(pAttrib.getTitle());
			return 0;
		case 264:
			varValue.setValue(pAttrib.getImageKey());
			return 0;
		case 280:
			varValue.setValue(pAttrib.getAlign());
			return 0;
		}
		return 3;
	}

	public int set_LabelProperty(int nIndex, CVariantX[] pParams, CVariantX varValue)
	{
		LabelAttrib pAttrib = TypeX.convert(LabelAttrib.class, getAttrib());
		if (pAttrib == null)
			return 7;
		switch (nIndex)
		{
		case 203:
			return set_AtomValue(203, pParams, varValue);
		case 279:
			pAttrib.setTitle(varValue.toStringX());
			break;
		case 264:
			pAttrib.setImageKey(varValue.toInt());
			break;
		case 280:
			pAttrib.setAlign(varValue.toInt());
			break;
		default:
			return 3;
		}
		onPropertyChanged();
		return 0;
	}
}
