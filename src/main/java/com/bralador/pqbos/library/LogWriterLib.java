package com.bralador.pqbos.library;

import android.util.Log;
import com.bralador.lib.library.FileLib;
import com.bralador.pqbos.environment.EnvironmentInfo;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// The query log: lines "time tag text" appended to <project>/log/query.log.
public class LogWriterLib {
	private static File s_objLogFile;
	private static Writer s_objWriter;

	public static synchronized void init(EnvironmentInfo env) {
		close();
		File dir = new File(FileLib.getProjectDir(env.getProjectName()), "log");
		dir.mkdirs();
		s_objLogFile = new File(dir, "query.log");
	}

	public static synchronized void writeQueryLog(String strTag, String strText) {
		Log.d(strTag, String.valueOf(strText));
		if (s_objLogFile == null) {
			return;
		}
		try {
			if (s_objWriter == null) {
				s_objWriter = new FileWriter(s_objLogFile, true);
			}
			s_objWriter.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " " + strTag + " " + strText + "\n");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static synchronized void flush() {
		try {
			if (s_objWriter != null) {
				s_objWriter.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static synchronized void close() {
		try {
			if (s_objWriter != null) {
				s_objWriter.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		s_objWriter = null;
	}
}
