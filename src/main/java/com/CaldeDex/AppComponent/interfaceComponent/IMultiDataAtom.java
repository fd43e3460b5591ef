package com.CaldeDex.AppComponent.interfaceComponent;

import com.CaldeDex.Atom.Data.DataTableNode;
import com.bralador.pqcore.topapp.CVariantX;

import java.util.LinkedHashMap;

// An atom that repeats its bound atoms over the rows of a data table (scroll).
public interface IMultiDataAtom extends IObjectAtomCore {
	DataTableNode getDataTableNode();
	int getValidRow();
	int getSelectedIndex();
	void setSelectedIndex(int nIndex);
	int getRow(IObjectAtomCore pAtomCore);
	IObjectAtomCore getAtomCore(int rowIndex, String name, boolean isForce);
	LinkedHashMap<String, Object> getDefaultValueMap();
	void onPropertyChanged(int row, String name);
	void setFormOpend(boolean isFormOpend);

	boolean isBindAtomAction(int nActionIdx);
	int bind_GetProperty(String bindName, int rowIndex, int nIndex, CVariantX[] args, CVariantX retVal);
	int bind_SetProperty(String bindName, int rowIndex, int pid, CVariantX[] args, CVariantX value);
	int bind_Action(String bindName, int rowIndex, int nIndex, CVariantX[] args, CVariantX retVal);
}
