package com.CaldeDex.ModelDoc.ServiceParamManager;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.interfaceComponent.IDBAtomCore;
import com.CaldeDex.AppComponent.interfaceComponent.IMultiDataAtom;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Atom.Data.DataRowNode;
import com.CaldeDex.Atom.Data.DataTableNode;
import com.CaldeDex.DBCoreX.DataService.IDataServiceParam;
import com.CaldeDex.DBCoreX.DataService.IServiceParamManager;
import com.CaldeDex.DBCoreX.DataService.Json.Parser.JsonDataServiceParam;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.pqbos.sql.SQLModel;
import com.bralador.pqbos.topdbmanager.IParameterNode;
import com.bralador.pqbos.toplight.DocQueryMgr.DocQueryMgr;

import java.util.ArrayList;

/**
 * Requests for the application server. The form's SQL is made by its DocQueryMgr and converted
 * for the DB index; the SQL made here takes its values as parameters ("?", bound in order from
 * the request's atom/value lists).
 */
public class JsonServiceParamManager implements IServiceParamManager {
	protected JsonDataServiceParam makeParam(int nDBIndex, String strQuery) {
		JsonDataServiceParam param = new JsonDataServiceParam();
		param.setDBIndex(nDBIndex);
		if (!StringLib.isEmpty(strQuery))
			param.setQuery(strQuery);
		return param;
	}

	protected String convert(String strQuery, int nDBIndex) {
		SQLModel sqlModel = SQLModel.getInstance();
		return sqlModel == null ? strQuery : sqlModel.convertQuery(strQuery, nDBIndex);
	}

	protected String makeQuery(LightJDoc doc, DocQueryMgr pQueryMgr) {
		return convert(pQueryMgr.toQuery(doc.getDBMaster(), -1, true, false), pQueryMgr.getDBIndexOfManager());
	}

	/** One page of a select: the callers pass its first row (0-based) and the row after its last one. */
	protected String makePageQuery(String strQuery, int startRow, int endRow) {
		return strQuery + " OFFSET " + startRow + " ROWS FETCH NEXT " + (endRow - startRow) + " ROWS ONLY";
	}

	protected JsonDataServiceParam bind(JsonDataServiceParam param, ArrayList<String> alValue) {
		ArrayList<String> alName = new ArrayList<String>();
		for (int i = 0; i < alValue.size(); i++)
			alName.add("?" + (i + 1));
		param.setProcedureParam(alName, alValue);
		return param;
	}

	@Override
	public IDataServiceParam makeSelectDataServiceParam(LightJDoc doc, DocQueryMgr pQueryMgr) {
		return makeParam(pQueryMgr.getDBIndexOfManager(), makeQuery(doc, pQueryMgr));
	}

	@Override
	public IDataServiceParam makeSelectDataServiceParam(LightJDoc doc, DocQueryMgr pQueryMgr, int startRow, int recordCnt, boolean isSQLAppend) {
		String strQuery = makeQuery(doc, pQueryMgr);
		if (0 < recordCnt)
			strQuery = makePageQuery(strQuery, startRow, recordCnt);
		return makeParam(pQueryMgr.getDBIndexOfManager(), strQuery);
	}

	@Override
	public IDataServiceParam makeProcedureParam(LightJDoc doc, DocQueryMgr pQueryMgr) {
		int nDBIndex = pQueryMgr.getDBIndexOfManager();
		ArrayList<String> alName = new ArrayList<String>();
		ArrayList<String> alValue = new ArrayList<String>();
		ArrayList<String> alOutput = new ArrayList<String>();
		ArrayList<Integer> alOutputType = new ArrayList<Integer>();
		StringBuilder sb = new StringBuilder();
		for (IParameterNode node : pQueryMgr.getParameterForProcedure()) {
			String strLinked = node.getLinkedVariables() == null ? "" : node.getLinkedVariables()[0];
			String strValue = strLinked;
			if (strLinked.startsWith("#")) {
				Atom atom = doc.getAtomByVarName(strLinked.substring(1));
				strValue = atom == null ? "" : StringLib.toString(atom.getValue());
				alOutput.add(node.getText());
				alOutputType.add(0);
			}
			alName.add(node.getText());
			alValue.add(strValue);
			sb.append(sb.length() == 0 ? "?" : ", ?");
		}
		SQLModel sqlModel = SQLModel.getInstance();
		String strName = pQueryMgr.getNameForProcedure();
		if (sqlModel != null)
			strName = sqlModel.convertProcedureName(strName, nDBIndex, sqlModel.getModulekeys());
		JsonDataServiceParam param = makeParam(nDBIndex, "CALL " + strName + "(" + sb + ")");
		param.setProcedureParam(alName, alValue);
		param.setOutputParam(alOutput, alOutputType);
		return param;
	}

	@Override
	public IDataServiceParam makeSaveDataServiceParam(LightJDoc doc, DocQueryMgr pQueryMgr) {
		return makeParam(pQueryMgr.getDBIndexOfManager(), makeQuery(doc, pQueryMgr));
	}

	/**
	 * One query per changed row: the scroll's SQL with each #column replaced by the row's value,
	 * then the other #atoms by the atoms' values.
	 */
	@Override
	public IDataServiceParam makeSaveDataTableServiceParam(LightJDoc doc, int nSQLIndex, IMultiDataAtom pMultiDataAtom) {
		DocQueryMgr pQueryMgr = doc.getDBMaster().getAtSQLManager(4, nSQLIndex);
		JsonDataServiceParam param = makeParam(pQueryMgr.getDBIndexOfManager(), "");
		String strQuery = pQueryMgr.toQuery(null, -1, true, false);
		DataTableNode table = pMultiDataAtom.getDataTableNode();
		ArrayList<String> alColumn = new ArrayList<String>(table.getColumnNames());
		alColumn.sort((a, b) -> b.length() - a.length());
		for (DataRowNode row : table.getDataList()) {
			if (StringLib.isEmpty(row.getFlag()) || "S".equals(row.getFlag()))
				continue;
			String strRow = strQuery;
			for (String strName : alColumn)
				strRow = strRow.replace("#" + strName, StringLib.toString(row.getValue(strName)).replace("'", "''"));
			param.addQuery(convert(pQueryMgr.ExchangeRealValue(doc.getDBMaster(), strRow), pQueryMgr.getDBIndexOfManager()));
		}
		return param;
	}

	@Override
	public IDataServiceParam makeDeleteServiceParam(LightJDoc doc, DocQueryMgr pQueryMgr) {
		return makeParam(pQueryMgr.getDBIndexOfManager(), makeQuery(doc, pQueryMgr));
	}

	@Override
	public IDataServiceParam makeTotalQueryServiceParam(LightJDoc doc, DocQueryMgr pQueryMgr) {
		return makeParam(pQueryMgr.getDBIndexOfManager(), "SELECT COUNT(*) FROM (" + makeQuery(doc, pQueryMgr) + ") T");
	}

	@Override
	public IDataServiceParam makeServerTimeServiceParam() {
		return makeParam(0, "SELECT CURRENT_TIMESTAMP");
	}

	@Override
	public IDataServiceParam makeCommitServiceParam(int nDBIndex) {
		return makeParam(nDBIndex, "");
	}

	@Override
	public IDataServiceParam makeRollbackServiceParam(int nDBIndex) {
		return makeParam(nDBIndex, "");
	}

	/** The largest value of the atom's field among the rows matching the other key atoms. */
	@Override
	public IDataServiceParam makeMaxQueryData(IDBAtomCore pDBAtom, ArrayList<IDBAtomCore> keys) {
		StringBuilder sb = new StringBuilder("SELECT MAX(" + pDBAtom.getFieldName() + ") FROM " + pDBAtom.getTableName());
		ArrayList<String> alValue = new ArrayList<String>();
		for (IDBAtomCore key : keys) {
			sb.append(alValue.isEmpty() ? " WHERE " : " AND ").append(key.getFieldName()).append(" = ?");
			alValue.add(StringLib.toString(key.getValue()));
		}
		return bind(makeParam(pDBAtom.getDBIndex(), convert(sb.toString(), pDBAtom.getDBIndex())), alValue);
	}

	private IDataServiceParam makeNeighbourQuery(IDBAtomCore pDBAtom, String strWhere, String strFunc, String strOp) {
		String strField = pDBAtom.getFieldName();
		String strQuery = "SELECT " + strFunc + "(" + strField + ") FROM " + pDBAtom.getTableName()
				+ " WHERE " + strField + " " + strOp + " ?" + (StringLib.isEmpty(strWhere) ? "" : " AND (" + strWhere + ")");
		ArrayList<String> alValue = new ArrayList<String>();
		alValue.add(StringLib.toString(pDBAtom.getValue()));
		return bind(makeParam(pDBAtom.getDBIndex(), convert(strQuery, pDBAtom.getDBIndex())), alValue);
	}

	@Override
	public IDataServiceParam makeNextQueryData(IDBAtomCore pDBAtom, String strWhere) {
		return makeNeighbourQuery(pDBAtom, strWhere, "MIN", ">");
	}

	@Override
	public IDataServiceParam makePrevQueryData(IDBAtomCore pDBAtom, String strWhere) {
		return makeNeighbourQuery(pDBAtom, strWhere, "MAX", "<");
	}
}
