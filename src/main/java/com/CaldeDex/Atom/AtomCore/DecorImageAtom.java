/*
 * Backs an image decoration element. It builds either a live DecorImageofAtom attached to a parent
 * group or a detached ImageView for scrolling layouts, and reads or writes image, display,
 * alignment, rotation, flip, pen and drag settings through numeric ids. action, getProperty and
 * setProperty turn a short or extended id into one canonical id and pass it to a handler group.
 * get_ImageProperty and set_ImageProperty convert between stored attribute values and reported
 * codes using fixed offsets. The image path goes in through setValue, which also writes it into
 * the DecorImageAttrib, and getDisplayValue reads it back; getBitmap loads pixels from the GDI
 * image key when one is set and from that path otherwise.
 */
package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.DecorImageAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.DecorImageofAtom;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.lib.library.FileLib;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.topatom.Look;
import com.bralador.pqcore.library.lightGdi.Color;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.gdi.GDIMgr;
import com.bralador.pqcore.topapp.gdi.ObjectImage;
import com.bralador.pqcore.topapp.gdi.ObjectPen;

import java.io.File;
import java.io.InputStream;

public class DecorImageAtom extends Look {

    /**
     * Set to true only by property 281, together with m_URLPath, just before refresh() runs; it is
     * read back through getIsDownLoadURL.
     */
    private boolean isDownLoadURL = false;

    /**
     * Kept on the atom rather than in the attribute object, so property 841 reads and writes this
     * field instead of the DecorImageAttrib.
     */
    private boolean dragEnable = false;

    /**
     * Holds the string last written through property 281; it starts empty and is not the same
     * value as the attribute's image path.
     */
    private String m_URLPath = "";

    public DecorImageAtom() {
    }

    /**
     * Only delegates to the base class; this method writes none of the three fields above.
     */
    @Override
    public void serialize(CArchiveX ar) throws PQSerializeException {
        super.serialize(ar);
    }

    @Override
    public AtomBase createAtomBase(Context context, LifecycleOwner lifecycleOwner, ViewGroup viewGroup) {
        // The view is created before the attribute check so the caller always gets a view back.
        // When the attribute is missing, that view is not tagged, not added to viewGroup and has
        // no window created.
        DecorImageofAtom imageofAtom = new DecorImageofAtom(context, lifecycleOwner, this);
        DecorImageAttrib attrib = TypeX.convert(DecorImageAttrib.class, this.getAttrib());
        if (attrib == null) {
            return imageofAtom;
        }
        imageofAtom.setTag(attrib.getProperVar());
        // The view is attached to its parent before createWindow runs.
        viewGroup.addView(imageofAtom);
        imageofAtom.createWindow();
        // Passes the stored image path back through the setValue override with bSync false, which
        // writes the same path into the attribute again.
        this.setValue(attrib.getImagePath(), false);
        return imageofAtom;
    }

    @Override
    public View createAtomViewForScroll(Context context) {
        DecorImageAttrib attrib = TypeX.convert(DecorImageAttrib.class, this.getAttrib());
        ImageView imageView = new ImageView(context);
        if (attrib == null) {
            return imageView;
        }
        imageView.setVisibility(this.isHidden() ? View.GONE : View.VISIBLE);
        // May be null when no image key is set and the file at the path is missing, or when
        // loading failed; it is passed to updateDisplayType unchanged.
        Bitmap image = this.getBitmap();
        GraphicLib.updateDisplayType(attrib.getDisplayType(), imageView, image, this, attrib);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(this.getWidth(), this.getHeight());
        param.setMargins(this.getX(), this.getY(), 0, 0);
        imageView.setLayoutParams(param);
        imageView.setTag(this.getAtomName());
        return imageView;
    }

    @Override
    public int action(int actionId, CVariantX[] params, CVariantX retValue) {
        // Ids 17 and 306 both go to set_ImageProperty with 306, which passes them to
        // set_AtomProperty. Every other action id is answered as a property read.
        switch (actionId) {
            case 17:
            case 306:
                return this.set_ImageProperty(306, params, retValue);
            default:
                return this.getProperty(actionId, params, retValue);
        }
    }

    // Maps each property id (short and extended form) to the handler group that serves it.
    @Override
    public int getProperty(int propertyId, CVariantX[] params, CVariantX retValue) {
        switch (propertyId) {
            case 0:
            case 265:   return this.get_ImageProperty(265, params, retValue);
            case 1:
            case 281:   return this.get_ImageProperty(281, params, retValue);
            case 2:
            case 282:   return this.get_ImageProperty(282, params, retValue);
            case 3:
            case 266:   return this.get_ImageProperty(266, params, retValue);
            case 4:
            case 283:   return this.get_ImageProperty(283, params, retValue);
            case 5:
            case 284:   return this.get_ImageProperty(284, params, retValue);
            case 7:
            case 427:   return this.get_ImageProperty(427, params, retValue);
            case 8:
            case 428:   return this.get_ImageProperty(428, params, retValue);
            case 9:
            case 429:   return this.get_ImageProperty(429, params, retValue);
            case 14:
            case 251:   return this.get_AtomProperty(251, params, retValue);
            case 18:
            case 286:   return this.get_GdiProperty(286, params, retValue);
            case 19:
            case 841:   return this.get_ImageProperty(841, params, retValue);
            case 11:
            case 302:   return this.get_RefProperty(302, params, retValue);
            case 12:
            case 303:   return this.get_RefProperty(303, params, retValue);
            case 13:
            case 304:   return this.get_RefProperty(304, params, retValue);
            case 15:
            case 300:   return this.get_AtomProperty(300, params, retValue);
            case 16:
            case 301:   return this.get_AtomProperty(301, params, retValue);
            case 20:
            case 264:   return this.get_ImageProperty(264, params, retValue);
        }
        // Ids with no case, such as 6, 10 or 17, return 3, the same code get_ImageProperty gives
        // for an id it does not handle.
        return 3;
    }

    @Override
    public int setProperty(int propertyId, CVariantX[] params, CVariantX retValue) {
        // Uses the same id pairs as getProperty, except that 11 and 302 go to set_NULL_EX instead
        // of set_RefProperty.
        switch (propertyId) {
            case 0:
            case 265:   return this.set_ImageProperty(265, params, retValue);
            case 1:
            case 281:   return this.set_ImageProperty(281, params, retValue);
            case 2:
            case 282:   return this.set_ImageProperty(282, params, retValue);
            case 3:
            case 266:   return this.set_ImageProperty(266, params, retValue);
            case 4:
            case 283:   return this.set_ImageProperty(283, params, retValue);
            case 5:
            case 284:   return this.set_ImageProperty(284, params, retValue);
            case 7:
            case 427:   return this.set_ImageProperty(427, params, retValue);
            case 8:
            case 428:   return this.set_ImageProperty(428, params, retValue);
            case 9:
            case 429:   return this.set_ImageProperty(429, params, retValue);
            case 14:
            case 251:   return this.set_AtomProperty(251, params, retValue);
            case 18:
            case 286:   return this.set_GdiProperty(286, params, retValue);
            case 19:
            case 841:   return this.set_ImageProperty(841, params, retValue);
            case 11:
            case 302:   return this.set_NULL_EX(302, params, retValue);
            case 12:
            case 303:   return this.set_RefProperty(303, params, retValue);
            case 13:
            case 304:   return this.set_RefProperty(304, params, retValue);
            case 15:
            case 300:   return this.set_AtomProperty(300, params, retValue);
            case 16:
            case 301:   return this.set_AtomProperty(301, params, retValue);
            case 20:
            case 264:   return this.set_ImageProperty(264, params, retValue);
        }
        return 3;
    }

    /**
     * Returns 7 when the attribute cannot be converted, 3 for an id with no case, and 0 after
     * storing the value in varRet.
     */
    public int get_ImageProperty(Integer id, CVariantX[] varParams, CVariantX varRet) {
        DecorImageAttrib attrib = TypeX.convert(DecorImageAttrib.class, this.getAttrib());
        if (attrib == null) {
            return 7;
        }

        switch (id) {
            case 264:
                varRet.setValue(attrib.getImageKey());
                break;
            case 265:
                varRet.setValue(attrib.getImagePath());
                break;
            case 266:
                // The display type is reported as the stored value plus 1097, so a stored 2
                // reports 1099. Setter 266 subtracts the same offset.
                varRet.setValue(attrib.getDisplayType() + 1097);
                break;
            case 281:
                varRet.setValue(attrib.isCheckWeb());
                break;
            case 282:
                // Alignment is stored as one of nine single-bit values and mapped onto consecutive
                // codes 1110 to 1118, so 16 reports 1113. Any other stored value leaves varRet
                // unchanged, and the method still returns 0.
                int alignType = attrib.getImageAlign();
                switch (alignType) {
                    case 1:
                        varRet.setValue(1110);
                        break;
                    case 2:
                        varRet.setValue(1111);
                        break;
                    case 4:
                        varRet.setValue(1112);
                        break;
                    case 16:
                        varRet.setValue(1113);
                        break;
                    case 32:
                        varRet.setValue(1114);
                        break;
                    case 64:
                        varRet.setValue(1115);
                        break;
                    case 256:
                        varRet.setValue(1116);
                        break;
                    case 512:
                        varRet.setValue(1117);
                        break;
                    case 1024:
                        varRet.setValue(1118);
                        break;
                }
                break;
            case 283:
                // Rotation is offset by 1137 and flip by 1119. Setters 283 and 284 subtract these
                // offsets, so a stored rotation of 1 reports 1138.
                varRet.setValue(attrib.getRotateType() + 1137);
                break;
            case 284:
                varRet.setValue(attrib.getFlipType() + 1119);
                break;
            case 427:
                varRet.setValue(attrib.isPenFill() ? 1 : 0);
                break;
            case 428:
                // Dash style is reported with an offset of 1182. Setter 428 subtracts it again, so
                // 1185 stores dash style 3.
                varRet.setValue(attrib.getPen(attrib.getPenKey()).getDashStyle() + 1182);
                break;
            case 429:
                varRet.setValue(attrib.getPen(attrib.getPenKey()).getWidth());
                break;
            case 841:
                varRet.setValue(dragEnable);
                break;
            default:
                return 3;
        }
        return 0;
    }

    /**
     * The new value arrives in varRet, not in varParams. The method returns 3 for an id with no
     * case; any other id runs onPropertyChanged and returns 0.
     */
    public int set_ImageProperty(Integer id, CVariantX[] varParams, CVariantX varRet) {
        DecorImageAttrib attrib = TypeX.convert(DecorImageAttrib.class, this.getAttrib());

        switch (id) {
            case 264:
                // Writes the raw key into GDI slot 3, the slot that getImageKey reports back
                // through id 264.
                attrib.setGDIKey(3, varRet.toInt());
                break;
            case 265:
                GDIMgr gdiManager = this.getGDIManager();
                String imagePath = varRet.toStringX();
                // The path is registered with the GDI manager, and the key it returns goes into
                // slot 3. The path is then stored in the attribute and also passed through
                // setValue.
                attrib.setGDIKey(3, gdiManager.addImage(imagePath));
                attrib.setImagePath(imagePath);

                this.setValue(imagePath);
                this.onPropertyChanged();
                break;
            case 286:
                // The hidden flag is written on m_pAttrib directly, not through the converted
                // DecorImageAttrib.
                m_pAttrib.setHidden(varRet.toBoolean());
                break;
            case 306:
                this.set_AtomProperty(306, varParams, varRet);
                break;
            case 841:
                // This goes on to the common onPropertyChanged call below.
                this.setDragEnable(varRet.toBoolean());
                break;
            case 427:
                attrib.setPenFill(varRet.toBoolean());

                // After the fill flag changes, a new pen with the same colour, width and dash
                // style is passed to getKeyFromGDIObj, and the returned key replaces the pen key.
                // When the current key has no pen, only the fill flag changes.
                ObjectPen oldPen = attrib.getPen(attrib.getPenKey());
                if (oldPen != null) {
                    int oldColor = oldPen.getPenColorRGB();
                    ObjectPen newPen = new ObjectPen(new Color(oldColor), oldPen.getWidth(), oldPen.getDashStyle());
                    attrib.setPenKey(this.getKeyFromGDIObj(newPen, 0));
                }
                break;
            case 429:
                // A null varRet changes nothing apart from the common onPropertyChanged call.
                // Otherwise the pen is looked up again by the current key, keeping its ARGB
                // colour, and only the width changes.
                if (varRet != null) {
                    int penWidth = varRet.toInt();
                    oldPen = attrib.getPen(attrib.getPenKey());
                    if (oldPen != null) {
                        attrib.setPenKey(this.getGDIManager().setPenColorAndWidth(oldPen.getColor().getARGB(), penWidth));
                    }
                    this.onPropertyChanged();
                }
                break;
            case 428:
                // Dash style changes only when pen fill is on. When it is off, id 428 stores
                // nothing but still triggers onPropertyChanged and returns 0.
                if (attrib.isPenFill()) {
                    oldPen = attrib.getPen(attrib.getPenKey());
                    if (oldPen != null) {
                        ObjectPen newPen = new ObjectPen(oldPen.getColor(), oldPen.getWidth(), varRet.toInt() - 1182);
                        attrib.setPenKey(this.getKeyFromGDIObj(newPen, 0));
                    }
                }
                break;
            case 266:
                attrib.setDisplayType(varRet.toInt() - 1097);
                break;
            case 284:
                attrib.setFlipType(varRet.toInt() - 1119);
                break;
            case 283:
                attrib.setRotateType(varRet.toInt() - 1137);
                break;
            case 281:
                // The URL and the download flag are stored before refresh() runs, so refresh sees
                // the new values.
                String value = varRet.toStringX();
                this.isDownLoadURL = true;
                this.m_URLPath = value;
                refresh();
                break;
            default:
                return 3;
        }
        this.onPropertyChanged();
        return 0;
    }

    @Override
    public void setValue(Object value, boolean bSync) {
        super.setValue(value, bSync);
        DecorImageAttrib attrib = TypeX.convert(DecorImageAttrib.class, this.getAttrib());
        if (attrib != null) {
            attrib.setImagePath(StringLib.toString(value));
        }
    }
    @Override
    public String getDisplayValue() {
        DecorImageAttrib attrib = TypeX.convert(DecorImageAttrib.class, this.getAttrib());
        if (attrib == null) {
            return "";
        }
        return attrib.getImagePath();
    }

    @Override
    public Atom cloneAtom() {
        DecorImageAttrib attrib = TypeX.convert(DecorImageAttrib.class, this.getAttrib());
        DecorImageAtom atom = new DecorImageAtom();
        DecorImageAttrib srcAttrib = new DecorImageAttrib();
        atom.setAttrib(srcAttrib);
        srcAttrib.assignCopy(attrib);
        atom.assignCopy(this);
        return atom;
    }

    /**
     * Any exception is printed and swallowed. The result is whatever bitmap had been assigned
     * before the failure, which may be null.
     */
    private Bitmap getBitmap() {
        Bitmap bitmap=null;
        try {
            DecorImageAttrib attrib = TypeX.convert(DecorImageAttrib.class, this.getAttrib());
            int key = attrib.getImageKey();
            // A key of -1 or lower means no image is registered with the GDI manager, so the image
            // is loaded from the display path instead.
            if (-1 < key) {
                ObjectImage gdiImg = attrib.getImage(key);
                boolean bGif=gdiImg.getImagePath().endsWith(".gif");
                bitmap =gdiImg.getImage();
            } else {
                String path = getDisplayValue();
                String fuPath = FileLib.getRealFilepath(path);
                File file = new File(fuPath);

                if (true == file.exists()) {
                    // Scoped-storage files are decoded from a stream, which try-with-resources
                    // closes. Other files are decoded straight from their resolved path.
                    if (FileLib.isScopedStorage(new File(fuPath))) {
                        try (InputStream in = FileLib.openInputStream(file)) {
                            bitmap = BitmapFactory.decodeStream(in);
                        }
                    } else {
                        bitmap = BitmapFactory.decodeFile(fuPath);
                    }
                }
            }
            if (bitmap != null) {
                // Rotation is applied before flip, each using the attribute's stored type.
                bitmap = GraphicLib.updateRotateType(bitmap, attrib.getRotateType());
                bitmap = GraphicLib.updateFlipType(bitmap, attrib.getFlipType());
                // A bitmap at most one pixel tall is rescaled vertically by s_realScale, with the
                // result truncated to an int. For example, height 1 at scale 3 becomes 3 pixels.
                if (bitmap.getHeight() <= 1) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), (int) (bitmap.getHeight() * GraphicLib.s_realScale), true);
                }
            }
        }
        catch (Exception e){e.printStackTrace();}
        return bitmap;
    }

    /**
     * These accessors read and write the same fields as properties 281 and 841. Unlike those
     * properties, the setters below call neither onPropertyChanged nor refresh.
     */
    public boolean getIsDownLoadURL() {
        return isDownLoadURL;
    }

    public boolean getIsDragenable() {
        return dragEnable;
    }

    public String getURLPath() {
        return m_URLPath;
    }

    @Override
    public Object setConvertAtomValue(Object oSource) {
        return oSource;
    }

    public void setDragEnable(boolean enable) {
        dragEnable = enable;
    }

    public void setIsDownLoadURL(boolean bIsDown) {
        this.isDownLoadURL = bIsDown;
    }

    public void setURLPath(String url) {
        this.m_URLPath = url;
    }
}
