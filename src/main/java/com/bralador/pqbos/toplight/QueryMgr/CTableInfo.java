package com.bralador.pqbos.toplight.QueryMgr;

public class CTableInfo extends CBaseExpr {
}
