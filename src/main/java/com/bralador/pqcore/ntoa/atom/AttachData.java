package com.bralador.pqcore.ntoa.atom;

import com.bralador.pqcore.topapp.CObjectX;

public class AttachData extends CObjectX {
}
