/*
 * Runs as an AsyncTask that unpacks a project from the archive behind a Uri into a folder, then
 * unpacks a nested model archive and asks the calling MenuFileActivity to load the model.
 * doInBackground first extracts the project_properties entry, and readToProperty reads a label
 * from it and moves m_DestDir and m_SavePath into a subfolder of that name. A second pass extracts
 * only the entry names passed to execute, and unModelZip then unpacks model_archive.zip from that
 * subfolder. The passes share m_DestDir, m_ApkUri, m_InputStream and properties, so their order
 * matters: unModelZip takes its encoding from the Properties loaded in the first pass.
 */
package com.bralador.lib.library;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.bralador.pqandroid.menu.MenuFileActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;

public class ProjectUnZipLib extends AsyncTask<String, Void, Void> {

    private Context m_Context;
    private Uri m_ApkUri;
    private File m_DestDir;
    private String m_SavePath;
    private FileInputStream m_InputStream = null;
    private static final String propertyZipEncode = "com.bralador.pqandroid.project.zipencode";
    private static int finalI;
    /**
     * Entry names given to execute; the second unZip pass extracts only entries whose name, after
     * a leading slash is dropped, is in this list.
     */
    private ArrayList<String> m_FilePath = null;
    private Properties properties = null;

    public ProjectUnZipLib(Context context, Uri uri, String savePath) {
        this.m_Context = context;
        this.m_ApkUri = uri;
        this.m_SavePath = savePath;
        try {
            readyZipStream(uri, m_SavePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Void doInBackground(String... Path) {
        try {
            m_FilePath = new ArrayList<>(Arrays.asList(Path));
            if (Path.length > 0) {
                // Must run first: when the save folder ends in ".project", this reads the label
                // and moves m_DestDir into the labelled subfolder, so every later file lands
                // there.
                unZip("res/raw/project_properties");
  //              지정된 파일들을 압축 해제
                unZip(null);
//              model_archive.zip 압축 해제
                m_ApkUri = Uri.fromFile(new File(m_DestDir + "/model_archive.zip"));
                readyZipStream(null, m_DestDir + "/");
                unModelZip("");
                ((Activity) m_Context).runOnUiThread(() -> {

                    m_SavePath.split("/");
                    ((MenuFileActivity) m_Context).loadModel();
                    Toast.makeText(m_Context, "", Toast.LENGTH_SHORT).show();
                });
            }
        } catch (Exception e) {
            // A failure in any pass ends the task here, so later passes are skipped and loadModel
            // is not called.
            Log.e("", "Error unzipping file", e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only sets m_DestDir and creates it with mkdir, which makes just the last folder level, so
     * the parent of destDir must already exist; the uri argument is not used.
     */
    private void readyZipStream(Uri uri, String destDir) throws FileNotFoundException {
        m_DestDir = new File(destDir);
        if (!m_DestDir.exists()) {
            m_DestDir.mkdir();
        }
    }

    private void unModelZip(String destPath) throws IOException {
        if (!m_DestDir.exists()) {
            m_DestDir.mkdir();
        }
        try {
            // A Uri that maps to a file path is read directly; otherwise the content resolver is
            // used, and its stream must be a FileInputStream for the cast to succeed.
            m_InputStream = new FileInputStream(new File(FileLib.getPathFromURI(m_Context, m_ApkUri)));
        }catch (Exception e){
            m_InputStream = (FileInputStream) m_Context.getContentResolver().openInputStream(m_ApkUri);
        }
        final BufferedInputStream bis = new BufferedInputStream(m_InputStream);
        ZipArchiveInputStream zis = new ZipArchiveInputStream(bis, getZipEncodeType());
        ZipArchiveEntry entry = null;
        while ((entry = zis.getNextEntry()) != null) {
            File outputFile = new File(m_DestDir, entry.getName());
            // Entries whose canonical path falls outside m_DestDir, such as names containing "..",
            // are skipped without being read.
            if (!isInsideDestDir(outputFile)) {
                continue;
            }
            if (!entry.isDirectory()) {
                String[]paths = entry.getName().split("/");
                if (paths.length > 1) {
                    // Strips the last segment to get the folder, e.g. "models/a/b.bin" gives
                    // "models/a", which extractFile creates under m_DestDir.
                    String parentPath = entry.getName().replace("/" + paths[paths.length-1], "");
                    extractFile(zis, outputFile, parentPath);
                }else{
                    extractFile(zis, outputFile, null);
                }
            }
        }
        zis.close();
        Log.e("", "unModelZip: 프로젝트 설치완료" );
    }

    /**
     * Canonical paths resolve "." and ".." segments and symbolic links first; appending the
     * separator keeps a sibling such as "/data/proj2" from passing as inside "/data/proj".
     */
    private boolean isInsideDestDir(File file) throws IOException {
        String base = m_DestDir.getCanonicalPath();
        String target = file.getCanonicalPath();
        return target.equals(base) || target.startsWith(base + File.separator);
    }


        private void unZip(String res) throws IOException {
        if (!m_DestDir.exists()) {
            m_DestDir.mkdir();
        }
            try {
                m_InputStream = new FileInputStream(new File(FileLib.getPathFromURI(m_Context, m_ApkUri)));
            }catch (Exception e){
                m_InputStream = (FileInputStream) m_Context.getContentResolver().openInputStream(m_ApkUri) ;
            }
        ZipArchiveInputStream zis = new ZipArchiveInputStream(m_InputStream, "UTF-8");

        ZipArchiveEntry entry = null;
        while ((entry = zis.getNextEntry()) != null) {
            String entryName = entry.getName();
            if (entryName.startsWith("/")) {
                entryName = entryName.replaceFirst("/", "");
            }
            // The properties pass acts only when the save folder ends in ".project"; otherwise
            // nothing is extracted here and properties stays null.
            if (res != null && res.equals("res/raw/project_properties") && m_DestDir.getPath().endsWith(".project")) {
                File outputFile = new File(m_DestDir + "/project_properties");
                if (!entry.isDirectory() && entryName.equals(res)) { // 이름이 일치하는 파일만 압축 해제
                    extractFile(zis, outputFile, null);
                    if (res.equals("res/raw/project_properties")) {
                        readToProperty();
                    }
                }

            } else if (res == null &&  !entry.isDirectory() && m_FilePath.contains(entryName)){
                // Requested files go to one of three places: whitelisted resources keep their
                // path, e.g. "res/raw/sound1.wav" under m_DestDir/res/raw; properties files go
                // flat with "_properties" turned into ".properties", e.g.
                // "res/raw/project_properties" becomes "project.properties"; anything else goes
                // flat under its last segment.
                String[] zipname = entryName.split("/");
                String parentPath = entryName.replace("/" + zipname[zipname.length-1], "");

                if (isResFile(entryName)) {
                    extractFile(zis, new File(m_DestDir, entryName), parentPath);
                    Log.e("TAG", "" + entryName);
                } else if (isPropFile(zipname[zipname.length-1])) {
                    extractFile(zis, new File(m_DestDir, zipname[zipname.length-1].replace("_properties", ".properties")), "");
                }else{
                    extractFile(zis, new File(m_DestDir, zipname[zipname.length-1]), "");
                }
            }
        }

        zis.close();
    }

    // ZipArchiveInputStream에서 파일을 추출하는 메소드
    private void extractFile(ZipArchiveInputStream zis, File outputFile, String parentPath) throws IOException {
        if (parentPath != null) {
            File parentDir = new File(m_DestDir, parentPath);
            if (!parentDir.exists()) {
                parentDir.mkdirs();
            }
        }
        try (FileOutputStream fos = new FileOutputStream(outputFile)) {
            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at the end of the current entry, not of the whole archive, so this
            // copies exactly one entry and leaves the stream ready for the next.
            while ((len = zis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
        }
    }
    public String readToProperty() {
        File data = new File (m_DestDir + "/project_properties");
        String newfile = "";
        if (!data.exists()) {
            return "";
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(data);
            properties = new Properties();
            properties.load(fis);

            String encodedStr = properties.getProperty("com.bralador.pqandroid.project.label", "");
            // Properties.load(InputStream) reads bytes as ISO-8859-1, so turning the text back
            // into those bytes and decoding them as UTF-8 recovers a label written in UTF-8.
            newfile = new String(encodedStr.getBytes("ISO-8859-1"), "UTF-8");
            // The two paths are extended only when the label resolves inside the current folder; a
            // label that escapes it goes to the catch below and leaves both unchanged.
            if (!isInsideDestDir(new File(m_DestDir, newfile)))
                throw new IOException("project label leaves the project folder: " + newfile);

            // Both paths gain the label as a last segment, e.g. save path "/x/a.project" with
            // label "demo" gives "/x/a.project/demo".
            m_SavePath = m_SavePath + "/" + newfile;
            m_DestDir = new File(m_DestDir.getPath() + "/" + newfile);

            Log.d("", newfile);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return newfile;
    }

    /**
     * Exact match against a fixed set of icon and sound paths; these are the only entries the
     * second pass keeps with their folder structure.
     */
    public boolean isResFile(String entryName){
        switch (entryName){
            case "res/drawable-ldpi-v4/icon.png" :
            case "res/drawable-mdpi-v4/icon.png" :
            case "res/drawable-hdpi-v4/icon.png" :
            case "res/drawable-hdpi-v4/start_new.png" :
            case "res/drawable-hdpi-v4/start_user.png" :
            case "res/raw/sound1.wav" :
            case "res/raw/sound2.wav" :
            case "res/raw/sound3.wav" :
            case "res/raw/sound4.wav" :
            case "res/raw/sound5.wav" :
            case "res/raw/sound6.wav" :
            case "res/raw/sound7.wav" :
            case "res/raw/sound8.wav" :
            case "res/raw/sound9.wav" :
            case "res/raw/sound10.wav" :
                return true;
            default:
                return false;
        }
    }

    /**
     * Substring test, so both "project_properties" and "deploy.properties" count.
     */
    public boolean isPropFile(String entryName){
        if (entryName.contains("properties")) {
            return true;
        }
        return false;
    }

    /**
     * Requires properties to have been loaded by readToProperty.
     */
    private String getZipEncodeType() {
        return properties.getProperty(propertyZipEncode,"");
    }

    public String getM_SavePath() {
        return m_SavePath;
    }

    public File getDestDir() {
        return m_DestDir;
    }

    public void setM_SavePath(String m_SavePath) {
        this.m_SavePath = m_SavePath;
    }

    public void setDestDir(File newDestDir) {
        m_DestDir = newDestDir;
    }
}
