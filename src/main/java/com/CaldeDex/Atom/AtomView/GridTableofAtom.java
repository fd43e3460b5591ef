package com.CaldeDex.Atom.AtomView;

import androidx.lifecycle.LifecycleOwner;

import android.content.Context;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.AppComponent.interfaceComponent.IMultiDataAtomView;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.ModelDoc.JobInformation;
import com.bralador.pqbos.topatom.GridTable;
import com.bralador.pqbos.topatom.GridTableAttrib;
import com.bralador.pqcore.library.lightGdi.Rectangle;

import java.util.LinkedHashMap;

/**
 * Grid table: the pen border and brush fill of the atom in rows x columns cells. The embedded atoms, in the attrib's
 * order, fill the cells row by row, each sized to its cell.
 */
public class GridTableofAtom extends SquareofAtom implements IMultiDataAtomView {
	private final LinkedHashMap<String, AtomBase> m_AtomBaseMap = new LinkedHashMap<>();

	public GridTableofAtom(Context context, LifecycleOwner lifecycleOwner, GridTable atom) {
		super(context, lifecycleOwner, atom, false);
		GridTableAttrib attrib = TypeX.convert(GridTableAttrib.class, atom.getAttrib());
		int nColumns = Math.max(1, attrib.getColumnCount());
		int nCellWidth = atom.getWidth() / nColumns;
		int nCellHeight = atom.getHeight() / Math.max(1, attrib.getRowCount());
		JobInformation information = TypeX.convert(JobInformation.class, atom.getInformation());
		int nCell = 0;
		for (String strName : atom.getEmbeddedAtomNames()) {
			Atom cellAtom = information.getDocument().getAtomByVarName(strName);
			Rectangle rect = new Rectangle(nCell % nColumns * nCellWidth, nCell / nColumns * nCellHeight, nCellWidth, nCellHeight);
			nCell++;
			if (cellAtom == null)
				continue;
			cellAtom.setOriginRect(rect);
			cellAtom.setX(rect.getX());
			cellAtom.setY(rect.getY());
			cellAtom.setWidth(rect.getWidth());
			cellAtom.setHeight(rect.getHeight());
			AtomBase atomBase = cellAtom.createAtomBase(context, lifecycleOwner, this);
			if (atomBase != null)
				m_AtomBaseMap.put(cellAtom.getAtomName(), atomBase);
		}
	}

	@Override
	public void refresh() {
		super.refresh();
		for (AtomBase atomBase : m_AtomBaseMap.values())
			atomBase.refresh();
	}

	@Override
	public LinkedHashMap<String, AtomBase> getAtomBaseMap() {
		return m_AtomBaseMap;
	}

	@Override
	public AtomBase getAtomBase(String strAtomName) {
		return m_AtomBaseMap.get(strAtomName);
	}
}
