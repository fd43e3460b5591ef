package com.bralador.pqbos.toplight.QueryMgr;

public class CGroupExpr extends CBaseExpr {
}
