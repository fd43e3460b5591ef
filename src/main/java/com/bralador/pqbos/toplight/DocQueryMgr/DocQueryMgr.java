/*
 * Builds SQL text for one query definition: SELECT, INSERT, UPDATE, DELETE, EXEC, or a
 * user-written statement, assembled from the table, field, condition, join and union nodes held by
 * the DBMgrNode base. makeQuery chooses a builder by SQL mode. Each builder renders its clauses
 * from the nodes or from a preset override, applies the #APPEND#/#CHANGE# modifications stored by
 * setModifyPartSQL, expands sub-query tokens through other managers found on a DBMaster, and swaps
 * #variables for atom values. Table aliases travel through the text as Unicode circled small
 * letters (U+24D0..U+24E9). They become "a." style prefixes, or are stripped, only near the end.
 * Prev/next navigation and scroll-linked updates depend on the key-condition lists filled by open
 * or serialize.
 */
package com.bralador.pqbos.toplight.DocQueryMgr;

import android.content.res.Resources;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.CaldeDex.Script.CScriptApp;
import com.CaldeDex.Script.TopDoc;
import com.bralador.pqandroid.R;
import com.bralador.pqandroid.application.ContextApplication;
import com.bralador.pqbos.define.ERP_INFO;
import com.bralador.pqbos.topatom.InputScndAttrib;
import com.bralador.pqbos.topatom.dbmanager.DBMaster;
import com.bralador.pqbos.topdbmanager.DBMgrNode;
import com.bralador.pqbos.topdbmanager.FieldNode;
import com.bralador.pqbos.topdbmanager.IDBMgrNode;
import com.bralador.pqbos.topdbmanager.IFieldNode;
import com.bralador.pqbos.topdbmanager.IParameterNode;
import com.bralador.pqbos.topdbmanager.ISQLNode;
import com.bralador.pqbos.topdbmanager.ParameterNode;
import com.bralador.pqbos.topdbmanager.ProcedureNode;
import com.bralador.pqbos.topdbmanager.SQLNode;
import com.bralador.pqbos.topdbmanager.SqlConditionExprNode;
import com.bralador.pqbos.topdbmanager.SqlExpressionNode;
import com.bralador.pqbos.topdbmanager.SqlJoinExprNode;
import com.bralador.pqbos.topdbmanager.SubSqlTableNode;
import com.bralador.pqbos.topdbmanager.TableNode;
import com.bralador.pqcore.library.Kiss;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.carrayx.CObArray;
import com.bralador.pqcore.topapp.cmapx.CMapStringToString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps the node tree from DBMgrNode plus two sets of per-clause strings: preset clause texts
 * (m_str*Query) that replace node-built clauses, and modification texts (m_strModify*Query) that
 * getRealQueryPart applies on top of them.
 */
public class DocQueryMgr extends DBMgrNode {
	/**
	 * When true, ExchangeRealValue skips the [<value>] wrapping it otherwise applies to
	 * auto-increment load fields.
	 */
	protected boolean m_IsLocal = false	;
	protected TopDoc m_pDoc = null;
	protected int m_nSQLIndex = -1;
	protected int m_nDBIndex = -1;
	/**
	 * Database kind used by makeSelectQuery only when no DBMaster is supplied; setDBKind sets it.
	 */
	protected int m_nDBKind = 0;
	protected int m_nWorkViewID = -1;
	/**
	 * These flags, the indexes and the tie/user strings below are copied from the source node in
	 * open, or unpacked from the archive in serialize.
	 */
	protected boolean m_bAloneLoad = false;
	protected boolean m_bUserEdit = false;
	/**
	 * Read only from archives newer than version 101; isServerExecute treats any value above zero
	 * as server-executed.
	 */
	protected int m_nServerUseLevel = 0;
	protected boolean m_bAutoSQL = false;
	protected boolean m_bOuterSQL = false;
	/**
	 * Set only by modify part 8. Once set, getRealQueryPart joins every appended modification, in
	 * every clause, with a single space. initModifyQuery does not reset it.
	 */
	protected boolean m_bWholeModify = false;
	protected boolean m_bIsBrowse = false;
	/**
	 * Format read by getTieFieldAtomDic: entries separated by "&&", each "atom@field;field", with
	 * any '#' removed first.
	 */
	protected String m_strTieLoadString = "";
	/**
	 * A non-empty preset is returned verbatim by the matching Make* method instead of the text
	 * built from nodes. setWhere, setRawGroupBy and setOrderBy fill three of them.
	 */
	protected String m_strFieldQuery = "";
	protected String m_strFromQuery = "";
	protected String m_strWhereQuery = "";
	protected String m_strGroupByQuery = "";
	protected String m_strHavingQuery = "";
	protected String m_strUnionQuery = "";
	protected String m_strOrderByQuery = "";
	protected String m_strValueQuery = "";
	/**
	 * Each holds a modification text starting with "#APPEND#" or "#CHANGE#", or is empty.
	 * getRealQueryPart leaves a clause untouched for an empty value or for a value with neither
	 * marker.
	 */
	protected String m_strModifyFieldQuery = "";
	protected String m_strModifyFromQuery = "";
	protected String m_strModifyWhereQuery = "";
	protected String m_strModifyGroupByQuery = "";
	protected String m_strModifyHavingQuery = "";
	protected String m_strModifyUnionQuery = "";
	protected String m_strModifyOrderByQuery = "";
	protected String m_strModifyValueQuery = "";
	protected String m_blockSearchWhere = "";
	/**
	 * The complete statement for SQL mode 5; makeFreeQuery applies the part-8 modification to it.
	 */
	protected String m_strUserDefineSQL = "";
	/**
	 * Built lazily by getTableAliasMap through MakeTableAliasMap and never rebuilt afterward.
	 */
	protected CMapStringToString m_pTableAliasMap = null;
	/**
	 * Key conditions that update and delete builders AND onto their WHERE clause. open replaces
	 * this list with a copy taken from the source manager.
	 */
	protected ArrayList<SqlConditionExprNode> m_oaScrollWhereInfoList = new ArrayList<SqlConditionExprNode>();
	/**
	 * Prev/next key conditions. Only the last entry is read by GetPrevNextKeyExpr and
	 * GetPrevNextKeyFullExpr.
	 */
	protected CObArray m_oaPrevNextKeyInfoList  = new CObArray();
	protected CObArray m_waFieldIndexList = null;
	protected ProcedureNode m_pProcNode = null;
	/**
	 * Sub-query name to SQL index cache. getQueryHashMap fills it on first use and never refreshes
	 * it.
	 */
	private Map<String,Integer> m_htQueryMap = null;
	/**
	 * One entry per field, in the same order MakeFieldQuery processes fields. It stays null until
	 * MakeFieldQuery runs its full build path.
	 */
	private String[] m_alSelectOutputAtoms;

	private final String m_strSelfJoinTable = "_SELF_JOIN_";
	/**
	 * Suffix counter for duplicate table names in MakeTableAliasMap. It is per instance and never
	 * reset.
	 */
	private int nSelfJoinIndex = 0;

	public DocQueryMgr() {
	}

	/**
	 * Converts a 1-based alias index to lowercase letters. The first remainder gives the last
	 * letter, and the quotient is then reused directly. Traces: 1 -> nMod 0 -> "a"; 26 -> nMod 25
	 * -> "z"; 27 -> nInt 26, nMod 0 gives "a", then nInt 1, nMod 1 prepends "b", giving "ba".
	 */
	public static String getAliasStringByIndex(int index) {
		int nInt = index - 1;
		String strAlias = "";
		do {
			int nMod = nInt % 26;
			nInt /= 26;
			if (strAlias.length() == 0)
				strAlias += (char) (nMod + 97);
			else
				strAlias = (char) (nMod + 97) + strAlias;
		} while (nInt != 0 && nInt > 0);
		return strAlias;
	}

	//소문자만 변환
	public static int GetAliasStringToInt(String alias) {
		alias = alias.toLowerCase();
		int len = alias.length();
		int nTableAliasID = 1;

		// Reads the letters as base-26 digits with 'a' = 0, then adds one, which reverses
		// getAliasStringByIndex. "ba" gives 1 + 1*26 + 0 = 27, and "a" gives 1. The string is
		// lowercased first, so "BA" gives the same result.
		for(int i = 0, j = len-1; i < len; i++, j--) {
			int nChar = (int)alias.charAt(i) - 97;
			nTableAliasID += nChar * Math.pow(26, j);
		}
		return nTableAliasID;
	}

	/**
	 * Example: index 2 -> "b" -> U+24D1 (circled b), the form that replaceAliasSymbol later turns
	 * into "b." or removes.
	 */
	public static String GetAliasSymbol(int index) {
		String strAlias = getAliasStringByIndex(index);
		return GetAliasSymbol(strAlias);
	}

	/**
	 * Produces the same letters as getAliasStringByIndex, assembled through a character list;
	 * MakeTableAliasMap uses it for alias values.
	 */
	public static String GetAliasIntToString(int index) {
		int nInt = index - 1;
		ArrayList<Character> charArray = new ArrayList<Character>();
		do {
			int nMod = nInt % 26;
			nInt /= 26;
			if(charArray.size() == 0)
				charArray.add((char)(nMod + 97) );
			else
				charArray.add(0, (char)(nMod + 97));
		} while (nInt != 0 && nInt > 0);

		Iterator<Character> ii = charArray.iterator();
		String alias = "";

		while(ii.hasNext()) {
			char ch = ii.next();
			alias += ch;
		}
		return alias;
	}

	public static String GetAliasSymbol(String strAlias) {
		String strResult = "";
		// Each letter maps to U+24CF plus its 1-based alphabet position: 'a' -> U+24D0 and 'z' ->
		// U+24E9. That is exactly the range matched in replaceAliasSymbol. A multi-letter alias
		// becomes several circled characters.
		for (int j = 0; j < strAlias.length(); j++) {
			char c = strAlias.charAt(j);
			String strChar = String.valueOf(c);
			int charID = GetAliasStringToInt(strChar);
			if (-1 == charID)
				strResult += c;
			else
				strResult += (char) (charID + 0x24cf); // 9423
		}
		return strResult;
	}

	/**
	 * Field kind 8 is treated as a raw expression and is returned unqualified. Any other kind gets
	 * the table alias prefix, e.g. table index 2 and field QTY -> "b.QTY".
	 */
	private String ConCatAliasExpr(FieldNode fldNode,int nTableAliasID) {
		String fldName = "";

		boolean bIsExpr = (8 == fldNode.getFieldKind());
		if(bIsExpr == true)
			fldName = fldNode.getText();
		else
			fldName = getAliasStringByIndex(nTableAliasID)  + "." + fldNode.getText();
		return fldName;
	}

	/**
	 * Wraps the text in a function name for field kinds 1..7, e.g. kind 3 on "b.QTY" gives "SUM
	 * (b.QTY)". Every other kind, including 8, passes through unchanged.
	 */
	private String ConCatFunctionExpr(FieldNode fldNode, String fldName) {
		String strFunction = "";

		switch (fldNode.getFieldKind())  {
			case 1 :
				strFunction = "AVG";
				break;

			case 2:
				strFunction = "COUNT";
				break;

			case 3:
				strFunction = "SUM";
				break;

			case 4:
				strFunction = "MIN";
				break;

			case 5:
				strFunction = "MAX";
				break;

			case 6:
				strFunction = "SUBSTRING";
				break;

			case 7:
				strFunction = "ISNULL";
				break;
		}

		if(strFunction != "")   {
			fldName = strFunction + " (" + fldName + ")";
		}

		return fldName;
	}

    /**
     * Adds a user alias only when one is set. Expressions (kind 8) are parenthesized first: "(x+y)
     * AS TOTAL", while a plain field becomes "b.QTY AS Q".
     */
    private String ConCatUserAliasExpr(FieldNode fldNode, String fldName) {

        String strAlias  = fldNode.getAlias();

        if(! "".equals(strAlias))   {
            if (8 == fldNode.getFieldKind())
                fldName = "(" + fldName + ") AS " + strAlias;
            else
                fldName = fldName + " AS " + strAlias;
        }

        return fldName;
    }

	/**
	 * Case-insensitive lookup of a table name among nodes whose class is exactly TableNode;
	 * subclasses do not match. The last match wins. When nothing matches, the same String instance
	 * passed in is returned, and ReMakeTableAlias relies on that identity.
	 */
	private String FindTableAlias(String tableName)  {

		ISQLNode[] arrTableNode = getTables();
		String strAlias = tableName ;

		for (ISQLNode tblNode : arrTableNode) {
			Class nodeClass =  tblNode.getClass() ;

			if (TableNode.class == nodeClass)	{
				if(tableName.toUpperCase().equals( ((TableNode) tblNode).getText().toUpperCase()))
					strAlias =  getAliasStringByIndex(((TableNode) tblNode).getTableIndex()) ;
			}
		}
		return (strAlias);
	}

	/**
	 * Maps each table index to the text to emit in a join: a sub-query's rendered SQL, or the
	 * owner-prefixed table name. Nodes with index -1 or table kind 2 are skipped. For a repeated
	 * index, the first table seen is kept.
	 */
	protected Hashtable<Integer, String> GetAliasIDToTableName(DBMaster master)	{

		Hashtable<Integer,String> aliasIDs = new Hashtable<Integer,String>();

		for (ISQLNode tableQry : getTables()) {
			if(tableQry == null) continue;
			if(((TableNode)tableQry).getTableIndex() != -1
					&& ((TableNode)tableQry).getTableKind() != 2){
				String tableName = null;
				if(tableQry.isKindOf(SubSqlTableNode.class))
					tableName = ((SubSqlTableNode)tableQry).toQuery(false);
				else
					tableName = GetRealTableName(master,(TableNode)tableQry);
				if(!aliasIDs.containsKey(((TableNode)tableQry).getTableIndex()))
					aliasIDs.put(((TableNode)tableQry).getTableIndex(), tableName);
			}
		}

		return aliasIDs ;
	}


	/**
	 * Returns the plain field list with alias symbols still embedded, unlike getFieldForSelect,
	 * which resolves them.
	 */
	public String getFieldForInsert() {
		String strFieldQuery = MakeInsertSelectQuery(null, true, null, -1, false, false);
		strFieldQuery = MakeFieldQuery();

		return strFieldQuery;
	}

	/**
	 * Field list with alias symbols resolved: "x." prefixes when several tables or joins are
	 * present, removed otherwise.
	 */
	public String getFieldForSelect() {
		String strFieldQuery = MakeFieldQuery();
		boolean bUseAliasSymbol = isUseAliasSymbol();
		strFieldQuery = replaceAliasSymbol(strFieldQuery, bUseAliasSymbol);
		return strFieldQuery;
	}

	/**
	 * @param fldNode
	 * @param nType   1-insert, 2-update
	 * @return
	 */
	public String GetFieldValueQuery(FieldNode fldNode, int nType) {
		String strValue = "";
		// Any nType other than 1 or 2 yields an empty string.
		switch (nType) {
			case 1:
				strValue = GetInsertValueQuery(fldNode);
				break;

			case 2:
				strValue = GetUpdateValueQuery(fldNode);
				break;
		}
		return strValue;
	}

	/**
	 * The group-by, having and order-by getters below follow the same pattern: build or take the
	 * preset clause, then resolve alias symbols by the same table-count rule.
	 */
	public String getGroupbyForSelect() {
		String strGroupByQuery = MakeGroupByQuery();
		boolean bUseAliasSymbol = isUseAliasSymbol();
		strGroupByQuery = replaceAliasSymbol(strGroupByQuery, bUseAliasSymbol);
		return strGroupByQuery;
	}

	public String getHavingForSelect() {
		String strHavingQuery = MakeHavingQuery();
		boolean bUseAliasSymbol = isUseAliasSymbol();
		strHavingQuery = replaceAliasSymbol(strHavingQuery,bUseAliasSymbol);
		return strHavingQuery;
	}

	/**
	 * Non-empty only when the query has exactly one union node; see MakeInsertSelectQuery.
	 */
	public String getInsertSelectForInsert() {
		String strSelectQuery = MakeInsertSelectQuery(null, true, null, -1, false, false);
		return strSelectQuery;
	}

	private String GetInsertValueQuery(FieldNode fldNode) {
		String strValue = "";
		String[] pLinkedVars = fldNode.getLinkedVariables();
		// No linked variable gives the literal NULL. Otherwise the first linked variable is used,
		// quoted unless the field is an expression (kind 8) or has data type 1, 2, 3, 4 or 6. For
		// example, data type 0 with "#NAME" gives "'#NAME'", which ExchangeRealValue later fills
		// inside the quotes.
		if (pLinkedVars == null || pLinkedVars.length == 0)
			strValue = "NULL";
		else  {
			strValue = pLinkedVars[0];
			if ((8 != fldNode.getFieldKind()) &&
					(1 != fldNode.getDataType()) &&
					(4 != fldNode.getDataType()) &&
					(3 != fldNode.getDataType()) &&
					(2 != fldNode.getDataType()) &&
					(6 != fldNode.getDataType()) )
				strValue = "'"+ strValue + "'";
		}

		return strValue;
	}

	/**
	 * Comma-joins every linked variable of every field across all tables. A field without any
	 * contributes the placeholder "__NULL_LINKED_VARIABLES__", so each field adds at least one
	 * entry. Empty names are skipped.
	 */
	public String getLinkedVariables() {
		StringBuilder sbReturn = new StringBuilder();
		ISQLNode[] pTables = getTables();
		for (ISQLNode table : pTables) {
			IFieldNode[] pFields = ((TableNode) table).getFields();
			IFieldNode field;
			if (pFields != null) {
				for (int i = 0; i < pFields.length; i++) {
					field = pFields[i];
					String[] sVars = field.getLinkedVariables();
					if (sVars == null || sVars.length == 0) {
						sVars = new String[]{"__NULL_LINKED_VARIABLES__"};
					}
					for (String sVar : sVars) {
						if (StringLib.isEmpty(sVar)) continue;
						if (sbReturn.length() > 0)
							sbReturn.append(",");
						sbReturn.append(sVar);
					}
				}
			}
		}
		String strReturn = sbReturn.toString();
		return strReturn;
	}

	public String getNameForProcedure() {
		// Requires getProcNode to return a node, which happens only when exactly one procedure
		// node exists.
		String strName = getProcNode().getText();
		return strName;
	}


	public String getOrderbyForSelect() {
		String strOrderByQuery = MakeOrderByQuery();
		boolean bUseAliasSymbol = isUseAliasSymbol();
		strOrderByQuery = replaceAliasSymbol(strOrderByQuery,bUseAliasSymbol);
		return strOrderByQuery;
	}

	/**
	 * Returns only the parameters flagged isUse, in declaration order. The list is empty when
	 * there is no single procedure node or it has no parameters.
	 */
	public ArrayList<IParameterNode> getParameterForProcedure() {
		ArrayList<IParameterNode> aryParamNode = new ArrayList<IParameterNode>();
		ProcedureNode pProcNode = getProcNode();
		if (pProcNode != null)  {
			IParameterNode[] arrParamNodes = pProcNode.getParameters();
			if (arrParamNodes != null)  {

				for (IParameterNode paramNode : arrParamNodes) {
					if(true == paramNode.isUse())
						aryParamNode.add(paramNode);

				}
			}
		}
		return aryParamNode;
	}

	/**
	 * Text of the first operand of the last prev/next key condition, trimmed, e.g. "ⓐID". Returns
	 * an empty string when the list is empty or that entry is null.
	 */
	protected String GetPrevNextKeyExpr() {
		int nCount = m_oaPrevNextKeyInfoList.getCount();
		if(nCount != 0) {
			SqlConditionExprNode cond = (SqlConditionExprNode)m_oaPrevNextKeyInfoList.get(nCount-1);
			if(cond != null) {
				ISQLNode field = cond.getFirstOperand();
				return field.getText().trim();
			}
		}

		return "";
	}

	/**
	 * Renders the last key condition and, for nOpt 1 (prev) or 2 (next), swaps every '=' for '<'
	 * or '>'. Example: "ID=5" becomes "ID<5" for prev and "ID>5" for next. Any other nOpt, such as
	 * -1, returns the equality form that makePrevNextExpr searches for in the WHERE text.
	 */
	protected String GetPrevNextKeyFullExpr(int nOpt)	{
		int nCount = m_oaPrevNextKeyInfoList.getCount();

		if(nCount != 0)	{
			SqlConditionExprNode cond = (SqlConditionExprNode)m_oaPrevNextKeyInfoList.get(nCount-1);

			if(cond != null)   {
				String strFullExpr = MakeConditionQeury(cond);

				if(+1 == nOpt)
					strFullExpr = strFullExpr.replace("=", "<");
				else if(nOpt == +2)
					strFullExpr = strFullExpr.replace("=", ">");

				return strFullExpr;
			}
		}

		return "";
	}

	/**
	 * Returns fresh copies built with SqlConditionExprNode.open, so the receiver of the array
	 * cannot alter this manager's list through it. open uses this when cloning managers.
	 */
	public CObArray getPrevNextKeyInfo() {
		CObArray arr = new CObArray();

		if(m_oaPrevNextKeyInfoList != null) {
			for(SqlConditionExprNode cond : (Iterable<SqlConditionExprNode>) m_oaPrevNextKeyInfoList) {
				SqlConditionExprNode copyCond = new SqlConditionExprNode();
				copyCond.open(cond);
				arr.add(copyCond);
			}
		}

		return arr;
	}

	@Override
	public ProcedureNode getProcNode() {
		// Caches the procedure node only when exactly one exists. With zero or several it stays
		// null, and the lookup repeats on every call.
		if(m_pProcNode == null) {
			ISQLNode[] nodes = getProcedures();
			if (nodes != null && 1 == nodes.length)
				m_pProcNode = (ProcedureNode)nodes[0];
		}
		return m_pProcNode;
	}

	private String GetRealTableName(DBMaster master, TableNode tblNode) {
		// Prefixes the table with an owner placeholder carrying its database index, e.g. index 2
		// and ITEM -> "_OWNER_(2)ITEM".
		String strOwner = "_OWNER_(" + tblNode.getDBIndex() + ")";
		return strOwner + tblNode.getText();
	}

	/**
	 * Same copying as getPrevNextKeyInfo, applied to the scroll-where list.
	 */
	public ArrayList getScrollWhereInfo() {
		CObArray arr = new CObArray();

		if(m_oaScrollWhereInfoList != null) {
			for(SqlConditionExprNode cond : m_oaScrollWhereInfoList) {
				SqlConditionExprNode copyCond = new SqlConditionExprNode();
				copyCond.open(cond);
				arr.add(copyCond);
			}
		}

		return arr;
	}

	/**
	 * Joins the non-empty rendered scroll conditions with " AND ", e.g. "ID=3" and "SEQ=1" ->
	 * "ID=3 AND SEQ=1". An empty or null list gives an empty string.
	 */
	protected String GetScrollWhereKeyInfo() {
		String strWhereExpr = "";

		if(null != m_oaScrollWhereInfoList) {
			for (int i = 0 ; i < m_oaScrollWhereInfoList.size(); i++) {
				SqlConditionExprNode cond =  m_oaScrollWhereInfoList.get(i);
				String strFullExpr = cond.toQuery();
				if(!"".equals(strFullExpr))
					strWhereExpr += ("".equals(strWhereExpr) ? "" : " AND ") + strFullExpr;
			}
		}
		return strWhereExpr;
	}

	/**
	 * Reads the leading circled letters of an operand and converts them back to a table alias ID,
	 * stopping at the first other character. Example: "ⓑ.QTY" -> 'b' -> 2. Returns 0 when the
	 * operand starts with no circled letter; MakeJoinExpr treats 0 as "not a table column".
	 */
	private int GetTableAliasID(String strAlias)  {
		int nTableAliasID = 0;

		if((strAlias != null) && (strAlias != ""))  {
			strAlias = strAlias.trim();
			String strAliasTable = "";
			for(int index=0;index<strAlias.length();++index) {
				int nAliasID = ((int)strAlias.charAt(index)) - 0x24cf;
				if(0 < nAliasID && nAliasID < 27)
					strAliasTable +=getAliasStringByIndex(nAliasID);
				else
					break;
			}
			if("" != strAliasTable && -1 != GetAliasStringToInt(strAliasTable))
				nTableAliasID = GetAliasStringToInt(strAliasTable);
		}
		return (nTableAliasID);
	}

	/**
	 * DELETE, INSERT and UPDATE all take their table from MakeFromQuery, which in non-select modes
	 * renders only the first table node.
	 */
	public String getTableForDelete() {
		String strFromQuery = MakeFromQuery();
		return strFromQuery;
	}

	public String getTableForInsert() {
		String strFromQuery = MakeFromQuery();
		return strFromQuery;
	}

	/**
	 * The select-mode FROM text: preset or superclass join text, with alias symbols resolved.
	 */
	public String getTableForSelect() {
		String strFromQuery = MakeSelectFromQuery(null, 0, 0, true);
		boolean bUseAliasSymbol = isUseAliasSymbol();
		strFromQuery = replaceAliasSymbol(strFromQuery, bUseAliasSymbol);

		return strFromQuery;
	}

	public String getTableForUpdate() {
		String strFromQuery = MakeFromQuery();
		return strFromQuery;
	}

	/**
	 * Builds the owner-prefixed name, fills the year/period placeholders, and, when aliases are in
	 * use and the table has an index, appends a space and the alias letters, e.g. "_OWNER_(1)ITEM
	 * a".
	 */
	private String GetTableString(TableNode tblNode, DBMaster master, boolean bUseAliasSymbol)
	{
		String strOwner = GetRealTableName(master, tblNode);
		strOwner = replaceERPInfoInTable(master, strOwner);

		if (true == bUseAliasSymbol && -1 != tblNode.getTableIndex()) {
			String strAliasTable = getAliasStringByIndex(tblNode.getTableIndex());
			strOwner += " " + strAliasTable;
		}
		return strOwner;
	}

	/**
	 * Adds the WITH(ROWLOCK) hint only for SQL mode 6 with option 0.
	 */
	private String GetTableString(TableNode tblNode, DBMaster master, int nSQLMode, int nOption, boolean bUseAliasSymbol)
	{
		String strOwner = GetTableString(tblNode, master, bUseAliasSymbol);
		if(6 == nSQLMode && nOption == 0)
			strOwner += " WITH(ROWLOCK)";
		return strOwner;
	}

	public String getUnionForSelect() {
		String strUnionQuery = MakeUnionQuery(null, true);
		return strUnionQuery;
	}

	/**
	 * Renders an assignment such as "NAME = 'x'" using the insert value rules.
	 */
	private String GetUpdateValueQuery(FieldNode fldNode) {
		String strValue;
		strValue = fldNode.getText() + " = " + GetInsertValueQuery(fldNode);
		return strValue;
	}

	/**
	 * Splits the tie string into atom -> field names. "#A@F1;F2&&#B@F3" becomes {A: [F1, F2], B:
	 * [F3]}. Each entry must contain '@'; without it, substring(0, -1) throws.
	 */
	public Hashtable<String, String[]> getTieFieldAtomDic() {
		Hashtable<String, String[]> dicReturn = new Hashtable<String, String[]>();
		String strTieLoadString = m_strTieLoadString;
		if (!StringLib.isEmpty(strTieLoadString)) {
			strTieLoadString = strTieLoadString.replace("#", "");
			String aryTieLoadString[] = strTieLoadString.split("&&");

			for (String strAry : aryTieLoadString) {
				int nIndex = strAry.indexOf("@");
				String strAtom = strAry.substring(0, nIndex);
				String aryTieField[] = strAry.substring(nIndex + 1).split(";");
				dicReturn.put(strAtom, aryTieField);
			}
		}
		return dicReturn;
	}

	/**
	 * Prefers INSERT ... SELECT text when a single union node exists, and otherwise falls back to
	 * the VALUES list.
	 */
	public String getValueForInsert() {
		String strValueQuery = MakeInsertSelectQuery(null, true, null,-1, false, false);
		if(strValueQuery.length() == 0 )
			strValueQuery = MakeInsertValueQuery();
		return strValueQuery;
	}

	public String getValueForUpdate() {
		String strValueQuery = MakeUpdateValueQuery();
		return strValueQuery;
	}

	/**
	 * One value string per field of the table, in field order, using GetFieldValueQuery with the
	 * given type.
	 */
	private ArrayList<String> GetValueQuery(TableNode tblNode, int nType)   	{
		ArrayList<String> saValue = new ArrayList<String>();

		FieldNode[] pFields = (FieldNode[])tblNode.getFields();
		if (pFields != null && pFields.length != 0)	 {
			for (FieldNode fldNode : pFields) {
				saValue.add(GetFieldValueQuery(fldNode,nType));
			}
		}

		return saValue;
	}

	/**
	 * DELETE and UPDATE conditions always strip alias symbols because their statements carry no
	 * table aliases.
	 */
	public String getWhereForDelete() {
		String strWhereQuery = MakeWhereQuery();
		strWhereQuery = replaceAliasSymbol(strWhereQuery,false);
		return strWhereQuery;
	}

	public String getWhereForSelect() {
		String strWhereQuery = MakeWhereQuery();
		boolean bUseAliasSymbol = isUseAliasSymbol();
		strWhereQuery = replaceAliasSymbol(strWhereQuery,bUseAliasSymbol);
		return strWhereQuery;
	}
	
	/**
	 * The three scroll statement builders apply the stored modification, then expand sub-query
	 * tokens, then resolve alias symbols. Because of this order, symbols inside inserted
	 * sub-queries are resolved too.
	 */
	public String makeScrollWhereStatement(DBMaster master) {

		String strReturn = "";				
		boolean bUseAliasSymbol = isUseAliasSymbol();
		String strWhere = MakeWhereQuery();
		strWhere = getRealQueryPart(strWhere, m_strModifyWhereQuery, 1);
		strWhere = replaceSubQuery(master, strWhere);
		strWhere = replaceAliasSymbol(strWhere,bUseAliasSymbol);
		strReturn = strWhere;
		
		return strReturn;
	}
	
	public String makeScrollGroupStatement(DBMaster master) {

		String strReturn = "";				
		boolean bUseAliasSymbol = isUseAliasSymbol();
		String strGroup = MakeGroupByQuery();
		strGroup = getRealQueryPart(strGroup, m_strModifyGroupByQuery, 2);
		strGroup = replaceSubQuery(master, strGroup);
		strGroup = replaceAliasSymbol(strGroup, bUseAliasSymbol);
		strReturn = strGroup;
		
		return strReturn;
	}
	
	public String makeScrollTableStatement(DBMaster master) {

		String strReturn = "";				
		boolean bUseAliasSymbol = isUseAliasSymbol();
		String strFrom = MakeFromQuery();
		strFrom = getRealQueryPart(strFrom, m_strModifyFromQuery, 0);
		strFrom = replaceSubQuery(master, strFrom);
		strFrom = replaceAliasSymbol(strFrom, bUseAliasSymbol);
		strReturn = strFrom;
		
		return strReturn;
	}

	/**
	 * Merges the stored scroll key conditions into the WHERE text with " AND ", then strips alias
	 * symbols.
	 */
	public String getWhereForUpdate() {

		String strWhereQuery = MakeWhereQuery();
		String strScrollWhereKeyInfo = GetScrollWhereKeyInfo();
		if (!("".equals(strScrollWhereKeyInfo))) {
			if("".equals(strWhereQuery)) {
				strWhereQuery = strScrollWhereKeyInfo;
			} else {
				strWhereQuery += " AND " + strScrollWhereKeyInfo;
			}
		}
		strWhereQuery = replaceAliasSymbol(strWhereQuery,false);
		return strWhereQuery;
	}

	public boolean isLinkedWithScroll() {
		if(m_oaScrollWhereInfoList.size() == 0)
			return false;
		else
			return true;
	}

	/**
	 * Counts join nodes plus table nodes that are not kind 2. Aliases are used only when that
	 * total exceeds one. A single plain table therefore yields unqualified column names.
	 */
	public boolean isUseAliasSymbol() {
		boolean bUseAlias = false;
		ISQLNode[] tblNodes = getTables();
		int nTableCount = m_alJoins.size();
		for (ISQLNode tblNode : tblNodes) {
			if(null != tblNode &&
					2 != ((TableNode) tblNode).getTableKind())
				nTableCount++;
		}

		if(nTableCount > 1)
			bUseAlias = true;
		return bUseAlias;
	}

	/**
	 * Renders one condition as text. Operands that are themselves DBMgrNode sub-queries are
	 * rendered recursively inside parentheses.
	 */
	protected String MakeConditionQeury(SqlConditionExprNode cond) {

		String strFirst = "";
		String strSecond = "";

		String strThird = "";

		ISQLNode firstOperand = cond.getFirstOperand();
		if(null == firstOperand)
			strFirst = "";
		else {
			if(firstOperand.isKindOf(DBMgrNode.class) == true) {
				strFirst = "(" + ((DBMgrNode)firstOperand).toQuery() + ")";
			}
			else {
				strFirst =((SQLNode)firstOperand).getText();
			}
		}

		ISQLNode secondOperand = cond.getSecondOperand();
		if(null == secondOperand) 
			strSecond = "";
		else  {
			if(secondOperand.isKindOf(DBMgrNode.class) == true) {
				strSecond = "(" + ((DBMgrNode)secondOperand).toQuery() + ")";
			}
			else {
				strSecond = ((SQLNode)secondOperand).getText();
			}
		}

		ISQLNode thirdOperand = cond.getThirdOperand();
		if(null == thirdOperand) 
			strThird = "";
		else  {
			if(thirdOperand.isKindOf(DBMgrNode.class) == true) {
				strThird = "(" + ((DBMgrNode)thirdOperand).toQuery() + ")";
			}
			else {
				strThird = ((SQLNode)thirdOperand).getText();
			}
		}


		// With no first operand, the whole condition is dropped, including its AND/OR prefix.
		if(strFirst.length() == 0)
			return strFirst;

		StringBuilder sbReturn = new StringBuilder();
		sbReturn.append(strFirst);

		// Operators 0..5 index this array directly and are appended with no spaces, e.g. first
		// "ⓐQTY", operator 1, second "10" -> "ⓐQTY>10".
		String[] arrCompareOP = new String[] { "=", ">", "<", ">=", "<=", "<>" };

		switch (cond.getOperator())   {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				sbReturn.append(arrCompareOP[cond.getOperator()] + strSecond);
				break;

			case 6:
				// BETWEEN, IN, NOT IN and both LIKE forms are appended only when their operands
				// are non-empty. Otherwise the bare first operand remains.
				if(strSecond.length() > 0 && strThird.length() > 0)
					sbReturn.append(" BETWEEN " + strSecond + " AND " + strThird);
				break;

			case 7:
				if(strSecond.length() > 0)
					sbReturn.append(" IN (" + strSecond + ")");
				break;

			case 8:
				if(strSecond.length() > 0)
					sbReturn.append(" NOT IN (" + strSecond + ")");
				break;

			case 9:
				// LIKE operands are quoted here, so operator 9 with "AB" yields " LIKE 'AB%'" and
				// operator 10 yields " LIKE '%AB%'".
				if(strSecond.length() > 0)
					sbReturn.append(" LIKE '" + strSecond + "%'");
				break;

			case 10:
				if(strSecond.length() > 0)
					sbReturn.append(" LIKE '%" + strSecond + "%'");
				break;

			case 11:
				sbReturn.append(" IS NULL");
				break;

			case 12:
				sbReturn.append(" IS NOT NULL");
				break;
		}

		String sCond = sbReturn.toString();
		// The AND/OR prefix is prepended here, so concatenating conditions needs no separator:
		// andOr 0 gives " AND ⓐQTY>10". Any other value, such as the -1 that MakeJoinExpr sets,
		// adds no prefix.
		switch (cond.getAndOr()) {
			case 0:
				sCond = " AND " + sCond;

				break;

			case 1:
				sCond = " OR " + sCond;
				break;

		}

		return sCond;
	}

	/**
	 * Builds "DELETE FROM table [WHERE ...]". Scroll key conditions are appended unless
	 * bReplaceScrollWhere is set. Modifications are applied, alias symbols stripped, sub-query
	 * tokens expanded, and, when a master is given, #variables replaced.
	 */
	protected String makeDeleteQuery(DBMaster master, boolean bWithFrom, CObArray lstSelectField, int nDBMode, boolean bReplaceScrollWhere, boolean bReplaceNonKeyWhere)  {
		String strFrom = MakeFromQuery();
		String strWhere = MakeWhereQuery();

		if(!bReplaceScrollWhere)  {
			String strScrollWhereKeyInfo = GetScrollWhereKeyInfo();
			if (!("".equals(strScrollWhereKeyInfo))) {
				if("".equals(strWhere)) {
					strWhere = strScrollWhereKeyInfo;
				} else {
					strWhere += " AND " + strScrollWhereKeyInfo;
				}
			}
		}

		String strModifyFrom = getRealQueryPart(strFrom, m_strModifyFromQuery, 0);
		String strModifyWhere = getRealQueryPart(strWhere, m_strModifyWhereQuery, 1);

		// Symbols are stripped before sub-queries are expanded, so SQL inserted from other
		// managers keeps its own aliases.
		strFrom = replaceAliasSymbol(strModifyFrom, false);
		strWhere = replaceAliasSymbol(strModifyWhere, false);

		strFrom = replaceSubQuery(master, strFrom);
		strWhere = replaceSubQuery(master, strWhere);

		String strReturn = "";
		if(strWhere.length() == 0)
			strReturn = "DELETE FROM " + strFrom;
		else
			strReturn = "DELETE FROM " + strFrom + " WHERE " + strWhere;

		if(master != null)
			strReturn = ExchangeRealValue(master, strReturn);
		return strReturn;
	}

	/**
	 * Returns a non-empty preset unchanged. The early return also leaves m_alSelectOutputAtoms as
	 * it was. Otherwise collects every field of every table in table order, renders each one,
	 * records its output atom, and rewrites table prefixes.
	 */
	public String MakeFieldQuery()   {
		ArrayList<String> saResult = new ArrayList<String>();

		if ("" != m_strFieldQuery)   {
			return m_strFieldQuery;
		}

		String strFieldQuery;
		ArrayList<IFieldNode> arrFieldNode = new ArrayList<IFieldNode>();
		for(ISQLNode node : getTables()) {
			if(node == null) continue;
			TableNode tblNode = (TableNode)node;
			if(tblNode.getFields() == null) continue;
			for (IFieldNode fldNode : tblNode.getFields()) {
				arrFieldNode.add(fldNode);
			}
		}

		int nSQLMode = getSqlMode();
		// browse 옵션이 적용된 쿼리인 경우 서브 쿼리에서도 필드 순서를 보장하기 위해
		// field index에 따라 정렬한다.
		if(0 == nSQLMode &&
				true == isBrowse())
			Collections.sort(arrFieldNode, new FieldIndexComparer());

		// Indexes follow arrFieldNode, not saResult. A field whose query text is empty still
		// occupies a slot here even though it is left out of the SELECT list.
		m_alSelectOutputAtoms = new String[arrFieldNode.size()];

		for (int i = 0 ; i < arrFieldNode.size() ; i++){
			IFieldNode fldNode = arrFieldNode.get(i);
			strFieldQuery = fldNode.toQuery();

			if(strFieldQuery.length() != 0)
				saResult.add(strFieldQuery);

			String strOutputAtom = "";
			String[] arrLinkedVars = fldNode.getLinkedVariables();
			if (arrLinkedVars == null || arrLinkedVars.length == 0)
				strOutputAtom = "";
			else {
				// 앞에 붙은 # 하나를 제거한다.
				strOutputAtom = arrLinkedVars[0];
				// Only a '#' at position 0 is removed, so "#QTY" gives "QTY" and "A#B" stays as
				// is.
				if (strOutputAtom.indexOf("#") == 0)
					strOutputAtom = strOutputAtom.replaceFirst("#", "");
			}
			m_alSelectOutputAtoms[i] = strOutputAtom;
		}

		boolean bUseAliasSymbol = isUseAliasSymbol();
		// Rewrites "TABLE.COL" prefixes in select mode only; see ReMakeTableAlias.
		ReMakeTableAlias(saResult,bUseAliasSymbol);

		strFieldQuery = StringLib.joinArray(" , ", saResult.toArray(new String[saResult.size()]));
		return strFieldQuery;
	}

	/**
	 * Lists the data type number of each field, joined by " , ", using the same ordering rule as
	 * MakeFieldQuery. Unlike the SELECT list, it keeps fields whose query text is empty.
	 */
	public String getDataType() {
		// 결과 ArrayList
		ArrayList<String> listResult = new ArrayList<String>();

		ArrayList<IFieldNode> arrFieldNode = new ArrayList<IFieldNode>();
		for(ISQLNode node : getTables()) {
			if(node == null) continue;
			TableNode tblNode = (TableNode)node;
			if(tblNode.getFields() == null) continue;
			for (IFieldNode fldNode : tblNode.getFields()) {
				arrFieldNode.add(fldNode);
			}
		}

		int nSQLMode = getSqlMode();
		// browse 옵션이 적용된 쿼리인 경우 서브 쿼리에서도 필드 순서를 보장하기 위해
		// field index에 따라 정렬한다.
		if(0 == nSQLMode &&
				true == isBrowse())
			Collections.sort(arrFieldNode, new FieldIndexComparer());

		// Field 개수 별로 datatype 저장
		for (int i = 0 ; i < arrFieldNode.size() ; i++){
			IFieldNode fldNode = arrFieldNode.get(i);
			String strDataType = "" + fldNode.getDataType();
			listResult.add(strDataType);
		}

		String strFieldQuery = StringLib.joinArray(" , ", listResult.toArray(new String[listResult.size()]));
		return strFieldQuery;
	}

	/**
	 * Uses the user-defined SQL as the whole statement. A part-8 modification with #CHANGE#
	 * replaces it, and #APPEND# extends it. Sub-query tokens are then expanded.
	 */
	protected String makeFreeQuery(DBMaster master, boolean bReplaceSubQuery)   {
		String strFreeQuery = getRealQueryPart(m_strUserDefineSQL, m_strModifyFromQuery, 8);
		strFreeQuery = replaceSubQuery(master, strFreeQuery);

		return strFreeQuery;
	}

	protected String MakeFromQuery()    {
		// A non-empty preset wins. Otherwise select mode uses the superclass FROM/join text, and
		// every other mode renders only the first table node, or an empty string when there are
		// none.
		if ("" != m_strFromQuery) {
			return m_strFromQuery;
		}
		int nSQLMode = getSqlMode();
		String strFromQuery;

		if(nSQLMode == 0)
			strFromQuery = getSelectFromQuery(); // define in superclass
		else   {
			strFromQuery = "";
			ISQLNode[] tblNodes = getTables();
			if (tblNodes.length > 0) {
				ISQLNode tblNode = tblNodes[0];
				if (tblNode != null) strFromQuery = ((TableNode) tblNode).toQuery();
			}
		}

		return strFromQuery;
	}

	/**
	 * make select query for group by
	 * @return group by query string
	 */
	protected String MakeGroupByQuery() {
		String strReturn;

		if ("".equals(m_strGroupByQuery) == false)   {
			return m_strGroupByQuery;
		}

		ArrayList<String> lstGroupBy = new ArrayList<String>();
		ISQLNode[] pNodes = getGroupBy();
		if (pNodes != null) {
			for (ISQLNode pNode : pNodes) {
				lstGroupBy.add(pNode.toQuery());
			}
		}

		// Group-by items are joined with " , "; no node gives an empty string.
		strReturn = StringLib.joinArray(" , ", lstGroupBy.toArray(new String[lstGroupBy.size()]));
		return strReturn;
	}

	/**
	 * make select query for having (aggregation)
	 * @return having query string
	 */
	protected String MakeHavingQuery() {

		StringBuilder sbReturn = new StringBuilder();
		if (!"".equals(m_strHavingQuery)) return m_strHavingQuery;

		ISQLNode[] pNodes = getHaving();

		if (pNodes != null) {
			for (ISQLNode pNode : pNodes) {
				// Having conditions are concatenated with no separator. Each carries its own
				// rendered text from toQuery.
				sbReturn.append(pNode.toQuery());
			}
		}
		return sbReturn.toString();
	}

	/**
	 * Produces INSERT ... SELECT when MakeInsertSelectQuery returns text, and INSERT ... VALUES
	 * otherwise. The field list (part 5) and value list (part 6) modifications apply in both
	 * cases.
	 */
	protected String makeInsertQuery(DBMaster master, boolean bWithFrom, CObArray lstSelectField, int nDBMode, boolean bReplaceScrollWhere, boolean bReplaceNonKeyWhere) {
		boolean bSelectInsert = true;
		String strFrom = MakeFromQuery();
		String strSelectQuery = MakeInsertSelectQuery(master, bWithFrom, lstSelectField, nDBMode, bReplaceScrollWhere, bReplaceNonKeyWhere);
		if(strSelectQuery.length() != 0)
			bSelectInsert = true;
		else
			bSelectInsert = false;

		String strFieldQuery = MakeFieldQuery();
		String strValueQuery = MakeInsertValueQuery();
		String strModifyFrom = getRealQueryPart(strFrom, m_strModifyFromQuery, 0);
		String strModifyField = getRealQueryPart(strFieldQuery, m_strModifyFieldQuery, 5);
		String strModifyValue = getRealQueryPart(strValueQuery, m_strModifyValueQuery, 6);

		strFrom = replaceAliasSymbol(strModifyFrom,false);
		strFieldQuery = replaceAliasSymbol(strModifyField,false);
		strValueQuery = replaceAliasSymbol(strModifyValue,false);

		strFrom = replaceSubQuery(master,strFrom);
		strFieldQuery = replaceSubQuery(master,strFieldQuery);
		strValueQuery = replaceSubQuery(master,strValueQuery);

		String strReturn;
		if (true == bSelectInsert)
			strReturn = "INSERT INTO " + strFrom + "(" + strFieldQuery + ") " + strSelectQuery;
		else
			strReturn = "INSERT INTO " + strFrom + "(" + strFieldQuery + ") VALUES (" + strValueQuery + ")";

		if(master != null)
			strReturn = ExchangeRealValue(master, strReturn, true);
		return strReturn;
	}

	/**
	 * Only a query with exactly one union node yields text. That node is wrapped in a new
	 * DocQueryMgr and rendered with the no-master toQuery, so its #variables and sub-query tokens
	 * are left unexpanded here.
	 */
	private String MakeInsertSelectQuery(DBMaster master, boolean bWithFrom, CObArray lstSelectField, int nDBMode, boolean bReplaceScrollWhere, boolean bReplaceNonKeyWhere) {
		ISQLNode[] pUnions = getUnions();

		String strReturn = "";
		if (pUnions != null && 1 == pUnions.length)  {
			DBMgrNode pMgr = (DBMgrNode)pUnions[0];
			DocQueryMgr pQueryMgr = new DocQueryMgr();
			pQueryMgr.open(pMgr);

			strReturn =pQueryMgr.toQuery();
		}

		return strReturn;
	}

	/**
	 * Returns a non-empty preset as is. Otherwise lists one insert value per field for every table
	 * whose kind is not 1, joined by " , ", in the same table and field order as the column list.
	 */
	public String MakeInsertValueQuery() {
		ArrayList<String> lstInsertValue = new ArrayList<String>();
		String strValueQueyr = m_strValueQuery;

		if ("" != strValueQueyr) {
			return strValueQueyr;
		}

		ISQLNode[] pNodes = getTables();

		for (ISQLNode pNode : pNodes) {
			if(pNode == null) continue;
			TableNode tblNode = (TableNode)pNode;
			if(tblNode.getTableKind() != 1)
				lstInsertValue.addAll(GetValueQuery(tblNode, 1));
		}

		strValueQueyr = StringLib.joinArray(" , ", lstInsertValue.toArray(new String[lstInsertValue.size()]));
		return strValueQueyr;
	}
	
	/**
	 * Renders one join node. A bitmask records which tables are already joined: table alias ID n
	 * sets bit n-1. nPreJoinID carries in the mask from earlier joins. Only alias IDs 1..32 get
	 * distinct bits, because Java masks int shift counts to five bits.
	 */
	protected String MakeJoinExpr(SqlJoinExprNode joinNode, Hashtable<Integer, String> aliasIDs, Integer nPreJoinID) {
    	String strReturn = "";

		ISQLNode[] pConditions = joinNode.getConditions();
		if(pConditions == null) return strReturn;

    	StringBuilder sbJoinExpr = new StringBuilder();
    	int nJoinIndex = nPreJoinID;
    	for(ISQLNode pNode : pConditions) {
    		if(pNode.isKindOf(SqlConditionExprNode.class) == true) {
    			SqlConditionExprNode cond = (SqlConditionExprNode)pNode;
    			int nLeftOp = 0;
    			int nRightOp = 0;
    			int nAnd = 1;

    			// Field
    			if(cond.getFirstOperand() != null){
					if(cond.getFirstOperand().isKindOf(SqlExpressionNode.class)){
						// Operands are resolved to alias IDs from their leading circled letters,
						// so a condition between two table columns gives two positive IDs, while a
						// constant gives 0.
						nLeftOp = GetTableAliasID(((SqlExpressionNode)cond.getFirstOperand()).getText());	// with .
					} else {
						nLeftOp = GetTableAliasID(cond.getFirstOperand().toQuery());
					}
				}

    			// Value
				if(cond.getSecondOperand() != null) {
					if(cond.getSecondOperand().isKindOf(SqlExpressionNode.class)){
						nRightOp = GetTableAliasID(cond.getSecondOperand().getText());	// with .
					} else {
						nRightOp = GetTableAliasID(cond.getSecondOperand().toQuery());
					}
				}

	    		if((nLeftOp > 0) && (nRightOp > 0)) {
	    			// Example: ⓐK = ⓑK with an empty mask gives left bit 1 and right bit 2. Step 1
	    			// emits table a, making the mask 1. Branch 3 then emits "INNER JOIN <table b>
	    			// b ON ", making the mask 3. The condition follows with its AND/OR prefix
	    			// removed.
	    			int nLeftID = 0x1 << (nLeftOp - 1);
	    			int nRightID = 0x1 << (nRightOp - 1);

	    			// 두 테이블 중 하나라도 아직 조인되지 않았으면 AND/OR 없이 조건을 붙인다.
	    			if ((nLeftID & nJoinIndex) == 0 ||(nRightID & nJoinIndex) == 0)
	    				nAnd = 0;

	    			// 1. 최초 조인구문 시작
	    			if ((nJoinIndex == 0)) {
	    				sbJoinExpr.append("\n\t" + replaceTableNameFromID(aliasIDs, nLeftOp) + " " + DocQueryMgr.getAliasStringByIndex(nLeftOp) + " ");
	    				nJoinIndex =nLeftID;
	    			}

	    			// 2. Left not in() and right in()
	    			if ((((nJoinIndex & nLeftID) == 0)) && (nJoinIndex & nRightID) != 0) {
	    				String strTableName = replaceTableNameFromID(aliasIDs, nLeftOp);
	    				sbJoinExpr.append("\n\t" + this.JoinName(joinNode.getJoinKind()) + " " + strTableName + " " + DocQueryMgr.getAliasStringByIndex(nLeftOp) + " ON ");
	    				nJoinIndex |= nLeftID;
	    			}
	    			// 3. Left in() and right not in()
	    			else if ((nJoinIndex & nLeftID) != 0 && ((nJoinIndex & nRightID) == 0)) {
	    				String strTableName = replaceTableNameFromID(aliasIDs, nRightOp);
	    				sbJoinExpr.append("\n\t" + this.JoinName(joinNode.getJoinKind()) + " " + strTableName + " " + DocQueryMgr.getAliasStringByIndex(nRightOp) + " ON ");
	    				nJoinIndex |= nRightID;
	    			}
				}

				String strCondQuery = "";
	    		// A copy is modified so that the node held by the join keeps its original AND/OR
	    		// setting.
	    		if(nAnd == 0)  {
	    			SqlConditionExprNode pMoifyExpr = new SqlConditionExprNode();
	    			pMoifyExpr.open(pNode);
	    			pMoifyExpr.setAndOr(-1);
	    			strCondQuery = MakeConditionQeury(pMoifyExpr);
	    		}
	    		else
	    			strCondQuery = pNode.toQuery();

	    		sbJoinExpr.append(strCondQuery);
	    	}
    	}

    	strReturn = sbJoinExpr.toString();
    	return strReturn;
    }
    
	protected String MakeOrderByQuery() {
		if ("".equals(m_strOrderByQuery) == false) return m_strOrderByQuery;

		// Order-by items are joined with " , "; a non-empty preset is returned as is.
		ArrayList<String> lstOrderBy = new ArrayList<String>();
		ISQLNode[] pNodes = getOrderBy();

		if (pNodes != null) {
			for (ISQLNode pNode : pNodes)	{
				lstOrderBy.add(pNode.toQuery());
			}
		}
		String strReturn = StringLib.joinArray(" , ", lstOrderBy.toArray(new String[lstOrderBy.size()]));
		return strReturn;
	}

	/**
	 * Rewrites the field, WHERE and ORDER BY builders in place to fetch the previous (option 1) or
	 * next (option 2) row relative to the last key condition. With no key conditions, the builders
	 * are left untouched. strTableName is the FROM text used by the MAX/MIN sub-select.
	 */
	protected void makePrevNextExpr(int nPrevNextOption, int nDBKind, StringBuilder sbField, StringBuilder sbWhere, StringBuilder sbOrderBy, String strTableName) {
		String strField = sbField.toString();
		String strWhere = sbWhere.toString();
		String strOrderBy = sbOrderBy.toString();

		if(this.m_oaPrevNextKeyInfoList.getCount() == 0)
			return;

//		=== PREV : 1, NEXT : 2
		if(+1 == nPrevNextOption || +2 == nPrevNextOption ) {
			// Limits the result to one row: TOP 1 for database kind 0, FIRST 1 for kind 2. Other
			// kinds rely on the suffixes added in makeSelectQuery or on the sub-select below.
			if(0 == nDBKind)
				strField = "TOP 1 " + strField;
			else if(2 == nDBKind)
				strField = "FIRST 1 " + strField;
		}

		String strPrevNextKeyFullExpr = "";
		String strAggregate = "" ;

		strPrevNextKeyFullExpr = GetPrevNextKeyFullExpr(nPrevNextOption);

//       === 이전/다음 조건이 하나도 없을 경우 : 기존 쿼리 수행 ===
		String strFieldEqu = GetPrevNextKeyFullExpr(-1);
		if ("".equals(strFieldEqu)) {
			if(sbField.length() == 0)
				sbField.append(strField);
			else
				sbField.replace(0, sbField.length(), strField);

			if(sbWhere.length() == 0)
				sbWhere.append(strWhere);
			else
				sbWhere.replace(0, sbWhere.length(), strWhere);

			if(sbOrderBy.length() == 0)
				sbOrderBy.append(strOrderBy);
			else
				sbOrderBy.replace(0, sbOrderBy.length(), strOrderBy);

			return;
		}

//		-------------------- ORDER BY
		String strPrevNextKeyFullOrder = "";
		// Prev sorts the key descending and next ascending. The sort is appended only if that
		// exact text is not already in ORDER BY, e.g. "NAME" with next on ID gives "NAME, ID ASC".
		if(+1 == nPrevNextOption) {
			strPrevNextKeyFullOrder = GetPrevNextKeyExpr() + " DESC";
		}
		else if(nPrevNextOption == 2) {
			strPrevNextKeyFullOrder = GetPrevNextKeyExpr() + " ASC";
		}

		if ("".equals(strOrderBy))
			strOrderBy = strPrevNextKeyFullOrder;
		else if (!"".equals(strPrevNextKeyFullOrder) && -1 == strOrderBy.indexOf(strPrevNextKeyFullOrder))
			strOrderBy += ", " + strPrevNextKeyFullOrder;
//		-------------------- ORDER BY     end


		if(1 == nDBKind || 8 == nDBKind)   {
			strAggregate = "";
			if(+1 == nPrevNextOption)
				strAggregate = "MAX";
			else if(+2 == nPrevNextOption)
				strAggregate = "MIN";

			if(!"".equals(strAggregate)) {
				String strPrevNextKeyExpr = GetPrevNextKeyExpr();
				if (!"".equals(strWhere)) {
					if(-1 == strWhere.indexOf(strFieldEqu)) {
						if(strPrevNextKeyFullExpr.indexOf(" AND ") == 0)
							strPrevNextKeyFullExpr = strWhere + strPrevNextKeyFullExpr;
						else
							strPrevNextKeyFullExpr = strWhere + " AND " + strPrevNextKeyFullExpr;
					}
					else
						strPrevNextKeyFullExpr = strWhere.replace(strFieldEqu, strPrevNextKeyFullExpr);
				}

				strPrevNextKeyFullExpr = strPrevNextKeyExpr + " = (SELECT " + strAggregate + "(" +
						strPrevNextKeyExpr + ") FROM " +
						strTableName + " WHERE "+
						strPrevNextKeyFullExpr + ")";
			}
		}
//		==========================================================================
//		기존 조건과 값으로 비교문 생성
		if (!"".equals(strWhere)) {
			if(-1 == strWhere.indexOf(strFieldEqu)) {
				if(strPrevNextKeyFullExpr.indexOf(" AND ") == 0)	// it is already replace str
					strPrevNextKeyFullExpr = strWhere + strPrevNextKeyFullExpr;
				else
					strPrevNextKeyFullExpr = strWhere + " AND " + strPrevNextKeyFullExpr;
			}
			else   {
				if(strFieldEqu.indexOf(" AND ") == 0) {
					if (strPrevNextKeyFullExpr.indexOf(" AND ") != 0)
						strPrevNextKeyFullExpr = " AND " + strPrevNextKeyFullExpr;
				}
				strPrevNextKeyFullExpr = strWhere.replace(strFieldEqu, strPrevNextKeyFullExpr);
			}
		}
//		==========================================================================

		if(sbField.length() == 0)
			sbField.append(strField);
		else
			sbField.replace(0, sbField.length(), strField);

		if(sbWhere.length() == 0)
			sbWhere.append(strPrevNextKeyFullExpr);
		else
			sbWhere.replace(0, sbWhere.length(), strPrevNextKeyFullExpr);

		if(sbOrderBy.length() == 0)
			sbOrderBy.append(strOrderBy);
		else
			sbOrderBy.replace(0, sbOrderBy.length(), strOrderBy);
	}

	protected String makeProcedureQuery() {
		ArrayList<String> lstParam = new ArrayList<String>();

		ProcedureNode pNode = getProcNode();
		CObArray aryParamNode  = new CObArray();

		if(pNode != null) {
			IParameterNode[] paramNdeAry=  pNode.getParameters();

			for(IParameterNode node : paramNdeAry) {
				if(true == node.isUse()) {
					aryParamNode.add(node);
				}
			}
		}

		if (aryParamNode.getCount() == 0) return "";

		int nNodeSize = aryParamNode.getCount();
		for (int i = 0 ; i < nNodeSize; i++)   {
			ParameterNode pParam = (ParameterNode)aryParamNode.get(i);
			if(pParam == null	|| 	3 == pParam.getParameterType()) continue;

			String strParam = "";
			String strDefaultValue = "NULL";
			String strOutput = "OUTPUT";
			String[] pLinkedVars = pParam.getLinkedVariables();

			if (pLinkedVars != null && pParam.getLinkedVariables().length != 0 ) {
				if ((8 == pParam.getDataType()) || (0 == pParam.getDataType()	))
					strDefaultValue = "'" + pParam.getLinkedVariables()[0] + "'";
				else
					strDefaultValue = pParam.getLinkedVariables()[0];
			}

			if(pParam.getParameterType() == 0)
				strOutput = "";

			strParam = " " + pParam.getText() + " = " + strDefaultValue + " " + strOutput;
			lstParam.add(strParam);
		}

		String strParam = StringLib.joinArray(",", lstParam.toArray(new String[lstParam.size()]));
		String strReturn = "EXEC " + getProcNode().getText() + " " + strParam;
		return strReturn;
	}

	/**
	 * Dispatches on SQL mode: 0 select, 1 insert, 2 update, 3 delete, 5 user-defined SQL. Any
	 * other mode yields an empty string. Failures are printed and rethrown unchecked.
	 */
	protected String makeQuery(DBMaster master,
									  int nDBMode,
									  boolean bWithFrom,
									  boolean bApplyOptimizer,
									  CObArray lstSelectField,
									  int nSQLOption,
									  boolean bReplaceScrollWhere,
									  boolean bReplaceNonKeyWhere)
	{
		String strReturn = "";

		try
		{
			int nSQLMode = getSqlMode();

			switch (nSQLMode) {
				case 0:
					strReturn = makeSelectQuery(master, nDBMode, bWithFrom, bApplyOptimizer, lstSelectField, nSQLOption, bReplaceScrollWhere, bReplaceNonKeyWhere);
					break;
				case 1:
					strReturn = makeInsertQuery(master, bWithFrom, lstSelectField, nSQLOption, bReplaceScrollWhere, bReplaceNonKeyWhere);
					break;
				case 2:
					strReturn = makeUpdateQuery(master, bWithFrom, lstSelectField, nSQLOption, bReplaceScrollWhere, bReplaceNonKeyWhere);
					break;
				case 3:
					strReturn = makeDeleteQuery(master, bWithFrom, lstSelectField, nSQLOption, bReplaceScrollWhere, bReplaceNonKeyWhere);
					break;
				case 5:
					strReturn = makeFreeQuery(master, bWithFrom);
					break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex);
		}

		// Prefixes the global-info literal with '#' so ExchangeRealValue treats it as a variable.
		// Because replaceAll takes a regex, the '.' in the pattern matches any character.
		// Occurrences that already had '#' end up as "##" and are collapsed back to one.
		if(strReturn.contains("전역정보.")) {
			strReturn = strReturn.replaceAll("전역정보.", "#전역정보.");

			if(strReturn.contains("##"))
				strReturn = strReturn.replaceAll("##","#");
		}


		// Each whitespace character, including newline and tab, becomes a single space. Runs of
		// spaces are not collapsed.
		strReturn = strReturn.replaceAll("\\s"," ");

		return strReturn;
	}

	/**
	 * Only the preset or the superclass FROM text is used; the other arguments do not change the
	 * result.
	 */
	private String MakeSelectFromQuery(DBMaster master, int nDBMode, int nSQLOption, boolean bReplaceNonKeyWhere) {
		String strFrom = m_strFromQuery;
		if (!"".equals(strFrom)) {
			return strFrom;
		}
		else
			strFrom = getSelectFromQuery();

		return strFrom;
	}

	private String makeSelectQuery(DBMaster master, int nDBMode, boolean bWithFrom, boolean bApplyOptimizer, CObArray lstSelectField, int nSQLOption,
                                   boolean bReplaceScrollWhere, boolean bReplaceNonKeyWhere)
	{
		// The database kind controls the row-limit syntax. It comes from the master when one is
		// given, and from setDBKind otherwise.
		int nDBKind;
		if(master == null) {
			nDBKind = m_nDBKind;
		} else {
			nDBKind = master.getDefaultDBKind();
		}

		boolean bUseAliasSymbol = isUseAliasSymbol();

		String strFieldQuery = MakeFieldQuery();   // select ...
		String strFromQuery = MakeFromQuery();  //
		String strWhereQuery = MakeWhereQuery();
		String strGroupByQuery = MakeGroupByQuery();
		String strHavingQuery = MakeHavingQuery();
		String strOrderByQuery = MakeOrderByQuery();
		String strUnionQuery = MakeUnionQuery(master, bWithFrom);

		// Modification parts used here: 5 field, 2 group by, 3 order by, 4 union, 0 from, 1 where,
		// 7 having.
		String strModifyField = getRealQueryPart(strFieldQuery, m_strModifyFieldQuery, 5);
		String strModifyGroupBy = getRealQueryPart(strGroupByQuery, m_strModifyGroupByQuery, 2);
		String strModifyOrderBy = getRealQueryPart(strOrderByQuery, m_strModifyOrderByQuery, 3);
		String strModifyUnion = getRealQueryPart(strUnionQuery, m_strModifyUnionQuery, 4);
		String strModifyFrom = getRealQueryPart(strFromQuery, m_strModifyFromQuery, 0);
		String strModifyWhere = getRealQueryPart(strWhereQuery, m_strModifyWhereQuery, 1);
		String strModifyHaving = getRealQueryPart(strHavingQuery, m_strModifyHavingQuery, 7);

		strFieldQuery = this.replaceSubQuery(master, strModifyField);
		strFromQuery = this.replaceSubQuery(master, strModifyFrom);
		strWhereQuery = this.replaceSubQuery(master, strModifyWhere);
		strGroupByQuery = this.replaceSubQuery(master, strModifyGroupBy);
		strHavingQuery = this.replaceSubQuery(master, strModifyHaving);
		strOrderByQuery = this.replaceSubQuery(master, strModifyOrderBy);
		strUnionQuery = this.replaceSubQuery(master, strModifyUnion);

		StringBuilder sbField = new StringBuilder(strFieldQuery);
		StringBuilder sbWhere = new StringBuilder(strWhereQuery);
		StringBuilder sbOrderBy = new StringBuilder(strOrderByQuery);
		
		// nDBMode doubles as the prev/next option: 1 prev, 2 next. The FROM text serves as the
		// sub-select table for database kinds 1 and 8.
		makePrevNextExpr(nDBMode, nDBKind,sbField, sbWhere, sbOrderBy, strFromQuery);
		
		strFieldQuery = sbField.toString();
		strWhereQuery = sbWhere.toString();
		strOrderByQuery = sbOrderBy.toString();

		// Only the WHERE clause gets #variable substitution here, and only when a master is
		// supplied.
		if(null != master)
			strWhereQuery = ExchangeRealValue(master, strWhereQuery);

		// Symbols are resolved after the prev/next rewrite so that the key expressions it inserted
		// are resolved too.
		strFieldQuery = replaceAliasSymbol(strFieldQuery,bUseAliasSymbol);
		strFromQuery = replaceAliasSymbol(strFromQuery, bUseAliasSymbol);
		strWhereQuery = replaceAliasSymbol(strWhereQuery, bUseAliasSymbol);
		strGroupByQuery = replaceAliasSymbol(strGroupByQuery, bUseAliasSymbol);
		strHavingQuery = replaceAliasSymbol(strHavingQuery, bUseAliasSymbol);
		strOrderByQuery = replaceAliasSymbol(strOrderByQuery, bUseAliasSymbol);

		String strSelectQuery = "";
		String strSelect;
		// A union member renders "ALL SELECT ..." so that the parent's " UNION " prefix yields
		// "UNION ALL SELECT".
		if (true == getUnionAll())
			strSelect = "ALL SELECT";
		else
			strSelect = "SELECT";

		if (true == getDistinct())
			strSelect += " DISTINCT";

		if (strFromQuery.length() == 0)
			strSelectQuery = strSelect + " " + strFieldQuery + " ";
		else
			strSelectQuery = strSelect + " " + strFieldQuery + " FROM " + strFromQuery + " ";

		if (strWhereQuery.length() != 0)
			strSelectQuery += " WHERE " + strWhereQuery;

		if (strGroupByQuery.length() != 0)
			strSelectQuery += " GROUP BY " + strGroupByQuery;

		if (strHavingQuery.length() != 0)
			strSelectQuery += " HAVING " + strHavingQuery;

		if (strUnionQuery.length() != 0)
			strSelectQuery += " UNION " + strUnionQuery;

		if (strOrderByQuery.length() != 0)
			strSelectQuery += " ORDER BY " + strOrderByQuery;

		// Trailing row-lock or row-limit syntax by mode and kind: FOR UPDATE for mode 6 on any
		// kind except 0; FETCH FIRST 1 ROWS ONLY for mode 2 on kind 4; LIMIT 1 for modes 1 and 2
		// on kind 5.
		if (6 == nDBMode && 0 != nDBKind)
			strSelectQuery = strSelectQuery + " FOR UPDATE";

		if (2 == nDBMode && 4 == nDBKind)
			strSelectQuery = strSelectQuery + " FETCH FIRST 1 ROWS ONLY";

		if (5 == nDBKind && (2 == nDBMode || 1 == nDBMode))
			strSelectQuery += " LIMIT 1";

		return strSelectQuery;
	}

	/**
	 * Renders each union node through its own DocQueryMgr and concatenates the results with no
	 * separator. makeSelectQuery adds the single " UNION " before them.
	 */
	protected String MakeUnionQuery(DBMaster master, boolean bWithFrom) {

		StringBuilder sbReturn = new StringBuilder();

		ISQLNode[] pNodes = getUnions();
		if (pNodes != null) {
			for (ISQLNode pNode : pNodes) 	{

				DocQueryMgr pMgr1 = new DocQueryMgr();
				pMgr1.open((DBMgrNode) pNode);

				String strQuery1;
				// A union text that still contains the sub-query token is used verbatim rather
				// than rebuilt.
				if(-1 != pMgr1.getText().indexOf(ContextApplication.getInstance().getResources().getString(R.string.token_subquery)))	{
					strQuery1 = pMgr1.getText();
				}
				else
					strQuery1 = pMgr1.toQuery(master,-1,bWithFrom,false);
				sbReturn.append(strQuery1);

			}
		}

		String strSql = sbReturn.toString();

		return strSql;
	}

	/**
	 * Builds "UPDATE table SET a = v , ... [WHERE ...]". The field modification (part 5) applies
	 * to the SET list. Scroll key conditions are ANDed in unless bReplaceScrollWhere is set.
	 * Symbols are stripped before sub-query expansion, and #variables are filled when a master is
	 * given.
	 */
	private String makeUpdateQuery(DBMaster master, boolean bWithFrom, CObArray lstSelectField, int nDBMode, boolean bReplaceScrollWhere, boolean bReplaceNokeyWhere) {
		String strFrom = MakeFromQuery();
		String strUpdateQuery = MakeUpdateValueQuery();
		String strWhere = MakeWhereQuery();
		String strField;
		strField = MakeFieldQuery();
		if(!bReplaceScrollWhere)   {
			String strScrollWhereKeyInfo = GetScrollWhereKeyInfo();
			if (!("".equals(strScrollWhereKeyInfo))) {
				if("".equals(strWhere)) {
					strWhere = strScrollWhereKeyInfo;
				} else {
					strWhere += " AND " + strScrollWhereKeyInfo;
				}
			}
		}

		String strModifyFrom = getRealQueryPart(strFrom, m_strModifyFromQuery, 0);
		String strModifyUpdate = getRealQueryPart(strUpdateQuery, m_strModifyFieldQuery, 5);
		String strModifyWhere = getRealQueryPart(strWhere, m_strModifyWhereQuery, 1);

		strFrom = replaceAliasSymbol(strModifyFrom, false);
		strUpdateQuery = replaceAliasSymbol(strModifyUpdate, false);
		strWhere = replaceAliasSymbol(strModifyWhere, false);

		strFrom = replaceSubQuery(master, strFrom);
		strUpdateQuery = replaceSubQuery(master, strUpdateQuery);
		strWhere = replaceSubQuery(master, strWhere);

		String strReturn;
		if(strWhere.length() == 0)
			strReturn = "UPDATE " + strFrom + " SET " + strUpdateQuery;
		else
			strReturn = "UPDATE " + strFrom + " SET " + strUpdateQuery + " WHERE " +strWhere;

		if(master != null)
			strReturn = ExchangeRealValue(master, strReturn);
		return strReturn;
	}

	/**
	 * One "FIELD = value" per field across all tables, joined by " , ". Tables with no fields
	 * contribute nothing.
	 */
	protected String MakeUpdateValueQuery() {
		ArrayList<String> lstUpdateValue = new ArrayList<String>() ;
		String strUpdateValueQuery = "";

		ISQLNode[] tblNodes = getTables();
		for (ISQLNode tblNode : tblNodes) {
			if (tblNode == null) continue;
			IFieldNode[] pFields = ((TableNode)tblNode).getFields();
			if (tblNode == null || pFields == null || pFields.length == 0) continue;

			for (IFieldNode fldNode : pFields) {
				lstUpdateValue.add(GetFieldValueQuery((FieldNode)fldNode,2));
			}
		}
		strUpdateValueQuery = StringLib.joinArray(" , ", lstUpdateValue.toArray(new String[lstUpdateValue.size()]));
		return strUpdateValueQuery;
	}

	/**
	 * Returns a non-empty preset verbatim. Otherwise concatenates the rendered conditions
	 * directly, relying on the AND/OR prefix each condition carries. Returns an empty string when
	 * there are no WHERE nodes.
	 */
	protected String MakeWhereQuery() {
		StringBuilder sbReturn = new StringBuilder();
		if (!"".equals(m_strWhereQuery)) return m_strWhereQuery;

		ISQLNode[] pNodes = getWheres();
		if (pNodes == null) return "";


		for (ISQLNode pNode : pNodes) {
			String pCond = null;
			if(pNode.isKindOf(SqlConditionExprNode.class)==true) {
				pCond = MakeConditionQeury((SqlConditionExprNode)pNode);
			}
			else {
				pCond = pNode.toQuery();
			}
			sbReturn.append(pCond);
		}

		if(!"".equals(m_strWhereQuery))
			return sbReturn.toString() + " AND  " + m_strWhereQuery;
		else
			return sbReturn.toString();
	}

	@Override
	public void open(ISQLNode newNode) {
		super.open(newNode);
		if (newNode instanceof IDBMgrNode) {
			IDBMgrNode pMgrNode = (IDBMgrNode) newNode;

			String strText = pMgrNode.getText();
			setText(strText);

			m_bAloneLoad = pMgrNode.isAloneLoad();
			m_bUserEdit = pMgrNode.isUserEdit();
			m_bAutoSQL = pMgrNode.isAutoSQL();
			m_bOuterSQL = pMgrNode.isOuterSQL();
			m_bIsBrowse = pMgrNode.isBrowse();

			m_nDBIndex = pMgrNode.getDBIndex();
			m_nSQLIndex = pMgrNode.SQLIndex();
			m_nWorkViewID = pMgrNode.getWorkViewID();
			m_strTieLoadString = pMgrNode.getTieLoadString();
			m_strUserDefineSQL = pMgrNode.getUserDefineSQL();

			DocQueryMgr pQueryMgr ;
			if (newNode instanceof  DocQueryMgr)
				pQueryMgr = (DocQueryMgr)newNode;
			else
				pQueryMgr = null;


			// 이전/다음 키 정보와 스크롤 조건을 복사한다.
			if(pQueryMgr != null) {
				ReadPrevNextInfo(pQueryMgr.getPrevNextKeyInfo());
				ReadScrollWhereInfo(pQueryMgr.getScrollWhereInfo());
			}
		}
	}

	/**
	 * Runs only in select mode. For every field text containing '.', splits it at operator and
	 * punctuation characters and rewrites each "TABLE.COL" token. Example: "ITEM.CODE" with ITEM
	 * at index 1 gives "a.CODE" when aliases are used and "CODE" when not. An unknown table keeps
	 * its own prefix.
	 */
	private void ReMakeTableAlias(ArrayList<String> saResult, boolean bUseAliasSymbol) {

		int nMode = getSqlMode();
		if (nMode != 0) return;

		String strFieldName;
		for(int i = 0; i < saResult.size(); i++) 	{
			strFieldName = saResult.get(i);
			if(-1 !=strFieldName.indexOf("."))   {
				StringBuilder sbFieldQuery = new StringBuilder();

				char KEY_COMPARE[] = {'%', '*', '-', '=', '/', ',', '<', '>', '(', ')', '{', '}', '[', ']', ';', '\t', '\r', '\n', ' '};

				String[] arrTokens = StringLib.split(strFieldName, KEY_COMPARE, true);

				for (int n = 0 ; n < arrTokens.length; n++) {
					String token = arrTokens[n];
					int nPos = token.indexOf(".");
					if(-1 == nPos) {
						sbFieldQuery.append(token);
					}
					else	{
						String strTableExpr = token.substring(0, nPos);
						String strFullTableExpr = token.substring(nPos+1);
						String strAliasTableExpr = FindTableAlias(strTableExpr);
						// FindTableAlias는 alias를 찾지 못하면 같은 객체를 돌려준다.
						if(true == bUseAliasSymbol || strAliasTableExpr == strTableExpr)
							strFullTableExpr =  strAliasTableExpr + "." + strFullTableExpr;
						sbFieldQuery.append(strFullTableExpr);
					}
				}
				saResult.set(i,sbFieldQuery.toString());
			}
		}
	}

	/**
	 * 원문자 alias 기호를 찾아서 "alias." 으로 바꾸거나 제거한다.
	 * @param strSrc
	 * @param bUseAliasSymbol
	 * @return
	 */
	protected String replaceAliasSymbol(String strSrc, boolean bUseAliasSymbol)
	{
		// Matches runs of circled small letters U+24D0..U+24E9.
		Pattern pattern = Pattern.compile("[\u24d0-\u24e9]+");
		Matcher matcher = pattern.matcher(strSrc);
		ArrayList<String> arrSymbols = new ArrayList<String>();
		while (matcher.find()) {
			String strSymbol = matcher.group();
			arrSymbols.add(strSymbol);
		}
		// Reverse order places a longer run before a shorter one it begins with, e.g. "ⓐⓑ" before
		// "ⓐ", so replacing the shorter run cannot split the longer one.
		Collections.sort(arrSymbols, Collections.<String>reverseOrder());
		for (String strSymbol : arrSymbols) {
			// Only the first circled letter picks the alias: U+24D0 - 0x24CF + 0x60 = 0x61, 'a'.
			// So "ⓐQTY" becomes "a.QTY" with aliases and "QTY" without.
			int nCharID = ((int)strSymbol.charAt(0)) - 0x24cf + 0x60;
			String strAlias =String.valueOf((char) nCharID);

			if (true == bUseAliasSymbol)
				strSrc = strSrc.replace(strSymbol, strAlias + ".");
			else
				strSrc = strSrc.replace(strSymbol, "");
		}
		return strSrc;
	}

	/**
	 * Replaces "TABLE." prefixes with the alias letters of every table that has a non-negative
	 * index, e.g. "ITEM.CODE" -> "a.CODE".
	 */
	public String replaceAliasTableString(String strSrc) {

		ISQLNode[] arrayOfTables =getTables();
		for (ISQLNode tblNode : arrayOfTables) {
			String strTable = tblNode.getText();
			int nAliasID = ((TableNode)tblNode).getTableIndex();
			if(-1 < nAliasID)   {
				String strAlias = getAliasStringByIndex(nAliasID);
				strSrc = strSrc.replace(strTable + ".", strAlias + ".");
			}
		}
		return strSrc;
	}

	/**
	 * Fills the placeholders +Y, +W, +P and +O in a table name with global-info values. +W becomes
	 * empty when the master carries information.
	 */
	private String replaceERPInfoInTable(DBMaster master, String strSrc)	{
		ERP_INFO erpInfo =  new ERP_INFO();
		CScriptApp.lookupGlobalInfo(erpInfo.DP_SCODE);
		String strSyear = CScriptApp.lookupGlobalInfo(erpInfo.AB_SYEAR);
		String strMmwr;
		if(master != null && master.getInformation() != null) {
			strMmwr = "";
		}else{
			strMmwr = CScriptApp.lookupGlobalInfo(erpInfo.ENTRY_MMWR);
		}
		String strPSyear = CScriptApp.lookupGlobalInfo(erpInfo.PR_SYEAR);
		String strPrcode = CScriptApp.lookupGlobalInfo(erpInfo.ENTRY_PRCODE);

		if(strSrc.length() > 0) {
			strSrc = strSrc.replace("+Y", strSyear);
			strSrc = strSrc.replace("+W", strMmwr);
			strSrc = strSrc.replace("+P", strPSyear);
			strSrc = strSrc.replace("+O", strPrcode);
		}

		return strSrc;
	}

	/**
	 * Replaces each sub-query token followed by "(KEY)" with "(" plus the SQL of the user-edited
	 * manager registered under KEY. The key is read from five characters past the match start up
	 * to the first ')'. Without a master, or for blank text, the input is returned unchanged.
	 */
	private String replaceSubQuery(DBMaster master, String strSrc) {
		if(master == null || strSrc.trim().length() == 0) return strSrc;

		Map<String,Integer> htQueryMap = getQueryHashMap(master);
		if(htQueryMap == null) return strSrc;

		int nStartIndex = strSrc.indexOf(ContextApplication.getInstance().getResources().getString(R.string.token_subquery) + "(");
		int nEndIndex = -1;

		if(-1 < nStartIndex)
			nEndIndex = strSrc.indexOf(")", nStartIndex + 5);

		String strResult = "";

		while(nStartIndex > -1 && nEndIndex > -1) {
			String strSQLKey = strSrc.substring(nStartIndex + 5 , nEndIndex).trim();
			// For a known key, the text before the token plus "(" goes to the result, and strSrc
			// continues at the ')'. That closing parenthesis is therefore kept. When the manager
			// cannot be found, the key name itself is emitted.
			if(true == htQueryMap.containsKey(strSQLKey)) {
				strResult += strSrc.substring(0, nStartIndex);
				strResult += "(";
				strSrc = strSrc.substring(nEndIndex);
				DocQueryMgr pQryMgr = master.getOuterQueryManagerBySQLIndex(htQueryMap.get(strSQLKey));
				if(pQryMgr == null)
					strResult +=  strSQLKey;
				else
					strResult += pQryMgr.toQuery(master,-1,false, false);
			}
			else {
				// An unknown key is copied through unchanged, token included, and scanning resumes
				// at its ')'.
				strResult += strSrc.substring(0, nEndIndex);
				strSrc = strSrc.substring(nEndIndex);
			}

			nStartIndex = strSrc.indexOf(ContextApplication.getInstance().getResources().getString(R.string.token_subquery) + "(");
			if(-1 < nStartIndex)
				nEndIndex = strSrc.indexOf(")", nStartIndex + 5);
			else
				nEndIndex = -1;
		}
		strResult += strSrc;

		return strResult;
	}

	/**
	 * Returns an empty string for ID 0 or an unmapped ID. MakeJoinExpr then emits only the alias.
	 */
	private String replaceTableNameFromID(Hashtable<Integer, String> aliasIDs, int nAliasID)	{
		String strName = "";

		if (nAliasID == 0)
			strName = "";
		else {
			if (aliasIDs.containsKey(nAliasID))
				strName = aliasIDs.get(nAliasID);
			else
				strName = "";
		}
		return strName;
	}

	/**
	 * Builds, on first call only, a map from manager text to SQL index. It uses kind-4 managers
	 * from the master whose class is exactly DocQueryMgr, that are not auto SQL and that are
	 * user-edited. The first manager per text wins. When the first call has no master, an empty
	 * map is cached and kept.
	 */
	private Map<String,Integer> getQueryHashMap(final DBMaster master)
	{
		if(m_htQueryMap == null) {
			m_htQueryMap =new HashMap<String,Integer>();
			if (master != null) {
				CObArray selectQueries = master.getAtSQLKindManager(4);
				for (int i = 0; i < selectQueries.size(); ++i) {
					Object select = selectQueries.get(i);
					if (select.getClass() != DocQueryMgr.class) continue;

					DocQueryMgr mgr = (DocQueryMgr)select;
					if (true == mgr.isAutoSQL()) continue;
					if (!mgr.isUserEdit()) continue;

					String key = mgr.getText();
					int sqlIndex = mgr.getSQLIndex();
					if(!m_htQueryMap.containsKey(key))
						m_htQueryMap.put(key, sqlIndex);
				}
			}
		}
		return m_htQueryMap;
	}

	/**
	 * Orders fields by ascending field index. A null entry compares equal to anything.
	 */
	public class FieldIndexComparer implements Comparator<IFieldNode> {
		public FieldIndexComparer() {
			super();
		}

		@Override
		public int compare(IFieldNode arg0, IFieldNode arg1) {
			FieldNode node1 = (FieldNode)arg0;
			FieldNode node2 = (FieldNode)arg1;

			if(node1 == null || node2 == null) return 0;
			int nIndex1 = node1.getFieldIndex();
			int nIndex2 = node2.getFieldIndex();

			if(nIndex1 < nIndex2) return -1;
			else if(nIndex1 > nIndex2) return +1;
			return 0;
		}
	}

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException   {
		super.serialize(ar);

		int nSerializeVersion = -1, nBitSet = 0;
		if(!ar.isStored()){
			nSerializeVersion = ar.getVersion("__DQM");
			if (-1 == nSerializeVersion)	{
				nSerializeVersion = 100;
			}

			nBitSet = ar.toInt();

			// Flag bits: 0x004 alone load, 0x010 user edit, 0x040 auto SQL, 0x080 outer SQL, 0x100
			// browse.
			m_bAloneLoad = ((nBitSet & 0x004) != 0);
			m_bUserEdit = ((nBitSet & 0x010) != 0);
			m_bAutoSQL = ((nBitSet & 0x040) != 0);
			m_bOuterSQL = ((nBitSet & 0x080) != 0);
			m_bIsBrowse = ((nBitSet & 0x100) != 0);

			m_nDBIndex = ar.toInt();	// accessed table index
			m_nSQLIndex = ar.toInt();
			m_nWorkViewID = ar.toInt();
			m_strTieLoadString = ar.toStringX();
			m_strUserDefineSQL = ar.toStringX();

			// script api prev/next key info
			int nPrevNextKeyInfoListSize = ar.toInt();
			if(m_oaPrevNextKeyInfoList == null)
				m_oaPrevNextKeyInfoList = new CObArray();
			// Conditions are appended to whatever the lists already hold, because neither list is
			// cleared first.
			for(int i=0; i< nPrevNextKeyInfoListSize; i++) {
				SqlConditionExprNode cond = new SqlConditionExprNode();
				cond.serialize(ar);
				m_oaPrevNextKeyInfoList.add(cond);
			}

			// script api scroll where info
			int nScrollWhereListSize = ar.toInt();
			if(m_oaScrollWhereInfoList == null)
				m_oaScrollWhereInfoList = new ArrayList<SqlConditionExprNode>();
			for(int i=0; i< nScrollWhereListSize; i++) {
				SqlConditionExprNode cond = new SqlConditionExprNode();
				cond.serialize(ar);
				m_oaScrollWhereInfoList.add(cond);
			}

			// script api get field name
			if(100 < nSerializeVersion) {
				if(m_waFieldIndexList == null)
					m_waFieldIndexList = new CObArray();

				m_waFieldIndexList.serialize(ar);
			}

			if (101 < nSerializeVersion) {
				m_nServerUseLevel = ar.toInt();
			}
		}
	}

	@Override
	public String toQuery() {
		// Renders without a master, so sub-query tokens stay unexpanded and #variables stay
		// unresolved.
		return toQuery(null, -1, true, false);
	}

	public String toQuery(Object master, int nDBMode, boolean bWithFrom, boolean bApplyOptimizer) {
		String strQuery = makeQuery((DBMaster)master, nDBMode, bWithFrom, bApplyOptimizer, null, -1, false, false);
		return strQuery;
	}

	public String toQuery(Object master, int nDBMode, boolean bWithFrom, boolean bApplyOptimizer, boolean bReplaceNonKeyWhere) {
		String strQuery = makeQuery((DBMaster)master, nDBMode, bWithFrom, bApplyOptimizer, null, -1, false, bReplaceNonKeyWhere);
		return strQuery;
	}

	/**
	 * Applies a stored modification to a clause. "#APPEND#x" adds x unless the clause already
	 * contains it. "#CHANGE#x" replaces the clause with x. Both markers are eight characters long.
	 * Example: "A=1" with "#APPEND#B=2" on part 1 gives "(A=1) AND B=2".
	 */
	protected String getRealQueryPart(String strOrg, String strModify, int nPart) {
		if(strModify.length() == 0)
			return strOrg;

		String strSeparator = " ";
		int nNumber = strOrg.length();
		if (nNumber != 0)    {
			// WHERE (1) and HAVING (7) are parenthesized and joined with AND; other parts use ",
			// ". An empty original keeps the single-space separator, so the result starts with a
			// space.
			if (1 == nPart || 7 == nPart)    {	// where절, having절
				strSeparator = " AND ";
				strOrg = "(" + strOrg + ")";
			}
			else
				strSeparator = ", ";
		}

		if (false != this.m_bWholeModify)  // from 절은 전체 수정이 가능
			strSeparator = " ";

		if (strModify.indexOf("#APPEND#") == 0)	{
			String strComponent = strModify.substring(8);
			if(strComponent.length() != 0)
				if(-1 == strOrg.indexOf(strComponent))
					strOrg += (strSeparator + strComponent);
		}

		else if (strModify.indexOf("#CHANGE#") == 0)
			strOrg = strModify.substring(8);

		return strOrg;
	}

	/**
	 * Normalizes legacy keywords and whitespace, then stores the text with its #APPEND# or
	 * #CHANGE# marker under the clause number. Part 8 also sets whole-modify mode, which switches
	 * every append separator to a space.
	 */
	public void setModifyPartSQL(int nPart, boolean bAppend, String strModify) {
		strModify = replaceOldKeyWord(strModify);
		if (true == bAppend)	{
			strModify = "#APPEND#" + strModify;
		}
		else
			strModify = "#CHANGE#" + strModify;

		switch (nPart)   {
			case 0:
				m_strModifyFromQuery = strModify;
				break;

			case 1:
				m_strModifyWhereQuery = strModify;
				break;

			case 2:
				m_strModifyGroupByQuery = strModify;
				break;

			case 3:
				m_strModifyOrderByQuery = strModify;
				break;

			case 4:
				m_strModifyUnionQuery = strModify;
				break;

			case 5:
				m_strModifyFieldQuery = strModify;
				break;

			case 6:
				m_strModifyValueQuery = strModify;
				break;

			case 7:
				m_strModifyHavingQuery = strModify;
				break;

			case 8:
				m_strModifyFromQuery = strModify;
				this.m_bWholeModify = true;
				break;
			default:
				break;
		}
	}
	
	/**
	 * 예전 키워드를 현재 토큰으로 교체하고 줄바꿈, 탭을 공백으로 바꾼다.
	 * @param strModify
	 * @return
	 */
	private String replaceOldKeyWord(String strModify)
	{
		// Rewrites the legacy "#SUB(", "#OWNER." and "_OWNER_" forms into the tokens from string
		// resources, so replaceSubQuery can find sub-queries. Line breaks and tabs become spaces.
		Resources res = ContextApplication.getInstance().getResources();
		strModify = strModify.replace("#SUB(", res.getString(R.string.token_subquery) + "(");
		strModify = strModify.replace("#OWNER.", res.getString(R.string.token_db_owner));
		strModify = strModify.replace("_OWNER_", res.getString(R.string.token_db_owner));
		strModify = strModify.replace("\r", " ").replace("\n", " ").replace("\t", " ");
		return strModify;
	}

	/**
	 * Appends to the existing list, or replaces it with the given list object when bAppend is
	 * false.
	 */
	public void setModifyFieldIndexAry(CObArray aFieldIndexList, boolean bAppend) {

		if (bAppend == true) {
			if (m_waFieldIndexList == null)
				m_waFieldIndexList = new CObArray();
			m_waFieldIndexList.addAll(aFieldIndexList);
		}
		else
			m_waFieldIndexList = aFieldIndexList;

	}

	/**
	 * Takes the raw or built ORDER BY, applies the part-3 modification, merges in the given
	 * prev/next key list through analyzeOrderBy, and resolves alias symbols.
	 */
	public String getRealOrderBy(String strOrderBy) {
		String strOrig = m_strOrderByQuery;
		if ("" == strOrig)
			strOrig = MakeOrderByQuery();
		strOrig = getRealQueryPart(strOrig, m_strModifyOrderByQuery, 3);
		String strOrder = analyzeOrderBy(strOrig,strOrderBy);
		boolean bUseAliasSymbol = isUseAliasSymbol();
		strOrder = replaceAliasSymbol(strOrder, bUseAliasSymbol);
		return strOrder;
	}

	/**
	 * @param strScriptOrderBy , strPrevNextKey
	 * Prev, Next key 중 script order by 에 이미 있는 항목은 빼고 뒤에 붙인다.
	 * @return
	 */
	public String analyzeOrderBy(String strScriptOrderBy, String strPrevNextKey)
	{
		// Splitting on commas and whitespace can leave empty tokens, e.g. "B DESC, C ASC" gives
		// ["B", "DESC", "", "C", "ASC"]. Empty tokens are skipped below.
		String[] arrOrig = strScriptOrderBy.split(",|\\s+|\\t|\\r|\\n");
		String[] arrPrevNext= strPrevNextKey.split(",|\\s+|\\t|\\r|\\n");
		for(int i = 0; i<arrPrevNext.length;i++){
			String strPrevNextKeyEle = arrPrevNext[i];
			if(strPrevNextKeyEle.isEmpty() || 0 ==strPrevNextKeyEle.compareToIgnoreCase("DESC") || 0 ==strPrevNextKeyEle.compareToIgnoreCase("ASC")) continue;

			for(int j=0;j<arrOrig.length;j++) {
				String strOrig = arrOrig[j];
				strOrig = strOrig.trim();
				if(strOrig.isEmpty() || 0 ==strOrig.compareToIgnoreCase("DESC") || 0 ==strOrig.compareToIgnoreCase("ASC")) continue;

				int nValue1 = strOrig.compareToIgnoreCase(strPrevNextKeyEle);
				if(0 == nValue1) {
					arrPrevNext[i] = "";
	 				break;
				}
			}
		}

		// 남은 키를 순서대로 이어 붙이고, DESC/ASC는 바로 앞 키 뒤에 붙인다.
		String strTokens = "";
		String strToken;
		int nTokenCount = arrPrevNext.length ;
		boolean bControlFlag = false;
		// Trace: script "A, B DESC" with keys "B DESC, C ASC". B is already present and blanked,
		// so its DESC has no key before it and is dropped. C is kept with ASC. The result is "A, B
		// DESC , C ASC".
		for(int i=0;i<nTokenCount; i++) {
			strToken = arrPrevNext[i];
			if(strToken.isEmpty() == true) continue;

			if(0 !=strToken.compareToIgnoreCase("DESC") && 0 !=strToken.compareToIgnoreCase("ASC")){
				if(!strTokens.isEmpty()) {
					strTokens = strTokens.concat(", ");
				}
				strTokens = strTokens.concat(strToken);
				bControlFlag = true;
			}else{
				if(bControlFlag == true) {
					strTokens = strTokens.concat(" ").concat(strToken);
				}
				bControlFlag = false;
			}
		}

		if(strTokens.length() != 0) {
			if(strScriptOrderBy.length() == 0)
				strScriptOrderBy = strTokens;
			else
				strScriptOrderBy = String.format("%s , %s", strScriptOrderBy, strTokens);
		}

		return strScriptOrderBy;
	}

	/**
	 * Maps each named table (skipping kind 2) to its alias letters. A repeated name is stored
	 * under name + "_SELF_JOIN_" + counter, e.g. ITEM at indexes 1 and 2 gives ITEM -> "a" and
	 * ITEM_SELF_JOIN_0 -> "b".
	 */
	protected void MakeTableAliasMap() {
		m_pTableAliasMap  = new CMapStringToString();

		if (getTables() == null) return;

		ISQLNode[] arrayOfTables =getTables();

		for (ISQLNode tblNodes : arrayOfTables) {
			TableNode tblNode = (TableNode)tblNodes;
			if(tblNode.getTableKind() == 2) continue;
			if(StringLib.isEmpty(tblNode.getText())) continue;

			String sKey = tblNode.getText();
			String sValue = DocQueryMgr.GetAliasIntToString(tblNode.getTableIndex());
			if(!m_pTableAliasMap.containsKey(tblNode.getText())) {
				m_pTableAliasMap.setAt(tblNodes.getText(), sValue);
			}
			else   {
				sKey = String.format("%s%d",m_strSelfJoinTable, nSelfJoinIndex++);
				m_pTableAliasMap.setAt(tblNode.getText()+sKey,sValue);
			}
		}
	}
	
	@Override
	public CMapStringToString getTableAliasMap() {
		if(m_pTableAliasMap == null)
			MakeTableAliasMap();

		return m_pTableAliasMap;
	}
	
	/**
	 * variable의 실제 데이타 값을 적용시킨다.
	 * @param master
	 * @param strSrc
	 * @return
	 */
	public String ExchangeRealValue(DBMaster master, String strSrc) {
		// Plain substitution with no auto-increment marking. The master must be non-null because
		// its document is queried.
		return ExchangeRealValue(master, strSrc, false);
	}

	/**
	 * variable의 실제 데이타 값을 적용시킨다.
	 * bInsertValue 가 true 이면 자동 채번 필드인 경우 [<값>] 의 형식으로 반환한다.
	 * @param master
	 * @param strSrc
	 * @return
	 */
	public String ExchangeRealValue(DBMaster master, String strSrc, boolean bInsertValue) {
		//  # 부터 변수명에 들 수 없는 글자(글자, 숫자, _ 밖의 것) 앞까지를 변수명으로 판단하여 실제 값으로 교체한다.

		// make temp buffer
		StringBuilder sbSource = new StringBuilder(strSrc);
		int nStart = 0;
		int nEnd = 0;
		int nFrom = 0;

		// Each '#' starts a candidate name that runs over letters, digits and '_'. Unmatched or
		// empty values are skipped by moving one character past the '#'. Example: "A = #NAME" with
		// value O'Neil gives "A = 'O''Neil'", while a value of 42 stays 42.
		do {
			nStart = sbSource.indexOf("#", nFrom);
			String strVar = "";
			if (-1 < nStart) {
				nFrom = nStart + 1;
				nEnd = nStart + 1;
				while (nEnd < sbSource.length() && (Character.isLetterOrDigit(sbSource.charAt(nEnd)) || sbSource.charAt(nEnd) == '_'))
					nEnd++;
				strVar = sbSource.substring(nStart,nEnd);
			}

			if (!StringLib.isEmpty(strVar)) {
				//1. 변수명을 추출한다.
				String strAtom = strVar.substring(1, strVar.length());

				//2. 해당 Atom이 있는지 Document에서 찾는다.
				Atom pAtom = master.getDocument().getAtomByVarName(strAtom);

				if (pAtom != null) {
					//3. Atom이 있으면 해당 값으로 가져옴
					String value = StringLib.toString(pAtom.getValue());
					// Outside a literal, a value that is not a number becomes a string literal.
					if (!StringLib.isEmpty(value) && !isInsideQuotedLiteral(sbSource, nStart) && !StringLib.isNumeric(value))
						value = "'" + value.replace("'", "''") + "'";

					// 자동 채번 필드인 경우 ex) [<자동채번값>] 의 형태로 대체한다.
					if(true == bInsertValue) {
						InputScndAttrib pInputAttrib = Kiss.convert(InputScndAttrib.class, pAtom.getAttrib());
						if(pInputAttrib != null &&
								true == pInputAttrib.isLoadField() &&
								true == pInputAttrib.getAutoIncrease() &&
								!getIsLocal()) {
							value = String.format("[<%s>]", value);
						}
					}

					if (!StringLib.isEmpty(value)) {
						// 문자열 리터럴 안에 들어가는 값은 작은따옴표를 이중으로 표기한다.
						if (isInsideQuotedLiteral(sbSource, nStart))
							value = value.replace("'", "''");
						//4. 해당하는 부분을 교체
						sbSource.replace(nStart, nEnd, value);
						// Scanning resumes after the inserted value, so a '#' inside a value is
						// never treated as another variable.
						nFrom = nStart + value.length();
					}
				}
			}
		} while (nStart > -1);	//5. 끝까지 반복한다.

		return sbSource.toString();
	}

	/**
	 * Counts single quotes before the position; an odd count means inside a literal. A doubled ''
	 * escape adds two, so the parity is unchanged.
	 */
	private static boolean isInsideQuotedLiteral(CharSequence sbSource, int nPos) {
		int nQuotes = 0;
		for (int i = 0; i < nPos; i++) {
			if (sbSource.charAt(i) == '\'')
				nQuotes++;
		}
		return (nQuotes % 2) != 0;
	}

	/**
	 * Join kind 0 gives INNER, 1 gives LEFT OUTER, and every other value gives FULL OUTER.
	 */
	private String JoinName(int joinKind)
	{
		return joinKind == 0 ? "INNER JOIN" : (1 == joinKind ? "LEFT OUTER JOIN" : "FULL OUTER JOIN");
	}

	private void ReadPrevNextInfo(CObArray aPrevNextKeyInfoList) {
		// Stores the given list object itself; open supplies it as a fresh copy.
		m_oaPrevNextKeyInfoList = aPrevNextKeyInfoList;
	}

	private void ReadScrollWhereInfo(ArrayList aScrollWhereInfoList) {
		m_oaScrollWhereInfoList = aScrollWhereInfoList;
	}

	public int getDBIndexOfManager() {
		return m_nDBIndex;
	}

	public boolean isAloneLoad() { return m_bAloneLoad; }
	public boolean isUserEdit() { return m_bUserEdit; }
	public boolean isOuterSQL() { return m_bOuterSQL; }
	public int getDBIndex() { return m_nDBIndex; }
	public int SQLIndex() { return m_nSQLIndex; }
	public int getWorkViewID() { return m_nWorkViewID; }

	public CObArray getFieldIndexList() {
		return m_waFieldIndexList;
	}

	public boolean getIsLocal() {
		return m_IsLocal;
	}
	
	/**
	 * Returns the stored text with its marker; part 8 shares storage with part 0.
	 */
	public String getModifyPartSQL(int nPart) {
		String strReturn = "";

		switch (nPart)  {
			case 0:
				strReturn = m_strModifyFromQuery;
				break;

			case 1:
				strReturn = m_strModifyWhereQuery;
				break;

			case 2:
				strReturn = m_strModifyGroupByQuery;
				break;

			case 3:
				strReturn = m_strModifyOrderByQuery;
				break;

			case 4:
				strReturn = m_strModifyUnionQuery;
				break;

			case 5:
				strReturn = m_strModifyFieldQuery;
				break;

			case 6:
				strReturn = m_strModifyValueQuery;
				break;

			case 7:
				strReturn = m_strModifyHavingQuery;
				break;

			case 8:
				strReturn = m_strModifyFromQuery;
				break;
		}

		return strReturn;
	}
	
	/**
	 * @brief return modified where query
	 */
	public String getModifyWhereQuery() {
		return m_strModifyWhereQuery;
	}
	
	/**
	 * return original group by query, non-condition
	 */
	public String getRawGroupBy() { 
		return m_strGroupByQuery; 
	}
	
	/**
	 * return original order by query, non-condition
	 */
	public String getRawOrderBy()   { 
		return m_strOrderByQuery; 
	}
	
	public int getSQLIndex() {
		return m_nSQLIndex;
	}
	
	public String[] getSelectAtomList() { 
		return m_alSelectOutputAtoms; 
	}
	
	public int getServerUseLevel() {
		return m_nServerUseLevel; 
	}
	
	@Override
	public String getTieLoadString() {
		return m_strTieLoadString;
	}
	
	@Override
	public String getUserDefineSQL() {
		return m_strUserDefineSQL;
	}
	
	public int getViewID() {
		return m_nWorkViewID;
	}
	
	public String getWhere() {
		return m_strWhereQuery;
	}


	/**
	 * Clears every modification text. Whole-modify mode set by part 8 stays on.
	 */
	public boolean initModifyQuery()    {

		m_strModifyFieldQuery = "";
		m_strModifyFromQuery = "";
		m_strModifyWhereQuery = "";
		m_strModifyGroupByQuery = "";
		m_strModifyHavingQuery = "";
		m_strModifyUnionQuery = "";
		m_strModifyOrderByQuery = "";
		m_strModifyValueQuery = "";

		return true;
	}

	@Override
	public boolean isAutoSQL() {
		return m_bAutoSQL;
	}

	@Override
	public boolean isBrowse() {
		return m_bIsBrowse;
	}

	/**
	 * @return service interface에 의해서 서버에서 실행되는 manager인지 여부
	 */
	public boolean isServerExecute() {
		return (m_nServerUseLevel > 0);
	}

	public String makeWhereQueryForPrevNext(LightJDoc pLightJDoc) {
		String strPrevNextExpr = "";
		return strPrevNextExpr;
	}

	/**
	 * Used by makeSelectQuery only when no DBMaster is supplied.
	 */
	public void setDBKind(int nDBKind) {
		m_nDBKind = nDBKind;
	}

	public void setIsLocal(boolean Local) {
		m_IsLocal = Local;
	}
	
	/**
	 * Stores the text exactly as given. It needs its own #APPEND# or #CHANGE# prefix, or
	 * getRealQueryPart ignores it. Legacy keywords are not rewritten here.
	 */
	public void setModifyPartSQL(int nPart, String strModify) {

		switch (nPart)   {
			case 0:
				m_strModifyFromQuery = strModify;
				break;

			case 1:
				m_strModifyWhereQuery = strModify;
				break;

			case 2:
				m_strModifyGroupByQuery = strModify;
				break;

			case 3:
				m_strModifyOrderByQuery = strModify;
				break;

			case 4:
				m_strModifyUnionQuery = strModify;
				break;

			case 5:
				m_strModifyFieldQuery = strModify;
				break;

			case 6:
				m_strModifyValueQuery = strModify;
				break;

			case 7:
				m_strModifyHavingQuery = strModify;
				break;

			case 8:
				m_strModifyFromQuery = strModify;
				this.m_bWholeModify = true;
				break;
		}
	}
	
	/**
	 * These setters fill preset clauses that MakeOrderByQuery, MakeGroupByQuery and MakeWhereQuery
	 * return verbatim when non-empty.
	 */
	public void setOrderBy(String strQuery) { 
		m_strOrderByQuery = strQuery; 
	}
	
	public void setRawGroupBy(String strQuery) { 
		m_strGroupByQuery = strQuery; 
	}
	
	public void setWhere(String strQuery) { 
		m_strWhereQuery = strQuery; 
	}
}
