package com.CaldeDex.AppComponent.interfaceComponent;

import com.CaldeDex.Script.table.DataTable;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.library.lightGdi.Rectangle;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.carrayx.CObArray;

// An atom (control) of a form, as the document, the views and the scripts see it.
public interface IObjectAtomCore {
	String getAtomName();
	IObjectAtomAttrib getObjectAttrib();
	void setInformation(Object objInfo);

	boolean clearContent();
	boolean isHidden();
	void setDisable(boolean IsDisable);
	void onPropertyChanged();
	void refresh();
	void setFocus();
	void PlayAnimation(int nIndex);
	void clickProcess();
	void runMainThread(Runnable r);
	void preProcessForSave();
	boolean isContainMainView();
	boolean isKeyboardAtom();
	boolean isNeedFormSizeChange();
	boolean isRectChanged();

	int getFieldLength();
	int getFieldType();
	boolean getIsNumDataField();
	String getDefaultValue();
	Object getValue();
	String getDisplayValue();
	void setValue(Object obj);
	void setValue(Object obj, boolean IsEnableValueChangedEvent);
	Object setConvertAtomValue(Object value);
	void setIsNotClearValue(boolean value);
	boolean getIsIsNotClearValue();
	void setExcelData(DataTable pExcel);

	String getBindName(int nBindType);
	void setBindName(int nBindType, String strBindName);
	int getBindType();
	void setBindType(int type);
	boolean getIsBindType(int nBindType);
	int getScrollIndex();
	int getScrollRow();
	int getScriptIndex();
	int getAtomTabIndex();
	int getDisplayAtomIndex();
	CObArray getBoundsStatus();

	int getProperty(int nPropertyIndex, CVariantX[] pParam, CVariantX varValue) throws PQScriptException;
	int setProperty(int nPropertyIndex, CVariantX[] pParam, CVariantX varValue) throws PQScriptException;
	int action(int nManagerIdx, CVariantX[] pParams, CVariantX retVariant) throws PQScriptException;
	int processEvent(int nPhase, int nEventIndex, CVariantX[] pParams);
	void executeScriptEvent(int nEvent, CVariantX[] dyv);

	int getX();
	int getY();
	int getWidth();
	int getHeight();
	void setX(int x);
	void setY(int y);
	void setWidth(int nWidth);
	void setHeight(int nHeight);
	int getOriginX();
	int getOriginY();
	int getOriginWidth();
	int getOriginHeight();
	Rectangle getRect();
}
