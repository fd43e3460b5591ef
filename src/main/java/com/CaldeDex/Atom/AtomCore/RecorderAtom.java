/*
 * Audio-recorder element on Touch whose value is a byte array. m_ActionState records the last
 * recorder state requested by script actions or executeAtom, and each change is followed by
 * refresh(). Property 0xcb exposes the bytes wrapped in a CImageServer and accepts either a
 * CImageServer, a Base64 string or an empty value that clears them. raw_ImageAction either loads a
 * file's bytes into the value or, through saveProc, copies the temporary WAV file named by
 * getTempFilePath to a chosen path.
 */
package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.SmartActivityManager;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.RecorderAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.RecorderofAtom;
import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.ModelDoc.JobInformation;
import com.CaldeDex.Script.server.CImageServer;
import com.bralador.lib.library.FileLib;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.library.ShiftLib;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

import java.io.File;
import java.io.IOException;

public class RecorderAtom extends Touch {

    /**
     * Starts at -1 before any action. Action ids 22, 0x13, 0xe7 and 0x159 set 1, ids 0x14 and 0xb8
     * set 0, executeAtom sets 4, and setActionState may store any value.
     */
    private int m_ActionState = -1;

    /**
     * Holds the path last built by getTempFilePath. It is cleared at the start of each call, so if
     * building throws, it keeps whatever was assigned before the throw.
     */
    protected String m_TempFilePath = "";

    public void serialize(CArchiveX ar) throws PQSerializeException {
        super.serialize(ar);
    }

    @Override
    public AtomBase createAtomBase(Context context, LifecycleOwner lifecycleOwner, ViewGroup viewgroup) {
        AtomBase atomBase = new RecorderofAtom(context, lifecycleOwner, this);
        Attrib attrib = getAttrib();
        if (attrib != null) {
            atomBase.setTag(attrib.getProperVar());
            viewgroup.addView(atomBase);
            atomBase.createWindow();
        }
        return atomBase;
    }

    public void initDefaultValue() {
        super.initDefaultValue();

        // The inherited flag is set after the superclass defaults, so super.initDefaultValue
        // cannot leave it false.
        m_IsEnableValueChangedEvent = true;
    }

    @Override
    public int action(int action, CVariantX[] params, CVariantX retVal) throws PQScriptException {
        int nRet = 0;

        // Ids 0x15 and 0xc3 only refresh without changing m_ActionState. Ids 0x10 and 0xf5 go to
        // raw_ImageAction, and all others are treated as property reads. Each handled case returns
        // 0.
        switch(action) {
            case 22:
            case 0x13:
            case 0xe7:
            case 0x159:
            {
                m_ActionState = 1;
                refresh();
                return nRet;
            }
            case 0x14:
            case 0xb8:
            {
                m_ActionState = 0;
                refresh();
                return nRet;
            }
            case 0x15:
            case 0xc3:
            {
                refresh();
                return nRet;
            }
            case 0x10:
            case 0xf5:
            {
                return raw_ImageAction(params, retVal);
            }
            default: return getProperty(action, params, retVal);
        }
    }

    @Override
    public int getProperty(int id, CVariantX[] params, CVariantX retVal) {
        // Index 3 reaches get_FieldProperty with 0x135, which has no full-id case here. Ids not
        // listed, such as 4, return 3.
        switch (id) {
            case 0xcb: return get_ItemProperty(id, params, retVal);

            case 0x154: return get_WindowProperty(id, params, retVal);

            case 0x133: return get_FieldProperty(id, params, retVal);
            case 0x134: return get_FieldProperty(id, params, retVal);

            case 0x00: return get_ItemProperty(0xcb, params, retVal);
            case 0x01: return get_FieldProperty(0x133 , params, retVal);
            case 0x02: return get_FieldProperty(0x134 , params, retVal);
            case 0x03: return get_FieldProperty(0x135 , params, retVal);

            case 0x05: return get_WindowProperty(0x154, params, retVal);
        }

        return 3;
    }

    @Override
    public int setProperty(int id, CVariantX[] params, CVariantX retVal) throws PQScriptException {
        // The aliases here differ from getProperty: 6 maps to 0x11e and 8 maps to 0xfd.
        switch (id) {
            case 0xcb: {
                return set_ItemProperty(id, params, retVal);
            }

            case 0xfd: return set_GdiProperty(id, params, retVal);
            case 0x11e: return set_GdiProperty(id, params, retVal);

            case 0x154: return set_WindowProperty(id, params, retVal);

            case 0x00: return set_ItemProperty(0xcb , params, retVal);
            case 0x05: return set_WindowProperty(0x154, params, retVal);
            case 0x06: return set_GdiProperty(0x11e, params, retVal);
            case 0x08: return set_GdiProperty(0xfd, params, retVal);
        }

        return 3;
    }

    // Script Handler (member function)
    public int get_ItemProperty(int id, CVariantX[] params, CVariantX retVal) {
        switch (id) {
            case 0xcb: {
                // The value is assumed to hold a byte[]. A null value sets retVal to null, and the
                // job information is only used when there are bytes to wrap.
                JobInformation jobInformation = TypeX.convert(JobInformation.class, getInformation());
                byte[] pBinary = (byte[]) getValue();
                CImageServer pImage = null;
                if(null != pBinary) {
                    pImage = new CImageServer(jobInformation.getDocument());
                    pImage.setLongBinary(pBinary);
                }
                retVal.setValue(pImage);
                return 0;
            }
        }
        return 3;
    }

    public int set_ItemProperty(int id, CVariantX[] params, CVariantX newVal) {
        // For any other id or a null newVal, nothing changes and 0 is returned. Otherwise
        // onPropertyChanged fires in every branch, even when a failed conversion or decode left
        // the value unchanged.
        if (id == 0xcb && null != newVal) {
            // type 4 carries an image server object
            if(4 == newVal.getType()) {
                CImageServer pImage = TypeX.convert(CImageServer.class, newVal.toExeServer());
                if(null != pImage) {
                    setValue(pImage.getLongBinary());
                }
            }
            else if(!StringLib.isEmpty(newVal.toStringX())) {
                String strValue = newVal.toStringX();
                // A string that names an existing file stores nothing. Any other string is treated
                // as Base64, and invalid Base64 throws and is only logged.
                File keyFile = new File(strValue);
                if (!keyFile.exists()) {
                    try {
                        setValue(Base64.decode(strValue, Base64.DEFAULT));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            else {
                // An empty string clears the value.
                setValue(null);
            }

            onPropertyChanged();
        }

        return 0;
    }

    @Override
    public void executeAtom() {
        // State 4 is distinct from the 1 and 0 set by script actions.
        m_ActionState = 4;
        refresh();
    }

    //********* Raw Methods********** //
    public int raw_ImageAction(CVariantX[] params, CVariantX retVal) {
        // Returns 7 when the attrib is not a RecorderAttrib and 9 when fewer than three params are
        // given. params[1] selects the operation and params[2] is the path; params[0] is not read
        // here. Unknown codes and caught exceptions still return 0. For example, params [x, 0x46e,
        // "out.wav"] saves and puts true or false in retVal.
        RecorderAttrib attrib;
        String strPath;
        int nActionCode;

        try {
            attrib = TypeX.convert(RecorderAttrib.class, getAttrib());
            if(null == attrib)
                return 7;

            if(null == params || 3 > params.length) {
                return 9;
            }
            nActionCode = params[1].toInt();
            switch (nActionCode) {
                case 0x3f1: {       // Load
                    strPath = params[2].toStringX();
                    if (StringLib.isEmpty(strPath)) {
                        return 9;
                    }

                    // Load stores the contents of the file at that path as the value.
                    setValue(FileLib.getByteArray(new File(FileLib.getRealFilepath(strPath))));
                    break;
                }

                case 0x046e: {       // Save
                    strPath = params[2].toStringX();
                    if (StringLib.isEmpty(strPath)) {
                        return 9;
                    }

                    retVal.setValue(saveProc(FileLib.getRealFilepath(strPath)));
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public String getTempFilePath() {
        int nRow;
        String strScriptObject = "";

        // The file name is this atom's toString() text, plus the row in parentheses when there is
        // a script index. For example "Rec" at index 2 gives "Rec(" + ShiftLib.ROW(2) +
        // ")_audio_tempimage.wav" under the temp directory.
        try {
            m_TempFilePath = "";
            strScriptObject = toString();
            nRow = getScriptIndex();

            // Both -1 and Integer.MAX_VALUE mean no row, so no suffix is added.
            if(-1 != nRow && Integer.MAX_VALUE != nRow) {
                strScriptObject += "(" + ShiftLib.ROW(nRow) + ")";
            }

            m_TempFilePath = FileLib.getTempPath() + "/" + strScriptObject + "_audio_tempimage.wav";
            m_TempFilePath = FileLib.getRealFilepath(m_TempFilePath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return m_TempFilePath;
    }

    //* Save Proc */
    public boolean saveProc(String filePath) {
        // The whole temporary recording is read into memory first. If no bytes are obtained, the
        // method returns false without a message.
        String strTempFilepath = getTempFilePath();
        File fileSrc = new File(strTempFilepath);
        byte[] buffer = FileLib.getByteArray(fileSrc);
        if(null == buffer) {
            return false;
        }

        File fileDst = new File(filePath);
        try {
            FileLib.writeFile(fileDst, buffer);
        } catch (IOException ex) {
            // A write failure shows a short message on the main activity and then reports false.
            Toast.makeText(SmartActivityManager.MainActivity, SmartActivityManager.MainActivity.getText(R.string.msg_scan_1).toString(), Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
            return false;
        }

        return true;
    }

    public Atom cloneAtom() {
        RecorderAttrib attrib = TypeX.convert(RecorderAttrib.class, getAttrib());
        RecorderAtom objNew = new RecorderAtom();
        // Like the rating bar clone, a fresh RecorderAttrib is attached and filled before the
        // atom-level state is copied.
        RecorderAttrib attrib2 = new RecorderAttrib();
        objNew.setAttrib(attrib2);
        attrib2.assignCopy(attrib);
        objNew.assignCopy(this);
        return objNew;
    }

    public int getActionState() {
        // Returns -1 until a state has been set.
        return m_ActionState;
    }

    public void setActionState(int state) {
        m_ActionState = state;
    }
	
}
