package com.CaldeDex.DBCoreX.DataService;

import com.CaldeDex.AppComponent.interfaceComponent.IDBAtomCore;
import com.CaldeDex.AppComponent.interfaceComponent.IMultiDataAtom;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.pqbos.toplight.DocQueryMgr.DocQueryMgr;

import java.util.ArrayList;

/** Builds the requests of one DB index's service from the form's queries and atoms. */
public interface IServiceParamManager {
	IDataServiceParam makeSelectDataServiceParam(LightJDoc doc, DocQueryMgr pQueryMgr);
	IDataServiceParam makeSelectDataServiceParam(LightJDoc doc, DocQueryMgr pQueryMgr, int startRow, int recordCnt, boolean isSQLAppend);
	IDataServiceParam makeProcedureParam(LightJDoc doc, DocQueryMgr pQueryMgr);
	IDataServiceParam makeSaveDataServiceParam(LightJDoc doc, DocQueryMgr pQueryMgr);
	IDataServiceParam makeSaveDataTableServiceParam(LightJDoc doc, int nSQLIndex, IMultiDataAtom pMultiDataAtom);
	IDataServiceParam makeDeleteServiceParam(LightJDoc doc, DocQueryMgr pQueryMgr);
	IDataServiceParam makeTotalQueryServiceParam(LightJDoc doc, DocQueryMgr pQueryMgr);
	IDataServiceParam makeServerTimeServiceParam();
	IDataServiceParam makeCommitServiceParam(int nDBIndex);
	IDataServiceParam makeRollbackServiceParam(int nDBIndex);
	IDataServiceParam makeMaxQueryData(IDBAtomCore pDBAtom, ArrayList<IDBAtomCore> keys);
	IDataServiceParam makeNextQueryData(IDBAtomCore pDBAtom, String strWhere);
	IDataServiceParam makePrevQueryData(IDBAtomCore pDBAtom, String strWhere);
}
