package com.bralador.pqbos.toplight.QueryMgr;

public class CFieldInfo extends CBaseExpr {
}
