package com.CaldeDex.Atom.AtomAttrib;

public class DigitalClockAttrib extends SmartClockAttrib
{
}
