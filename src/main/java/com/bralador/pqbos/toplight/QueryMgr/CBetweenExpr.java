package com.bralador.pqbos.toplight.QueryMgr;

public class CBetweenExpr extends CBaseExpr {
}
