package com.bralador.pqbos.topwebatom.data;

import com.bralador.pqcore.topapp.CObjectX;

/**
 * Web atom data object as registered for model loading; it carries only the common object data here.
 */
public class BoardCondition extends CObjectX {
}
