package com.bralador.pqbos.toplight.QueryMgr;

public class CTextInfo extends CBaseExpr {
}
