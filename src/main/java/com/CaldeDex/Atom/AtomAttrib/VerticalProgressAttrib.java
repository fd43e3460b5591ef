package com.CaldeDex.Atom.AtomAttrib;

public class VerticalProgressAttrib extends ProgressAttrib
{
}
