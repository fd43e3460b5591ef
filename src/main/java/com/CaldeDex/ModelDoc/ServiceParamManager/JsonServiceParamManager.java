package com.CaldeDex.ModelDoc.ServiceParamManager;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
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
import com.bralador.pqbos.topdbmanager.IFieldNode;
import com.bralador.pqbos.topdbmanager.IParameterNode;
import com.bralador.pqbos.topdbmanager.TableNode;
import com.bralador.pqbos.toplight.DocQueryMgr.DocQueryMgr;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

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

	/** The atoms bound to the fields of a form query's table, field -> atom; the key fields' atoms are load fields. */
	private LinkedHashMap<String, IDBAtomCore> getRecordAtoms(LightJDoc doc, DocQueryMgr pQueryMgr) {
		LinkedHashMap<String, IDBAtomCore> mapAtom = new LinkedHashMap<String, IDBAtomCore>();
		for (IFieldNode field : ((TableNode) pQueryMgr.getTables()[0]).getFields()) {
			String[] arVar = field.getLinkedVariables();
			IDBAtomCore atom = arVar == null || arVar.length == 0 ? null : TypeX.convert(IDBAtomCore.class, doc.getAtomByVarName(arVar[0].replaceFirst("^#", "")));
			if (atom != null)
				mapAtom.put(field.getText(), atom);
		}
		return mapAtom;
	}

	/** " WHERE key = ? AND ..." over the key fields; their values go to alValue. */
	private String makeKeyWhere(LinkedHashMap<String, IDBAtomCore> mapAtom, ArrayList<String> alValue) {
		ArrayList<String> alKey = new ArrayList<String>();
		for (Map.Entry<String, IDBAtomCore> e : mapAtom.entrySet()) {
			if (e.getValue().getIsLoadField()) {
				alKey.add(e.getKey() + " = ?");
				alValue.add(StringLib.toString(e.getValue().getValue()));
			}
		}
		return " WHERE " + String.join(" AND ", alKey);
	}

	/**
	 * A form's record (its form query, a select) is inserted while a key atom holds no loaded record (insert mode 0 or
	 * no value; an empty auto-increase key takes MAX + 1), else its other fields are updated by the key. A query of its
	 * own mode runs as it is.
	 */
	@Override
	public IDataServiceParam makeSaveDataServiceParam(LightJDoc doc, DocQueryMgr pQueryMgr) {
		int nDBIndex = pQueryMgr.getDBIndexOfManager();
		if (0 != pQueryMgr.getSqlMode())
			return makeParam(nDBIndex, makeQuery(doc, pQueryMgr));
		String strTable = pQueryMgr.getTables()[0].getText();
		LinkedHashMap<String, IDBAtomCore> mapAtom = getRecordAtoms(doc, pQueryMgr);
		boolean bInsert = false;
		for (IDBAtomCore atom : mapAtom.values())
			bInsert |= atom.getIsLoadField() && (0 == atom.getInsertMode() || StringLib.isEmpty(atom.getValue()));
		ArrayList<String> alField = new ArrayList<String>(), alExpr = new ArrayList<String>(), alValue = new ArrayList<String>();
		for (Map.Entry<String, IDBAtomCore> e : mapAtom.entrySet()) {
			IDBAtomCore atom = e.getValue();
			if (!bInsert && atom.getIsLoadField())
				continue;
			alField.add(bInsert ? e.getKey() : e.getKey() + " = ?");
			if (bInsert && atom.getIsLoadField() && atom.getIsAutoIncrease() && StringLib.isEmpty(atom.getValue())) {
				alExpr.add("(SELECT COALESCE(MAX(" + e.getKey() + "), 0) + 1 FROM " + strTable + ")");
			} else {
				alExpr.add("?");
				alValue.add(StringLib.toString(atom.getValue()));
			}
		}
		String strQuery = bInsert ? "INSERT INTO " + strTable + " (" + String.join(", ", alField) + ") VALUES (" + String.join(", ", alExpr) + ")"
				: "UPDATE " + strTable + " SET " + String.join(", ", alField) + makeKeyWhere(mapAtom, alValue);
		return bind(makeParam(nDBIndex, convert(strQuery, nDBIndex)), alValue);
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

	/** A form's record (its form query, a select) is deleted by its key; a query of its own mode runs as it is. */
	@Override
	public IDataServiceParam makeDeleteServiceParam(LightJDoc doc, DocQueryMgr pQueryMgr) {
		int nDBIndex = pQueryMgr.getDBIndexOfManager();
		if (0 != pQueryMgr.getSqlMode())
			return makeParam(nDBIndex, makeQuery(doc, pQueryMgr));
		ArrayList<String> alValue = new ArrayList<String>();
		String strQuery = "DELETE FROM " + pQueryMgr.getTables()[0].getText() + makeKeyWhere(getRecordAtoms(doc, pQueryMgr), alValue);
		return bind(makeParam(nDBIndex, convert(strQuery, nDBIndex)), alValue);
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

	/** The next number of the atom's field (its largest value + 1, 1 for none) among the rows matching the other key atoms. */
	@Override
	public IDataServiceParam makeMaxQueryData(IDBAtomCore pDBAtom, ArrayList<IDBAtomCore> keys) {
		StringBuilder sb = new StringBuilder("SELECT COALESCE(MAX(" + pDBAtom.getFieldName() + "), 0) + 1 FROM " + pDBAtom.getTableName());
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
