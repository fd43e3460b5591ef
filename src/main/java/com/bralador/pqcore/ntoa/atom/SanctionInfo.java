package com.bralador.pqcore.ntoa.atom;

import com.bralador.pqcore.topapp.CObjectX;

public class SanctionInfo extends CObjectX {
}
