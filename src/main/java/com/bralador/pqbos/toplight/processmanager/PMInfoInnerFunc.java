package com.bralador.pqbos.toplight.processmanager;

/** Runs a built-in engine function, i.e. a form action by id (same data as PMInfoDocFunc). */
public class PMInfoInnerFunc extends PMInfoDocFunc {
}
