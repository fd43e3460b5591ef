package com.bralador.pqbos.toplight.QueryMgr;

public class CCompareExpr extends CBaseExpr {
}
