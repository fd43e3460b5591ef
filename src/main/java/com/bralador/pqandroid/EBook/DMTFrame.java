package com.bralador.pqandroid.EBook;

import android.util.Log;

import com.CaldeDex.AppComponent.StringLib;
import com.bralador.lib.library.FileLib;
import com.bralador.pqbos.environment.EnvironmentInfo;

import java.io.File;

/**
 * An e-book file (.QEB) is a zip of page models page1.QEBP, page2.QEBP ..., their media and the
 * book's frame. The pages are unpacked to <project>/EBook/<book name>/.
 */
public class DMTFrame {
	private final EnvironmentInfo m_EnvironmentInfo;
	private String m_strBookPath = "";

	public DMTFrame(EnvironmentInfo environmentInfo) {
		m_EnvironmentInfo = environmentInfo;
	}

	public void onLoadQEBPageList(String strQEBPath, String strProjectName) {
		EbookInfo.s_strPagePath = FileLib.getProjectPath(strProjectName) + "/EBook/";
		String strBookName = new File(strQEBPath).getName();
		m_EnvironmentInfo.setstrQPMname(strBookName);
		m_strBookPath = EbookInfo.s_strPagePath + StringLib.getQEBCutExtension(strBookName) + "/";
		EbookInfo.s_objFrameAttrib = null;
		try {
			EbookInfo.s_nAllPage = EBookZipHelper.getPageCount(strQEBPath);
			EbookInfo.s_objFrameAttrib = EBookZipHelper.getFrameAttrib(strQEBPath);
		} catch (Exception e) {
			Log.e("DMTFrame", "page list " + strQEBPath, e);
			EbookInfo.s_nAllPage = 0;
		}
	}

	public void OnLoadEBookModel(String strQEBPath) {
		try {
			EBookZipHelper.unzip(strQEBPath, m_strBookPath);
		} catch (Exception e) {
			Log.e("DMTFrame", "unzip " + strQEBPath, e);
		}
	}

	public String getFirstPageName() {
		return m_strBookPath + EBookZipHelper.GetPageEntryName(1);
	}
}
