package com.bralador.pqbos.toplight.StructDataMgr.structdata;

public class StructDataObject {
}
