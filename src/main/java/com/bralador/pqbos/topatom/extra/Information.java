package com.bralador.pqbos.topatom.extra;

import android.net.Uri;
import android.util.Size;

import com.CaldeDex.AppComponent.interfaceComponent.IBrowse;
import com.CaldeDex.AppComponent.interfaceComponent.IMultiDataAtom;
import com.CaldeDex.AppComponent.interfaceComponent.IObjectAtomCore;
import com.CaldeDex.Atom.AtomCore.PGAtom;
import com.CaldeDex.Atom.Data.DataNode;
import com.CaldeDex.Atom.Data.DataTableNode;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.carrayx.CObArray;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

/**
 * 원자들이 문서(업무)에 요청하는 봉사들
 * 실제처리는 ModelDoc.JobInformation이 한다.
 */
public abstract class Information
{
	public abstract int executeOpenRow(int queryIndex, int sqlIdx);
	public abstract DataTableNode executeGetTable(int queryIndex, int sqlIdx);
	public abstract int executeOpenTable(int queryIndex, int sqlIdx, int nStartRow, int nRecordCnt, boolean isSQLAppend, boolean isOverwriteWhere);
	public abstract int executeOpenTable(int queryIdx, int sqlIdx, int startRow, int recordCnt, boolean isSQLAppend, boolean isOverwriteWhere, String strCustomWhere);
	public abstract int executeOpenTable(int queryIdx, int sqlIdx, String strCustomWhere, int startRow, int recordCnt, boolean isSQLAppend, boolean isOverwriteWhere);
	public abstract int executeOpenTable(int queryIdx, int sqlIdx, int startRow, int recordCnt, boolean isSQLAppend, boolean isOverwriteWhere, String strCustomWhere, String strCustomOrderBy);
	public abstract int executeSaveRow(int queryIndex, int sqlIdx);
	public abstract int executeSaveTable(int linkedScrollIndex, int queryIndex, int sqlIdx, IMultiDataAtom pMultiDataAtom);
	public abstract int executeDeleteRow(int queryIndex, int sqlIdx);
	public abstract int executeTotalRecord(int queryIndex, IBrowse pBrowse);
	public abstract void setValue(IObjectAtomCore pAtom, Object objValue, boolean isRefresh);
	public abstract void setValue(IObjectAtomCore pAtom, Object objValue);
	public abstract void setValue(IObjectAtomCore pAtom, Object objValue, int nScrollRow, boolean isRefresh);
	public abstract void setValue(String atomName, Object objValue, int nScrollRow, boolean isRefresh);
	public abstract void setValue(String atomName, Object objValue, boolean isRefresh);
	public abstract void clearContent(IObjectAtomCore pAtom);
	public abstract IObjectAtomCore findAtom(String szAtomId);
	public abstract void addProcess(String szName, Runnable runnable);
	public abstract void addProcess(String szName, boolean runForce, Runnable runnable);
	public abstract void setSelectedAtom(IObjectAtomCore pAtom);
	public abstract void runMainThread(Runnable runnable);
	public abstract int executeProcessEvent(int nProcessType, int nEventType, CObArray oaProcessEvent, CVariantX[] pVarParameter);
	public abstract boolean callMsgHandler(String funcId, Object pVarParameter, Object pVarReturnValue);
	public abstract void executeFormEvent(int eventType, String[] pVarParameter);
	public abstract void openChildForm(IObjectAtomCore pAtom, String formId, String strParam, String strOpenType, String szTitle);
	public abstract void closeForm();
	public abstract void closeForm(IObjectAtomCore pAtom, String strFlag);
	public abstract DataNode getDataNode(String nodeName);
	public abstract void removeDataNode(String nodeName);
	public abstract void addDataNode(String nodeName, DataNode dataNode);
	public abstract void dbIO(IObjectAtomCore pAtom, int mode, String szCustomValue);
	public abstract boolean checkRequiredField(String umode);
	public abstract void executeBindScrollAtomEvent(int nEventType, IObjectAtomCore pAtom);
	public abstract void executeBindEBookGroupAtomEvent(int nEventType, IObjectAtomCore pAtom);
	public abstract void refreshModelSize();
	public abstract int getRow(IObjectAtomCore pAtom);
	public abstract boolean changeBoundStatus(IObjectAtomCore pAtom);
	public abstract void onPropertyChanged(IObjectAtomCore pAtom);
	public abstract void onPropertyChanged(String atomId);
	public abstract void openGallery(String atomName);
	public abstract void openImagePopup(IObjectAtomCore pAtom);
	public abstract void openImageView(IObjectAtomCore pAtom);
	public abstract void openDocumentPicker(IObjectAtomCore pAtom, boolean isSystemDocPicker);
	public abstract void openPreview(IObjectAtomCore pAtom);
	public abstract void openPostalView(IObjectAtomCore core);
	public abstract void openPassView(IObjectAtomCore core);
	public abstract void showToast(String msg);
	public abstract void openLinkActionMenu(String subName);
	public abstract void openLinkActionMenu(String subName, boolean disappear);
	public abstract void executeBrowseSearch(String szExtraValue);
	public abstract void executeBrowseRefValue(ArrayList<String> linkAtomIds, ArrayList<Object> linkValues);
	public abstract boolean getIsOneBase();
	public abstract void browseLoadEnd(IBrowse browse);
	public abstract void executePGPayment(PGAtom pAtom);
	public abstract boolean billingKeyIssue(PGAtom pAtom, String[] pGoalAtomName);
	public abstract boolean billingKeyPayment(PGAtom pAtom, String[] pGoalAtomName);
	public abstract void openEmailAttach(String toAddr, String body, String subject, String bcc, String cc, ArrayList<String> fileNames);
	public abstract void openSMS(String phoneNo, String szBody, String subject, ArrayList<String> sendFileList);
	public abstract void setPermissionCallbackAtom(IObjectAtomCore atom);
	public abstract boolean getIsTTSAtomExist();
	public abstract void executePopupOpen(IObjectAtomCore core);
	public abstract void selectedPopupData(IObjectAtomCore core, String[] datas);
	public abstract void executeAtomOperation(IObjectAtomCore pAtom);
	public abstract Object getValue(IObjectAtomCore pAtom);
	public abstract Object getValue(IObjectAtomCore pAtom, int scrollRow);
	public abstract Object getValue(String atomName, boolean isReturnName);
	public abstract Object getValue(String atomName);
	public abstract String getFlag(IObjectAtomCore pAtom);
	public abstract String getBindScrollName(IObjectAtomCore core);
	public abstract void setModifyQueryManager(int sqlIdx, int queryIdx, int partIndex, boolean bOverwrite, String StrPartSQL);
	public abstract void playAnimation(IObjectAtomCore pAtom, int animationType);
	public abstract void executeQRCodeAction(String szValue, int nActionType);
	public abstract void openContacts(String atomName);
	public abstract FirebaseDatabase getFirebaseDB();
	public abstract Size getFormSize();
	public abstract void refreshScroll(String scrollName);
	public abstract void linkChartAction(String chartName, String linkValue);
	public abstract void drawChartAction(String chartName);
	public abstract void onReportPrint(IObjectAtomCore pAtom);
	public abstract void onMoveTab(IObjectAtomCore pAtom);
	public abstract void onBrowsePrint(IObjectAtomCore pAtom);
	public abstract void onBrowseFilter(IObjectAtomCore pAtom);
	public abstract String getFileName(String atomName);
	public abstract void clearScreen();
	public abstract int getViewWidth();
	public abstract int getViewHeight();
	public abstract boolean isContainMainView(IObjectAtomCore core);
	public abstract void sendKakaoMessage(String imgUrl, String title, String content);
	public abstract void showFile(Uri uri, String mimeType);
	public abstract void downloadFiles(String[] fileNameList);
	public abstract void setProgressBar(boolean isShow);
	public abstract void importExcel(String gridName);
	public abstract void scrollRowAddOrDelete(IObjectAtomCore pAtom, boolean isAdd, int selectedRow);
}
