package com.bralador.pqbos.toplight.StructDataMgr.structdata.define;

public class ServiceType {
}
