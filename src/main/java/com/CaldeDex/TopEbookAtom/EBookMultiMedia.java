/*
 * Holds one part of an e-book page, which can be text, an image or other media, and gives it a
 * touchable view and script access. When loading from an archive, serialize reads a media type and
 * one part object into the matching field. createAtomBase builds the EBookMultiMediaofAtom view,
 * adds it to the parent and then creates its window. For image-typed parts, setConvertAtomValue
 * turns an incoming value into a GDI key kept on the single-image attribute's image info.
 * setProperty and getProperty map short script indices 0–21 and the full ids onto grouped
 * handlers, and return 3 for anything unmapped.
 */
package com.CaldeDex.TopEbookAtom;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomCore.Touch;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.TopEbookAtom.components.EBookImageInfo;
import com.CaldeDex.TopEbookAtom.control.EBookMultiMediaofAtom;
import com.bralador.pqbos.topatom.extra.Information;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.gdi.GDIMgr;
import com.bralador.pqcore.topapp.gdi.ObjectImage;

/**
 * getAttrib, getGDIManager and getInformation, used below, are not defined here and come through
 * Touch.
 */
public class EBookMultiMedia extends Touch {

    /**
     * Values for m_mediaType; only MEDIATYPE_IMAGE changes behaviour in this class.
     */
    public static final int MEDIATYPE_TEXT = 0;
    public static final int MEDIATYPE_IMAGE = 1;
    public static final int MEDIATYPE_VIDEO = 2;
    public static final int MEDIATYPE_AUDIO = 3;

    private boolean isInitValue = false;
    /**
     * Each of the three part fields is set only by serialize or its setter. A load sets at most
     * one of them and leaves the other two as they were.
     */
    private EBookMedia m_mediaViewModel;
    private EBookText m_textViewModel;
    private EBookImage m_imageViewModel;
    /**
     * -1 matches none of the MEDIATYPE_ constants, so setConvertAtomValue does nothing until
     * setType is called.
     */
    private int m_mediaType = -1;
    public EBookImage getImageAtomCore() {
        return m_imageViewModel;
    }

    public EBookMedia getMediaAtomCore() {
        return m_mediaViewModel;
    }

    public EBookText getTextAtomCore() {
        return m_textViewModel;
    }

    public int getType() {
        return m_mediaType;
    }

    /**
     * There is no null check, so passing null clears the image part; the same holds for the other
     * two setters.
     */
    public void setImageAtomCore(EBookImage m_imageViewModel) {
        this.m_imageViewModel = m_imageViewModel;
    }

    public void setMediaAtomCore(EBookMedia m_mediaViewModel) {
        this.m_mediaViewModel = m_mediaViewModel;
    }

    public void setTextAtomCore(EBookText m_textViewModel) {
        this.m_textViewModel = m_textViewModel;
    }

    /**
     * The value is stored with no range check; an unknown type simply matches nothing in
     * setConvertAtomValue.
     */
    public void setType(int m_mediaType) {
        this.m_mediaType = m_mediaType;
    }

    @Override
    public void serialize(CArchiveX ar) throws PQSerializeException {
        // The base class reads its own data first, so the type and part are read from the archive
        // position right after it; changing this order would misalign every later read.
        super.serialize(ar);
        // When storing, nothing beyond the base data is written here; only the load direction
        // reads a type and a part.
        if (!ar.isStored()) {
            // The part it shows: its media type, then the part's atom (EBookText, an EBookImage or EBookMedia).
            setType(ar.toInt());
            Object part = ar.readObject();
            // A part of none of the three classes, including null, leaves every part field
            // unchanged, while the type read above stays set.
            if (part instanceof EBookText)
                setTextAtomCore((EBookText) part);
            else if (part instanceof EBookImage)
                setImageAtomCore((EBookImage) part);
            else if (part instanceof EBookMedia)
                setMediaAtomCore((EBookMedia) part);
        }
    }

    @Override
    public AtomBase createAtomBase(Context context, LifecycleOwner lifecycleOwner, ViewGroup parent) {

        // The tag is taken from the attribute's proper variable before the view is shown.
        EBookMultiMediaofAtom _viewModel = new EBookMultiMediaofAtom(context, lifecycleOwner, this);

        _viewModel.setTag(TypeX.convert(EBookMultiMediaAttrib.class, getAttrib()).getProperVar());

        // createWindow runs only after the view has been attached to the parent.
        parent.addView(_viewModel);
        _viewModel.createWindow();

        // The returned view is already a child of parent and already has its window, so the caller
        // receives it ready to use.
        return _viewModel;
    }

    /**
     * Only index 1 is handled, opening the gallery keyed by this object's toString(); any other
     * index is ignored.
     */
    public void onClick(int index) {
        // The information object is fetched before the switch, so this call happens even for
        // indices that are then ignored.
        Information info = getInformation();

        switch (index){
            case 1:
                info.openGallery(toString());
                break;
        }
    }

    @Override
    public Object setConvertAtomValue(Object value) {

        if (m_mediaType == MEDIATYPE_IMAGE) {
            EBookMultiMediaAttrib _EBookMultiMediaAttrib = TypeX.convert(EBookMultiMediaAttrib.class, getAttrib());
            int type = _EBookMultiMediaAttrib.getImageType();
            // Image types 1 and 2 skip the GDI work entirely, while any other type, e.g. 0 or 3,
            // takes the value as a path. The log line below runs in both cases.
            if(type != 1 && type !=2){
                // The nested single-image attribute is taken from the multimedia attribute and
                // converted the same way, so its image info is the one that receives the key.
                EBookSingleImageAttrib _ebookSingleImageAttrib = TypeX.convert(EBookSingleImageAttrib.class, _EBookMultiMediaAttrib.getEbookImageAttrib());
                EBookImageInfo _imageInfo = _ebookSingleImageAttrib.getEBookImageInfo();
                // The image info is created and attached on first use, so the GDI key below always
                // has somewhere to be stored.
                if(_imageInfo == null) {
                    _imageInfo = new EBookImageInfo();
                    _ebookSingleImageAttrib.setmageInfo(_imageInfo);
                }

                GDIMgr _gdiMgr = getGDIManager();

                // The value is read as a file path, wrapped in an ObjectImage and registered with
                // the GDI manager. The resulting key is what the image info keeps, not the path
                // itself.
                String path = StringLib.toString(value);
                // A new ObjectImage is built on every call, even when the path is the same as last
                // time.
                ObjectImage objImg = new ObjectImage();
                objImg.setImagePath(path);
                // The key is requested with -1 alongside the image, and the returned key
                // overwrites whatever key the image info held before.
                int key = _gdiMgr.getKey(-1, objImg);
                _imageInfo.setImageGDIKey(key);
            }
            Log.d("TAG", "setConvertAtomValue: ");
        }

        // The value comes back unchanged for every type; only the side effect on the image info
        // depends on the media and image type.
        return value;
    }

    @Override
    public int setProperty(int nProperty, CVariantX[] pArgs, CVariantX result) throws PQScriptException {
        // A short index and its full id reach the same handler. For example, index 10 and id 286
        // both call set_GdiProperty(286), and index 0 and id 203 both call set_Property(203).
        switch (nProperty) {
            // short script indices mapped onto the full property ids
            case 0:     return set_Property(203, pArgs, result);
            // Indices 1–4 and 15 are routed through set_NULL_EX on write, while getProperty reads
            // the same ids as field (307–310) and ref (302) properties.
            case 1:     return set_NULL_EX(307, pArgs, result);
            case 2:     return set_NULL_EX(308, pArgs, result);
            case 3:     return set_NULL_EX(309, pArgs, result);
            case 4:     return set_NULL_EX(310, pArgs, result);
            case 5:     return set_FieldProperty(311, pArgs, result);
            case 6:     return set_FieldProperty(312, pArgs, result);
            case 7:     return set_FieldProperty(313, pArgs, result);
            case 8:     return set_FieldProperty(342, pArgs, result);
            // Index 9 and id 340 are writable here as window properties, but getProperty has no
            // case for them.
            case 9:     return set_WindowProperty(340, pArgs, result);
            case 10:    return set_GdiProperty(286, pArgs, result);
            case 11:    return set_GdiProperty(287, pArgs, result);
            case 12:    return set_GdiProperty(253, pArgs, result);
            case 13:    return set_WindowProperty(263, pArgs, result);
            case 14:    return set_GdiProperty(288, pArgs, result);
            // Id 302 is written through set_NULL_EX here but read through get_RefProperty in
            // getProperty.
            case 15:    return set_NULL_EX(302, pArgs, result);
            case 16:    return set_RefProperty(303, pArgs, result);
            case 17:    return set_RefProperty(304, pArgs, result);
            case 18:    return set_RefProperty(305, pArgs, result);
            case 19:    return set_AtomProperty(251, pArgs, result);
            case 20:    return set_AtomProperty(300, pArgs, result);
            case 21:    return set_AtomProperty(301, pArgs, result);

            case 203:   return set_Property(203, pArgs, result);
            case 251:   return set_AtomProperty(251, pArgs, result);
            case 253:   return set_GdiProperty(253, pArgs, result);
            case 263:   return set_WindowProperty(263, pArgs, result);
            case 286:   return set_GdiProperty(286, pArgs, result);
            case 287:   return set_GdiProperty(287, pArgs, result);
            case 288:   return set_GdiProperty(288, pArgs, result);
            case 300:   return set_AtomProperty(300, pArgs, result);
            case 301:   return set_AtomProperty(301, pArgs, result);
            case 302:   return set_NULL_EX(302, pArgs, result);
            case 303:   return set_RefProperty(303, pArgs, result);
            case 304:   return set_RefProperty(304, pArgs, result);
            case 305:   return set_RefProperty(305, pArgs, result);
            case 307:   return set_NULL_EX(307, pArgs, result);
            case 308:   return set_NULL_EX(308, pArgs, result);
            case 309:   return set_NULL_EX(309, pArgs, result);
            case 310:   return set_NULL_EX(310, pArgs, result);
            case 311:   return set_FieldProperty(311, pArgs, result);
            case 312:   return set_FieldProperty(312, pArgs, result);
            case 313:   return set_FieldProperty(313, pArgs, result);
            case 340:   return set_WindowProperty(340, pArgs, result);
            case 342:   return set_FieldProperty(342, pArgs, result);
        }

        // Any index or id without a case, such as 22 or 306, falls through to 3.
        return 3;
    }

    @Override
    public int getProperty(int nProperty, CVariantX[] pArgs, CVariantX result) throws PQScriptException {
        // Indices 9 and 13 (ids 340 and 263) have no case here, so reading them returns 3 even
        // though setProperty accepts them.
        switch (nProperty) {
            // short script indices mapped onto the full property ids
            case 0:     return get_Property(203, pArgs, result);
            // Ids 307–310 are read as field properties here, while setProperty sends writes to the
            // same ids through set_NULL_EX.
            case 1:     return get_FieldProperty(307, pArgs, result);
            case 2:     return get_FieldProperty(308, pArgs, result);
            case 3:     return get_FieldProperty(309, pArgs, result);
            case 4:     return get_FieldProperty(310, pArgs, result);
            case 5:     return get_FieldProperty(311, pArgs, result);
            case 6:     return get_FieldProperty(312, pArgs, result);
            case 7:     return get_FieldProperty(313, pArgs, result);
            case 8:     return get_FieldProperty(342, pArgs, result);
            // The gdi group maps indices 10, 11, 12 and 14 onto ids 286, 287, 253 and 288, in that
            // order rather than in numeric order.
            case 10:    return get_GdiProperty(286, pArgs, result);
            case 11:    return get_GdiProperty(287, pArgs, result);
            case 12:    return get_GdiProperty(253, pArgs, result);
            case 14:    return get_GdiProperty(288, pArgs, result);
            case 15:    return get_RefProperty(302, pArgs, result);
            case 16:    return get_RefProperty(303, pArgs, result);
            case 17:    return get_RefProperty(304, pArgs, result);
            case 18:    return get_RefProperty(305, pArgs, result);
            // Indices 19–21 map onto the atom ids 251, 300 and 301, matching the writes in
            // setProperty.
            case 19:    return get_AtomProperty(251, pArgs, result);
            case 20:    return get_AtomProperty(300, pArgs, result);
            case 21:    return get_AtomProperty(301, pArgs, result);

            case 203:   return get_Property(203, pArgs, result);
            case 251:   return get_AtomProperty(251, pArgs, result);
            case 253:   return get_GdiProperty(253, pArgs, result);
            case 286:   return get_GdiProperty(286, pArgs, result);
            case 287:   return get_GdiProperty(287, pArgs, result);
            case 288:   return get_GdiProperty(288, pArgs, result);
            case 300:   return get_AtomProperty(300, pArgs, result);
            case 301:   return get_AtomProperty(301, pArgs, result);
            case 302:   return get_RefProperty(302, pArgs, result);
            case 303:   return get_RefProperty(303, pArgs, result);
            case 304:   return get_RefProperty(304, pArgs, result);
            case 305:   return get_RefProperty(305, pArgs, result);
            case 307:   return get_FieldProperty(307, pArgs, result);
            case 308:   return get_FieldProperty(308, pArgs, result);
            case 309:   return get_FieldProperty(309, pArgs, result);
            case 310:   return get_FieldProperty(310, pArgs, result);
            case 311:   return get_FieldProperty(311, pArgs, result);
            case 312:   return get_FieldProperty(312, pArgs, result);
            case 313:   return get_FieldProperty(313, pArgs, result);
            case 342:   return get_FieldProperty(342, pArgs, result);
        }

        // Unmapped ids such as 306, or indices above 21 that are not full ids, end here with 3,
        // the same fallback setProperty uses.
        return 3;
    }

    /**
     * Ids 0 and 203 report 0 without writing to result; every other id returns 3.
     */
    public int get_Property(int nProperty, CVariantX[] pArgs, CVariantX result) {
        // Index 0 reaches this method only after getProperty has turned it into 203, but a direct
        // call with 0 is also accepted.
        switch (nProperty) {
            case 0:
            case 203:
                return 0;
        }

        return 3;
    }

    /**
     * Every id is accepted and 0 is returned; the arguments are not read.
     */
    public int set_Property(int nProperty, CVariantX[] pArgs, CVariantX result) {
        // Because this always reports 0, a write to index 0 or id 203 counts as handled while
        // changing nothing.
        return 0;
    }
}
