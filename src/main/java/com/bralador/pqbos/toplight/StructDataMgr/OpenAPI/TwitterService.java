package com.bralador.pqbos.toplight.StructDataMgr.OpenAPI;

import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.pqbos.toplight.StructDataMgr.JsonService;

/** Called through the relay (ws.do), which talks to the back end and answers in JSON. */
public class TwitterService extends JsonService {
	public TwitterService(LightJDoc doc) {
		super(doc);
	}
}
