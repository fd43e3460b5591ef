// Stand-in for the developer (emulator) server: the server that runs a model under development is not reached here, so preparing the emulator fails (-1), it never starts (0) or logs in (false), and no model file is downloaded ("").
package com.bralador.pqandroid.developer;

import com.bralador.pqbos.environment.EnvironmentInfo;

public class DeveloperAction
{
	public DeveloperAction(EnvironmentInfo objEnvironmentInfo)
	{
	}

	/** 1: 준비됨, 그 밖의 값: 실패 (-1: 서버에 연결할 수 없음). */
	public int prestartEmulator()
	{
		return -1;
	}

	/** 1: 시작됨, 0: 실패. */
	public int startingEmulator()
	{
		return 0;
	}

	public boolean loginEmulator()
	{
		return false;
	}

	/** 받은 모델 파일의 경로 (받지 못하면 ""). */
	public String downloadModelFile()
	{
		return "";
	}

	public void stopEmulator()
	{
	}
}
