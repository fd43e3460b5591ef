package com.CaldeDex.Atom.AtomAttrib;

import com.bralador.pqbos.topatom.LandAttrib;

public class YoutubeAttrib extends LandAttrib
{
}
