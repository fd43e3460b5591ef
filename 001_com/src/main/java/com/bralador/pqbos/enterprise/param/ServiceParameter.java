package com.bralador.pqbos.enterprise.param;

public class ServiceParameter {
}
