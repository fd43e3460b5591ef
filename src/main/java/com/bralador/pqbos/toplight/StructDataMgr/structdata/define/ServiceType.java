package com.bralador.pqbos.toplight.StructDataMgr.structdata.define;

/** The kind of back end a struct data (web API) definition talks to; stored as its ordinal. */
public enum ServiceType {
	General, ExchangeServer, SPoSA, SEMP, TransactionStock, RealStock
}
