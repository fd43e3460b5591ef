package com.bralador.pqandroid.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.CaldeDex.SmartMaker.MainActivity;
import com.bralador.pqbos.environment.EnvironmentInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * 메뉴(.QMU) 화면 : 메뉴 파일에 적힌 모델 목록을 보여 주고, 고른 모델을 연다.
 * 메뉴 파일은 UTF-8 텍스트로, 한 줄에 모델 파일 하나(메뉴 파일의 폴더 기준)를 적는다. 빈 줄은 건너뛴다.
 */
public class MenuManagerActivity extends Activity
{
	private final ArrayList<File> m_alModels = new ArrayList<File>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setTitle(getIntent().getStringExtra("_BKMENUTITLE"));

		EnvironmentInfo objEnv = (EnvironmentInfo) getIntent().getSerializableExtra("EnvInfo");
		File objMenu = new File(getIntent().getStringExtra("_BKMENUPATH"));

		try (BufferedReader objReader = new BufferedReader(new InputStreamReader(new FileInputStream(objMenu), StandardCharsets.UTF_8)))
		{
			for (String strLine = objReader.readLine(); strLine != null; strLine = objReader.readLine())
			{
				if (strLine.trim().isEmpty() == false)
				{
					m_alModels.add(new File(objMenu.getParentFile(), strLine.trim()));
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		ArrayList<String> alNames = new ArrayList<String>();

		for (File objFile : m_alModels)
		{
			alNames.add(objFile.getName().substring(0, objFile.getName().length() - 4));
		}

		ListView objList = new ListView(this);
		objList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, alNames));
		objList.setOnItemClickListener((parent, view, position, id) -> {
			Intent objIntent = new Intent(this, MainActivity.class);

			objIntent.putExtra("_BKMODELTOOLBAR", m_alModels.get(position).getPath());
			objIntent.putExtra("_BKMODELNAME", m_alModels.get(position).getPath());
			objIntent.putExtra("EnvInfo", objEnv);

			startActivity(objIntent);
		});

		setContentView(objList);
	}
}
