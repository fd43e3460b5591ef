package com.CaldeDex.Atom.IAtomView;

public interface IExtensionScrollAtomView extends IAtomView {
	void setScrollOffset(int nPosition, int nScrollOffset);
}
