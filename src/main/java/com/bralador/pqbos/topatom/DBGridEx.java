package com.bralador.pqbos.topatom;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomCore.Browse;
import com.CaldeDex.Atom.AtomCore.Component.BrowseAtom;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.Data.DataRowNode;
import com.CaldeDex.Atom.Data.DataTableNode;
import com.CaldeDex.DBCoreX.DataService.Json.Parser.JsonDataServiceParam;
import com.CaldeDex.DBCoreX.DataServiceManager;
import com.CaldeDex.Define.TransactionType;
import com.bralador.apserver.common.db.data.JsonDataTable;
import com.bralador.pqbos.model.event.GridEventListener;
import com.bralador.pqbos.sql.SQLModel;
import com.bralador.pqbos.topatom.control.DBGridExofAtom;
import com.bralador.pqbos.topatom.control.grid.GridTableRow;
import com.bralador.pqbos.topatom.dbmanager.JsonManager.JsonServiceMethod;
import com.bralador.pqcore.topapp.CVariantX;

import java.util.ArrayList;
import java.util.Collections;

//편집할수 있는 자료격자: 선택행, 련결(웹/전화), 추가된 행들을 기억한다.
public class DBGridEx extends Browse
{
	private GridEventListener m_EventGridListener;
	private final ArrayList<Integer> m_alAddRow = new ArrayList<>();
	private boolean m_bNotifyRowChanged = false;
	private String m_strLink = "";
	private int m_nRowIndex = -1;

	@Override
	public AtomBase createAtomBase(Context context, LifecycleOwner owner, ViewGroup parent)
	{
		DBGridExofAtom view = new DBGridExofAtom(context, owner, this);
		DBGridExAttrib attrib = TypeX.convert(DBGridExAttrib.class, getAttrib());
		if (attrib != null)
		{
			view.setTag(attrib.getProperVar());
			parent.addView(view);
			view.createWindow();
		}
		return view;
	}

	//nRow행 nCol렬 칸의 값, 자료가 없으면 null
	public CVariantX getCellVaraint(int nRow, int nCol)
	{
		DBGridExAttrib attrib = TypeX.convert(DBGridExAttrib.class, getAttrib());
		DataTableNode node = getDataTableNode();
		if (attrib == null || node == null || nRow >= node.getSize() || nCol >= attrib.getBrowseAtoms().size())
			return null;
		BrowseAtom column = (BrowseAtom) attrib.getBrowseAtoms().get(nCol);
		Object value = node.getValue(column.getBrowseVar(), nRow);
		return value == null ? null : new CVariantX(TypeX.toString(value));
	}

	/**
	 * Writes the grid's changes to the table of its key (load field) columns, values as parameters: rows deleted in
	 * the view are deleted and changed rows ("U") updated by their key, added rows ("I") inserted; they are then
	 * unchanged ("S"). Returns 1, 0 without key columns, -1 when a statement fails.
	 */
	public int saveRows()
	{
		DBGridExAttrib attrib = TypeX.convert(DBGridExAttrib.class, getAttrib());
		DBGridExofAtom view = TypeX.convert(DBGridExofAtom.class, getIAtomView());
		DataTableNode node = getDataTableNode();
		ArrayList<BrowseAtom> alKey = new ArrayList<>(), alColumn = new ArrayList<>();
		for (Object obj : attrib.getBrowseAtoms())
		{
			BrowseAtom column = (BrowseAtom) obj;
			if (!StringLib.isEmpty(column.getField()))
				(column.getIsLoadField() ? alKey : alColumn).add(column);
		}
		if (node == null || view == null || alKey.isEmpty())
			return 0;
		String strTable = alKey.get(0).getOrgTable();
		DataServiceManager.TransactionState = TransactionType.NONE;
		for (GridTableRow row : view.getDeleteRows())
		{
			DataRowNode data = (DataRowNode) row.getTag();
			ArrayList<String> alValue = new ArrayList<>();
			if (data != null && ("S".equals(data.getFlag()) || "U".equals(data.getFlag()))
					&& 1 != execute(alKey.get(0).getDBIndex(), "DELETE FROM " + strTable + " WHERE " + join(alKey, " = ?", " AND ", data, alValue), alValue))
				return -1;
		}
		view.getDeleteRows().clear();
		for (DataRowNode data : node.getDataList())
		{
			ArrayList<String> alValue = new ArrayList<>();
			String strSQL;
			if ("U".equals(data.getFlag()))
			{
				strSQL = "UPDATE " + strTable + " SET " + join(alColumn, " = ?", ", ", data, alValue) + " WHERE " + join(alKey, " = ?", " AND ", data, alValue);
			}
			else if ("I".equals(data.getFlag()))
			{
				ArrayList<BrowseAtom> alAll = new ArrayList<>(alKey);
				alAll.addAll(alColumn);
				strSQL = "INSERT INTO " + strTable + " (" + join(alAll, "", ", ", data, alValue) + ") VALUES (" + String.join(", ", Collections.nCopies(alAll.size(), "?")) + ")";
			}
			else
				continue;
			if (1 != execute(alKey.get(0).getDBIndex(), strSQL, alValue))
				return -1;
			data.setFlag("S");
		}
		view.getTableGridLayout().removeAllViews();
		return 1;
	}

	//The columns' "field<strSuffix>" joined by strSep; their values in the row go to alValue
	private static String join(ArrayList<BrowseAtom> alColumn, String strSuffix, String strSep, DataRowNode data, ArrayList<String> alValue)
	{
		ArrayList<String> alPart = new ArrayList<>();
		for (BrowseAtom column : alColumn)
		{
			alPart.add(column.getField() + strSuffix);
			alValue.add(StringLib.toString(data.getValue(column.getBrowseVar())));
		}
		return String.join(strSep, alPart);
	}

	//Runs the statement on the DB index with its "?" bound in order to alValue; 1 on success
	private int execute(int nDBIndex, String strSQL, ArrayList<String> alValue)
	{
		SQLModel sqlModel = SQLModel.getInstance();
		JsonDataServiceParam param = new JsonDataServiceParam();
		param.setDBIndex(nDBIndex);
		param.setQuery(sqlModel == null ? strSQL : sqlModel.convertQuery(strSQL, nDBIndex));
		ArrayList<String> alName = new ArrayList<>();
		for (int i = 0; i < alValue.size(); i++)
			alName.add("?" + (i + 1));
		param.setProcedureParam(alName, alValue);
		JsonDataTable table = DataServiceManager.executeRowX(param);
		if (table != null && JsonServiceMethod.SUCCEED.equals(table.RESULT_CODE))
			return 1;
		m_Infomation.showToast(table == null ? "" : table.RESULT_MSG);
		return -1;
	}

	public void setEventGridListener(GridEventListener listener)	{ m_EventGridListener = listener; }
	public GridEventListener getEventGridListener()	{ return m_EventGridListener; }
	public ArrayList<Integer> getAddRow()			{ return m_alAddRow; }
	public boolean getIsNotifyRowChanged()			{ return m_bNotifyRowChanged; }
	public void setIsNotifyRowChanged(boolean b)	{ m_bNotifyRowChanged = b; }
	public String getLink()							{ return m_strLink; }
	public void setLink(String str)					{ m_strLink = str; }
	public int getRowIndex()						{ return m_nRowIndex; }
	public void setRowIndex(int n)					{ m_nRowIndex = n; }
}
