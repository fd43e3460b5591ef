package com.bralador.pqcore.state;

// The module keys of the open model, one per DB index.
public class ModuleKeyManager {
	private static String[] s_arModuleKey = new String[0];

	public static String[] getModuleKey() {
		return s_arModuleKey;
	}

	public static void setModuleKey(String[] arModuleKey) {
		s_arModuleKey = arModuleKey;
	}
}
