package com.CaldeDex.Atom.AtomCore;

public class GoogleMapViewAtom extends MapViewAtom
{
}
