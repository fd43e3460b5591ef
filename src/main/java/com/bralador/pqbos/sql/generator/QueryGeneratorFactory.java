package com.bralador.pqbos.sql.generator;

import com.bralador.pqcore.state.StateManager;

public class QueryGeneratorFactory {
	public static QueryGeneratorState createQueryGeneratorState(StateManager objStateManager, boolean bUseMultiDB) {
		return new QueryGeneratorState(objStateManager, bUseMultiDB);
	}
}
