package com.bralador.pqbos.toplight.QueryMgr;

public class CQueryMgrVer2 extends CBaseExpr {
}
