package com.bralador.pqcore.ntoa.atom;

import com.bralador.pqcore.topapp.CObjectX;

public class SenderData extends CObjectX {
}
