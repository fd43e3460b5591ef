/*
 * Connects a form document's atoms to its data services and to device features. Query methods
 * build request parameters through service parameter managers picked by DB index, send them
 * through DataServiceManager, and bind the returned rows back into atoms, scroll containers,
 * browses and script variables held by the DataManager. The setValue overloads convert values,
 * trim them to field length and route them by bind type to scroll rows, radio groups or plain data
 * nodes, then raise change and operation events. initDataServiceType must run before any query or
 * transaction method, because each of them indexes the manager list. The remaining methods forward
 * UI, sharing, messaging, payment, map and CSV import actions to the document or to Android
 * intents.
 */
package com.CaldeDex.ModelDoc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;
import android.util.Log;
import android.util.Size;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import com.CaldeDex.AppComponent.Address.NaverAddress;
import com.CaldeDex.AppComponent.ResourceManager;
import com.CaldeDex.AppComponent.SmartActivityManager;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.AppComponent.interfaceComponent.IBrowse;
import com.CaldeDex.AppComponent.interfaceComponent.IDBAtomCore;
import com.CaldeDex.AppComponent.interfaceComponent.IMultiDataAtom;
import com.CaldeDex.AppComponent.interfaceComponent.IObjectAtomAttrib;
import com.CaldeDex.AppComponent.interfaceComponent.IObjectAtomCore;
import com.CaldeDex.Atom.AtomAttrib.ActionAttrib;
import com.CaldeDex.Atom.AtomAttrib.ChartJSAttrib;
import com.CaldeDex.Atom.AtomAttrib.Component.ChartJsItem;
import com.CaldeDex.Atom.AtomAttrib.LocAddrAttrib;
import com.CaldeDex.Atom.AtomAttrib.PGAttrib;
import com.CaldeDex.Atom.AtomAttrib.PictureAttrib;
import com.CaldeDex.Atom.AtomAttrib.RadioAttrib;
import com.CaldeDex.Atom.AtomAttrib.ScanAttrib;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Atom.AtomCore.BindPopupAtom;
import com.CaldeDex.Atom.AtomCore.ChartJSAtom;
import com.CaldeDex.Atom.AtomCore.ComboAtom;
import com.CaldeDex.Atom.AtomCore.DecorImageAtom;
import com.CaldeDex.Atom.AtomCore.EBookAnimationGroupAtom;
import com.CaldeDex.Atom.AtomCore.ExtensionScrollAtom;
import com.CaldeDex.Atom.AtomCore.GridTableExAtom;
import com.CaldeDex.Atom.AtomCore.InputAtom;
import com.CaldeDex.Atom.AtomCore.LocAddrAtom;
import com.CaldeDex.Atom.AtomCore.PGAtom;
import com.CaldeDex.Atom.AtomCore.Radio;
import com.CaldeDex.Atom.AtomCore.Scan;
import com.CaldeDex.Atom.AtomCore.VerbalTTSAtom;
import com.CaldeDex.Atom.Data.DataListNode;
import com.CaldeDex.Atom.Data.DataManager;
import com.CaldeDex.Atom.Data.DataNode;
import com.CaldeDex.Atom.Data.DataRowNode;
import com.CaldeDex.Atom.Data.DataTableNode;
import com.CaldeDex.DBCoreX.DataService.IDataServiceParam;
import com.CaldeDex.DBCoreX.DataService.IServiceParamManager;
import com.CaldeDex.DBCoreX.DataService.Json.Parser.JsonDataServiceParam;
import com.CaldeDex.DBCoreX.DataServiceManager;
import com.CaldeDex.Define.TransactionType;
import com.CaldeDex.ModelDoc.ServiceParamManager.JsonServiceParamManager;
import com.CaldeDex.ModelDoc.ServiceParamManager.LocalServiceParamManager;
import com.CaldeDex.Script.CScriptApp;
import com.CaldeDex.Script.server.CDataTableServer;
import com.CaldeDex.Script.table.DataColumn;
import com.CaldeDex.Script.table.DataTable;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.bralador.apserver.common.db.data.JsonDataTable;
import com.bralador.lib.library.FileLib;
import com.bralador.pqandroid.R;
import com.bralador.pqandroid.application.ContextApplication;
import com.bralador.pqandroid.define.ApplicationInfo;
import com.bralador.pqandroid.environment.LocaleManager;
import com.bralador.pqbos.environment.EnvironmentInfo;
import com.bralador.pqbos.library.GeocoderLib;
import com.bralador.pqbos.library.SmartCipher;
import com.bralador.pqbos.model.ModelEvent;
import com.bralador.pqbos.model.ModelEventType;
import com.bralador.pqbos.model.dialog.MessageDialog;
import com.bralador.pqbos.phone.IntentManager;
import com.bralador.pqbos.topapp.TimeCheck;
import com.bralador.pqbos.topatom.DBGridEx;
import com.bralador.pqbos.topatom.dbmanager.JsonManager.JsonServiceMethod;
import com.bralador.pqbos.topatom.extra.Information;
import com.bralador.pqbos.topatom.extra.ShareButtonInfo;
import com.bralador.pqbos.topdbmanager.IParameterNode;
import com.bralador.pqbos.toplight.DocQueryMgr.DocQueryMgr;
import com.bralador.pqbos.toplight.processmanager.ProcessEventInformation;
import com.bralador.pqbos.topsmartatom.SmartAttachAtom;
import com.bralador.pqbos.topsmartatom.SmartAttachAttrib;
import com.bralador.pqbos.topsmartatom.SmartMessengerAttrib;
import com.bralador.pqbos.topwebatom.InicisBillingHelper;
import com.bralador.pqbos.topwebatom.PGActivity;
import com.bralador.pqbos.topwebatom.data.BoundsStatus;
import com.bralador.pqcore.library.ShiftLib;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.carrayx.CObArray;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


/**
 * Implements the Information callbacks for one LightJDoc, so atoms reach data, events and platform
 * actions through this object instead of through the document directly.
 */
public class JobInformation extends Information {
	/**
	 * The form document that owns the atoms, query managers, script server and UI managers used by
	 * almost every method here.
	 */
	private LightJDoc m_Document;
	/**
	 * Holds the named data nodes behind atom values; the setValue and getValue paths read and
	 * write through it rather than storing values in the atoms.
	 */
	private DataManager m_DataManager = null;
	/**
	 * Indexed by DB index (pQueryMgr.getDBIndex(), pDBAtom.getDBIndex()) or by a transaction's
	 * query-manager index; it stays empty until initDataServiceType fills it.
	 */
	private ArrayList<IServiceParamManager> m_ServiceParamManagers = new ArrayList<IServiceParamManager>();
	/**
	 * Filled by executeSaveRow with the primary key returned by a save, keyed by the name of the
	 * atom that received it.
	 */
	private HashMap<String, Object> m_ResultPKMap = new HashMap<String, Object>();
	/**
	 * Scroll row captured by executePopupOpen and used by selectedPopupData, so a popup must be
	 * opened through executePopupOpen before its selection is applied; -1 means the caller is not
	 * inside a scroll.
	 */
	private int m_PopupSelectRow = -1;
	/**
	 * Read and written only through isRunUserQuery and setIsRunUserQuery.
	 */
	private boolean m_isRunUserQuery = false; /*기존 사용자 쿼리에 대한 별도조회 부분*/

	/**
	 * Stores the document and data manager; the service manager list is left empty until
	 * initDataServiceType is called.
	 */
	public JobInformation(final LightJDoc atomDoc, DataManager dataManager) {
		m_Document = atomDoc;
		this.m_DataManager = dataManager;
	}

	/**
	 * Adds one parameter manager for each entry of DataServiceManager.DataServiceTypes, in that
	 * order, so list positions line up with the DB indexes the make* methods use.
	 */
	public void initDataServiceType() {
		for(DataServiceManager.ServiceType nServiceType : DataServiceManager.DataServiceTypes) {
			switch(nServiceType) {
			case LocalService:
				m_ServiceParamManagers.add(new LocalServiceParamManager());
				break;
			case JsonService:
				m_ServiceParamManagers.add(new JsonServiceParamManager());
				break;
			// The XML service type also gets a JsonServiceParamManager, so XML and JSON queries
			// build their parameters the same way.
			case XmlService:
				m_ServiceParamManagers.add(new JsonServiceParamManager());
				break;
			// A type that reaches default adds no entry, so each later manager sits one position
			// earlier in the list than its place in DataServiceTypes.
			default:
				break;
			}
		}
	}
	/**
	 * Resolves the query manager at (queryIndex, sqlIdx) from the document's DB master and runs it
	 * as a single-row open without the load-field step.
	 */
	@Override
	public int executeOpenRow(int queryIndex, int sqlIdx) {
		return executeOpenRowX(m_Document.getDBMaster().getAtSQLManager(queryIndex, sqlIdx));
	}
	public int executeOpenRowX(DocQueryMgr pQueryMgr) {
		return executeOpenRowX(pQueryMgr, false);
	}
	/**
	 * Builds the select parameters, sends them with openRowX and binds the result, logging timing
	 * between stages. It returns executeBindingData's 1 (rows bound) or 0 (no rows or failure),
	 * and -1 if any step throws.
	 */
	public int executeOpenRowX(DocQueryMgr pQueryMgr, boolean isLoadField) {
		try {
			TimeCheck.initStart();
			IDataServiceParam param = makeSelectDataServiceParam(pQueryMgr);
			TimeCheck.reportSpeed("DB 쿼리생성");
			JsonDataTable table = DataServiceManager.openRowX(param);
			TimeCheck.reportSpeed("DB 쿼리실행(서버통신)");
			int nResult = executeBindingData(pQueryMgr, isLoadField, table);
			TimeCheck.reportSpeed("DB 값설정");
			return nResult;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	/**
	 * Writes one query result into the form. It first clears the containers the select list
	 * targets, then copies each cell to its atom by column position, handles tie (join) columns
	 * and procedure output parameters, and finally refreshes the touched browses, scrolls and
	 * combos. It returns 1 when RESULT_DATA has rows and 0 otherwise; a failed result shows
	 * RESULT_MSG as a toast.
	 */
	private int executeBindingData(DocQueryMgr pQueryMgr, boolean isLoadField, JsonDataTable table) {
		String[] selectQueryAtomIds = pQueryMgr.getSelectAtomList();
		Hashtable<String,String[]> tieFieldsDic = pQueryMgr.getTieFieldAtomDic();
		ArrayList<String> duplicateCheckList = new ArrayList<>();
		ArrayList<IBrowse> browseList = new ArrayList<>();
		ArrayList<ExtensionScrollAtom> scrollList = new ArrayList<>();
		ArrayList<ComboAtom> comboList = new ArrayList<>();
		// Clearing happens before the success check, so a failed query still leaves the bound
		// scrolls and browses empty.
		if(selectQueryAtomIds != null) {
			for(String atomId : selectQueryAtomIds) {
				IDBAtomCore atom = TypeX.convert(IDBAtomCore.class, m_Document.getAtomByVarName(atomId));
				// Select atoms bound with type 1 name a scroll container through getBindName(1);
				// that container is cleared once and remembered for the final refresh.
				if(atom != null && true == atom.getIsBindType(1)) {
					// 스크롤
					String scrollName = atom.getBindName(1);
					// Several select atoms usually share one scroll, so duplicateCheckList keeps
					// the clear from running again after the first column has already refilled
					// nothing yet but registered the scroll.
					if(!duplicateCheckList.contains(scrollName)) {
						ExtensionScrollAtom scrollAtom = TypeX.convert(ExtensionScrollAtom.class, m_Document.getAtomByVarName(scrollName));
						if(scrollAtom != null) {
							scrollAtom.clearContent();
							duplicateCheckList.add(scrollName);
							scrollList.add(scrollAtom);
						}
					}
				} else if(atomId.contains(".")) {
					// A dotted id such as "grid1.NAME" addresses a field of a browse named before
					// the dot; the browse is cleared here and filled per cell below.
					String browseName = atomId.substring(0, atomId.indexOf("."));
					Atom pAtom = m_Document.getAtomByVarName(browseName);
					if(pAtom instanceof IBrowse) {
						IBrowse browse = TypeX.convert(IBrowse.class, pAtom);
						browse.clearContent();
					}
				}
			}
		}
		// All binding needs a SUCCEED code and a non-null RESULT_DATA; anything else falls through
		// to the toast branch.
		if(table != null && true == table.RESULT_CODE.equals(JsonServiceMethod.SUCCEED) && table.RESULT_DATA != null) {
			if(table.RESULT_COLUMN_NAME != null) {
				// With isLoadField the raw table is also stored as a script-visible query result,
				// with columns renamed after the select atoms so scripts can address them by atom
				// field name.
				if(true == isLoadField) {
					DataTable dataTable = new DataTable(table);
					for(int nIndex = 0 ; nIndex < table.RESULT_COLUMN_NAME.length ; nIndex++) {
						if(selectQueryAtomIds != null && nIndex < selectQueryAtomIds.length) {
							String szOrigFieldName = table.RESULT_COLUMN_NAME[nIndex];
							String szPropFieldName = selectQueryAtomIds[nIndex];
							if(!StringLib.isEmpty(szPropFieldName)) {
								int nTempIndex = szPropFieldName.indexOf(".");
								if(-1 < nTempIndex) {
									// For "grid1.NAME" the column becomes "NAME"; an id without a
									// dot keeps its full text, and an empty id keeps the server
									// column name.
									szPropFieldName = szPropFieldName.substring(nTempIndex+1);
								}
								dataTable.getColumn(nIndex).setName(szPropFieldName);
							}
						}
					}
					CDataTableServer tableInfo = new CDataTableServer(dataTable, true);
					// Stored under the query manager's SQL index, where later script access to
					// this query's result will find it.
					m_Document.addQueryResult(pQueryMgr.getSQLIndex(), tableInfo);
				}
				// Columns are matched to selectQueryAtomIds by position, so the select list must
				// have at least as many entries as each result row has cells.
				if(selectQueryAtomIds != null) {
					List<String> duplicateList = new ArrayList<>();
					for(int nRowIndex = 0 ; nRowIndex < table.RESULT_DATA.size() ; nRowIndex++) {
						List<Object> rowData = table.RESULT_DATA.get(nRowIndex);
						for(int nColIndex = 0 ; nColIndex < rowData.size() ; nColIndex++) {
							Object objData = rowData.get(nColIndex);
							String atomId = selectQueryAtomIds[nColIndex];
							String fieldName = table.RESULT_COLUMN_NAME[nColIndex];

							// A column listed in the tie field dictionary carries a JSON object
							// whose keys are atom names; each listed atom receives the value
							// stored under its own name.
							boolean isTieField = tieFieldsDic.containsKey(fieldName);
							if(true == isTieField) {//조인필드 설정

								Gson gson = new Gson();
								// Gson turns the cell's text into a map, so the cell must be a
								// JSON object string; for example {"A":"1","B":"2"} gives atom A
								// the value "1" and atom B the value "2".
								HashMap<String, String> tieJoinInsertData = gson.fromJson(objData.toString(), HashMap.class);
								String[] tieFieldAtoms = tieFieldsDic.get(fieldName);
								for(String tieFieldAtomName : tieFieldAtoms) {
									// The row is added as an index, e.g. tie atom "A" at row 2 is
									// looked up as "A[2]", which reaches the copy of the atom
									// inside that scroll row.
									String atomName = tieFieldAtomName + "[" + nRowIndex + "]";
									IObjectAtomCore pAtomCore = m_Document.getAtomByVarName(atomName);
									if(pAtomCore != null) {
										int scrollIndex = pAtomCore.getScrollIndex();
										// A scroll index of Integer.MAX_VALUE or -1 marks an atom
										// outside any scroll; such an atom takes only the first
										// row's value, and later rows are skipped through
										// duplicateList.
										if(Integer.MAX_VALUE == scrollIndex || -1 == scrollIndex) {//스크롤아톰이 아닌 아톰만 중복을 피해가자
											if(true == duplicateList.contains(tieFieldAtomName)) {
												continue;
											}
											duplicateList.add(tieFieldAtomName);
										}
									}
									// Combos are collected so their lists can be reloaded once
									// every value has been written.
									if(pAtomCore instanceof ComboAtom) {//콤보아톰인 경우 다시삽입하자
										ComboAtom comboAtom = TypeX.convert(ComboAtom.class, pAtomCore);
										comboList.add(comboAtom);
									}
									Object val2Data = tieJoinInsertData.get(tieFieldAtomName);
									SetAtomValue(pAtomCore, nRowIndex, val2Data, isLoadField);
								}
							}else {
								// An empty select entry means this column has no target atom, so
								// the cell is dropped.
								if(StringLib.isEmpty(atomId)) {
									continue;
								}
								int nTempIndex = atomId.indexOf(".");


								// Plain ids go to a single atom or, for scroll-bound atoms, to
								// that atom's copy in row nRowIndex, created on demand by
								// getAtomCore(..., true).
								if(-1 == nTempIndex) {
									IObjectAtomCore pAtomCore = m_Document.getAtomByVarName(atomId);
									if(pAtomCore != null) {
										// Scroll-bound atoms resolve to a per-row atom, so each
										// result row lands in its own scroll row instead of
										// overwriting one atom.
										if(true == pAtomCore.getIsBindType(1)) {
											String scrollName = pAtomCore.getBindName(1);
											IMultiDataAtom scrollAtom = TypeX.convert(IMultiDataAtom.class, m_Document.getAtomByVarName(scrollName));
											pAtomCore = scrollAtom.getAtomCore(nRowIndex, atomId, true);
										}
										int scrollIndex = pAtomCore.getScrollIndex();
										if(Integer.MAX_VALUE == scrollIndex || -1 == scrollIndex) {//스크롤아톰이 아닌 아톰만 중복을 피해가자
											if(true == duplicateList.contains(atomId)) {
												continue;
											}
											duplicateList.add(atomId);
										}
									}
									if(pAtomCore instanceof ComboAtom) {//콤보아톰인 경우 다시삽입하자
										ComboAtom comboAtom = TypeX.convert(ComboAtom.class, pAtomCore);
										comboList.add(comboAtom);
									}
									SetAtomValue(pAtomCore, nRowIndex, objData, isLoadField);
								} else {
									// For a dotted id the text after the dot is the browse field
									// name; the cell is written to that field in row nRowIndex of
									// the browse table.
									String atomKeyId = atomId.substring(0, nTempIndex);
									String fileName = atomId.substring(nTempIndex+1);
									Atom pAtom = m_Document.getAtomByVarName(atomKeyId);

									if(pAtom instanceof IBrowse) {
										IBrowse myBrowse = TypeX.convert(IBrowse.class, pAtom);
										setValue(myBrowse, fileName, nRowIndex, objData);
										// Each filled browse row is flagged "S", the same flag
										// executeOpenTable sets on rows loaded from the server.
										myBrowse.getDataTableNode().getDataRowNode(nRowIndex).setFlag("S");
										if(!browseList.contains(myBrowse)) {
											browseList.add(myBrowse);
										}
									}
								}
							}
						}
					}
					// Reloading runs once per collected entry after all cells are written, so
					// combo lists see the values set in this pass.
					for(ComboAtom comboAtom : comboList) {
						comboAtom.reloadDataList();
					}


				}
				// Browses are refreshed once, after every row is written, so display conversion
				// runs over the complete data set.
				for (IBrowse browse : browseList) {
					browse.setDataChangeFlag(true);
					browse.convertDisplayData(true);
					browse.onPropertyChanged();
				}
				// The scrolls cleared at the start are marked changed and redrawn even when no
				// cell was written to them.
				for (ExtensionScrollAtom scrollAtom : scrollList) {
					scrollAtom.setDataChangeFlag(true);
					scrollAtom.onPropertyChanged();
				}



			}
			// Procedure output is handled separately from row data: each result map is matched
			// against the query's procedure parameters by parameter text.
			if(table.PROCEDURE_DATA != null && table.PROCEDURE_DATA.size() > 0) {
				ArrayList<IParameterNode> procedureParams = pQueryMgr.getParameterForProcedure();
				List<String> columnNames = new ArrayList<>();
				List<Object> columnValues = new ArrayList<>();
				for (int rowIndex = 0; rowIndex < table.PROCEDURE_DATA.size(); rowIndex++) {
					LinkedHashMap<String, Object> procedureResultData = table.PROCEDURE_DATA.get(rowIndex);
					for (int paramIndex = 0; paramIndex < procedureParams.size(); paramIndex++) {
						IParameterNode param = procedureParams.get(paramIndex);
						String paramName = param.getText();
						// Only parameters that have linked variables and appear in the result map
						// are copied back to atoms.
						if(procedureResultData.containsKey(paramName)) {
							if(param.getLinkedVariables() != null) {
								Object objValue = procedureResultData.get(paramName);
								String szAtomName = param.getLinkedVariables()[0];
								// Only the first linked variable is used, and only when it starts
								// with "#"; "#total" writes the value into atom "total" at row 0.
								if (szAtomName.startsWith("#")) {
									szAtomName = szAtomName.substring(1);
									IObjectAtomCore pAtomCore = m_Document.getAtomByVarName(szAtomName);
									SetAtomValue(pAtomCore, 0, objValue, isLoadField);
								}
							}
						}
					}
					// Keys and values from every procedure result row are appended to one pair of
					// lists, so several result maps end up side by side in a single row.
					for (String key : procedureResultData.keySet()) {
						Object value = procedureResultData.get(key);
						columnNames.add(key);
						columnValues.add(value);
					}
				}
				// The combined procedure output is stored as a one-row query result under the same
				// SQL index as the select result, replacing what addQueryResult held there.
				JsonDataTable resultTable = new JsonDataTable();
				resultTable.RESULT_COLUMN_NAME = columnNames.toArray(new String[columnNames.size()]);

				resultTable.RESULT_DATA = new ArrayList<>();
				resultTable.RESULT_DATA.add(columnValues);

				m_Document.addQueryResult(pQueryMgr.getSQLIndex(), new CDataTableServer(new DataTable(resultTable), true));
			}
			// The return value reflects only whether RESULT_DATA had rows; procedure output alone
			// still returns 0.
			if(table.RESULT_DATA.size() == 0) {
				return 0;
			} else {
				return 1;
			}
		}else {
			// Reached when the table is non-null but not SUCCEED, or has no RESULT_DATA; the
			// server message is shown to the user.
			m_Document.showToast(table.RESULT_MSG);
		}
		return 0;
	}

	/**
	 * Writes one bound value and runs the atom's operations for that row; a null atom is ignored,
	 * which lets callers pass lookups that found nothing.
	 */
	private void SetAtomValue(IObjectAtomCore pAtomCore, int nRowIndex, Object objData, boolean isLoadField) {
		if(null != pAtomCore) {

			if(pAtomCore instanceof ComboAtom) {
				ComboAtom comboAtom = TypeX.convert(ComboAtom.class, pAtomCore);
				if(comboAtom != null) {
					// Combo values are set with the DB data set flag raised for the duration of
					// the call and cleared right after.
					comboAtom.setDBDataSet(true);
					comboAtom.setValue(objData, false);
					comboAtom.setDBDataSet(false);
				}
			} else {
				setValue(pAtomCore, objData, nRowIndex, false);
			}
			// Operations run with the row index so formulas in scroll rows use the row just
			// written; refresh is forced only in load-field mode.
			m_Document.executeAtomOperation(pAtomCore, nRowIndex);
			if(isLoadField) {
				pAtomCore.refresh();
			}
		}
	}

	/*기존 사용자 쿼리에 대한 별도조회 부분*/
	public int runOuterQuery(DocQueryMgr pQueryMgr) {
		// Sends the query as a procedure call and binds its output with load-field handling. It
		// returns 1 unless RESULT_CODE is FAILED, 0 for FAILED, and -1 if building, sending or
		// binding throws.
		try {
			IDataServiceParam procedureParam = makeProcedureParam(pQueryMgr);
			JsonDataTable table = DataServiceManager.executeProcedure(procedureParam);
			if (table != null) {
				executeBindingData(pQueryMgr, true, table);
			}
			if (!JsonServiceMethod.FAILED.equals(table.RESULT_CODE)) {
				return 1;
			}
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	@Override
	public DataTableNode executeGetTable(int queryIndex, int sqlIdx) {
		// Runs the query and copies each cell into a new DataTableNode keyed by the server column
		// name and row index, without touching any atom. A failed result shows the message and
		// returns the empty node; an exception returns null.
		try {
			DocQueryMgr pQueryMgr = m_Document.getDBMaster().getAtSQLManager(queryIndex, sqlIdx);
			DataTableNode tableNode = new DataTableNode();
			IDataServiceParam param = makeSelectDataServiceParam(pQueryMgr);
			JsonDataTable table = DataServiceManager.openRowX(param);
			if(table != null && true == table.RESULT_CODE.equals(JsonServiceMethod.SUCCEED) && table.RESULT_DATA != null) {
				for(int nRowIndex = 0 ; nRowIndex < table.RESULT_DATA.size() ; nRowIndex++) {
					List<Object> rowData = table.RESULT_DATA.get(nRowIndex);
					for(int nColIndex = 0 ; nColIndex < rowData.size() ; nColIndex++) {
						Object objData = rowData.get(nColIndex);
						tableNode.setValue(table.RESULT_COLUMN_NAME[nColIndex], objData, nRowIndex);
					}
				}
			}else {
				m_Document.showToast(table.RESULT_MSG);
			}
			return tableNode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Passes an empty custom WHERE, so the query runs with its own WHERE clause.
	 */
	@Override
	public int executeOpenTable(int queryIndex, int sqlIdx, int nStartRow, int nRecordCnt, boolean isSQLAppend, boolean isOverwriteWhere) {
		return executeOpenTable(queryIndex, sqlIdx, nStartRow, nRecordCnt, isSQLAppend, isOverwriteWhere, "");
	}

	/**
	 * Only reorders the arguments so the WHERE string comes before the paging values.
	 */
	@Override
	public int executeOpenTable(int queryIdx, int sqlIdx, int startRow, int recordCnt, boolean isSQLAppend, boolean isOverwriteWhere,
			String strCustomWhere) {
		return executeOpenTable(queryIdx, sqlIdx, strCustomWhere, startRow, recordCnt, isSQLAppend, isOverwriteWhere);
	}

	/**
	 * Adds an empty ORDER BY, which leaves the query's own ordering in place.
	 */
	@Override
	public int executeOpenTable(int queryIdx, int sqlIdx, String strCustomWhere, int startRow, int recordCnt, boolean isSQLAppend, boolean isOverwriteWhere) {
		return executeOpenTable(queryIdx, sqlIdx, startRow, recordCnt, isSQLAppend, isOverwriteWhere, strCustomWhere, "");
	}

	/**
	 * Pages rows of a query into scroll-bound atoms or browse fields. A custom WHERE (part 1) or
	 * ORDER BY (part 3) is swapped into the query manager only for this call and restored after
	 * the server call. It returns 0 when no rows come back, 1 after binding or after a failure
	 * message, and -1 on an exception; the progress bar is hidden on each of these paths.
	 */
	@Override
	public int executeOpenTable(int queryIdx, int sqlIdx, int startRow, int recordCnt, boolean isSQLAppend, boolean isOverwriteWhere,
	                            String strCustomWhere, String strCustomOrderBy) {
		try {
			this.setProgressBar(true);
			TimeCheck.initStart("DB 스크롤 쿼리생성");
			String originWhere = "";
			String orderBy = "";
			DocQueryMgr pQueryMgr = m_Document.getDBMaster().getAtSQLManager(queryIdx, sqlIdx);
			// The original part is saved first so it can be put back after the call.
			if(!StringLib.isEmpty(strCustomWhere)) {
				originWhere = pQueryMgr.getModifyPartSQL(1);
				pQueryMgr.setModifyPartSQL(1, isOverwriteWhere, strCustomWhere);
			}
			if(!StringLib.isEmpty(strCustomOrderBy)) {
				orderBy = pQueryMgr.getModifyPartSQL(3);
				pQueryMgr.setModifyPartSQL(3, false, strCustomOrderBy);
			}
			// Paging parameters are built with an append flag of startRow > 0, independent of the
			// caller's isSQLAppend, which here only controls where rows are placed.
			IDataServiceParam param = makeSelectDataServiceParam(pQueryMgr, startRow, recordCnt, 0 < startRow);
			TimeCheck.reportSpeed("DB 스크롤 쿼리생성");
			TimeCheck.initStart("DB 스크롤 쿼리실행(서버통신)");
			JsonDataTable table = DataServiceManager.openRowTable(param); 
			TimeCheck.reportSpeed("DB 스크롤 쿼리실행(서버통신)");
			// Restored right after the request so later queries on the same manager use the
			// original clause.
			if(!StringLib.isEmpty(strCustomWhere)) {
				pQueryMgr.setModifyPartSQL(1, originWhere);
			}
			if(!StringLib.isEmpty(strCustomOrderBy)) {
				pQueryMgr.setModifyPartSQL(3, orderBy);
			}

			TimeCheck.initStart("DB 스크롤 값설정");
			if(table != null && JsonServiceMethod.SUCCEED.equals(table.RESULT_CODE)) {
				// An empty page returns 0, which callers can use to stop requesting more pages.
				if(table.RESULT_DATA.size() == 0) {
					this.setProgressBar(false);
					return 0;
				} else {
					String[] selectAtomIds = pQueryMgr.getSelectAtomList();
					for(int nRowIndex = 0 ; nRowIndex < table.RESULT_DATA.size() ; nRowIndex++) {
						int dataRowIndex = nRowIndex;
						// With append on, rows continue after the existing ones: startRow 20 puts
						// result row 3 into data row 23; without append, rows start at 0.
						if(true == isSQLAppend) {
							if(-1 < startRow) {
								dataRowIndex = nRowIndex + startRow;
							}
						}
						List<Object> rowData = table.RESULT_DATA.get(nRowIndex);
						for(int nColIndex = 0 ; nColIndex < rowData.size() ; nColIndex++) {
							Object objValue = rowData.get(nColIndex);
							String atomKeyId = selectAtomIds[nColIndex];
							// Columns whose atom id contains this marker feed scroll relation
							// settings, not atoms, and are skipped.
							if (-1 < atomKeyId.indexOf("스크롤관계설정_")) {
								// 스크롤 관계 설정 시트
								continue;
							}
							TimeCheck.initStart("DB 스크롤 setValue " + atomKeyId);

							IObjectAtomCore pAtomCore = m_Document.getAtomByVarName(atomKeyId);
							if(pAtomCore != null) {
								// Scroll-bound atoms write into the scroll's data table for the
								// target row; other atoms take the value directly and redraw.
								if(pAtomCore.getIsBindType(1)) {									
									String bindScrollName = pAtomCore.getBindName(1);
									IMultiDataAtom pMultiDataAtom = TypeX.convert(IMultiDataAtom.class, m_Document.getAtomByVarName(bindScrollName));
									if(pMultiDataAtom != null) {
										// The per-row atom is fetched or created for dataRowIndex,
										// so the type conversion and field length below are those
										// of that row's atom.
										pAtomCore = pMultiDataAtom.getAtomCore(dataRowIndex, pAtomCore.toString(), true);
									}
									Object convertValue = pAtomCore.setConvertAtomValue(objValue);
									int maxLength = pAtomCore.getFieldLength();
									// Values are cut to the field length except for field type 6,
									// e.g. "abcdefg" with length 5 becomes "abcde"; -1 means no
									// limit.
									if(-1 < maxLength && pAtomCore.getFieldType() !=  6) {
										String szValue = StringLib.toString(convertValue);	
										if(null != szValue) {
											if(szValue.length() > maxLength) {
												convertValue = szValue.substring(0, maxLength);
											}
										}
									}
									String bindName = atomKeyId;
									// A radio inside a scroll stores its value under the radio
									// group name, not its own name.
									if(true == pAtomCore.getIsBindType(4096)) {
										bindName = pAtomCore.getBindName(4096);
									}
									// Written through the data manager into the container's table
									// and flagged "S", then the row's operations run for that
									// atom.
									setValue(pMultiDataAtom, bindName, dataRowIndex, convertValue);
									setFlag(pMultiDataAtom,dataRowIndex, "S");

									m_Document.executeAtomOperation(pAtomCore.toString(), dataRowIndex);
								} else {
									pAtomCore.setValue(objValue);
									pAtomCore.onPropertyChanged();
								}
							} else if(pAtomCore == null && -1 < atomKeyId.indexOf(".")) {
								String[] splitKey = atomKeyId.split("\\.");
								if(1 < splitKey.length) {
									String browseKeyId = splitKey[0];
									String fileName = splitKey[1];
									Atom pAtom = m_Document.getAtomByVarName(browseKeyId);
									IBrowse myBrowse = TypeX.convert(IBrowse.class, pAtom);
									if(myBrowse != null) {
										setValue(myBrowse, fileName, dataRowIndex, objValue);
										myBrowse.getDataTableNode().getDataRowNode(dataRowIndex).setFlag("S");
									}
								}
							}
						}
					}
				}
			}else {
				// The message is also logged so failed page loads appear in the log even after the
				// toast is gone.
				m_Document.showToast(table.RESULT_MSG);
				Log.e("JsonServiceHelper",table.RESULT_MSG);
			}
			TimeCheck.reportSpeed("DB 스크롤 값설정");
			this.setProgressBar(false);
			// 1 is returned after a failure message too, so callers distinguish failures only by
			// the -1 from exceptions.
			return 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.setProgressBar(false);
		return -1;
	}


	/**
	 * Sends a single-row save. On success, the primary key returned by the server is written into
	 * the first atom named in the JSON parameter's list and recorded in m_ResultPKMap. It returns
	 * 1 on success, 0 for OVERCURSOR or any other server failure, and -1 on an exception.
	 */
	@Override
	public int executeSaveRow(int queryIndex, int sqlIdx) {
		try {
			TimeCheck.initStart();
			IDataServiceParam param = makeSaveDataRowServiceParam(m_Document.getDBMaster().getAtSQLManager(queryIndex, sqlIdx));
			TimeCheck.reportSpeed("DB 저장 쿼리생성");
			JsonDataTable table = DataServiceManager.executeRowX(param);
			TimeCheck.reportSpeed("DB 저장 쿼리실행(서버통신)");
			if(JsonServiceMethod.SUCCEED.equals(table.RESULT_CODE)) {
				// Only JSON parameters carry the list of atoms that receive a returned key; other
				// parameter types skip this step.
				if(param instanceof JsonDataServiceParam) {
					JsonDataServiceParam jsonParam = TypeX.convert(JsonDataServiceParam.class, param);
					ArrayList<String> useReturnPKAtomList = jsonParam.getDeplicateAtomList();
					if(useReturnPKAtomList.size() > 0 &&
							(!StringLib.isEmpty(table.RESULT_PK))) {
						String szAtomName = useReturnPKAtomList.get(0);
						IDBAtomCore atomCore = TypeX.convert(IDBAtomCore.class, m_Document.getAtomByVarName(szAtomName));
						if(atomCore != null) {
							atomCore.setValue(table.RESULT_PK, false);
						}
						// The key is recorded even when no atom with that name is found.
						m_ResultPKMap.put(szAtomName, table.RESULT_PK);
					}
				}
				return 1;
			}
			else if(JsonServiceMethod.OVERCURSOR.equals(table.RESULT_CODE)){
				// The OVERCURSOR code is answered with an image size alert, posted to the UI
				// thread because this code may run off it.
				SmartActivityManager.MainActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						MessageDialog.showAlertDialog(SmartActivityManager.MainActivity, " 이미지 크기 오류", "로컬환경에서는 1MB이하의 이미지를 사용해주세요");
						
					}
				});
				return 0;
			}else {
				m_Document.showToast(table.RESULT_MSG);
				return 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Saves the rows of a multi-data atom; linkedScrollIndex is not passed on. It returns 1 on
	 * SUCCEED, 0 with a toast on a server failure and -1 on an exception.
	 */
	@Override
	public int executeSaveTable(int linkedScrollIndex, int queryIndex, int sqlIdx, IMultiDataAtom pMultiDataAtom) {
		try {

			TimeCheck.initStart();
			IDataServiceParam param = makeSaveDataTableServiceParam(queryIndex, sqlIdx, pMultiDataAtom);

			TimeCheck.reportSpeed("DB 저장 쿼리생성(스크롤)");
			JsonDataTable table = DataServiceManager.executeRowX(param);
			TimeCheck.reportSpeed("DB 저장 쿼리실행(서버통신)");
			if(JsonServiceMethod.SUCCEED.equals(table.RESULT_CODE)) {
				return 1;
			}else {
				m_Document.showToast(table.RESULT_MSG);
				return 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Sends a delete for the resolved query manager. It returns 1 on SUCCEED; a server failure
	 * shows the message and then reaches the final -1, the same value an exception gives.
	 */
	@Override
	public int executeDeleteRow(int queryIndex, int sqlIdx) {
		try {
			IDataServiceParam param = makeDeleteServiceParam(m_Document.getDBMaster().getAtSQLManager(queryIndex, sqlIdx));
			JsonDataTable table = DataServiceManager.executeRowX(param);
			if(JsonServiceMethod.SUCCEED.equals(table.RESULT_CODE)) {
				return 1;
			}else {
				m_Document.showToast(table.RESULT_MSG);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Returns the first cell of the first row as an int, or -1 when the server fails, returns no
	 * rows, or throws.
	 */
	@Override
	public int executeTotalRecord(int queryIndex, IBrowse pBrowse) {
		try {
			// Total-count queries are looked up at manager group 4 with queryIndex as the second
			// index.
			IDataServiceParam param = makeTotalQueryServiceParam(m_Document.getDBMaster().getAtSQLManager(4, queryIndex));
			JsonDataTable table = DataServiceManager.executeRowX(param);
			if(JsonServiceMethod.SUCCEED.equals(table.RESULT_CODE)) {
				if(0 < table.RESULT_DATA.size()) {
					List<Object> rowData = table.RESULT_DATA.get(0);
					if(rowData != null) {
						if(0 < rowData.size()) {
							return TypeX.toInt(rowData.get(0));
						}
					}
				}
			}else {
				m_Document.showToast(table.RESULT_MSG);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}


	/**
	 * Opens a transaction only when one is already marked; with state NONE it returns 1 without
	 * calling the server. The request is built by makeCommitServiceParam, and state becomes DB
	 * only when the server answers SUCCEED.
	 */
	public int executeBegin(int nQueryMgrIdx) {
		try {
			// TransactionState is a shared static in DataServiceManager, so each document and
			// service call sees the same state.
			if(DataServiceManager.TransactionState == TransactionType.NONE) {
				return 1;
			}else {
				DataServiceManager.TransactionState = TransactionType.BEGIN;
			}
			IDataServiceParam param = m_ServiceParamManagers.get(nQueryMgrIdx).makeCommitServiceParam(nQueryMgrIdx);
			JsonDataTable table = DataServiceManager.executeRowX(param);
			if(table != null) {
				if(JsonServiceMethod.SUCCEED.equals(table.RESULT_CODE)) {
					DataServiceManager.TransactionState = TransactionType.DB;
					return 1;
				}else {
					m_Document.showToast(table.RESULT_MSG);
				}
			}
			return 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Commits when a transaction is marked. State is set to COMMIT before the request and back to
	 * NONE once any response arrives, whether it succeeds or not.
	 */
	public int executeCommit(int nQueryMgrIdx) {
		try {
			if(DataServiceManager.TransactionState == TransactionType.NONE) {
				return 1;
			}else {
				DataServiceManager.TransactionState = TransactionType.COMMIT;
			}
			IDataServiceParam param = m_ServiceParamManagers.get(nQueryMgrIdx).makeCommitServiceParam(nQueryMgrIdx);
			JsonDataTable table = DataServiceManager.executeRowX(param);
			if(table != null) {
				// Resetting before the code check means a failed commit still ends the transaction
				// from this side.
				DataServiceManager.TransactionState = TransactionType.NONE;
				if(JsonServiceMethod.SUCCEED.equals(table.RESULT_CODE)) {
					return 1;
				}else {
					m_Document.showToast(table.RESULT_MSG);
				}
			}
			return 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Unlike begin and commit, rollback is sent whatever the current state. State is reset to NONE
	 * after the call, and the method returns 1 for any response.
	 */
	public int executeRollback(int nQueryMgrIdx) {
		try {
			DataServiceManager.TransactionState = TransactionType.ROLLBACK;
			IDataServiceParam param = m_ServiceParamManagers.get(nQueryMgrIdx).makeRollbackServiceParam(nQueryMgrIdx);
			JsonDataTable table = DataServiceManager.executeRowX(param);
			DataServiceManager.TransactionState = TransactionType.NONE;
			if(JsonServiceMethod.SUCCEED.equals(table.RESULT_CODE)) {
				return 1;
			}
			return 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	// 전송용 쿼리도 구성
	public IDataServiceParam makeMaxQueryData(IDBAtomCore pDBAtom, ArrayList<IDBAtomCore> keys) {
		// The manager is picked by the atom's DB index, as for the next and previous cursor
		// helpers below.
		return m_ServiceParamManagers.get(pDBAtom.getDBIndex()).makeMaxQueryData(pDBAtom, keys);
	}

	public IDataServiceParam makeNextQueryData(IDBAtomCore pDBAtom, String nCursor) {
		return m_ServiceParamManagers.get(pDBAtom.getDBIndex()).makeNextQueryData(pDBAtom, nCursor);
	}


	public IDataServiceParam makePrevQueryData(IDBAtomCore pDBAtom, String nCursor) {
		return m_ServiceParamManagers.get(pDBAtom.getDBIndex()).makePrevQueryData(pDBAtom, nCursor);
	}

	/**
	 * Each query-manager overload delegates to the manager at the query's DB index and passes the
	 * document so the manager can read atom values.
	 */
	public IDataServiceParam makeSelectDataServiceParam(DocQueryMgr pQueryMgr) {
		return m_ServiceParamManagers.get(pQueryMgr.getDBIndex()).makeSelectDataServiceParam(m_Document, pQueryMgr);
	}


	public IDataServiceParam makeProcedureParam(DocQueryMgr pQueryMgr) {
		return m_ServiceParamManagers.get(pQueryMgr.getDBIndex()).makeProcedureParam(m_Document, pQueryMgr);
	}

	/**
	 * Paging variant; startRow and recordCnt limit the rows and isSQLAppend is passed through to
	 * the manager.
	 */
	public IDataServiceParam makeSelectDataServiceParam(DocQueryMgr pQueryMgr, int startRow, int recordCnt,
	                                                    boolean isSQLAppend) {
		return m_ServiceParamManagers.get(pQueryMgr.getDBIndex()).makeSelectDataServiceParam(m_Document, pQueryMgr, startRow, recordCnt, isSQLAppend);
	}

	public IDataServiceParam makeSaveDataRowServiceParam(DocQueryMgr pQueryMgr) {
		return m_ServiceParamManagers.get(pQueryMgr.getDBIndex()).makeSaveDataServiceParam(m_Document, pQueryMgr);
	}

	/**
	 * The manager is chosen by queryIndex, not by a query manager's DB index, and sqlIdx alone
	 * identifies the SQL inside it.
	 */
	public IDataServiceParam makeSaveDataTableServiceParam(int queryIndex, int sqlIdx, IMultiDataAtom pMultiDataAtom) {
		return  m_ServiceParamManagers.get(queryIndex).makeSaveDataTableServiceParam(m_Document, sqlIdx, pMultiDataAtom);
	}



	public IDataServiceParam makeDeleteServiceParam(DocQueryMgr pQueryMgr) {
		return m_ServiceParamManagers.get(pQueryMgr.getDBIndex()).makeDeleteServiceParam(m_Document, pQueryMgr);
	}

	public IDataServiceParam makeTotalQueryServiceParam(DocQueryMgr pQueryMgr) {
		return m_ServiceParamManagers.get(pQueryMgr.getDBIndex()).makeTotalQueryServiceParam(m_Document, pQueryMgr);
	}

	/**
	 * Server time always comes from the first registered manager.
	 */
	public IDataServiceParam makeServerTimeServiceParam() {
		return m_ServiceParamManagers.get(0).makeServerTimeServiceParam();
	}

	public IDataServiceParam makeCommitServiceParam(int nQueryMgrIdx) {
		return m_ServiceParamManagers.get(nQueryMgrIdx).makeCommitServiceParam(nQueryMgrIdx);
	}

	/**
	 * Converts the value for the atom, enforces the field length and then routes the write by bind
	 * type. For example "abcdefg" in a non-numeric field of length 5 becomes "abcde". Scroll-bound
	 * atoms go through setScrollAtomValue, radio-bound atoms set their group, and other non-browse
	 * atoms are written by name.
	 */
	@Override
	public void setValue(IObjectAtomCore pAtom, Object objValue, boolean isRefresh) {
		String atomName = pAtom.getObjectAttrib().getAtomName();
		Object convertValue = pAtom.setConvertAtomValue(objValue);
		int maxLength = pAtom.getFieldLength();
		if(-1 < maxLength) {//실제 제한되는 길이가  있는 경우에만 작업을 하자
			if(pAtom.getFieldType() !=  6) {
				String szValue = TypeX.convert(String.class, convertValue);
				if(null != szValue && (pAtom.getFieldType() == 3 || pAtom.getFieldType() == 4)) {
					// The separator comes from the default locale, so "1234,5" is split in a
					// locale that uses a comma and "1234.5" in one that uses a point.
					char decimalPoint = new DecimalFormatSymbols(Locale.getDefault()).getDecimalSeparator();
					// The separator is escaped because split takes a regular expression, where "."
					// alone would match any character.
					String[] pointSplit = szValue.split("\\"+ StringLib.toString(decimalPoint));
					if(2 == pointSplit.length) {
						// 소수부분이 카운트 되었을 때
						
						int pureLoc = pointSplit[0].length();
						// Only the integer part is cut and the fraction is kept: with length 3,
						// "12345.67" becomes "123.67"; a value without a separator is left as is
						// in types 3 and 4.
						if(pureLoc > maxLength)
							convertValue = pointSplit[0].substring(0, maxLength) + decimalPoint + pointSplit[1];
					}
				}
				else if(null != szValue) {
					if(szValue.length() > maxLength) {
						convertValue = szValue.substring(0, maxLength);
					}
				}
				// On a refresh, an empty value in a numeric data field is stored as "0" instead of
				// an empty string.
				if(isRefresh && pAtom.getIsNumDataField() && StringLib.isEmpty(objValue)) {
					// empty 값 처리 ==============================================
					convertValue = "0";
				}
			}
		}
		// Type 1 takes precedence, so an atom that is both scroll-bound and radio-bound is written
		// through the scroll path, which handles the radio case itself.
		if(true == pAtom.getIsBindType(1)) {
			// 스크롤 바인딩이 된 아톰의 경우
			setScrollAtomValue(pAtom, atomName, convertValue, isRefresh);
		} else if(true == pAtom.getIsBindType(4096)) {
			setRadioAtomValue(pAtom.getBindName(4096), objValue);
		} else {
			// Browse atoms are skipped here; their data is written per field through
			// setValue(IBrowse, ...).
			if(!(pAtom instanceof IBrowse))
				setValue(atomName, convertValue, isRefresh);
		}
	}

	@Override
	public void setValue(IObjectAtomCore pAtom, Object objValue) {
		setValue(pAtom, objValue, true);
	}

	/**
	 * Writes into a given scroll row. -1 falls back to the row-less path with refresh on; a
	 * scroll-bound atom gets the converted value written straight into its scroll's table, with no
	 * length trimming, refresh or events; other atoms use the row-less path with the caller's
	 * refresh flag.
	 */
	@Override
	public void setValue(IObjectAtomCore pAtom, Object objValue, int nScrollRow, boolean isRefresh) {
		if(pAtom == null) {
			return;
		}
		String atomName = pAtom.getObjectAttrib().getAtomName();
		if(-1 == nScrollRow) {
			setValue(pAtom, objValue, true);
		} else if(true == pAtom.getIsBindType(1)) {
			String bindName = pAtom.getBindName(1);
			ExtensionScrollAtom scrollAtom = TypeX.convert(ExtensionScrollAtom.class, m_Document.getAtomByVarName(bindName));
			if(scrollAtom != null) {
				Object convertValue = pAtom.setConvertAtomValue(objValue);
				// The value is written by atom name into row nScrollRow; if the bind name does not
				// resolve to an ExtensionScrollAtom nothing is written.
				scrollAtom.getDataTableNode().setValue(atomName, convertValue, nScrollRow);
			}
		} else {
			setValue(pAtom, objValue, isRefresh);
		}
	}

	/**
	 * Names that are atoms go through the atom path; any other name is stored as a script variable
	 * after conversion to a CVariantX.
	 */
	@Override
	public void setValue(String atomName, Object objValue, int nScrollRow, boolean isRefresh) {
		if(true == getIsAtomName(atomName)) {
			setValue(m_Document.getAtomByVarName(atomName), objValue, nScrollRow, isRefresh);
		} else {
			CVariantX value = getRealValue(objValue);
			m_Document.setScriptValue(atomName, value);
		}
	}

	/**
	 * Sets an atom's value by name in the data manager, then, with refresh, redraws and runs its
	 * operations before deciding whether to fire the value changed process. Non-atom names become
	 * script variables.
	 */
	@Override
	public void setValue(String atomName, Object objValue, boolean isRefresh) {
		if(true == getIsAtomName(atomName)) {
			IObjectAtomCore pAtom = m_Document.getAtomByVarName(atomName);
			if(pAtom != null) {
				Object oldValue = pAtom.getValue();
				// isChanged is computed before the write; it is true when the old and new values
				// are equal, or when the new value is a String and both are empty.
				boolean isChanged = (objValue instanceof String && StringLib.isEmpty(oldValue) && StringLib.isEmpty(objValue)) || (oldValue != null && oldValue.equals(objValue));
				m_DataManager.setValue(atomName, objValue, isRefresh);
				Atom pAtom1 = TypeX.convert(Atom.class, pAtom);
				if(isRefresh) {
					pAtom.onPropertyChanged();
					executeAtomOperation(pAtom);
				}
				// && binds before ||, so the process runs when refreshing with isChanged false, or
				// whenever the atom asks for the event anyway, even without refresh.
				if(true == isRefresh && false == isChanged || true == pAtom1.isNeedValueChangeEventAnyway()) {
					pAtom1.executeChangedValueProcess();
				}
			}
		} else {
			CVariantX value = getRealValue(objValue);
			m_Document.setScriptValue(atomName, value);
		}
	}

	/**
	 * Writes a scroll-bound atom's value into its own row of the container, found through getRow.
	 * The field name is the atom name, or the radio group name for a radio inside a scroll.
	 */
	private void setScrollAtomValue(IObjectAtomCore pAtom, String atomName, Object convertValue, boolean isRefresh) {
		String bindName = pAtom.getBindName(1);
		IMultiDataAtom pMultiDataAtom = TypeX.convert(IMultiDataAtom.class, m_Document.getAtomByVarName(bindName));
		int nRow = -1;
		if(pMultiDataAtom != null) {
			nRow = pMultiDataAtom.getRow(pAtom);
		}
		boolean isRadioInScroll = pAtom.getIsBindType(4096);
		String variableName = atomName;
		if(true == isRadioInScroll) {
			variableName = pAtom.getBindName(4096);
		}
		Object oldValue = pAtom.getValue();
		// Compared before the write, the same way as in setValue(String, Object, boolean), so an
		// equal value does not fire the change process on refresh.
		boolean isChanged = (convertValue instanceof String && StringLib.isEmpty(oldValue) && StringLib.isEmpty(convertValue)) || (oldValue != null && oldValue.equals(convertValue));
		setValue(pMultiDataAtom, variableName, nRow, convertValue, isRefresh);
		Atom pAtom1 = TypeX.convert(Atom.class, pAtom);
		if(isRefresh) {
			executeAtomOperation(pAtom1);
		}
		if(true == isRefresh && false == isChanged || true == pAtom1.isNeedValueChangeEventAnyway()) {
			pAtom1.executeChangedValueProcess();
		}
		// Every radio of the group in that row is redrawn, since selecting one radio changes how
		// the others show.
		if(true == isRadioInScroll && -1 < nRow) {
			// 스크롤의 데이터 교체 시 동일베이스 라디오처리
			ArrayList<IObjectAtomCore> radioAtoms = m_Document.getRadioAtoms(variableName);
			if(radioAtoms != null) {
				for (IObjectAtomCore radioAtom : radioAtoms) {
					pMultiDataAtom.onPropertyChanged(nRow, radioAtom.getObjectAttrib().getAtomName());
				}
			}
		}
	}

	/**
	 * Stores the group's value in its data node and redraws each radio of the group, running
	 * operations once through the first radio.
	 */
	private void setRadioAtomValue(String szRadioGroupName, Object objValue) {
		DataNode pNode = getDataNode(szRadioGroupName);
		if(pNode instanceof DataListNode) {
			DataListNode dataListNode = TypeX.convert(DataListNode.class, pNode);
			// For a list node, values that none of the group's radios offer are ignored and the
			// group keeps its current selection.
			if(false == dataListNode.containsRadioData(objValue)) {
				return;
			}
		}
		pNode.setValue(objValue);
		ArrayList<IObjectAtomCore> radioAtoms = m_Document.getRadioAtoms(szRadioGroupName);
		if(radioAtoms != null) {
			for (IObjectAtomCore radioAtom : radioAtoms) {
				radioAtom.onPropertyChanged();
			}

			// Operations are run for one radio only, because the group shares a single value.
			if(radioAtoms.size() > 0) {
				executeAtomOperation(radioAtoms.get(0));
			}
		}
	}

	/**
	 * Radio atoms read the value of their group, so each radio in a group returns the same value.
	 */
	private Object getRadioValue(IObjectAtomCore pAtom) {
		String radioGroupName = pAtom.getBindName(4096);
		return getValue(radioGroupName);
	}

	/**
	 * Reads a scroll-bound atom's value from its container. Row -1 is replaced by the row encoded
	 * in the atom's scroll index; if the row is still negative the method returns null.
	 */
	private Object getScrollValue(IObjectAtomCore pAtom, int scrollRow) {
		IObjectAtomAttrib objectAttrib = pAtom.getObjectAttrib();
		String bindName = pAtom.getBindName(1);
		String atomName = objectAttrib.getAtomName();
		if(-1 == scrollRow) {
			scrollRow = ShiftLib.ROW(pAtom.getScrollIndex());
		}
		if(-1 < scrollRow) {
			if(true == pAtom.getIsBindType(4096)) {
				String variableName = pAtom.getBindName(4096);
				return getValue(bindName, variableName, scrollRow);
			} else {
				return getValue(bindName, atomName, scrollRow);
			}
		}
		return null;
	}

	/**
	 * Resets an atom to its default value by bind type: scroll-bound atoms reset in place, radio
	 * groups clear their shared node, combos drop their selection, and plain atoms clear their
	 * data node and redraw.
	 */
	@Override
	public void clearContent(IObjectAtomCore pAtom) {
		String atomName = pAtom.getObjectAttrib().getAtomName();
		String defaultValue = pAtom.getDefaultValue();

		if(true == pAtom.getIsBindType(1)) {
			// 스크롤 바인딩이 된 아톰의 경우
			String scrollBindName = pAtom.getBindName(1);
			ExtensionScrollAtom scrollAtom = TypeX.convert(ExtensionScrollAtom.class, m_Document.getAtomByVarName(scrollBindName));
			if(scrollAtom != null) {
				int scrollRow = scrollAtom.getRow(pAtom);
				DataTableNode dataTableNode = scrollAtom.getDataTableNode();
				// Scroll atoms are reset only when they sit in a valid row of a container that has
				// a data table.
				if(-1 < scrollRow && dataTableNode != null) {
					pAtom.setValue(defaultValue, false);
				}
			}
		} else if(true == pAtom.getIsBindType(4096)) {
			// Radio groups share one data node named after the group, so clearing it clears every
			// radio at once.
			String radioGroupName = pAtom.getBindName(4096);
			ArrayList<IObjectAtomCore> radioAllAtoms = m_Document.getRadioAtoms(radioGroupName);
			for(IObjectAtomCore atomCore : radioAllAtoms) {
			    Radio pRadio = TypeX.convert(Radio.class, atomCore);
			    if(null != pRadio) {
			        RadioAttrib radioAttrib = TypeX.convert(RadioAttrib.class, pRadio.getAttrib());
			        // If any grouped radio of the set is marked as having no default value, the
			        // group is cleared to an empty string instead of the default.
			        if(null != radioAttrib && radioAttrib.getIsGroup() && radioAttrib.isNotDefualtValue()) {
			            defaultValue = "";
			            break;
			        }
			    }
			}
			DataNode pNode = m_DataManager.getDataNode(radioGroupName);
			if(pNode != null) {
				pNode.clearData(defaultValue);
			}
			if(radioAllAtoms != null) {
			    for(IObjectAtomCore atomCore : radioAllAtoms) {
                    RadioAttrib radioAttrib = TypeX.convert(RadioAttrib.class, atomCore.getObjectAttrib());
                    if(null != radioAttrib) {
                        // Grouped radios that do have a default show their display type value
                        // again after the clear.
                        if(radioAttrib.getIsGroup() && !radioAttrib.isNotDefualtValue()) {
                            atomCore.setValue(radioAttrib.getDisplayType(), false);
                        }
                    }
                    atomCore.onPropertyChanged();
                }
			}
		} else if(pAtom instanceof ComboAtom) {
			// Combos lose their selection (-1) before their data node is reset, so the shown item
			// matches the cleared data.
			ComboAtom comboAtom = TypeX.convert(ComboAtom.class, pAtom);
			comboAtom.setSelectedIndex(-1);
			DataNode pNode = m_DataManager.getDataNode(atomName);
		    if(pNode != null) {
		        pNode.clearData(defaultValue);
		    }
		} else {
			// A plain atom redraws only when its data node exists, which keeps atoms without data
			// from redrawing here.
			DataNode pNode = m_DataManager.getDataNode(atomName);
		    if(pNode != null) {
		        pNode.clearData(defaultValue);
		        pAtom.onPropertyChanged();
		    }
		}
	}

	/**
	 * Returns null when no document is attached.
	 */
	@Override
	public IObjectAtomCore findAtom(String szAtomId) {
		if(m_Document != null) {
			return m_Document.getAtomByVarName(szAtomId);
		}
		return null;
	}

	/**
	 * Events are queued on the document's logic manager under szName rather than run at once.
	 */
	@Override
	public void addProcess(String szName, Runnable runnable) {
		m_Document.getDocLogicManager().addEvent(szName, runnable);
	}

	@Override
	public void addProcess(String szName, boolean runForce, Runnable runnable) {
		m_Document.getDocLogicManager().addEvent(szName, runForce, runnable);
	}

	@Override
	public void setSelectedAtom(IObjectAtomCore pAtom) {
		m_Document.setSelectedAtom(pAtom);
	}

	/**
	 * Runs the task at once when already on the main thread, otherwise posts it to the main
	 * looper; posted tasks run later, so callers must not expect the effect right after this
	 * returns.
	 */
	@Override
	public void runMainThread(Runnable runnable) {
		if(Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(runnable);
		}
	}

	/**
	 * Runs each process event of the array in order and returns the last result as an int. When a
	 * process that ran does not allow the event to continue, the result is forced to -1 and the
	 * loop stops. An empty or null array returns 1 from the initial true value.
	 */
	@Override
	public int executeProcessEvent(int nProcessType, int nEventType, CObArray oaProcessEvent,
	                               CVariantX[] pVarParameter) {
		CVariantX retVal = new CVariantX(true);
		if(oaProcessEvent != null) {
			try {
				for (int n = 0; n < oaProcessEvent.size(); n++) {
					ProcessEventInformation pProcess = TypeX.convert(ProcessEventInformation.class, oaProcessEvent.get(n));
					if (pProcess != null) {
						retVal = pProcess.executeProcess(m_Document, pVarParameter);
						// Processes that did not run cannot stop the chain, even if they disallow
						// continuation.
						if(true == pProcess.isRunProcess()) {
							if(false == pProcess.isEventContinue()) {
								retVal.setValue(-1);
								break;
							}
						}
					}
				}
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		// After an exception the value of the last process that completed is returned.
		return retVal.toInt();
	}

	/**
	 * Passes the parameters to the script server as a CVariantX array and returns false when the
	 * call throws.
	 */
	@Override
	public boolean callMsgHandler(String funcId, Object pVarParameter, Object pVarReturnValue) {
		try {
			return m_Document.getScriptServer().callMsgHandler(funcId, pVarParameter == null ? null : (CVariantX[])pVarParameter, TypeX.convert(CVariantX.class, pVarReturnValue));
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	/**
	 * Queues a form event as before-process (0), script, after-process (1); a -1 from either of
	 * the first two steps stops the rest.
	 */
	@Override
	public void executeFormEvent(int eventType, String[] pVarParameter) {
		addProcess(StringLib.toString(eventType), () -> {
			if (-1 != m_Document.executeProcessEvent(0, eventType)) {
				if (-1 != m_Document.executeScript(eventType, pVarParameter)) {
					m_Document.executeProcessEvent(1, eventType);
				}
			}
		});
	}

	@Override
	public void openChildForm(IObjectAtomCore pAtom, String formId, String strParam, String strOpenType,
	                          String szTitle) {
		m_Document.openChildForm(pAtom, formId, strParam, strOpenType, szTitle);
	}

	@Override
	public void closeForm() {
		m_Document.closeForm();
	}

	@Override
	public void closeForm(IObjectAtomCore pAtom, String strFlag) {
		m_Document.closeForm(pAtom, strFlag);
	}

	/**
	 * The data node accessors forward to the data manager, which holds every named node of the
	 * form.
	 */
	@Override
	public DataNode getDataNode(String nodeName) {
		return m_DataManager.getDataNode(nodeName);
	}

	@Override
	public void removeDataNode(String nodeName) {
		m_DataManager.removeDataNode(nodeName);
	}

	/**
	 * Replaces any node already registered under nodeName before adding the new one; the new node
	 * is added under its own name.
	 */
	@Override
	public void addDataNode(String nodeName, DataNode dataNode) {
		if(m_DataManager.getDataNode(nodeName) != null) {
			m_DataManager.removeDataNode(nodeName);
		}
		m_DataManager.addDataNode(dataNode);
	}

	/**
	 * Runs a DB input or output cycle for the document with pAtom recorded as the action atom.
	 * Modes 0, 1 and 2 run with refresh on, and other modes with refresh off. After the cycle, all
	 * operations are recalculated and the document redrawn.
	 */
	@Override
	public void dbIO(IObjectAtomCore pAtom, int mode, String szCustomValue) {
		boolean isRefresh = false;
		if(mode == 0) {
			isRefresh = true;
		} else if(1 == mode) {
			isRefresh = true;
		} else if(2 == mode) {
			isRefresh = true;
		}

		// The action atom is set only for the duration of the call and cleared at the end.
		m_Document.setActionAtomCore(pAtom);
		m_Document.dbIO(isRefresh, mode, szCustomValue);
		// A save (4, 5, 7) also writes the rows changed, added and deleted in the form's grids.
		if(mode == 4 || mode == 5 || mode == 7) {
			for(Atom atom : m_Document.getAtomByOrder()) {
				if(atom instanceof DBGridEx)
					((DBGridEx) atom).saveRows();
			}
		}
		// Recalculation runs after the grid saves, so formulas see the saved rows.
		m_Document.calculateAllOperation();
		m_Document.refresh(false);
		m_Document.setActionAtomCore(null);
	}

	@Override
	public boolean checkRequiredField(String umode) {
		return m_Document.checkRequiredField(umode);
	}

	/**
	 * Fires an event for an atom inside a scroll: the atom's row is selected, then the
	 * before-process, the script handler and the after-process run in order, and -1 from either of
	 * the first two stops the chain.
	 */
	@Override
	public void executeBindScrollAtomEvent(int nEventType, IObjectAtomCore pAtom) {
		if(pAtom == null) {
			return;
		}
		try {
			String scrollName = pAtom.getBindName(1);
			IMultiDataAtom scrollAtom = TypeX.convert(IMultiDataAtom.class, m_Document.getAtomByVarName(scrollName));
			String variableName = pAtom.getObjectAttrib().getAtomName();
			int row = scrollAtom.getRow(pAtom);
			scrollAtom.setSelectedIndex(row);
			// The row is passed 1-based, e.g. row 0 is sent as 1, together with 2 and the atom's
			// variable name.
			CVariantX[] parameters =
					new CVariantX[] { new CVariantX(2), new CVariantX(row + 1), new CVariantX(variableName) };
			int onBeforeResult = scrollAtom.processEvent(0, nEventType, parameters);
			if(-1 != onBeforeResult) {
				CVariantX returnValue = new CVariantX();
				// The handler id joins the container's script index and the event type, e.g. index
				// 12 and event 7 give "12_7".
				String funcId = scrollAtom.getScriptIndex() + "_" + nEventType;
				m_Document.callMsgHandler(funcId, parameters, returnValue);
				if(-1 != returnValue.toInt()) {
					scrollAtom.processEvent(1, nEventType, parameters);
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Same before, script, after chain for an atom bound with type 1048576, but the events run on
	 * the bound atom and the parameters are 1 and the atom's name.
	 */
	@Override
	public void executeBindEBookGroupAtomEvent(int nEventType, IObjectAtomCore pAtom) {
		if(pAtom == null) {
			return;
		}
		try {
			String bindName = pAtom.getBindName(1048576);
			IObjectAtomCore pbindAtom = m_Document.getAtomByVarName(bindName);
			String variableName = pAtom.getObjectAttrib().getAtomName();
			CVariantX[] parameters =
					new CVariantX[] { new CVariantX(1), new CVariantX(variableName) };
			int onBeforeResult = pbindAtom.processEvent(0, nEventType, parameters);
			if(-1 != onBeforeResult) {
				CVariantX returnValue = new CVariantX();
				// The handler id always uses 53 as its suffix, whatever nEventType is.
				String funcId = pbindAtom.getScriptIndex() + "_" + 53;
				m_Document.callMsgHandler(funcId, parameters, returnValue);
				if(-1 != returnValue.toInt()) {
					pbindAtom.processEvent(1, nEventType, parameters);
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void refreshModelSize() {
		m_Document.refreshModelSize();
	}

	/**
	 * Returns the atom's row in its bound scroll, or -1 when the bind name does not resolve to an
	 * ExtensionScrollAtom.
	 */
	@Override
	public int getRow(IObjectAtomCore pAtom) {
		String scrollName = pAtom.getBindName(1);

		ExtensionScrollAtom scrollAtom = TypeX.convert(ExtensionScrollAtom.class, m_Document.getAtomByVarName(scrollName));
		int row = -1;
		if(scrollAtom != null) {
			row = scrollAtom.getRow(pAtom);
		}
		return row;
	}

	/**
	 * Shifts the atoms listed in this atom's bound status entries by how much this atom moved or
	 * resized, then repeats the process for each shifted atom. It returns true when the atom is
	 * outside any scroll row, or the atom's own form size flag when it has no entries or has not
	 * changed.
	 */
	@Override
	public boolean changeBoundStatus(IObjectAtomCore pAtom) {
		CObArray boundStatusArray = pAtom.getBoundsStatus();

		// Unchanged atoms stop the recursion here, which ends the chain once moves no longer
		// propagate.
		if(boundStatusArray == null || boundStatusArray.size() == 0 || false == pAtom.isRectChanged()) {
			return pAtom.isNeedFormSizeChange();
		}
		boolean returnValue = false;
		String scrollName = pAtom.getBindName(1);

		IMultiDataAtom scrollAtom = TypeX.convert(IMultiDataAtom.class, m_Document.getAtomByVarName(scrollName));
		int row = -1;

		if(scrollAtom != null) {
			row = scrollAtom.getRow(pAtom);
		}
		// An atom outside any scroll row makes the call report true, and its targets are looked up
		// by name in the whole form instead of in one row.
		if(row == -1) {
			returnValue = true;

		}

		Iterator iter = boundStatusArray.iterator();
		while (iter.hasNext()) {
			BoundsStatus boundData = TypeX.convert(BoundsStatus.class, iter.next());
			if(boundData == null) {
				continue;
			}
			String keyName = boundData.getProperVar();
			int elementType = boundData.getBoundStatus();

			int diff = 0;
			int NewWidth = pAtom.getWidth();
			int OldWidth = pAtom.getOriginWidth();
			int NewHeight = pAtom.getHeight();
			int OldHeight = pAtom.getOriginHeight();
			int NewX = pAtom.getX();
			int OldX = pAtom.getOriginX();
			int NewY = pAtom.getY();
			int OldY = pAtom.getOriginY();

			IObjectAtomCore pRttStatus = null;
			// Inside a scroll the target is looked up in the same row without creating it; a
			// missing target is skipped.
			if(-1 == row) {
				pRttStatus = m_Document.getAtomByVarName(keyName);
			} else {
				pRttStatus = scrollAtom.getAtomCore(row, keyName, false);
			}

			if(pRttStatus == null) continue;

			// Types 0 and 1 use the vertical change and types 2 and 3 the horizontal one: height
			// 100 to 120 and y 10 to 15 give diff 25. Any other type leaves diff at 0.
			switch (elementType)
			{
			case 0:
			case 1:
				diff = (NewHeight  - OldHeight) + (NewY- OldY );
				break;
			case 2:
			case 3:
				diff = (NewWidth- OldWidth) +(NewX - OldX);
				break;
			}

			// For a group atom, each member is shifted by the same diff and then processed
			// recursively.
			if(pRttStatus instanceof EBookAnimationGroupAtom) {
				EBookAnimationGroupAtom pGAtom = TypeX.convert(EBookAnimationGroupAtom.class, pRttStatus);
				ArrayList<String> pGroupAtoms = pGAtom.getM_lstGroupAtomListSerialize();
				for (String strVarName : pGroupAtoms) {
					Atom obj = m_Document.getAtomByVarName(strVarName);
					boundData.changeBoundStatus(obj, diff);
					changeBoundStatus(obj);
				}
			}
			else {
				boundData.changeBoundStatus(pRttStatus, diff);
				changeBoundStatus(pRttStatus);
			}
		}

		return returnValue;
	}

	/**
	 * Changes are queued on the document's UI manager, which applies them later instead of
	 * redrawing here.
	 */
	@Override
	public void onPropertyChanged(IObjectAtomCore pAtom) {
		m_Document.getDocUIManager().addAtom(pAtom);
	}

	@Override
	public void onPropertyChanged(String atomId) {
		Atom pAtom = m_Document.getAtomByVarName(atomId);
		if(pAtom != null) {
			onPropertyChanged(pAtom);
		}
	}

	@Override
	public void openGallery(String atomName) {
		m_Document.openGallery(atomName);
	}


	/**
	 * Opens the image popup for an atom, passing its name with a "[row]" suffix when it is
	 * scroll-bound, and a code type chosen from its attribute class.
	 */
	@Override
	public void openImagePopup(IObjectAtomCore pAtom) {
		String atomName = pAtom.getObjectAttrib().getAtomName();
		// 스크롤 바인딩 아톰의 경우
		String bindName = pAtom.getBindName(1);
		
		IObjectAtomAttrib attrib = pAtom.getObjectAttrib();
		
		// A non-empty type 1 bind name marks a scroll atom; row 4 of atom "img" gives "img[4]".
		if(!StringLib.isEmpty(bindName)) {
			int row = ShiftLib.ROW(pAtom.getScrollIndex());
			atomName += "[" + row + "]";
		}
		
		String szCodeType = "";
		// Scan and picture attributes pass their default input type only when it is above 1;
		// messenger and attach attributes pass "6"; everything else passes an empty code.
		if (attrib instanceof ScanAttrib) {
			int inputMode = (TypeX.convert(ScanAttrib.class,attrib)).getDefaultInputType();
			if (1 < inputMode)
				szCodeType = StringLib.toString(inputMode);
		} else if (attrib instanceof PictureAttrib) {
			int inputMode = (TypeX.convert(PictureAttrib.class,attrib)).getDefaultInputType();
			if (1 < inputMode)
				szCodeType = StringLib.toString(inputMode);
		} else if(attrib instanceof SmartMessengerAttrib || attrib instanceof SmartAttachAttrib) {
			szCodeType = "6";
		}
		m_Document.openImagePopup(atomName, szCodeType);
	}

	/**
	 * Builds the same row-suffixed name and code type as openImagePopup, then opens the image
	 * viewer instead.
	 */
	@Override
	public void openImageView(IObjectAtomCore pAtom) {
		IObjectAtomAttrib attrib = pAtom.getObjectAttrib();
		String atomName = pAtom.getObjectAttrib().getAtomName();
		String szCodeType = "";
		if(!StringLib.isEmpty(pAtom.getBindName(1))) {
			int row = ShiftLib.ROW(pAtom.getScrollIndex());
			atomName += "[" + row + "]";
		}
		
		if (attrib instanceof ScanAttrib) {
			int inputMode = (TypeX.convert(ScanAttrib.class,attrib)).getDefaultInputType();
			if (1 < inputMode)
				szCodeType = StringLib.toString(inputMode);
		} else if (attrib instanceof PictureAttrib) {
			int inputMode = (TypeX.convert(PictureAttrib.class,attrib)).getDefaultInputType();
			if (1 < inputMode)
				szCodeType = StringLib.toString(inputMode);
		} else if(attrib instanceof SmartMessengerAttrib || attrib instanceof SmartAttachAttrib) {
			szCodeType = "6";
		}
		if(attrib == null) {
			return;
		}

		m_Document.openImageView(atomName, szCodeType);
	}

	/**
	 * Passes the row-suffixed atom name so the picked document is delivered to the right scroll
	 * row.
	 */
	@Override
	public void openDocumentPicker(IObjectAtomCore pAtom, boolean isSystemDocPicker) {
		IObjectAtomAttrib attrib = pAtom.getObjectAttrib();
		String atomName = pAtom.getObjectAttrib().getAtomName();

		// 스크롤 바인딩 아톰의 경우
		String bindName = pAtom.getBindName(1);
		if(!StringLib.isEmpty(bindName)) {
			int row = ShiftLib.ROW(pAtom.getScrollIndex());
			atomName += "[" + row + "]";
		}

		if(attrib == null) {
			return;
		}

		m_Document.openDocumentPicker(atomName, isSystemDocPicker);

	}

	/**
	 * Unlike the image and picker methods, the preview uses the plain atom name even inside a
	 * scroll.
	 */
	@Override
	public void openPreview(IObjectAtomCore pAtom) {
		IObjectAtomAttrib attrib = pAtom.getObjectAttrib();
		String atomName = pAtom.getObjectAttrib().getAtomName();

		if(attrib == null) {
			return;
		}

		m_Document.openPreview(atomName);
	}

	/**
	 * Forwards the atom name only; atoms without an attribute are ignored.
	 */
	@Override
	public void openPostalView(IObjectAtomCore core) {

		IObjectAtomAttrib attrib = core.getObjectAttrib();



		if(attrib == null) {
			return;
		}
		m_Document.openPostalView(attrib.getAtomName());

	}

	@Override
	public void openPassView(IObjectAtomCore core) {
		IObjectAtomAttrib attrib = core.getObjectAttrib();
		if(attrib == null) {
			return;
		}
		m_Document.openPassView(attrib.getAtomName());
	}

	@Override
	public void showToast(String msg) {
		if(m_Document != null) {
			m_Document.showToast(msg);
		}
	}

	@Override
	public void openLinkActionMenu(String subName) {
		if(m_Document != null) {
			m_Document.openLinkActionMenu(subName, false);
		}
	}

	@Override
	public void openLinkActionMenu(String subName, boolean disappear) {
		if(m_Document != null) {
			m_Document.openLinkActionMenu(subName, disappear);
		}
	}

	@Override
	public void executeBrowseSearch(String szExtraValue) {
		if(m_Document != null) {
			m_Document.executeBrowseSearch(szExtraValue);
		}
	}

	/**
	 * Sets the values returned from a browse into the listed atoms, looking each key up as a
	 * variable name and then as a field name. After every value is set, the first DB atom marked
	 * as a load field triggers a query in dbIO mode 0. The lists are paired by index, so
	 * linkValues needs at least as many entries as linkAtomIds.
	 */
	@Override
	public void executeBrowseRefValue(ArrayList<String> linkAtomIds, ArrayList<Object> linkValues) {
		if(m_Document != null) {
			IDBAtomCore scrollLoadFieldAtom = null;
			for(int n = 0 ; n < linkAtomIds.size() ; n++) {
				String szAtomKey = linkAtomIds.get(n);
				Object objValue = linkValues.get(n);
				IObjectAtomCore pAtom = m_Document.getAtomByVarName(szAtomKey);
				// Keys that match no variable name are looked up as field names, so a browse can
				// return DB column names.
				if(pAtom == null) {
					pAtom = m_Document.getAtomByFieldName(szAtomKey);
				}
				if(pAtom != null) {
					pAtom.setValue(objValue);
					pAtom.refresh();
					if(pAtom instanceof IDBAtomCore) {
						IDBAtomCore pDBAtom = TypeX.convert(IDBAtomCore.class, pAtom);
						boolean isLoadField = pDBAtom.getIsLoadField();
						// Only the first load-field atom is remembered, so at most one query runs
						// for the whole list.
						if(scrollLoadFieldAtom == null && true == isLoadField) {
							scrollLoadFieldAtom = pDBAtom;
						}
					}
				}
			}
			// The query runs only after all values are in place, so it sees every linked value.
			if(scrollLoadFieldAtom != null) {
				// LoadField 아톰이 있으면 조회한다.
				dbIO(scrollLoadFieldAtom, 0, "");
			}
		}
	}

	/**
	 * Reports the document's EBL source flag as the one-based indexing flag.
	 */
	@Override
	public boolean getIsOneBase() {
		return m_Document.isEBLSource();
	}

	/**
	 * After a browse finishes loading, copies its data into the first chart that uses it as value
	 * source, then updates the browse's count atom and its column sum atoms.
	 */
	@Override
	public void browseLoadEnd(IBrowse browse) {
		// Browse load after event
		String BrowseVarName = browse.getObjectAttrib().getAtomName();
		ArrayList<Atom> allAtoms = m_Document.getAtomByOrder();
		ChartJSAtom pAtom = null;

		//전체 차트중에
		for (Atom checkAtom : allAtoms) {

			if (!(checkAtom instanceof ChartJSAtom))
				continue;
			// A chart qualifies when its chart data type is 1 and its reference variable equals
			// this browse's name; the search stops at the first match.
			ChartJSAtom curChartAtom = TypeX.convert(ChartJSAtom.class, checkAtom);
			ChartJSAttrib curChartAtomAttrib = TypeX.convert(ChartJSAttrib.class, curChartAtom.getAttrib());
			String chartAtomBrowesVarname = curChartAtomAttrib.getRefVarName();

			// 브라우저를 값 연결로 쓰는 차트가 있는 경우
			if (1 == curChartAtomAttrib.getChartDataType() && true == chartAtomBrowesVarname.equals(BrowseVarName) ) {
				pAtom = curChartAtom;
				break;
			}
		}

		if(pAtom != null) {
			DataTableNode browseTableNode = TypeX.convert(DataTableNode.class, browse.getDataTableNode());
			if(browseTableNode != null) {

				// A fresh table node named after the chart replaces any node of that name, so
				// stale rows from earlier loads do not remain.
				DataTableNode chartTableNode = new DataTableNode();
				ChartJSAttrib curChartAtomAttrib = TypeX.convert(ChartJSAttrib.class, pAtom.getAttrib());
				ArrayList<ChartJsItem> chartItems = curChartAtomAttrib.getChartJsBrowseItemList();
				String chartName =  curChartAtomAttrib.getAtomName();

				int browseDataCount = browseTableNode.getSize();
				chartTableNode.setName(chartName);

				for (ChartJsItem curIttem : chartItems) {
					String chartVrName = curIttem.getBrowseVar();
					// Each chart item names a chart variable; the browse maps it to its own
					// column, and items without a mapping are skipped.
					String browserVarName = browse.getBrowseVar(chartVrName);

					if(StringLib.isEmpty(browserVarName)) {
						continue;
					}

					for (int nCntBR = 0; nCntBR < browseDataCount; nCntBR++) {
						Object value = browseTableNode.getValue(browserVarName, nCntBR);
						chartTableNode.setValue(chartVrName, value, nCntBR);
					}
				}
				// The old node is removed before the new one is added so the data manager holds
				// only one node under the chart name.
				m_DataManager.removeDataNode(chartName);
				m_DataManager.addDataNode(chartTableNode);
				pAtom.setIsNotifyRowChanged(true);
				pAtom.refresh();
			}

		}

		// The count atom receives the browse's formatted count when the browse names one that
		// exists.
		IObjectAtomCore countUIAtom = m_Document.getAtomByVarName(browse.getCountAtomName());
		if(countUIAtom != null) {
			countUIAtom.setValue(browse.getCountString());
		}

		// Each sum atom takes the formatted sum of the browse column named by its reference
		// variable.
		ArrayList<String> sumAtomNames = browse.getColumnSumInfo();
		if(sumAtomNames != null) {
			for (String sumAtomName : sumAtomNames) {
				Atom atom = m_Document.getAtomByVarName(sumAtomName);
				String browseVarName = atom.getRefVarName();
				atom.setValue(browse.getSumString(browseVarName));
				atom.onPropertyChanged();
			}
		}
	}


	/**
	 * Starts a web payment: reads the payment fields from the atoms named in the PG attribute,
	 * checks them, builds the payment URL with its query parameters and opens PGActivity for a
	 * result. Failures of the checks are reported through the atom; exceptions are printed and the
	 * activity is not started.
	 */
	@Override
	public void executePGPayment(PGAtom pAtom) {
		try{
			PGAttrib attrib = TypeX.convert(PGAttrib.class, pAtom.getAttrib());
			String atomName = attrib.getAtomName();
			// getValue with isReturnName true returns the name itself when no atom has that name,
			// so a literal can be written in place of an atom name.
			String goodsName = StringLib.toString(getValue(attrib.getProName(), true));
			String price = StringLib.toString(getValue(attrib.getMoney(), true));
			String userName = StringLib.toString(getValue(attrib.getName(), true));
			String userEmail = StringLib.toString(getValue(attrib.getEmail(), true));
			String userTelephone = StringLib.toString(getValue(attrib.getHP(), true));
			String paymentType = StringLib.toString(getValue(attrib.getGPayment(), true));
			String merchantID = StringLib.toString(getValue(attrib.getSID(), true));
			String method =StringLib.toString(getValue(attrib.getHppMethod(), true));
			String signKey =  StringLib.toString(getValue(attrib.getSignKey(), true));
			// The check looks at the joined text, so it fails only when every one of these fields
			// is empty.
			if(StringLib.isEmpty(method+goodsName+price+userName+userTelephone+merchantID+signKey+paymentType)) {
				pAtom.executePaymentFaill("PG아톰 입력값이 누락되었습니다.");
				return;
			}
			// Method values other than "1" or "2" are rejected before any URL is built.
			if(!(method.equals("1") || method.equals("2"))) {
				pAtom.executePaymentFaill("PG아톰의 상품형태가 올바르지 않습니다.");
				return;
			}
			SmartCipher.Smart_Encrypt(signKey);
			String serverUrl;
			// In local mode a fixed host is used instead of the document's server URL, and that
			// host is also sent as P_DOMAIN.
			if(m_Document.isLocalTopcomm()) {
				serverUrl = "https://www.service-host.example";

			}else {
				serverUrl = m_Document.getServerURL();
			}
			String strParameter = serverUrl;
			strParameter = strParameter + "/PayForward.do?";
			strParameter = strParameter + "JspName=mx_startweb.jsp&";
			// The order id joins a prefix, the payment type and a millisecond timestamp, e.g.
			// payment type CARD gives the prefix plus "_CARD_" plus 17 digits such as
			// 20240101123045123.
			SimpleDateFormat format = new SimpleDateFormat ("yyyyMMddHHmmssSSS", Locale.KOREA);
			String strOID = "INICIS_"+paymentType+"_"+ format.format(new Date());
			strParameter += "P_OID=" + strOID;
			strParameter += "&P_PRICE="+price;
			strParameter += "&P_UNAME="+userName;
			strParameter += "&P_GOODS="+goodsName;
			strParameter += "&P_PAYMETHOD="+paymentType;
			strParameter += "&P_MOBILE="+userTelephone;
			strParameter += "&" + "P_MID=" + merchantID;
			strParameter += "&" + "P_DOMAIN=" + serverUrl;
			strParameter += "&" + "P_PLATFORM=android";

			String strParameter2 = "&" +"P_HPPMETHOD="+method;
			strParameter2 += "&"+"P_EMAIL="+userEmail;
			strParameter = strParameter + strParameter2;

			Activity a = TypeX.convert(Activity.class, SmartActivityManager.MainActivity);

			// The activity gets the full URL plus goods, platform, phone, atom name and order id
			// as extras.
			Intent intent = new Intent(SmartActivityManager.MainActivity, PGActivity.class);
			intent.putExtra("P_GOODS",goodsName);
			intent.putExtra("P_PLATFORM", "android");
			intent.putExtra("P_MOBILE", userTelephone);
			intent.putExtra("projectname", atomName);

			intent.putExtra("productID", goodsName);

			intent.putExtra("strOID",strOID);
			intent.putExtra("URL", strParameter);
			// The result comes back to the main activity with request code 1008.
			a.startActivityForResult(intent, 1008);
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Both billing methods create a helper bound to this document and atom and return its result.
	 */
	@Override
	public boolean billingKeyIssue(PGAtom pAtom, String[] pGoalAtomName) {
		PGAttrib attrib = TypeX.convert(PGAttrib.class, pAtom.getAttrib());
		InicisBillingHelper helper = new InicisBillingHelper(m_Document);
		helper.setM_pAtom(pAtom);
		return helper.ExecuteBillingKeyIssue(attrib, pGoalAtomName);

	}

	@Override
	public boolean billingKeyPayment(PGAtom pAtom, String[] pGoalAtomName) {
		PGAttrib attrib = TypeX.convert(PGAttrib.class, pAtom.getAttrib());
		InicisBillingHelper helper = new InicisBillingHelper(m_Document);
		helper.setM_pAtom(pAtom);
		return helper.ExecuteBillingKeyPayment(pAtom, pGoalAtomName);
	}

	/**
	 * Opens a mail chooser with comma-separated recipients and the existing files attached through
	 * FileProvider. A to-string with two comma-separated entries becomes a two-element array.
	 */
	@Override
	public void openEmailAttach(String toAddr, String body, String subject, String bcc, String cc, ArrayList<String> fileNames) {
		Activity activity = TypeX.convert(Activity.class, SmartActivityManager.MainActivity);
		Intent emailIntent;
		emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		String[] mailToArr = toAddr.split(",");
		String[] mailBCCArr = bcc.split(",");
		String[] mailCCArr = cc.split(",");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, mailToArr);
		emailIntent.putExtra(Intent.EXTRA_BCC, mailBCCArr);
		emailIntent.putExtra(Intent.EXTRA_CC, mailCCArr);
		if(!StringLib.isEmpty(body)) {
			emailIntent.putExtra(Intent.EXTRA_TEXT, body);
		}
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		ArrayList<Uri> fileList = new ArrayList<Uri>();
		for (String fileName : fileNames) {

			File myFile = new File(fileName);
			// Paths that do not exist are skipped, so the mail opens with the remaining
			// attachments.
			if(false == myFile.exists()) {
				continue;
			}
			// The FileProvider authority is the package name plus ".fileprovider", which must
			// match the provider declared for the app.
			Uri uriFile = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", myFile);
			fileList.add(uriFile);
		}
		emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileList);
		emailIntent.setType("multipart/mixed");
		Intent mailChooser = Intent.createChooser(emailIntent, ResourceManager.getString(R.string.msg_intent_manager_3));
		activity.startActivity(mailChooser);
	}
	/**
	 * Sends text directly when there is a number, a body and no files; opens an attachment
	 * composer when files are given; otherwise opens the plain SMS composer.
	 */
	@Override
	public void openSMS(String phoneNo, String szBody, String subject, ArrayList<String> sendFileList) {
		try {
			Activity a = TypeX.convert(Activity.class, SmartActivityManager.MainActivity);
			IntentManager interMgr = new IntentManager(a);
			
			boolean isFileSend = sendFileList != null && sendFileList.size() != 0;
			
			if (!isFileSend && !StringLib.isEmpty(phoneNo) && !StringLib.isEmpty(szBody)) {
				final SmsManager systemSMS = a.getSystemService(SmsManager.class);
				SmsManager smsManager = systemSMS == null ? SmsManager.getDefault() : systemSMS;
				// Long text is split into parts; a single part is sent as one message and more
				// parts as a multipart message, then a sent notice is shown.
				ArrayList<String> parts = smsManager.divideMessage(szBody);
				if (parts.size() > 1) smsManager.sendMultipartTextMessage(phoneNo, null, parts, null, null);
				else smsManager.sendTextMessage(phoneNo, null, szBody, null, null);
				showToast(ResourceManager.getString(R.string.msg_messageatom_8));
			} else if (isFileSend) {
				// Each file path is turned into a URI; one file goes through the single-attachment
				// path with its original path, several go as a URI list.
				ArrayList<Uri> uriList = new ArrayList<>();
				for(String strfile : sendFileList) {
					uriList.add(Uri.parse(FileLib.getRealPath(strfile)));
				}
				
				if(1 == uriList.size()) {
					interMgr.openSMSAttach(phoneNo, szBody, sendFileList.get(0));
				}
				else {
					interMgr.openSMSMutliAttach(phoneNo, subject, szBody, uriList);
				}
			} else {
				interMgr.openSMS(phoneNo, szBody);
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	@Override
	public void setPermissionCallbackAtom(IObjectAtomCore atom) {
		m_Document.setPermissionCallbackAtom(atom);
	}

	/**
	 * Returns true when the document contains at least one VerbalTTSAtom.
	 */
	@Override
	public boolean getIsTTSAtomExist() {
		for(Atom pAtom : m_Document.getAtomByOrder()) {
			if(pAtom != null && pAtom instanceof VerbalTTSAtom) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Opens the popup named by the atom's type 16 bind and records the atom's scroll row for
	 * selectedPopupData; -1 is kept when the atom is not in a scroll.
	 */
	@Override
	public void executePopupOpen(IObjectAtomCore core) {
		BindPopupAtom bindPopupAtom = TypeX.convert(BindPopupAtom.class, m_Document.getAtomByVarName(core.getBindName(16)));
		if(bindPopupAtom == null) {
			return;
		}
		m_PopupSelectRow = -1;

		if(true == core.getIsBindType(1)) {
			ExtensionScrollAtom scroll = TypeX.convert(ExtensionScrollAtom.class, m_Document.getAtomByVarName(core.getBindName(1)));
			if(scroll != null) {
				m_PopupSelectRow = scroll.getRow(core);
			}
		}

		bindPopupAtom.onPopup(SmartActivityManager.MainActivity);
	}

	/**
	 * Applies a popup selection: datas[n] goes to the n-th atom bound to the popup, in the row
	 * recorded by executePopupOpen, followed by script event 81 on the popup for each value set.
	 */
	@Override
	public void selectedPopupData(IObjectAtomCore core, String[] datas) {
		BindPopupAtom bindPopupAtom = TypeX.convert(BindPopupAtom.class, core);
		if(bindPopupAtom == null) {
			return;
		}
		ArrayList<IObjectAtomCore> bindAtoms = m_Document.getAtomByPopupBind(bindPopupAtom);
		// Values beyond the number of bound atoms are skipped.
		for(int n = 0 ; n < datas.length ; n++) {
			String data = datas[n];
			IObjectAtomCore bindCore = null;
			if(n < bindAtoms.size()) {
				bindCore = bindAtoms.get(n);
			}
			if(bindCore != null) {
				String bindVarName = bindCore.getObjectAttrib().getAtomName();
				setValue(bindCore, data, m_PopupSelectRow, true);
				if(true == bindCore.getIsBindType(1)) {
					ExtensionScrollAtom bindScroll = TypeX.convert(ExtensionScrollAtom.class, m_Document.getAtomByVarName(bindCore.getBindName(1)));
					// Inside a scroll, only the atom with the bound name in the recorded row is
					// redrawn, not the whole scroll.
					ArrayList bindScrollAtoms = (ArrayList) bindScroll.getBindAtomsMap().get(m_PopupSelectRow);
					for(Object bindScrollItem : bindScrollAtoms) {
						Atom bindScrollAtom = (Atom) bindScrollItem;
						if(bindScrollAtom.getAttrib().getAtomName().equals(bindVarName)) {
							bindScrollAtom.onPropertyChanged();
							break;
						}
					}
				} else {
					bindCore.onPropertyChanged();
				}



				CVariantX variant0 = new CVariantX(2);//지정
				CVariantX variant1 = new CVariantX(data);//변경값
				CVariantX variant2 = new CVariantX(data);//현재값
				bindPopupAtom.executeScriptEvent(81);
			}
		}
	}

	/**
	 * Runs an atom's operations once, guarded by the atom's operate flag so an operation that
	 * writes back into the same atom does not run it again recursively.
	 */
	@Override
	public void executeAtomOperation(IObjectAtomCore pAtom) {
		if (m_Document != null) {
			Atom pAtom1 = TypeX.convert(Atom.class, pAtom);
			// The flag is set before the work and cleared after it, so nested calls for the same
			// atom return at once.
			if(pAtom1 != null && false == pAtom1.getIsOperateExecute()) {
				pAtom1.setIsOperateExecute(true);
				if(pAtom.getIsBindType(1)) {
					String scrollBind = pAtom.getBindName(1);
					int row = TypeX.convert(IMultiDataAtom.class, m_Document.getAtomByVarName(scrollBind)).getRow(pAtom);
					// A radio inside a scroll runs the operation through the first radio of its
					// group, in the same row.
					if(pAtom1.getIsBindType(4096)) {
						String radioBind = pAtom.getBindName(4096);
						ArrayList<IObjectAtomCore> radios = m_Document.getRadioAtoms(radioBind);
						if(!radios.isEmpty()) {
							pAtom = radios.get(0);
						}
					}
					m_Document.executeAtomOperation(pAtom, row);
				} else {
					m_Document.executeAtomOperation(pAtom);
				}
				pAtom1.setIsOperateExecute(false);
			}
		}
	}

	/**
	 * Asks the document whether a name belongs to an atom; the setValue and getValue paths use
	 * this to choose between atoms and script variables.
	 */
	public boolean getIsAtomName(String atomName) {
		return m_Document.getIsAtomName(atomName);
	}

	public boolean getIsStatsName(String szInfoName) {
		return CScriptApp.getIsGlobalInfo(szInfoName);
	}

	/**
	 * Row-level writes go through the data manager, which finds the container's table by the
	 * multi-data atom.
	 */
	public void setValue(IMultiDataAtom pMultiDataAtom, String szFieldName, int nRow, Object newValue) {
		m_DataManager.setValue(pMultiDataAtom, szFieldName, nRow, newValue);
	}
	public void setValue(IMultiDataAtom pMultiDataAtom, String szFieldName, int nRow, Object newValue, boolean isRefresh) {
		m_DataManager.setValue(pMultiDataAtom, szFieldName, nRow, newValue, isRefresh);
	}
	public void setFlag(IMultiDataAtom pMultiDataAtom, int nRow, String flag) {
		m_DataManager.setFlag(pMultiDataAtom, nRow, flag);
	}
	public void setFlag(Atom pMultiDataAtom, int nRow, String flag) {
		m_DataManager.setFlag(pMultiDataAtom, nRow, flag);
	}
	public void setValue(IBrowse pBrowse, String fileName, int nRow, Object newValue) {
		m_DataManager.setValue(pBrowse, fileName, nRow, newValue);
	}

	/**
	 * Reads the value with row -1, so scroll atoms use the row stored in their own scroll index.
	 */
	@Override
	public Object getValue(IObjectAtomCore pAtom) {
		return getValue(pAtom, -1);
	}

	/**
	 * Reads by bind type in the same order as setValue writes: scroll first, then radio group,
	 * then the plain node.
	 */
	@Override
	public Object getValue(IObjectAtomCore pAtom, int scrollRow) {
		String atomName = pAtom.getObjectAttrib().getAtomName();
		if(true == pAtom.getIsBindType(1)) {
			return getScrollValue(pAtom, scrollRow);
		} 
		else if(true == pAtom.getIsBindType(4096)) {
			return getRadioValue(pAtom);
		}
		else {
			return getValue(atomName);
		}
	}

	/**
	 * Unknown names return the name itself when isReturnName is true and an empty string
	 * otherwise.
	 */
	@Override
	public Object getValue(String atomName, boolean isReturnName) {
		Atom pAtom = m_Document.getAtomByVarName(atomName);
		if(pAtom != null) {
			return getValue(pAtom);
		}
		return isReturnName == true ? atomName : "";
	}

	/**
	 * Looks a name up as an atom value, a global info name, or a script variable, in that order;
	 * radio atoms read their group's node.
	 */
	@Override
	public Object getValue(String atomName) {
		Object value = "";
		if(true == getIsAtomName(atomName)) {
			IObjectAtomCore pAtom = m_Document.getAtomByVarName(atomName);
			if(pAtom != null && true == pAtom.getIsBindType(4096)) {
				atomName = pAtom.getBindName(4096);
			}
			value = m_DataManager.getValue(atomName);
		} else if(true == getIsStatsName(atomName)) {
			value = CScriptApp.getGlobalinfo(atomName);
		}
		else {
			value = m_Document.getScriptValue(atomName);
		}
		return value;
	}
	public Object getValue(String szOwnerKey, String szFieldName, int nRow) {
		return m_DataManager.getValue(szOwnerKey, szFieldName, nRow);
	}

	/**
	 * Tries int first, then double, and falls back to text, so a value that passes the int check
	 * is stored as an int even if it could also be read as a double.
	 */
	public CVariantX getRealValue(Object objValue) {
		CVariantX value = new CVariantX();
		if(true == TypeX.isNum(objValue)) {
			value.setValue(TypeX.toInt(objValue));
		} else if(true == TypeX.isDouble(objValue)) {
			value.setValue(TypeX.toDouble(objValue));
		} else {
			value.setValue(StringLib.toString(objValue));
		}
		return value;
	}
	/**
	 * Returns the row flag (such as "S") of a scroll-bound atom's row, or an empty string when the
	 * row is invalid or missing.
	 */
	@Override
	public String getFlag(IObjectAtomCore pAtom) {
		int row = ShiftLib.ROW(pAtom.getScrollIndex());
		String flag = "";
		if(-1 < row) {
			if(true == pAtom.getIsBindType(1)) {
				String bindName = pAtom.getBindName(1);
				ExtensionScrollAtom scrollAtom = TypeX.convert(ExtensionScrollAtom.class, m_Document.getAtomByVarName(bindName));
				if(scrollAtom != null) {
					DataTableNode pNode = scrollAtom.getDataTableNode();
					if(pNode != null) {
						ArrayList<DataRowNode> dataList = pNode.getDataList();
						if(dataList != null && row < dataList.size()) {
							DataRowNode rowData = dataList.get(row);
							if(rowData != null) {
								flag = rowData.getFlag();
							}

						}
					}
				}
			}
		}
		return flag;
	}

	/**
	 * Follows type 16 and type 4096 binds recursively until a type 1 bind gives a scroll name; an
	 * empty string means no scroll was found or an exception was thrown.
	 */
	@Override
	public String getBindScrollName(IObjectAtomCore core) {
		if(core == null) return "";
		try {
			if(true == core.getIsBindType(1)) {
				return core.getBindName(1);
			} else if(true == core.getIsBindType(16)) {
				return getBindScrollName(m_Document.getAtomByVarName(core.getBindName(16)));
			} else if(true == core.getIsBindType(4096)) {
				return getBindScrollName(m_Document.getAtomByVarName(core.getBindName(4096)));
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return "";
	}
	/**
	 * Changes one SQL part of the query manager at (sqlIdx, queryIdx) for later calls, unlike
	 * executeOpenTable, which restores its changes.
	 */
	@Override
	public void setModifyQueryManager(int sqlIdx, int queryIdx, int partIndex, boolean bOverwrite, String StrPartSQL) {
		try {
			DocQueryMgr mgr = m_Document.getDBMaster().getAtSQLManager(sqlIdx, queryIdx);
			if(mgr != null) {
				mgr.setModifyPartSQL(partIndex, bOverwrite, StrPartSQL);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void playAnimation(IObjectAtomCore pAtom, int animationType) {
		if(m_Document != null) {
			m_Document.playAnimation(pAtom, animationType);
		}
	}

	/**
	 * Runs the named atom's own action; unknown names do nothing.
	 */
	public void executeAtom(String atomName) {
		Atom atom = m_Document.getAtomByVarName(atomName);
		if(atom != null) {
			atom.executeAtom();
		}
	}

	/**
	 * Shares a title, a message and optionally an image from an action atom. Each share variable
	 * is resolved to an atom value when it names a matching atom and is otherwise used as literal
	 * text. Image bytes held by a scan atom are first written to a temporary PNG. The share is
	 * text-only when no image remains, and otherwise the image is sent through a content URI with
	 * read and write permission granted to each chooser target.
	 */
	public void onActionShare(String varname) {
		ActionAttrib attrib = TypeX.convert(ActionAttrib.class,
				m_Document.getAtomByVarName(varname).getAttrib());
		ShareButtonInfo mShareButtonInfo = attrib.getM_ShareButtonInfo();
		String varTitle = mShareButtonInfo.getM_strTitle(); // 제목 변수
		String varMsg = mShareButtonInfo.getM_strMessage(); // 메세지 변수
		String varImg = mShareButtonInfo.getM_strImagePath(); // 이미지 변수
		String szProjectName = m_Document.getProjectName();
		String strTitle = "";
		// The chooser title follows the app locale: Korean, Japanese, or English for any other
		// locale.
		if (LocaleManager.getInstance().isKorean())
			strTitle = szProjectName + " 공유하기";
		else if (LocaleManager.getInstance().isJapaness())
			strTitle = szProjectName + "をシェア";
		else
			strTitle = "Share the " + szProjectName;

		// Title text comes from the selected scroll row when the input sits in an
		// ExtensionScrollAtom, otherwise from the atom's value.
		if(m_Document.getAtomByVarName(varTitle) != null && m_Document.getAtomByVarName(varTitle) instanceof InputAtom)
		{
			InputAtom input = (InputAtom) m_Document.getAtomByVarName(varTitle);

			if(input.getScrollAtom() instanceof ExtensionScrollAtom) {
				ExtensionScrollAtom scroll = input.getScrollAtom();
				varTitle = scroll.getValue(scroll.getSelectedIndex(), input.getVarName());
			}
			else {
				varTitle = TypeX.toString(m_Document.getAtomByVarName(varTitle).getValue());
			}
		}

		if(m_Document.getAtomByVarName(varMsg) != null && m_Document.getAtomByVarName(varMsg) instanceof InputAtom)
		{
			InputAtom input = (InputAtom) m_Document.getAtomByVarName(varMsg);

			if(input.getScrollAtom() instanceof ExtensionScrollAtom) {
				ExtensionScrollAtom scroll = input.getScrollAtom();
				varMsg = scroll.getValue(scroll.getSelectedIndex(), input.getVarName());
			}
			else {
				varMsg = TypeX.toString(m_Document.getAtomByVarName(varMsg).getValue());
			}
		}

		// Only scan, input and decor image atoms are read as image sources; any other name is
		// treated as a path.
		if(m_Document.getAtomByVarName(varImg) != null &&
				(m_Document.getAtomByVarName(varImg) instanceof Scan ||
						m_Document.getAtomByVarName(varImg) instanceof InputAtom ||
						m_Document.getAtomByVarName(varImg) instanceof DecorImageAtom))
		{
			Atom pAtom = m_Document.getAtomByVarName(varImg);

			if(pAtom instanceof Scan || pAtom instanceof DecorImageAtom) {
				// When an image key is set, the path of the stored image is shared directly and no
				// file is written.
				if(pAtom.getAttrib().getImageKey() != -1) {
					varImg = pAtom.getAttrib().getImage(pAtom.getAttrib().getImageKey()).getImagePath();
				}
				else {
					if(pAtom.getScrollAtom() == null) {
						if(pAtom instanceof Scan)
						{

							Scan scanAtom = (Scan) pAtom;
							if(scanAtom.getValue() != null)
							{

								try {
									// A scan's bytes are written to temp.png under the project
									// folder, which replaces the previous temporary image.
									String outPath = FileLib.getProjectRootPath() + szProjectName + "/temp.png";
									File outfile = new File(outPath);

									OutputStream file;
									// Scoped storage needs a DocumentFile tree: the path below the
									// tree root is walked folder by folder and the file created at
									// the end.
									if (FileLib.isScopedStorage(outfile)) {
										Context ctx = ContextApplication.getInstance().getActivityContext();
										Uri treeUri = FileLib.getFileUri(new File(outPath), false);
										if (treeUri == null) {
											if (outfile.exists()) {
												throw new Exception("uri == null");
											} else {
												throw new Exception("No File.");
											}
										}
										DocumentFile documentFile = DocumentFile.fromTreeUri(ctx, treeUri);
										String fileName = outPath.substring(outPath.lastIndexOf("/") + 1);
										// For ".../Download/App/temp.png" with tree name
										// "Download" this leaves "App/temp.png": the loop enters
										// "App" and the file is created as "temp.png".
										outPath = outPath.substring(outPath.indexOf(documentFile.getName()) + documentFile.getName().length() + 1);
										String[] paths = outPath.split("/");
										for (int i = 0; i < paths.length - 1; i++) {
											documentFile = documentFile.findFile(paths[i]);
										}
										documentFile.createFile("*/*", fileName);
										DocumentFile uriFile = documentFile.findFile(fileName);
										file = (FileOutputStream) ctx.getContentResolver().openOutputStream(uriFile.getUri());
									} else {
										file = new FileOutputStream(outfile);
									}

									file.write((byte[])((Scan)m_Document.getAtomByVarName(varImg)).getValue());
									file.flush();
									file.close();
									varImg = outfile.getPath();
								} catch (Exception e) {
									Log.e("Action", "Error on Send Share : \n" + e.getMessage());
									// Exceptions with the message "uri == null" skip the toast;
									// others show it; both stop the share.
									if(e.getMessage() != null && e.getMessage().equals("uri == null")) {}
									else
										Toast.makeText(ContextApplication.getInstance().getActivityContext(), ContextApplication.getInstance().getActivityContext().getResources().getString(R.string.msg_cfuncserver_21), Toast.LENGTH_SHORT).show();
									e.printStackTrace();
									return;
								}
							}
							else {
								varImg = null;
							}
						}
						else {
							varImg = null;
						}
					}
					else {
						if(pAtom.getScrollAtom() != null) {
							ExtensionScrollAtom scroll = pAtom.getScrollAtom();
							int scrollRow = scroll.getSelectedIndex();

							if(pAtom instanceof Scan && scroll.getImgValue(scrollRow, pAtom.getVarName()) != null)
							{

								try {
									// For a scan inside a scroll, the bytes of the selected row
									// are written; from Android Q the file goes under the public
									// Downloads folder.
									varImg = FileLib.getProjectRootPath() + szProjectName + "/temp.png";
									if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
										String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + '/' + ApplicationInfo.getProjectName() + "/temp.png";
										varImg = path;
									}
									File outfile = new File(varImg);
									// The download folder is prepared before opening a stream, so
									// the scoped-storage URI lookup can find the file location.
									FileLib.establishDownloadFolder(ContextApplication.getInstance().getActivityContext(), szProjectName, outfile.getName(), true);
									OutputStream file;
									if (FileLib.isScopedStorage(outfile)) {
										Context ctx = ContextApplication.getInstance().getActivityContext();
										Uri uri = FileLib.getFileUri(new File(varImg), false);
										if (uri == null) {
											if (outfile.exists()) {
												throw new Exception("uri == null");
											} else {
												throw new Exception("No File.");
											}
										}
										file = (FileOutputStream) ctx.getContentResolver().openOutputStream(uri);
									} else {
										file = new FileOutputStream(outfile);
									}

									file.write(scroll.getImgValue(scrollRow, pAtom.getVarName()));
									file.flush();
									file.close();

								}catch (Exception e) {
									Log.e("Action", "Error on Send Share : \n" +e.getMessage());
									if(e.getMessage() != null && e.getMessage().equals("uri == null")) {}
									else
										Toast.makeText(ContextApplication.getInstance().getActivityContext(), ContextApplication.getInstance().getActivityContext().getResources().getString(R.string.msg_cfuncserver_21), Toast.LENGTH_SHORT).show();
									return;
								}
							}
							else {
								varImg = null;
							}
						}
					}
				}
			}
			else {
				// An input atom supplies the path as text, from its selected scroll row or its own
				// value.
				if(pAtom.getScrollAtom() instanceof ExtensionScrollAtom) {
					ExtensionScrollAtom scroll = pAtom.getScrollAtom();
					varImg = scroll.getValue(scroll.getSelectedIndex(), pAtom.getVarName());
				}
				else {
					varImg = (String) m_Document.getAtomByVarName(varImg).getValue();
				}
			}
		}
		else {
			// A literal path is kept only if it contains the project name, contains "sdcard"
			// without "storage", or contains "@path" in any case; e.g. "/storage/x.png" is
			// dropped.
			if(!StringLib.isEmpty(szProjectName) &&
					!varImg.contains(szProjectName) && (!varImg.contains("sdcard") || varImg.contains("storage")) &&
					!varImg.toLowerCase().contains("@path")) {
				varImg = null;
			}
		}
		// With no image the share goes out as plain text with subject and body.
		if(varImg == null || varImg.isEmpty()) {

			Intent intent = new Intent(android.content.Intent.ACTION_SEND);

			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, varTitle);
			intent.putExtra(android.content.Intent.EXTRA_TEXT, varMsg);
			intent.setType("text/plain");
			ContextApplication.getInstance().getActivityContext()
					.startActivity(Intent.createChooser(intent, strTitle));
		} else {

			// image file write local path
			String szLocalFilePath = FileLib.getRealFilepath(varImg, ApplicationInfo.getProjectName());
			// The path is mapped to a local file path inside the project before it is checked or
			// written.
			File outfile = new File(szLocalFilePath);
			// When the local file is missing, the image at varImg is decoded and written there as
			// PNG at quality 100.
			if(outfile.isFile() == false) {
				try {

					OutputStream file;
					if (FileLib.isScopedStorage(outfile)) {
						Context ctx = ContextApplication.getInstance().getActivityContext();
						Uri treeUri = FileLib.getFileUri(outfile, false);
						if (treeUri == null) { throw new Exception(); }
						DocumentFile documentFile = DocumentFile.fromTreeUri(ctx, treeUri);
						String fileName = szLocalFilePath.substring(szLocalFilePath.lastIndexOf("/") + 1);
						String outPath = szLocalFilePath.substring(szLocalFilePath.indexOf(documentFile.getName()) + documentFile.getName().length() + 1);
						String[] paths = outPath.split("/");
						for (int i = 0; i < paths.length - 1; i++) {
							documentFile = documentFile.findFile(paths[i]);
						}
						documentFile.createFile("*/*", fileName);
						DocumentFile uriFile = documentFile.findFile(fileName);
						file = (FileOutputStream) ctx.getContentResolver().openOutputStream(uriFile.getUri());
					} else {
						file = new FileOutputStream(outfile);
					}

					BitmapFactory.decodeFile(varImg).compress(Bitmap.CompressFormat.PNG, 100, file);
					file.flush();
					file.close();
				}catch (Exception e) {
					Log.e("Action", "Error on Share send Message : \n" +e.getMessage());
					Toast.makeText(ContextApplication.getInstance().getActivityContext(), ContextApplication.getInstance().getActivityContext().getResources().getString(R.string.msg_cfuncserver_21), Toast.LENGTH_SHORT).show();
					return;
				}

			}
			varImg = outfile.getPath();

			// Files outside the deploy path are first copied for sharing; an exception here ends
			// the share without a message.
			if(!varImg.contains(FileLib.getDeployPath()))
			{
				try {
					FileLib.setFile4MessageAtom(
							ContextApplication.getInstance().getActivityContext(),
							szProjectName, varImg, varImg);
				} catch (Exception e) {

					e.printStackTrace();
					Log.e("MessageAtom", "1회 : 최초 권한 휙득, 2회 이상 : 진짜 오류");
					return;
				}
			}

			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			Uri uri;

			try {
				Context ctx = ContextApplication.getInstance().getActivityContext();

				File file = new File(varImg);
				// Scoped files get their URI from FileLib; others get a FileProvider URI with the
				// same authority pattern as openEmailAttach.
				if (FileLib.isScopedStorage(file)) {
					uri = FileLib.getFileUri(file, true);
				} else {
					uri = FileProvider.getUriForFile(
							ContextApplication.getInstance().getApplicationContext(),
							ContextApplication.getInstance().getActivityContext().getPackageName() + ".fileprovider",
							file);
				}
			} catch (Exception e) {
				Log.e("Action", "Error on Share send Message : \n" +e.getMessage());
				Toast.makeText(ContextApplication.getInstance().getActivityContext(), ContextApplication.getInstance().getActivityContext().getResources().getString(R.string.msg_cfuncserver_20), Toast.LENGTH_SHORT).show();
				return;
			}
			intent.setType("image/*");

			// 제목을 설정한다
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, varTitle);
			// 내용을 설정한다
			intent.putExtra(android.content.Intent.EXTRA_TEXT, varMsg);
			// 이미지를 설정한다
			intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
			// Read permission on the intent covers the chosen app; the loop below also grants read
			// and write to each app that can handle the chooser.
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Intent chooserIntent = Intent.createChooser(intent, strTitle);

			List<ResolveInfo> resInfoList = ContextApplication.getInstance().getActivityContext().getPackageManager().queryIntentActivities(chooserIntent, PackageManager.MATCH_DEFAULT_ONLY);
			for (ResolveInfo resolveInfo : resInfoList) {
				String packageName = resolveInfo.activityInfo.packageName;
				ContextApplication.getInstance().getActivityContext().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
			ContextApplication.getInstance().getActivityContext().startActivity(chooserIntent);
		}

	}


	/**
	 * Checks installation by asking for package info, which throws when the package is missing;
	 * Android 13 and later need the PackageInfoFlags form.
	 */
	public boolean isMapInstalled(String MAP_PACKAGE_NAME, Context context) {
		PackageManager packageManager=context.getPackageManager();

		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				packageManager.getPackageInfo(MAP_PACKAGE_NAME, PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES));
			}
			else {
				packageManager.getPackageInfo(MAP_PACKAGE_NAME, PackageManager.GET_ACTIVITIES);
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Opens the route in the given map app, or opens its store page when it is not installed; the
	 * web store page is used when no app handles the market URI.
	 */
	public void openMaps(String pkgName, Context context, double startX, double startY, double endX, double endY, String startName, String endName ){
		if(isMapInstalled(pkgName, context)) {
			openMap(startName, endName, startX,startY,endX,endY, pkgName);
		}
		else {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName)));
			}
		}
	}

	/**
	 * Reads one or two location atoms named in the action atom's reference variable and opens a
	 * map with their coordinates. Location address atoms supply latitude and longitude; with two
	 * of them a route is opened, with one a single point.
	 */
	public void openMapProc(String strAtomVarName) {
		Atom a = m_Document.getAtomByVarName(strAtomVarName);
		Activity activitys =(Activity) ContextApplication.getInstance().getActivityContext();
		ActionAttrib actAttrib = TypeX.convert(ActionAttrib.class, a.getAttrib());
		String pkgName =  actAttrib.getMapPackageName();

		String input = a.getRefVarName();
		if (input == null) {
			return;
		}

		// Names may be separated by "$" or ","; "home$office" gives "home" as start and "office"
		// as destination.
		String strAtomNames = input.replace("$", ",");
		String[] arAtomNames = strAtomNames.split(",");
		if (arAtomNames.length <= 0) {
			return;
		}

		// location 1 data
		Atom locationAtom1 = m_Document.getAtomByVarName(arAtomNames[0]);
		Atom locationAtom2 = null;
		if (1 < arAtomNames.length)
			locationAtom2 = m_Document.getAtomByVarName(arAtomNames[1]);


		if (locationAtom1 == null) {
			return;
		} else {
			try {
				// Only location address atoms reach openMaps; a missing address stops the method.
				if (locationAtom1.isClassOf(LocAddrAtom.class)) {
					LocAddrAtom curAtom = TypeX.convert(LocAddrAtom.class, locationAtom1);
					Address address = curAtom.getAddress();
					if (address == null) {
						return;
					}
					double dLatitude1 = address.getLatitude();
					double dLongitude1 = address.getLongitude();


					if (1 == ((LocAddrAttrib) curAtom.getAttrib()).getDisplayType()) {
						Address location = GeocoderLib.getAddressFromString((String) curAtom.getValue());
						if (location != null) {
							String logAddress = location.getAddressLine(0);
							if (null != locationAtom2 && locationAtom2.isClassOf(LocAddrAtom.class)) {
								LocAddrAtom curAtom2 = TypeX.convert(LocAddrAtom.class, locationAtom2);
								if (1 == ((LocAddrAttrib) curAtom2.getAttrib()).getDisplayType()) {
									location = GeocoderLib.getAddressFromString((String) locationAtom2.getValue());
									if (location != null) {
										logAddress = location.getAddressLine(0);
									}
								} else {
									address = curAtom2.getAddress();
									if (address == null) {
										return;
									}
									location = GeocoderLib.getAddressFromLocation(address.getLatitude(), address.getLongitude());
									if (location != null) {
										logAddress = location.getAddressLine(0);
									}
								}
							} else if (null != locationAtom2 && locationAtom2.isClassOf(InputAtom.class)) {
								location = GeocoderLib.getAddressFromString((String) locationAtom2.getValue());
								if (location != null) {
									logAddress = location.getAddressLine(0);
								}
							}

							if (StringLib.isEmpty(logAddress)) {
							}



						}
					} else {
						// A second location address atom supplies the destination; both names are
						// taken from the address text when the addresses carry it, otherwise they
						// are empty.
						if (null != locationAtom2 && locationAtom2.isClassOf(LocAddrAtom.class)) {
							LocAddrAtom curAtom2 = (LocAddrAtom) locationAtom2;

							Address address2 = curAtom2.getAddress();
							if (address2 == null) {
								return;
							}
							openMaps(pkgName, activitys, dLatitude1, dLongitude1, address2.getLatitude(),
									address2.getLongitude(), curAtom.getAddress() instanceof NaverAddress ?
											((NaverAddress)curAtom.getAddress()).getAddressAddr() : ""
									, curAtom2.getAddress() instanceof NaverAddress ?
											((NaverAddress)curAtom2.getAddress()).getAddressAddr() : ""
							);
						} else {


							// 0.0 and 0.0 as destination make openMap build a single-location URI.
							openMaps(pkgName, activitys, dLatitude1, dLongitude1, 0.0, 0.0, curAtom.getAddress() instanceof NaverAddress ?
									((NaverAddress)curAtom.getAddress()).getAddressAddr() : ""
									,"");
						}
					}
				} else if (locationAtom1.isClassOf(InputAtom.class)) {

					// For input atoms the address text is read from the selected scroll row or
					// from the atom value.
					String address1 = "";
					if (locationAtom1.getScrollAtom() != null) {
						String val ="";
						ExtensionScrollAtom ss = locationAtom1.getScrollAtom();

						val = ss.getValue(ss.getSelectedIndex(), locationAtom1.getVarName());
						address1 = val;
					} else {
						String value = (String) locationAtom1.getValue();
						address1 = value;
					}

					String address2 = "";
					if (null != locationAtom2) {
						if (locationAtom2.getScrollAtom() != null) {
							String val ="";
							ExtensionScrollAtom ss = locationAtom2.getScrollAtom();

							val = ss.getValue(ss.getSelectedIndex(), locationAtom2.getVarName());
							address2 = val;
						} else {
							String value = (String) locationAtom2.getValue();
							address2 = value;
						}
					}

					String logAddress = address1;
					if (StringLib.isEmpty(logAddress)) {
					}
				}

			} catch (IllegalStateException isex) {
			}
		}
	}

	@Override
	public void executeQRCodeAction(String szValue, int nActionType) {
		m_Document.executeQRCodeAction(szValue, nActionType);
	}

	@Override
	public void openContacts(String atomName) {
		m_Document.openContacts(atomName);
	}

	@Override
	public FirebaseDatabase getFirebaseDB() {
		return m_Document.getFirebaseDB();
	}

	/**
	 * The size is the form's design width and height from the frame attribute.
	 */
	@Override
	public Size getFormSize() {
		return new Size(m_Document.getFrameAttrib().getFormWidth(), m_Document.getFrameAttrib().getFormHeight());
	}

	/**
	 * Assumes the named atom is an ExtensionScrollAtom; unknown names do nothing.
	 */
	@Override
	public void refreshScroll(String scrollName) {
		Atom pAtom = m_Document.getAtomByVarName(scrollName);
		if(pAtom != null) {
			TypeX.convert(ExtensionScrollAtom.class, pAtom).refreshLayout();
		}
	}

	@Override
	public void linkChartAction(String chartName, String linkValue) {
		m_Document.linkChartAction(chartName, linkValue);
	}

	/**
	 * Draws only when a ChartJSAtom with that name is found.
	 */
	@Override
	public void drawChartAction(String chartName) {
		ChartJSAtom chartAtom = m_Document.findAtom(chartName, ChartJSAtom.class);
		if(chartAtom != null) {
			chartAtom.drawChart();
		}
	}

	@Override
	public void onReportPrint(IObjectAtomCore pAtom) {
		m_Document.onReportPrint(pAtom);
	}

	@Override
	public void onMoveTab(IObjectAtomCore pAtom) {
		m_Document.onMoveTab(pAtom);
	}

	@Override
	public void onBrowsePrint(IObjectAtomCore pAtom) {
		m_Document.onBrowsePrint(pAtom);
	}

	@Override
	public void onBrowseFilter(IObjectAtomCore pAtom) {
		m_Document.onBrowseFilter(pAtom);
	}

	/**
	 * Returns the scan or attach atom's own file name when it has one, otherwise the atom name
	 * plus ".tmp", e.g. "photo1.tmp".
	 */
	@Override
	public String getFileName(String atomName) {
		Atom pAtom = m_Document.getAtomByVarName(atomName);
		String fileName = atomName + ".tmp";
		if(pAtom != null) {
			String atomFileName;
			if(pAtom instanceof Scan) {
				atomFileName = TypeX.convert(Scan.class, pAtom).getFileName();
			} else if(pAtom instanceof SmartAttachAtom) {
				atomFileName = TypeX.convert(SmartAttachAtom.class, pAtom).getFileName();
			} else {
				atomFileName = "";
			}
			if(!StringLib.isEmpty(atomFileName)) {
				fileName = atomFileName;
			}
		}
		return fileName;
	}


	/**
	 * Builds a map URI for the given package and starts it. A destination of exactly 0 and 0 means
	 * a single place instead of a route. Package-specific URIs fall back to the store page when no
	 * activity handles them; any other package gets a web maps URL.
	 */
	public void openMap(String startName, String endName,double sx,double sy,double endX, double endY, String pkgName) {
		Intent mapIntent = null;
		switch (pkgName) {

			case "com.skt.tmap.ku" :
				String strTmapUri;
				if(0 == endX && 0==endY) {
					strTmapUri =  "tmap://search?name="+startName;//목적지만
				}else {
					// This URI passes sy as startx and sx as starty, and the same for the goal, so
					// the second coordinate is sent as x.
					strTmapUri = "tmap://route?&startx="+sy+"&starty="+sx+"&goalx="+endY+"&goaly="+endX;
				}
				mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(strTmapUri));
				mapIntent.setPackage(pkgName);
				// When no activity answers the URI in that package, the market page for the
				// package is opened instead.
				List<ResolveInfo> list = ContextApplication.getInstance().getActivityContext().getPackageManager().queryIntentActivities(mapIntent, PackageManager.MATCH_DEFAULT_ONLY);

				if (list == null || list.isEmpty()) {
					mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+pkgName));
					ContextApplication.getInstance().getActivityContext().startActivity(mapIntent);
				}else {
					ContextApplication.getInstance().getActivityContext().startActivity(mapIntent);
				}
				break;
			case "net.daum.android.map" :
				String strUri;
				if(0 == endX && 0==endY) {
					strUri = "kakaomap://look" + "?p=" +sx+","+sy;

				}else {
					strUri= "kakaomap://route" + "?sp=" +sx+","+sy+"&ep="+endX+","+endY + "&by=CAR";
				}
				mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUri));
				mapIntent.setPackage(pkgName);
				list = ContextApplication.getInstance().getActivityContext().getPackageManager().queryIntentActivities(mapIntent, PackageManager.MATCH_DEFAULT_ONLY);

				if (list == null || list.isEmpty()) {
					mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=net.daum.android.map"));
					ContextApplication.getInstance().getActivityContext().startActivity(mapIntent);
				}else {
					ContextApplication.getInstance().getActivityContext().startActivity(mapIntent);
				}
				break;
			case "com.nhn.android.nmap" :
				if(0 == endX && 0==endY) {
					strUri =  "nmap://place?" + "&lat=" +sx+"&lng="+sy;

				}else {
					strUri = "nmap://route/car?" + "slat=" +sx+"&slng="+sy + "&sname="+startName+"&dlat="+endX+"&dlng="+endY
							+ "&dname=" + endName;
				}
				mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUri));
				mapIntent.setPackage(pkgName);
				list = ContextApplication.getInstance().getActivityContext().getPackageManager().queryIntentActivities(mapIntent, PackageManager.MATCH_DEFAULT_ONLY);

				if (list == null || list.isEmpty()) {
					mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.nhn.android.nmap"));
					ContextApplication.getInstance().getActivityContext().startActivity(mapIntent);
				}else {
					ContextApplication.getInstance().getActivityContext().startActivity(mapIntent);
				}
				break;
			default:
				// case "com.google.android.apps.maps"
				if(0 == endX && 0==endY) {
					// Coordinates are cut to six decimals with trimValue before they are placed in
					// the URL.
					strUri = "http://maps.google.com/maps?q=loc:" +trimValue(sx) +","
							+trimValue(sy)+"&t=m";
				}else {
					strUri = "http://maps.google.com/maps?saddr=loc:" +trimValue(sx)+","
							+trimValue(sy)
							+"&daddr=loc:"+trimValue(endX) +","
							+trimValue(endY);
				}
				mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUri));
				ContextApplication.getInstance().getActivityContext().startActivity(mapIntent);

				break;
		}

	}

	@Override
	public void clearScreen() {
		m_Document.clearScreen();
	}

	/**
	 * Cuts the decimal text to six digits after the point: 37.1234567891 has the point at index 2,
	 * so text beyond index 9 is dropped, leaving "37.123456". Shorter values are unchanged.
	 */
	private String trimValue(double d) {
		String tmpStr = String.valueOf(d);
		int dotIdx = tmpStr.indexOf(".");
		if (dotIdx > 0) {
			if (dotIdx + 7 < tmpStr.length())
				tmpStr = tmpStr.substring(0, dotIdx + 7);
		}
		return tmpStr;
	}


	public EnvironmentInfo getInvironmentInfo() {
		return m_Document.getEnvironmentInfo();
	}

	/**
	 * Both view sizes come from the form's frame attribute, as in getFormSize.
	 */
	@Override
	public int getViewWidth() {
		return getDocument().getFrameAttrib().getFormWidth();
	}

	@Override
	public int getViewHeight() {
		return getDocument().getFrameAttrib().getFormHeight();
	}

	/**
	 * Decides whether an atom shows in the main view: hidden atoms never do, sub-form and
	 * container-bound atoms ask their container, and other atoms compare their x with the view
	 * width (or the view height for horizontal forms).
	 */
	@Override
	public boolean isContainMainView(IObjectAtomCore core) {
		boolean bHidden = core.getObjectAttrib().isHidden();
		if(core.getIsBindType(65536)) {
			String subFormName = core.getBindName(65536);
			// Text from the last "(" on is removed from the sub-form name, e.g. "sub(1)" becomes
			// "sub".
			if(subFormName.contains("("))
				subFormName = subFormName.substring(0, subFormName.lastIndexOf("("));
			return bHidden ? false : m_Document.getAtomByVarName(subFormName).isContainMainView();
		}
		if(core.getIsBindType(1)) {
			String varName1 = core.getBindName(1);
			
			// An atom bound to itself is not delegated, which keeps the check from calling itself
			// forever.
			if( varName1.equals(core.getAtomName()) == false ) {
				IMultiDataAtom pAtomCore = TypeX.convert(IMultiDataAtom.class, m_Document.getAtomByVarName(varName1));
				if(pAtomCore != null)
					return bHidden ? false : pAtomCore.isContainMainView();
			}
		}
		else if(core.getIsBindType(2)) {
			String bindName = core.getBindName(2);			

			if( bindName.equals(core.getAtomName()) == false ) {
				IObjectAtomCore pAtom = TypeX.convert(IObjectAtomCore.class, m_Document.getAtomByVarName(bindName));
				if(pAtom != null)				
					return bHidden ? false : pAtom.isContainMainView();
			}
		}
		// In horizontal forms the x position is compared with the height, because the form's axes
		// are turned.
		if(m_Document.getFrameAttrib().isHorizontalView()) {
			return bHidden ? false : (core.getX() < getViewHeight());
		}
		return bHidden ? false : (core.getX() < getViewWidth());
	}

	@Override
	public void sendKakaoMessage(String imgUrl, String title, String content) {
		m_Document.sendKakaoMessage(title, imgUrl, content);
	}

	/**
	 * Opens the file with a view intent and read permission, using the model context held by
	 * MessageDialog.
	 */
	@Override
	public void showFile(Uri uri, String mimeType) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri,mimeType);
		intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		MessageDialog.s_objModelContext.startActivity(intent);
	}

	/**
	 * Asks for confirmation; the positive button fires a directory selection event carrying the
	 * file list, and the negative button closes the dialog.
	 */
	@Override
	public void downloadFiles(String[] fileNameList) {
		AlertDialog.Builder aBld = new AlertDialog.Builder(SmartActivityManager.MainActivity);
		aBld.setTitle("파일을 다운로드 하시겠습니까");
		aBld.setPositiveButton(ResourceManager.getString(R.string.msg_msgBox_2), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				m_Document.fireModelEvent(new ModelEvent(this, ModelEventType.DIRECTORY_SEL, fileNameList));
			}
		});

		aBld.setNegativeButton(ResourceManager.getString(R.string.msg_msgBox_5), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		Objects.requireNonNull(aBld);
		// The dialog is shown on the main thread, since this may be called from a worker thread.
		runMainThread(() -> aBld.show());
	}

	@Override
	public void setProgressBar(boolean isShow) {
		m_Document.setProgressBar(isShow);
	}

	/**
	 * Reads a user-picked CSV file as UTF-8, parses it into rows of fields and hands the table to
	 * the named grid atom, or, with no name, to the first scroll or grid table atom found. Row 0
	 * provides the column names and is also written as data row 0.
	 */
	@Override
	public void importExcel(String gridName) {
		Uri uri = this.getDocument().getUserSelectedFileUri(new String[] {"csv"});
		if(uri != null) {
			try {
				List<List<String>> fileDatas = new ArrayList<List<String>>();
				// 파일 encoding : UTF-8
				try (InputStream inputStream = (SmartActivityManager.MainActivity).getContentResolver().openInputStream(uri);
				     BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("UTF-8")))) {
					String line;

					while ((line = reader.readLine()) != null) {
						// \n 을 포함한 data
						while (line.contains("\"") && StringLib.countChars(line, "\"") % 2 == 1) {
							String nextLine = reader.readLine();
							if (nextLine == null) {
								break;
							}
							line = line + "\r\n" + nextLine;
						}

						// 쉼표로 구분된 문자열들을 읽어서 각각의 요소를 리스트에 추가한다.
						List<String> fileData = new ArrayList<String>();
						// Each match is either a quoted field (group 1) or an unquoted one between
						// commas (group 2): a,"b,c",d gives the three fields a, b,c and d.
						Pattern CSV_PATTERN = Pattern.compile("\"([^\"]*)\"|(?<=,|^)([^,]*)(?=,|$)");
						Matcher matcher = CSV_PATTERN.matcher(line);
						while (matcher.find()) {
							if (matcher.group(1) != null) {
								// when quoted text is matched
								fileData.add(matcher.group(1));
							} else {
								// when non-quoted text is matched
								fileData.add(matcher.group(2));
							}
						}
						fileDatas.add(fileData);
					}
				}

				DataTable table = new DataTable();
				for (int rowIndex = 0; rowIndex < fileDatas.size(); rowIndex++) {
					List<String> rowData = fileDatas.get(rowIndex);
					if(rowIndex == 0) {
						ArrayList<DataColumn> columns = new ArrayList<DataColumn>();
						for(String data : rowData) {
							columns.add(new DataColumn(data));
						}
						table.setColumns(columns);
					}
					for(int colIndex = 0; colIndex < rowData.size(); colIndex++) {
						table.setValue(colIndex, rowIndex, rowData.get(colIndex));
					}
				}
				// A named grid receives the data only if it exists; no other target is tried in
				// that case.
				if(!StringLib.isEmpty(gridName)) {
					IObjectAtomCore gridAtom = m_Document.getAtomByVarName(gridName);
					if(gridAtom != null) {
						gridAtom.setExcelData(table);
					}
				}else {
					// Without a name, an ExtensionScrollAtom is preferred and a GridTableExAtom is
					// used only when no scroll is found.
					IObjectAtomCore scrollAtom = m_Document.findAtom("", ExtensionScrollAtom.class);
					if(scrollAtom != null) {
						scrollAtom.setExcelData(table);
						return;
					}
					scrollAtom = m_Document.findAtom("", GridTableExAtom.class);
					if(scrollAtom != null) {
						scrollAtom.setExcelData(table);
					}
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void endDBIOArray() {
	}

	/**
	 * Deletes selectedRow, passed with 0 as the first parameter, or adds a row with selectedRow -
	 * 1 as the argument, e.g. selectedRow 3 gives addRow(2).
	 */
	@Override
	public void scrollRowAddOrDelete(IObjectAtomCore pAtom, boolean isAdd, int selectedRow) {
		String scrollName = pAtom.getBindName(1);
		ExtensionScrollAtom scrollAtom = TypeX.convert(ExtensionScrollAtom.class, m_Document.getAtomByVarName(scrollName));
		if(!isAdd) scrollAtom.deleteRow(new CVariantX[] { new CVariantX(0), new CVariantX(selectedRow) });
		else scrollAtom.addRow(selectedRow - 1);
	}

	/**
	 * @return the m_Document
	 */
	public LightJDoc getDocument() {
		return m_Document;
	}

	/**
	 * Accessors for the user query flag; no method here reads it.
	 */
	public boolean isRunUserQuery() {
		return m_isRunUserQuery;
	}

	public void setIsRunUserQuery(boolean m_isRunUserQuery) {
		this.m_isRunUserQuery = m_isRunUserQuery;
	}
}
