package com.CaldeDex.Atom.IAtomView;

public interface IEditAtomView extends IAtomView {
	String getValue();
}
