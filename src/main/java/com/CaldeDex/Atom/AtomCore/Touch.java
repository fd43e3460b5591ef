package com.CaldeDex.Atom.AtomCore;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.AppComponent.interfaceComponent.IDBAtomCore;
import com.CaldeDex.Atom.AtomAttrib.InputAttrib;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.Label;
import com.bralador.pqcore.topapp.CVariantX;

public class Touch extends Label implements IDBAtomCore
{
	protected Touch		m_wndAlter = this;
	protected int		m_nInsertMode = 0;
	public boolean		isSetFocus = false;

	@Override
	public void setFocus()
	{
		isSetFocus = true;
		onPropertyChanged();
	}

	// An input atom's 203 is its value (ToggleSwitchAtom reads it here), not the title.
	@Override
	public int get_LabelProperty(int nIndex, CVariantX[] pParams, CVariantX varValue)
	{
		return nIndex == 203 ? get_AtomValue(203, pParams, varValue) : super.get_LabelProperty(nIndex, pParams, varValue);
	}

	public boolean getIsMaskedFormat()
	{
		InputAttrib pAttrib = TypeX.convert(InputAttrib.class, getAttrib());
		return pAttrib != null && pAttrib.getDefaultValue().indexOf('#') >= 0;
	}

	public int get_FieldProperty(int nIndex, CVariantX[] pParams, CVariantX varValue)
	{
		switch (nIndex)
		{
		case 307:
			varValue.setValue(getDBIndex());
			break;
		case 308:
			varValue.setValue(getTableName());
			break;
		case 309:
			varValue.setValue(getFieldName());
			break;
		case 310:
			varValue.setValue(getFieldType(getFieldType()));
			break;
		case 342:
			varValue.setValue(getFieldLength());
			break;
		default:
			return 3;
		}
		return 0;
	}

	public int set_FieldProperty(int nIndex, CVariantX[] pParams, CVariantX varValue)
	{
		switch (nIndex)
		{
		case 307:
		case 308:
		case 309:
		case 310:
		case 342:
			return 13;
		}
		return 3;
	}

	public int raw_ExecOperate(int nIndex, CVariantX[] pParams, CVariantX varValue)
	{
		if (m_Infomation == null)
			return 7;
		m_Infomation.executeAtomOperation(this);
		return 0;
	}

	public int raw_ExecDB(CVariantX[] pParams, CVariantX varValue)
	{
		if (m_Infomation == null)
			return 7;
		int nMode = (pParams != null && 1 < pParams.length) ? pParams[1].toInt() : 1;
		m_Infomation.dbIO(this, nMode, getRefVarName());
		return 0;
	}

	public void setReturnValue(String strValue, CVariantX varValue)
	{
		varValue.setValue(strValue);
	}

	public void setLandStyle(Attrib attrib)
	{
		onPropertyChanged();
	}

	public void setEnableFocusable(int nId)
	{
	}

	public String getTableName()
	{
		return getDBInfo(1, false);
	}

	public boolean getIsLoadField()
	{
		return isLoadField();
	}

	public boolean getIsAutoLoad()
	{
		return isLoadField();
	}

	public boolean getIsAutoIncrease()
	{
		return isAutoIncrease();
	}

	public boolean getIsCanLoad()
	{
		return !StringLib.isEmpty(getTableName());
	}

	public boolean getIsCanSave()
	{
		return !StringLib.isEmpty(getTableName());
	}

	public void setFormatLoadField(Object inform)
	{
		setFormatLoadField(inform, false);
	}

	public void setFormatLoadField(Object inform, boolean isNeedCorrect)
	{
		setValue(inform, isNeedCorrect);
	}

	public int getInsertMode() { return m_nInsertMode; }
	public void setInsertMode(int nInsertMode) { m_nInsertMode = nInsertMode; }

	// The record is loaded, saved and deleted through the atom's form query (kind 3).
	public int loadRecord(int nLoadRecord)
	{
		return m_Infomation != null ? m_Infomation.executeOpenRow(3, getSQLIndex()) : -1;
	}

	public int saveOrDelete(int nSaveType, int sqlIndex, int rowIndex)
	{
		if (m_Infomation == null)
			return -1;
		if (3 == nSaveType)
			return m_Infomation.executeDeleteRow(3, getSQLIndex());
		return m_Infomation.executeSaveRow(3, getSQLIndex());
	}

	public String getPrefix()
	{
		return "";
	}

	public boolean getIsPopup()
	{
		return getIsBindType(16);
	}

	public void saveEnding(int nSaveType)
	{
	}
}
