package com.CaldeDex.Atom.AtomAttrib;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.LandAttrib;
import com.bralador.pqbos.topatom.extra.SEARCH_UNIT;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.carrayx.CObArray;

import java.util.ArrayList;

public class SearchAttrib extends LandAttrib
{
	protected CObArray	m_oaBrowseAtoms = new CObArray();

	@Override
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
		super.serialize(ar);
		if(!ar.isStored())
		{
			m_oaBrowseAtoms = (CObArray)ar.readObject();
		}
	}

	@Override
	public void assignCopy(Attrib src)
	{
		super.assignCopy(src);
		if(src instanceof SearchAttrib)
		{
			SearchAttrib p = (SearchAttrib)src;
			m_oaBrowseAtoms = p.m_oaBrowseAtoms;
		}
	}

	public CObArray getBrowseAtoms() { return m_oaBrowseAtoms; }

	public static class SEARCH_ROW
	{
		public String strLabel = "";
		public ArrayList<SEARCH_UNIT> alUnits = new ArrayList<SEARCH_UNIT>();
	}

	private CObArray	m_oaRowArray = new CObArray();
	private SEARCH_ROW	m_SearchRow = new SEARCH_ROW();

	public CObArray getRowArray() { return m_oaRowArray; }
	public SEARCH_ROW getSearch_row() { return m_SearchRow; }

	public void setSearch_row(CObArray rows, int nIndex)
	{
		m_SearchRow = (0 <= nIndex && nIndex < rows.size()) ? (SEARCH_ROW)rows.get(nIndex) : new SEARCH_ROW();
	}
}
