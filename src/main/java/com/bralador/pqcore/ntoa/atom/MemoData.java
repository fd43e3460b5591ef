package com.bralador.pqcore.ntoa.atom;

import com.bralador.pqcore.topapp.CObjectX;

public class MemoData extends CObjectX {
}
