package com.CaldeDex.AppComponent.interfaceComponent;

// The attributes of an atom as the document sees them.
public interface IObjectAtomAttrib {
	String getAtomName();
	String getRefProperVar();
	boolean isHidden();
	boolean isDisable();
}
