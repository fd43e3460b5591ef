package com.bralador.pqbos.toplight.StructDataMgr;

public class SoapService {
}
