package com.bralador.pqbos.toplight.StructDataMgr.Stock;

import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.pqbos.toplight.StructDataMgr.JsonService;

/** Called through the relay (ws.do), which talks to the back end and answers in JSON. */
public class RealStockService extends JsonService {
	public RealStockService(LightJDoc doc) {
		super(doc);
	}
}
