package com.bralador.pqbos.topwebatom.office;

import com.bralador.pqcore.topapp.CObjectX;

/**
 * Table office document part as registered for model loading; it carries only the common object data here.
 */
public class TableCellBorder extends CObjectX {
}
