package com.bralador.modelexecutor80.musictrip_3541550506;

import com.bralador.pqcore.topapp.ModelDocWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes the app's bundled sample project into src/main/res/raw (or the folder given), in the form that
 * ProjectDeployManager deploys: model_archive.zip holding the start model
 * "Music Trip.QPM", and project_properties naming it.
 */
public class SampleProjectGenerator {
	public static final String PROJECT = "Music Trip";

	public static ModelDocWriter startModel() {
		return new ModelDocWriter("Main", PROJECT, 480, 800)
				.label("lblTitle", 20, 20, 440, 56, PROJECT)
				.input("edtName", 20, 96, 440, 48)
				.button("btnGreet", 20, 160, 440, 48, "Say hello")
				.onClick("setProperty(\"lblTitle\", 203, \"Hello, \" + getProperty(\"edtName\", 203));")
				.check("chkNews", 20, 224, 440, 40, "Send me trip news", "N$Y")
				.combo("cboCity", 20, 280, 440, 48, "Seoul", "Busan", "Jeju")
				.date("dtTrip", 20, 344, 440, 48);
	}

	public static void main(String[] args) throws Exception {
		File dir = new File(args.length > 0 ? args[0] : "src/main/res/raw");
		dir.mkdirs();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, "model_archive.zip")))) {
			ZipEntry entry = new ZipEntry(PROJECT + ".QPM");
			entry.setTime(315532800000L);
			zip.putNextEntry(entry);
			zip.write(startModel().toByteArray());
			zip.closeEntry();
		}
		String strKey = "com.bralador.pqandroid.project.";
		String strProperties = strKey + "label=" + PROJECT + "\n" + strKey + "package=musictrip_3541550506\n" + strKey + "name="
				+ PROJECT + "\n" + strKey + "sbook=false\n" + strKey + "zipencode=UTF-8\n";
		Files.write(new File(dir, "project_properties").toPath(), strProperties.getBytes(StandardCharsets.ISO_8859_1));
	}
}
