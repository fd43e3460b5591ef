package com.bralador.pqbos.toplight.QueryMgr;

public class CSortInfo extends CBaseExpr {
}
