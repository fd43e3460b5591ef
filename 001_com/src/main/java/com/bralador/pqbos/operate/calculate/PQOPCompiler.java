package com.bralador.pqbos.operate.calculate;

public class PQOPCompiler {
}
