package com.CaldeDex.Atom.AtomAttrib;

public class RoundSquareAttrib extends SquareAttrib
{
}
