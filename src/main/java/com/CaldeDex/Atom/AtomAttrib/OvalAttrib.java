package com.CaldeDex.Atom.AtomAttrib;

public class OvalAttrib extends SquareAttrib
{
}
