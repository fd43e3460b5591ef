package com.bralador.pqbos.toplight.QueryMgr;

public class CProcedureInfo extends CBaseExpr {
}
