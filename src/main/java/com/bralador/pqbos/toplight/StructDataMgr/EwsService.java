package com.bralador.pqbos.toplight.StructDataMgr;

import com.CaldeDex.ModelDoc.LightJDoc;

/** Called through the relay (ws.do), which talks to the back end and answers in JSON. */
public class EwsService extends JsonService {
	public EwsService(LightJDoc doc) {
		super(doc);
	}
}
