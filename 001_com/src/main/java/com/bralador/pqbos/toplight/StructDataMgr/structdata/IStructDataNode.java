package com.bralador.pqbos.toplight.StructDataMgr.structdata;

public interface IStructDataNode {
}
