package com.bralador.pqbos.toplight.QueryMgr;

public class CInExpr extends CBaseExpr {
}
