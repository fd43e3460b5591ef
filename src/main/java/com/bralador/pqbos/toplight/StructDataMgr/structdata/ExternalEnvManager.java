package com.bralador.pqbos.toplight.StructDataMgr.structdata;

import com.bralador.pqbos.environment.EnvironmentInfo;

/** The environment the web API calls of the running project use. */
public class ExternalEnvManager {
	private static EnvironmentInfo s_objEnvironmentInfo;

	public static void initExtFuncEnv(EnvironmentInfo objEnvironmentInfo) {
		s_objEnvironmentInfo = objEnvironmentInfo;
	}

	public static EnvironmentInfo getEnvironmentInfo() {
		return s_objEnvironmentInfo;
	}
}
