package com.bralador.pqandroid.menu;

import com.bralador.lib.library.FileLib;
import com.bralador.pqandroid.define.ApplicationInfo;
import com.bralador.pqandroid.environment.EnvManager;
import com.bralador.pqbos.environment.EnvironmentInfo;

import java.util.HashMap;

/**
 * 프로젝트 이름별 실행 환경(EnvironmentInfo)을 보관한다. 처음 요청할 때 공통 설정과 프로젝트 설정으로 만든다.
 */
public class MbizHashInfo
{
	private static final String ENGINE = "";

	private static final HashMap<String, EnvironmentInfo> s_mapEnvironment = new HashMap<String, EnvironmentInfo>();

	public EnvironmentInfo getApp(String strProjectName)
	{
		return getEnvironment((strProjectName == null) ? ENGINE : strProjectName);
	}

	public EnvironmentInfo getEngine()
	{
		return getEnvironment(ENGINE);
	}

	private EnvironmentInfo getEnvironment(String strProjectName)
	{
		synchronized (s_mapEnvironment)
		{
			EnvironmentInfo objEnv = s_mapEnvironment.get(strProjectName);

			if (objEnv == null)
			{
				objEnv = new EnvironmentInfo();
				objEnv.setProjectName(strProjectName);
				objEnv.setStartQpmName(strProjectName);
				objEnv.setPackageName(ApplicationInfo.getPackageName());

				EnvManager objEnvManager = new EnvManager();
				objEnvManager.initCommonProperties(null, FileLib.getDeployDir(), objEnv);

				if (strProjectName.isEmpty() == false)
				{
					objEnvManager.initProjectProperties(null, FileLib.getProjectDir(strProjectName), objEnv);
				}

				s_mapEnvironment.put(strProjectName, objEnv);
			}

			return objEnv;
		}
	}
}
