package com.CaldeDex.Atom.AtomCore;

public class RoundSquare extends Square
{
}
