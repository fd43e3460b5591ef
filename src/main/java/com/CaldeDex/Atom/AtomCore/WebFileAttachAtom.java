package com.CaldeDex.Atom.AtomCore;

import android.net.Uri;

import com.bralador.pqbos.topatom.Land;

import java.util.ArrayList;
import java.util.List;

public class WebFileAttachAtom extends Land
{
	private ArrayList<Uri>	m_AttachUris = new ArrayList<Uri>();
	private List<Uri>		m_DownloadedUris = new ArrayList<Uri>();

	public void fileAttach(ArrayList<Uri> uris)
	{
		m_AttachUris.addAll(uris);
		StringBuilder names = new StringBuilder();
		for (Uri uri : m_AttachUris) {
			if (0 < names.length())
				names.append(",");
			names.append(uri.getLastPathSegment());
		}
		setValue(names.toString(), true);
	}

	public void setDownloadedUri(List<Uri> uris)
	{
		m_DownloadedUris = uris;
		onPropertyChanged();
	}
}
