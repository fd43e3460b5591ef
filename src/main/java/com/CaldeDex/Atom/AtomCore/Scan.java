/*
 * Holds an image field's value as raw bytes, a file path or a URL string, and exposes it to a
 * script layer through numeric property and action ids. getProperty, setProperty and action turn
 * short alias ids into full ids and hand them to per-family helpers; ids they do not handle return
 * 3. Images arrive through setImageFile, Base64 strings in setConvertAtomValue, or a CImageServer
 * object. They can be saved to disk, cropped into a new image object, or resized in place. The
 * decoded Bitmap is cached in ScanAttrib.imageData, apart from the stored value, and m_FilePath
 * records where the current bytes came from. The overridden setValue clears m_FilePath, so loaders
 * call super.setValue to keep it.
 */
package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Base64;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.ScanAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.ScanofAtom;
import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.ModelDoc.JobInformation;
import com.CaldeDex.Script.server.CImageServer;
import com.bralador.lib.library.FileLib;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.extra.Information;
import com.bralador.pqcore.library.BitmapLib;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Locale;
import java.util.regex.Pattern;

public class Scan extends Touch {

    /**
     * Source path of the current binary value. It is reported by getFileName and by properties 549
     * and 724, and is used as the image path in property 203. Any value set through this class's
     * setValue override resets it to empty.
     */
    protected String m_FilePath = "";
    /**
     * Static, so one counter is shared by every Scan instance and each conversion on any atom
     * advances it. It stays in 0..999 because of the modulo in setConvertAtomValue.
     */
    protected static int imageNum = 0;

    /**
     * Built as atom name plus counter on each setConvertAtomValue call. For example, an atom named
     * Photo converted when the counter was 998 gets Photo999, and the next conversion anywhere
     * gives Photo0.
     */
    protected String imageHash = "";

    /**
     * Accepts only the standard alphabet in groups of four, with optional one- or two-character
     * padding at the end. Whitespace or line breaks inside the text make the match fail.
     */
    private static final Pattern BASE64_PATTERN = Pattern.compile(
            "^(?:[A-Za-z0-9+/]{4})*(?:[A-Za-z0-9+/]{2}==|[A-Za-z0-9+/]{3}=)?$");


    @Override
    public void serialize(CArchiveX ar) throws PQSerializeException {
        super.serialize(ar);
    }

    @Override
    public AtomBase createAtomBase(Context context, LifecycleOwner lifecycleOwner, ViewGroup formView) {
        ScanofAtom child = new ScanofAtom(context, lifecycleOwner, this);
        Attrib attrib = this.getAttrib();
        if (attrib != null) {
            child.setTag(attrib.getProperVar());
            formView.addView(child);
            child.createWindow();
        }
        return child;


    }

    @Override
    public void initDefaultValue() {
        super.initDefaultValue();
        m_IsEnableValueChangedEvent = true;
    }

    @Override
    public Object setConvertAtomValue(Object value) {
        if (null != value
                && getFieldType() == 6) {
            if (value instanceof String) {
                String strvalue = TypeX.convert(String.class, value);
                if (isBase64(strvalue)) {
                    byte[] imageBytes = Base64.decode(strvalue, Base64.DEFAULT);
                    value = imageBytes;
                }
            }
        }

        imageNum = ((imageNum + 1) % 1000);
        imageHash = getAttrib().getAtomName() + imageNum;

        ScanAttrib attrib = TypeX.convert(ScanAttrib.class, this.getAttrib());
        if (attrib != null && ScanofAtom.ImageDisplayModeHorizontal == attrib.getLabelDisplayType()) {
            setNeedSizeChange(true);
        }

        return value;
    }

    /**
     * Returns the cached decoded Bitmap from the attribute, not the stored value. It assumes the
     * attribute converts to ScanAttrib.
     */
    public Bitmap getImageData() {
        return TypeX.convert(ScanAttrib.class, this.getAttrib()).imageData;
    }

    /**
     * Replaces only the cached Bitmap; the stored value is left as it is. Resize and load paths
     * call this alongside setValue to keep the two in step.
     */
    public void setImageData(Bitmap value) {
        (TypeX.convert(ScanAttrib.class, this.getAttrib())).imageData = value;
    }

    public String getFileName() {
        // Returns the last path segment, so /sdcard/pics/a.png gives a.png. It returns an empty
        // string when no source path is recorded.
        if (StringLib.isEmpty(m_FilePath) == false) {
            File file = new File(m_FilePath);
            return file.getName();
        }
        return "";
    }

    @Override
    public int getProperty(int nProperty, CVariantX[] param, CVariantX result) {
        // short ids are aliases of the full property ids
        switch (nProperty) {
            case 0:
            case 203:
                return this.get_ImageProperty(203, param, result);

            case 1:
            case 307:
                return this.get_FieldProperty(307, param, result);

            case 2:
            case 308:
                return this.get_FieldProperty(308, param, result);

            case 3:
            case 309:
                return this.get_FieldProperty(309, param, result);

            case 4:
            case 342:
                return this.get_FieldProperty(342, param, result);

            case 7:
            case 283:
                return this.get_ImageProperty(283, param, result);

            case 10:
            case 286:
                return this.get_GdiProperty(286, param, result);

            case 11:
            case 287:
                return this.get_GdiProperty(287, param, result);

            case 12:
            case 253:
                return this.get_GdiProperty(253, param, result);

            case 14:
            case 302:
                return this.get_RefProperty(302, param, result);

            case 15:
            case 303:
                return this.get_RefProperty(303, param, result);

            case 16:
            case 304:
                return this.get_RefProperty(304, param, result);

            case 17:
            case 251:
                return this.get_AtomProperty(251, param, result);

            case 18:
            case 300:
                return this.get_AtomProperty(300, param, result);

            case 19:
            case 301:
                return this.get_AtomProperty(301, param, result);

            case 24:
            case 325:
                return this.get_ImageProperty(325, param, result);

            case 25:
            case 549:
                return this.get_ImageProperty(549, param, result);

            case 26:
            case 851:
                return this.get_ImageProperty(851, param, result);

            case 27:
            case 426:
                return this.get_WindowProperty(426, param, result);

            case 28:
            case 724:
                return this.get_ImageProperty(724, param, result);

            default:
                return 3;
        }
    }

    @Override
    public int setProperty(int nProperty, CVariantX[] param, CVariantX result) {
        // short ids are aliases of the full property ids
        switch (nProperty) {
            case 0:
            case 203:
                return this.set_ImageProperty(203, param, result);

            case 5:
            case 282:
                return this.set_ImageProperty(282, param, result);

            case 6:
            case 266:
                return this.set_ImageProperty(266, param, result);

            case 7:
            case 283:
                return this.set_ImageProperty(283, param, result);

            case 10:
            case 286:
                return this.set_GdiProperty(286, param, result);

            case 11:
            case 287:
                return this.set_GdiProperty(287, param, result);

            case 12:
            case 253:
                return this.set_GdiProperty(253, param, result);

            case 15:
            case 303:
                return this.set_RefProperty(303, param, result);

            case 16:
            case 304:
                return this.set_RefProperty(304, param, result);

            case 17:
            case 251:
                return this.set_AtomProperty(251, param, result);

            case 18:
            case 300:
                return this.set_AtomProperty(300, param, result);

            case 19:
            case 301:
                return this.set_AtomProperty(301, param, result);

            case 20:
            case 245:
                return this.set_AtomProperty(245, param, result);

            case 24:
            case 325:
                return this.set_ImageProperty(325, param, result);

            case 25:
            case 549:
                return this.set_ImageProperty(549, param, result);

            case 26:
            case 851:
                return this.set_ImageProperty(851, param, result);

            case 27:
            case 426:
                return this.set_WindowProperty(426, param, result);

            case 28:
            case 724:
                return this.set_ImageProperty(724, param, result);

            default:
                return 3;
        }
    }

    @Override
    public int action(int nProperty, CVariantX[] param, CVariantX result) {
        int ret = 0;
        switch (nProperty) {
            case 21:
            case 306:
                ret = this.set_AtomProperty(306, param, result);
                break;
            case 20:
            case 245:
                ret = this.raw_ImageAction(param, result);
                break;
            case 22:
            case 344:
                ret = this.raw_AtomAction(344, param, result);
                break;
            case 23:
            case 345:
                ret = this.raw_AtomAction(345, param, result);
                break;

            default:
                ret = getProperty(nProperty, param, result);
                break;
        }

        return ret;
    }

    /**
     * Translates external code values into ScanAttrib settings and returns 0 for every handled id,
     * even when the code is not recognised. The converted attribute and, for most ids, result are
     * used without null checks.
     */
    public int set_ImageProperty(int nProperty, CVariantX[] param, CVariantX result) {
        ScanAttrib scanAttrib = TypeX.convert(ScanAttrib.class, this.getAttrib());

        switch (nProperty) {
            case 851:
                // Only positive codes change the input type, and only then is onPropertyChanged
                // fired. Codes map as 7 to 7, 1360 to 2, 1361 to 6, 1009 to 3, 1368 to 4 and 1369
                // to 5, and any other positive code to 1. For example, 1009 stores 3.
                if (0 < result.toInt()) {
                    switch (result.toInt()) {
                        case 7:
                            scanAttrib.setDefaultInputType(7);
                            break;

                        case 1360:
                            scanAttrib.setDefaultInputType(2);
                            break;

                        case 1361:
                            scanAttrib.setDefaultInputType(6);
                            break;

                        case 1009:
                            scanAttrib.setDefaultInputType(3);
                            break;
                        case 1368:
                            scanAttrib.setDefaultInputType(4);
                            break;

                        case 1369:
                            scanAttrib.setDefaultInputType(5);
                            break;
                        default:
                            scanAttrib.setDefaultInputType(1);
                            break;
                    }
                    this.onPropertyChanged();
                }
                break;

            case 266:
                // A null result is treated as 0 and, like any unlisted code, leaves the display
                // type unchanged. This branch does not call onPropertyChanged.
                switch (result != null ? result.toInt() : 0) {
                    case 1097:
                        scanAttrib.setLabelDisplayType(ScanofAtom.ImageDisplayModeFit);
                        break;

                    case 1098:
                        scanAttrib.setLabelDisplayType(ScanofAtom.ImageDisplayModeFill);
                        break;

                    case 1099:
                        scanAttrib.setLabelDisplayType(ScanofAtom.ImageDisplayModePattern);
                        break;
                    // RAW like type
                    case 1363:
                        scanAttrib.setLabelDisplayType(ScanofAtom.ImageDisplayModeRate);
                        break;

                    case 1364:
                        scanAttrib.setLabelDisplayType(ScanofAtom.ImageDisplayModeScroll);
                        break;

                    case 1365:
                        scanAttrib.setLabelDisplayType(ScanofAtom.ImageDisplayModeHorizontal);
                        break;
                }
                break;

            case 203:

                // A null result is ignored entirely. Otherwise the value-change event is forced,
                // even for an identical value, and onPropertyChanged runs afterwards in every
                // branch.
                if (result != null) {
                    this.setNeedValueChangeAnyway(true);
                    // A variant of type 4 is converted to CImageServer and its binary becomes the
                    // value. If the conversion yields null, nothing is stored but
                    // onPropertyChanged still runs.
                    if (4 == result.getType()) {
                        CImageServer pImage = TypeX.convert(CImageServer.class, result.toExeServer());
                        if (pImage != null) {
                            this.setValue(pImage.getLongBinary());
                            scanAttrib.setIamgeName("");
                        }

                    } else {
                        String strFileName = result.toStringX();
                        // An empty name clears both the value and the recorded image name. Any
                        // other string goes through setImageFile, which handles URLs and local
                        // paths.
                        if (true == StringLib.isEmpty(strFileName)) {
                            this.setValue(null);
                            scanAttrib.setIamgeName("");
                        } else {
                            this.setImageFile(result.toStringX());
                        }
                    }
                    this.onPropertyChanged();
                }

                break;

            case 325:
                scanAttrib.setReadOnly(result.toBoolean());
                break;

            // These ids are read-only in effect: writes are accepted and reported as success but
            // change nothing.
            case 549:
            case 724:
                break;

            case 283:
                // Stored as an offset from 1137, so a code of 1139 stores 2. get_ImageProperty
                // returns that stored offset, not the original code.
                scanAttrib.setRotateType(result.toInt() - 1137);
                break;

            case 282:
                // A null result becomes -1, which, like any unlisted code, leaves alignment
                // unchanged. Codes 1110 to 1118 map in order to the bit values 1, 2, 4, 16, 32,
                // 64, 256, 512 and 1024.
                switch (result != null ? result.toInt() : -1) {
                    case 1110:
                        scanAttrib.setimageAlign(1);
                        break;

                    case 1111:
                        scanAttrib.setimageAlign(2);
                        break;

                    case 1112:
                        scanAttrib.setimageAlign(4);
                        break;

                    case 1113:
                        scanAttrib.setimageAlign(16);
                        break;

                    case 1114:
                        scanAttrib.setimageAlign(32);
                        break;

                    case 1115:
                        scanAttrib.setimageAlign(64);
                        break;

                    case 1116:
                        scanAttrib.setimageAlign(256);
                        break;

                    case 1117:
                        scanAttrib.setimageAlign(512);
                        break;

                    case 1118:
                        scanAttrib.setimageAlign(1024);
                        break;
                }
                break;

            case 284:
                // Stored as an offset from 1119, so 1120 stores 1.
                scanAttrib.setFlipType(result.toInt() - 1119);
                break;

            default:
                return 3;
        }
        return 0;
    }

    public int get_ImageProperty(int nProperty, CVariantX[] param, CVariantX result) {

        CImageServer pImage;

        ScanAttrib scanAttrib = TypeX.convert(ScanAttrib.class, this.getAttrib());

        switch (nProperty) {
            case 851:
                result.setValue(scanAttrib.getDefaultInputType());
                break;

            case 325:
                result.setValue(scanAttrib.getReadOnly());
                break;

            case 283:
                result.setValue(scanAttrib.getRotateType());
                break;

            case 203: {
                // A new CImageServer is built on each read from the job document. Its path is
                // m_FilePath when the value is bytes, and the value's string otherwise.
                JobInformation pDoc = TypeX.convert(JobInformation.class, this.getInformation());
                pImage = new CImageServer(pDoc.getDocument());
                pImage.setPath(this.getValue() instanceof byte[] ? m_FilePath : TypeX.toString(this.getValue()));

                if (this.getValue() instanceof byte[]) {
                    pImage.setLongBinary(this.getValue());
                } else {
                    String value = TypeX.toString(this.getValue());
                    // The check is case-insensitive and also matches https. The download runs on
                    // the calling thread and the image is re-encoded as PNG. An undecodable
                    // response gives an empty byte array, and an IOException is logged, leaving
                    // the returned image with no binary.
                    if (value.toUpperCase(Locale.ROOT).startsWith("HTTP")) {
                        try {
                            URL imageUrl = new URL(value);
                            Bitmap bitmap;
                            try (InputStream inputStream = imageUrl.openStream()) {
                                bitmap = BitmapFactory.decodeStream(inputStream);
                            }
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            if (bitmap != null) {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                            }

                            byte[] byteArray = byteArrayOutputStream.toByteArray();
                            pImage.setLongBinary(byteArray);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                result.setValue(pImage);
            }
            break;

            case 549:
                // Returns just the name part of the recorded source path.
                result.setValue(new File(m_FilePath).getName());
                break;

            case 724:
                result.setValue(m_FilePath);
                break;

            default:
                return 3;
        }
        return 0;
    }

    public int raw_ImageAction(CVariantX[] param, CVariantX result) {
        // Returns 7 without a ScanAttrib and 9 with fewer than three params. param[1] selects the
        // sub-action and param[0] is not read here. An unknown sub-action, or any exception, which
        // is logged, ends with 0.
        try {

            ScanAttrib scanAttrib = TypeX.convert(ScanAttrib.class, this.getAttrib());

            String strFileName;
            CImageServer pImage = null;

            if (null == scanAttrib) {
                return 7;
            }

            if (null == param || 3 > param.length) {
                return 9;
            }

            switch (param[1].toInt()) {
                case 1134:

                    // Saves the current value to the name in param[2]. Names containing @path, in
                    // any case, resolve inside this project's folder under external storage;
                    // others go through getRealFilepath and saveImage. Only a non-empty byte value
                    // is written, and write errors are logged rather than reported.
                    strFileName = param[2].toStringX();
                    if (true == StringLib.isEmpty(strFileName)) {
                        return 9;
                    }
                    if (true == strFileName.toLowerCase().contains("@path")) {
                        String strFileNamel = StringLib.removePQPath(strFileName);
                        strFileNamel = StringLib.getPathString(strFileNamel);
                        File projectFolder = FileLib.getExternalFile("smartlauncher/.project/" + FileLib.ProjectName);
                        File strFilePath = FileLib.getExternalFile("smartlauncher/.project/" + FileLib.ProjectName + "/" + strFileNamel);
                        // Canonical paths are compared, so a name using .. to leave the project
                        // folder returns 9 and nothing is written.
                        if (!isInsideFolder(projectFolder, strFilePath)) {
                            return 9;
                        }

                        Object pvVal = getValue();
                        try {
                            if (pvVal instanceof byte[]) {
                                byte[] binaryData = TypeX.convert(byte[].class, this.getValue());
                                if (binaryData.length > 0) {
                                    try (FileOutputStream fileOutputStream = new FileOutputStream(strFilePath)) {
                                        fileOutputStream.write(binaryData);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        String realFilepath = FileLib.getRealFilepath(strFileName);
                        saveImage(realFilepath);
                    }


                    break;
                case 1147:

                    // Crop needs six params, with x, y, width and height in param[2] to param[5].
                    // With fewer, nothing happens and result is left untouched. Without a cached
                    // Bitmap, result is set to -1.
                    if (5 < param.length) {
                        double xPos1 = param[2].toDouble();
                        double yPos1 = param[3].toDouble();
                        double wPos1 = param[4].toDouble();
                        double hPos1 = param[5].toDouble();

                        Bitmap sourceBitmap = null;
                        Bitmap resultBitmap = null;
                        try {
                            sourceBitmap = getImageData();
                            if (sourceBitmap == null) {
                                result.setValue(-1);
                                return 0;
                            }

                            pImage = new CImageServer(TypeX.convert(JobInformation.class, this.getInformation()).getDocument());

                            int right = (int) (xPos1 + wPos1);
                            int bottom = (int) (yPos1 + hPos1);
                            // Width and height are clamped to the bitmap edges. For example, a
                            // 100x80 bitmap with x 20, y 10, w 100 and h 50 gives right 120 and
                            // bottom 60, which hits the third branch and crops 80 wide and 50
                            // high. The crop is returned as a JPEG in a new CImageServer, and the
                            // atom's own value is not changed.
                            if (sourceBitmap.getWidth() >= right && sourceBitmap.getHeight() >= bottom) {
                                resultBitmap = Bitmap.createBitmap(sourceBitmap, (int) xPos1, (int) yPos1, (int) wPos1, (int) hPos1);
                            } else if (sourceBitmap.getWidth() > right && sourceBitmap.getHeight() < bottom) {
                                resultBitmap = Bitmap.createBitmap(sourceBitmap, (int) xPos1, (int) yPos1, (int) wPos1, (int) (sourceBitmap.getHeight() - yPos1));
                            } else if (sourceBitmap.getWidth() < right && sourceBitmap.getHeight() > bottom) {
                                resultBitmap = Bitmap.createBitmap(sourceBitmap, (int) xPos1, (int) yPos1, sourceBitmap.getWidth() - (int) xPos1, (int) hPos1);
                            } else {
                                resultBitmap = Bitmap.createBitmap(sourceBitmap, (int) xPos1, (int) yPos1, sourceBitmap.getWidth() - (int) xPos1, (int) (sourceBitmap.getHeight() - yPos1));
                            }

                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                            byte[] byteArray = stream.toByteArray();

                            pImage.setLongBinary(byteArray);

                            result.setValue(pImage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                case 1197:
                    // With four or more params, param[2] and param[3] give an absolute width and
                    // height. The else branch therefore runs for exactly three params, since fewer
                    // were rejected above. Both paths replace the cached Bitmap and store PNG
                    // bytes through setValue, which also clears m_FilePath.
                    if (3 < param.length) {

                        int nWidth = param[2].toInt();
                        int nHeight = param[3].toInt();

                        Bitmap sourceBitmap = this.getImageData();

                        if (sourceBitmap == null) {
                            return 7;
                        }

                        Bitmap resizedBitmap = getResizedBitmap(sourceBitmap, nWidth, nHeight);
                        this.setImageData(resizedBitmap);

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] resizedByteArray = stream.toByteArray();


                        this.setValue(resizedByteArray);


                    } else if (1 < param.length) {
                        // param[2] is an integer percentage, so 50 gives 0.5. The size is read
                        // from the encoded bytes, so an 800x600 image becomes 400x300, and the
                        // cached Bitmap is then scaled to that size.
                        float ratio = param[2].toInt() / 100.f;
                        int nFinalWidth = 0, nFinalHeight = 0;

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        byte[] byteArray = TypeX.convert(byte[].class, this.getValue());

                        if (byteArray == null) {
                            return 7;
                        }

                        int width = BitmapLib.getBitmapOfWidth(byteArray, 0, byteArray.length);
                        int height = BitmapLib.getBitmapOfHeight(byteArray, 0, byteArray.length);


                        nFinalWidth = (int) (width * ratio);
                        nFinalHeight = (int) (height * ratio);

                        Bitmap sourceBitmap = this.getImageData();

                        if (sourceBitmap == null) {
                            return 7;
                        }

                        Bitmap resizedBitmap = getResizedBitmap(sourceBitmap, nFinalWidth, nFinalHeight);
                        this.setImageData(resizedBitmap);

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] resizedByteArray = stream.toByteArray();

                        this.setValue(resizedByteArray);
                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    // Helper method for resizing bitmap
    public Bitmap getResizedBitmap(Bitmap image, int newWidth, int newHeight) {
        int width = image.getWidth();
        int height = image.getHeight();

        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        return Bitmap.createBitmap(image, 0, 0, width, height, matrix, false);
    }

    public void saveImage(String file_path) {
        // Writes only a non-empty byte value; path or URL string values produce no file. All
        // failures are logged and nothing is returned to the caller.
        try {
            File strFilePath = new File(file_path);

            Object pvVal = getValue();
            try {
                if (pvVal instanceof byte[]) {
                    byte[] binaryData = TypeX.convert(byte[].class, this.getValue());
                    if (binaryData.length > 0) {
                        try (OutputStream outputStream =
                                FileLib.openOutputStream(strFilePath)) {
                            outputStream.write(binaryData);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Scan cloneAtom() {
        // Builds a fresh ScanAttrib, attaches it to the new atom, and copies this atom's attribute
        // fields into it before copying the base atom state.
        ScanAttrib scanAttrib = TypeX.convert(ScanAttrib.class, this.getAttrib());
        Scan pscanAtom = new Scan();

        ScanAttrib pscanAttrib = new ScanAttrib();
        pscanAtom.setAttrib(pscanAttrib);
        pscanAttrib.assignCopy(scanAttrib);
        pscanAtom.assignCopy(this);
        return pscanAtom;
    }

    @Override
    public void setValue(Object value, boolean updateDataBase) {
        super.setValue(value, updateDataBase);
        m_FilePath = "";
    }

    @Override
    public void refresh() {
        try {
            onPropertyChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setImageFile(String szFile) {
        // Records the name in the attribute before loading. For a non-type-6 field, a URL is
        // stored as plain text; a type-6 field downloads the bytes in 4 KB chunks, stores them and
        // caches the decoded Bitmap. Exceptions are logged and leave the attribute name already
        // set.
        try {
            ScanAttrib atrr = TypeX.convert(ScanAttrib.class, this.getAttrib());
            atrr.setIamgeName(szFile);
            if (true == StringLib.isURL(szFile)) {
                if (6 != this.getFieldType()) {
                    super.setValue(szFile);
                } else {
                    URL imageUrl = new URL(szFile);
                    InputStream in = null;

                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[1024 * 4];

                    try (InputStream inx = imageUrl.openStream()) {
                        in = inx;
                        int n = 0;
                        while ((n = in.read(buf)) >= 0) {
                            out.write(buf, 0, n);
                        }
                    }
                    byte[] response = out.toByteArray();
                    super.setValue(response);

                    // Load image bitmap
                    Bitmap imageData = BitmapFactory.decodeByteArray(response, 0, response.length);
                    setImageData(imageData);
                }

                refresh();

            } else {
                // A local path is resolved first. A missing file is skipped silently, so the value
                // is kept but the image name has already changed. m_FilePath is set before the
                // store so the bytes stay linked to their source.
                szFile = FileLib.getRealFilepath(szFile);
                File f = new File(szFile);
                if (true == f.exists()) {
                    m_FilePath = szFile;
                    int size = (int) f.length();
                    byte[] bytes = new byte[size];

                    try (BufferedInputStream buf = new BufferedInputStream(new FileInputStream(f))) {
                        buf.read(bytes, 0, bytes.length);
                    }
                    // bypass the override so m_FilePath is kept
                    super.setValue(bytes, true);

                    Bitmap imageData = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    setImageData(imageData);

                    this.refresh();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void setImageFile(Uri imageUri, byte[] fileContent) {
        // Unlike the string version, this does not decode a Bitmap, refresh, or touch the
        // attribute's image name. The recorded path is whatever Uri.getPath returns.
        try {
            m_FilePath = imageUri.getPath();
            super.setValue(fileContent, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void executeAtom() {
        // Does nothing without an Information object. With a value, it previews when preview is
        // on, even if the field is read-only, and otherwise opens the viewer only when the field
        // is writable. Without a value, it opens the popup only when the field is writable.
        Information information = this.getInformation();
        ScanAttrib scanAtr = TypeX.convert(ScanAttrib.class, this.getAttrib());

        if (information != null) {
            Object value = getValue();
            if (!StringLib.isEmpty(value)) {
                if (scanAtr.isPreview())
                    information.openPreview(this);
                else {
                    if (!scanAtr.getReadOnly())
                        information.openImageView(this);

                }
            } else {
                if (!scanAtr.getReadOnly())
                    information.openImagePopup(this);

            }
        }
    }

    /**
     * Canonical paths resolve .. and links before comparing. The trailing separator stops a
     * sibling such as /p/proj2 from matching base /p/proj. The base folder itself does not count
     * as inside. An IOException reaches raw_ImageAction's outer catch, which returns 0.
     */
    private static boolean isInsideFolder(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.startsWith(prefix);
    }

    private boolean isBase64(String value) {
        // Null and empty strings are rejected before matching. Any other string made only of
        // alphabet characters whose length is a multiple of four, such as a four-letter word, also
        // counts as Base64.
        if (value == null || value.isEmpty()) {
            return false;
        }
        return BASE64_PATTERN.matcher(value).matches();
    }

    @Override
    public void saveEnding(int mode) {
    }

    @Override
    public boolean isNeedFormSizeChange() {
        ScanAttrib attr = TypeX.convert(ScanAttrib.class, this.getAttrib());
        return attr.getLabelDisplayType() == ScanofAtom.ImageDisplayModeHorizontal;
    }

    @Override
    public String getDefaultValue() {
        return "";
    }

    public String getFilePath() {
        return m_FilePath;
    }

    /**
     * Sets the source path without touching the value. The next call to this class's setValue
     * override clears it again.
     */
    public void setFilePath(String m_FilePath) {
        this.m_FilePath = m_FilePath;
    }

    /**
     * Returns the tag built in setConvertAtomValue. It changes whenever any Scan atom converts a
     * value, because the counter is shared.
     */
    public String getImageHash() {
        return imageHash;
    }
}
