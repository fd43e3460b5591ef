package com.bralador.pqbos.library;

import android.content.res.Resources;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.apache.james.mime4j.message.Entity;
import org.apache.james.mime4j.message.Message;
import org.apache.james.mime4j.message.Multipart;
import org.apache.james.mime4j.message.SingleBody;
import org.apache.james.mime4j.parser.Field;

// Unpacks an .mht file: its parts go to "<file>_files/", and "<file>.html" is the page with its
// links (Content-Location) pointing at the unpacked parts.
public class MhtParser {
	private String m_strHtmlPath;

	public MhtParser(Resources res) {
	}

	public void parsingMhtFile(String strFile) {
		m_strHtmlPath = strFile;
		try (InputStream is = new FileInputStream(strFile)) {
			Message msg = new Message(is);
			List<? extends Entity> parts = msg.getBody() instanceof Multipart ? ((Multipart) msg.getBody()).getBodyParts() : Collections.singletonList(msg);
			File dir = new File(strFile + "_files");
			dir.mkdirs();
			Map<String, String> mapLocation = new LinkedHashMap<>();
			String strHtml = null;
			String strCharset = "UTF-8";
			int nIndex = 0;
			for (Entity part : parts) {
				if (!(part.getBody() instanceof SingleBody)) {
					continue;
				}
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				((SingleBody) part.getBody()).writeTo(bos);
				if (strHtml == null && "text/html".equalsIgnoreCase(part.getMimeType())) {
					strCharset = part.getCharset();
					strHtml = bos.toString(strCharset);
					continue;
				}
				String strName = (nIndex++) + "_" + new File(String.valueOf(part.getFilename())).getName().replaceAll("[^\\w.]", "_");
				try (OutputStream os = new FileOutputStream(new File(dir, strName))) {
					bos.writeTo(os);
				}
				Field location = part.getHeader().getField("Content-Location");
				if (location != null) {
					mapLocation.put(location.getBody().trim(), dir.getName() + "/" + strName);
				}
			}
			if (strHtml == null) {
				return;
			}
			for (Map.Entry<String, String> e : mapLocation.entrySet()) {
				strHtml = strHtml.replace(e.getKey(), e.getValue());
			}
			File html = new File(strFile + ".html");
			try (OutputStream os = new FileOutputStream(html)) {
				os.write(strHtml.getBytes(strCharset));
			}
			m_strHtmlPath = html.getPath();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getHtmlPath() {
		return m_strHtmlPath;
	}
}
