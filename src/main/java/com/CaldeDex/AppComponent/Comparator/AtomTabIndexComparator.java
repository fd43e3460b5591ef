package com.CaldeDex.AppComponent.Comparator;

import com.CaldeDex.AppComponent.interfaceComponent.IObjectAtomCore;
import java.util.Comparator;

public class AtomTabIndexComparator implements Comparator<IObjectAtomCore> {
	@Override
	public int compare(IObjectAtomCore atom1, IObjectAtomCore atom2) {
		return Integer.compare(atom1.getAtomTabIndex(), atom2.getAtomTabIndex());
	}
}
