package com.bralador.pqbos.param;

public class OuterQueryParam {
}
