package com.bralador.pqbos.topatom.control.signal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bralador.lib.library.FileLib;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Picks an image file from the project folder and its subfolders ("ImageSelectScan") or names a
 * file to save in the folder being shown ("ImageSave"). The chosen path goes back as SELECT_PATH.
 */
public class FileSelectActivity extends Activity {
	private File m_CurrentDir;
	private final ArrayList<File> m_alFiles = new ArrayList<>();
	private ArrayAdapter<String> m_Adapter;
	private boolean m_bSaveMode;
	private EditText m_FileName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_bSaveMode = "ImageSave".equals(getIntent().getStringExtra("SELECT_MODE"));
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		m_FileName = new EditText(this);
		m_FileName.setHint("image.jpg");
		m_FileName.setSingleLine(true);
		m_FileName.setOnEditorActionListener((v, actionId, event) -> {
			String strName = v.getText().toString().trim();
			if (!strName.isEmpty())
				finishWith(new File(m_CurrentDir, strName));
			return true;
		});
		if (m_bSaveMode)
			layout.addView(m_FileName);
		ListView listView = new ListView(this);
		m_Adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
		listView.setAdapter(m_Adapter);
		listView.setOnItemClickListener((parent, view, position, id) -> {
			File file = m_alFiles.get(position);
			if (file.isDirectory())
				showDir(file);
			else if (!m_bSaveMode)
				finishWith(file);
		});
		layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(layout);
		showDir(new File(FileLib.getProjectRootPath()));
	}

	private void showDir(File dir) {
		m_CurrentDir = dir;
		setTitle(dir.getPath());
		m_alFiles.clear();
		m_Adapter.clear();
		if (dir.getParentFile() != null && !dir.getPath().equals(new File(FileLib.getProjectRootPath()).getPath())) {
			m_alFiles.add(dir.getParentFile());
			m_Adapter.add("..");
		}
		File[] files = dir.listFiles();
		if (files == null)
			return;
		Arrays.sort(files);
		for (File file : files) {
			String strName = file.getName().toLowerCase();
			if (file.isDirectory() || strName.endsWith(".jpg") || strName.endsWith(".jpeg") || strName.endsWith(".png") || strName.endsWith(".bmp")) {
				m_alFiles.add(file);
				m_Adapter.add(file.isDirectory() ? file.getName() + "/" : file.getName());
			}
		}
	}

	private void finishWith(File file) {
		Intent intent = new Intent();
		intent.putExtra("SELECT_PATH", file.getPath());
		setResult(RESULT_OK, intent);
		finish();
	}
}
