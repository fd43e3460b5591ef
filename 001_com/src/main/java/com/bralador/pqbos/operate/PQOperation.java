package com.bralador.pqbos.operate;

public class PQOperation {
}
