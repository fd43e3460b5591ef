package com.CaldeDex.Atom.AtomAttrib;

public class AnalogClockAttrib extends SmartClockAttrib
{
}
