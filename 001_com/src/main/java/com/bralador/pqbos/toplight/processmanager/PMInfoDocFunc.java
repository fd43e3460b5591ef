package com.bralador.pqbos.toplight.processmanager;

public class PMInfoDocFunc {
}
