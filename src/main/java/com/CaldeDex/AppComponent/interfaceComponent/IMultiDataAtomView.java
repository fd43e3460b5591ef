package com.CaldeDex.AppComponent.interfaceComponent;

import com.CaldeDex.Atom.AtomView.AtomBase;

import java.util.LinkedHashMap;

// A view that holds the views of other atoms, by atom name.
public interface IMultiDataAtomView {
	LinkedHashMap<String, AtomBase> getAtomBaseMap();
	AtomBase getAtomBase(String strAtomName);
}
