package com.bralador.pqandroid.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.CaldeDex.SmartMaker.MainActivity;
import com.bralador.pqbos.environment.EnvironmentInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 메뉴(.QMU) 화면 : 메뉴 파일이 있는 폴더의 모델 목록을 보여 주고, 고른 모델을 연다.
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
		File[] arrFiles = new File(getIntent().getStringExtra("_BKMENUPATH")).getParentFile().listFiles();

		for (int i = 0; arrFiles != null  &&  i < arrFiles.length; i++)
		{
			if (arrFiles[i].getName().toUpperCase().endsWith(".QPM") == true)
			{
				m_alModels.add(arrFiles[i]);
			}
		}

		Collections.sort(m_alModels);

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
