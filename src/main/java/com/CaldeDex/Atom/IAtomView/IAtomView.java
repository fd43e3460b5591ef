package com.CaldeDex.Atom.IAtomView;

public interface IAtomView {
}
