package com.CaldeDex.Atom.AtomCore;

import com.bralador.pqbos.topatom.Land;

public class ExternDocumentViewerAtom extends Land
{
}
