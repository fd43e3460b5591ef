package com.CaldeDex.Atom.AtomView.Listener;


public interface ScrollOffsetListener {
}
