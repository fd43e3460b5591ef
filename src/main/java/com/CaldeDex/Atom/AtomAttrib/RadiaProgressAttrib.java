package com.CaldeDex.Atom.AtomAttrib;

public class RadiaProgressAttrib extends ProgressAttrib
{
}
