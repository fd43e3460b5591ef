package com.bralador.pqbos.topatom.extra;

import android.net.Uri;

import com.CaldeDex.AppComponent.HttpManager;
import com.CaldeDex.ModelDoc.LightJDoc;

//SmartServer에 올려진 그림파일을 보는 URL을 만든다.
public class JsonServerImage
{
	private final LightJDoc m_Document;

	public JsonServerImage(LightJDoc doc)
	{
		m_Document = doc;
	}

	public String getServerImageViewURL(String strServerPath)
	{
		return HttpManager.SmartserverUrl + "imageview.do?path=" + Uri.encode(strServerPath)
				+ "&project=" + Uri.encode(m_Document == null ? "" : m_Document.getProjectName());
	}
}
