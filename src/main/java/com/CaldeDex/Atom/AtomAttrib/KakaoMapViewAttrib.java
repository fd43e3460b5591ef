package com.CaldeDex.Atom.AtomAttrib;

public class KakaoMapViewAttrib extends MapViewAttrib
{
}
