package com.bralador.pqbos.toplight.StructDataMgr.Stock;

public class TransactionStockService {
}
