package com.bralador.pqbos.toplight.QueryMgr;

public class CJoinInfo extends CBaseExpr {
}
