package com.bralador.pqbos.topatom;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomCore.Browse;
import com.CaldeDex.Atom.AtomCore.Component.BrowseAtom;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.Data.DataTableNode;
import com.bralador.pqbos.model.event.GridEventListener;
import com.bralador.pqbos.topatom.control.DBGridExofAtom;
import com.bralador.pqcore.topapp.CVariantX;

import java.util.ArrayList;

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
