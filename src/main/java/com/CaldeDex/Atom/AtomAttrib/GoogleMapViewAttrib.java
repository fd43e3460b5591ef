package com.CaldeDex.Atom.AtomAttrib;

public class GoogleMapViewAttrib extends MapViewAttrib
{
}
