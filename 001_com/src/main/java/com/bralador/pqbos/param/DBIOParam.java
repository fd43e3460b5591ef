package com.bralador.pqbos.param;

public class DBIOParam {
}
