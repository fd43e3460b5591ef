package com.bralador.pqbos.toplight.StructDataMgr.OpenAPI;

public class TwitterService {
}
