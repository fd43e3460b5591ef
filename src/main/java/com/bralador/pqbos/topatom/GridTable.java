package com.bralador.pqbos.topatom;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.GridTableofAtom;

import java.util.ArrayList;
import java.util.List;

//칸안에 다른 원자들을 넣는 표
public class GridTable extends Look
{
	public List<String> getEmbeddedAtomNames()
	{
		GridTableAttrib attrib = TypeX.convert(GridTableAttrib.class, getAttrib());
		return attrib == null ? new ArrayList<>() : attrib.getEmbeddedAtomNames();
	}

	// The table's view draws the embedded atoms in its cells.
	@Override
	public AtomBase createAtomBase(Context context, LifecycleOwner lifecycleOwner, ViewGroup parentView)
	{
		GridTableofAtom view = new GridTableofAtom(context, lifecycleOwner, this);
		view.setTag(getAttrib().getProperVar());
		parentView.addView(view);
		view.createWindow();
		return view;
	}
}
