package com.CaldeDex.Atom.AtomAttrib;

public class TMapViewAttrib extends MapViewAttrib
{
}
