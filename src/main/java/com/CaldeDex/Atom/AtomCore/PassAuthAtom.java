/*
 * Android screen atom that opens a pass-authentication view, keeps an access token and maps
 * numeric action and property codes onto its behaviour. createAtomBase builds the PassAuthofAtom
 * view, and action routes codes 3 and 870 through raw_StartPassAuth to executeAtom. Any other
 * action code goes to getProperty. Property codes 0 and 203 read or write the token field, and the
 * rest are passed to the Gdi property helpers. clickProcess queues a runnable that runs the event,
 * message and listener steps in order.
 */
package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.PassAuthAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.Listener.NotifyClickListener;
import com.CaldeDex.Atom.AtomView.PassAuthofAtom;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Look;
import com.bralador.pqbos.topatom.ScrollType;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

public class PassAuthAtom extends Look
        implements ScrollType
{
    /**
     * Stays null until setProperty or setAccessToken stores a value, and getProperty returns it
     * for codes 0 and 203.
     */
    protected String    m_AccessToken = null;
    /**
     * Optional; when null the notify step of a click is skipped.
     */
    private NotifyClickListener   m_NotifyStartLogin;

    public PassAuthAtom() { super(); }

    @Override
    public void serialize(CArchiveX ar) throws PQSerializeException
    {
        super.serialize(ar);
    }

    @Override
    public AtomBase createAtomBase(Context context, LifecycleOwner owner, ViewGroup root) {
        // The view is always created and returned, but it is added to root and given a window only
        // when the attribute converts to PassAuthAttrib.
        PassAuthofAtom info = new PassAuthofAtom(context, owner, this);
        PassAuthAttrib attrib = TypeX.convert(PassAuthAttrib.class, getAttrib());
        if (attrib != null) {
            // The tag is set before addView and createWindow, so the view already holds it when
            // its window is built.
            info.setTag(attrib.getProperVar());
            root.addView(info); info.createWindow();
        }
        return info;
    }

    @Override
    public int action(int nFrom, CVariantX[] pParam, CVariantX pRetVal)
    {
        int nResult = 3;
        switch (nFrom) {
            case 3:
            case 870: {
                nResult = raw_StartPassAuth(pParam, pRetVal);
                break;
            }
            // Unmatched action codes fall back to a property read, so action(203, ...) returns the
            // token.
            default: nResult = getProperty(nFrom, pParam, pRetVal);
        }
        return nResult;
    }

    @Override
    public int getProperty(int nFrom, CVariantX[] pParam, CVariantX pRetVal)
    {
        // 3 is returned for any code not listed below.
        int nResult = 3;
        switch (nFrom) {
            case 1: {
                // Code 1 is an alias of 286 and code 2 an alias of 253, so getProperty(1, ...)
                // gives the same result as getProperty(286, ...).
                nResult = get_GdiProperty(286, pParam, pRetVal); break;
            }
            case 2: {
                nResult = get_GdiProperty(253, pParam, pRetVal); break;
            }
            case 203: case 0: {
                pRetVal.setValue(getAccessToken()); nResult = 0; break;
            }
            case 253: {
                nResult = get_GdiProperty(253, pParam, pRetVal); break;
            }
            case 286: {
                nResult = get_GdiProperty(286, pParam, pRetVal); break;
            }
        }
        return nResult;
    }

    @Override
    public int setProperty(int nFrom, CVariantX[] pParam, CVariantX pRetVal)
    {
        int nResult = 3;
        switch (nFrom) {
            case 1: {
                nResult = set_GdiProperty(286, pParam, pRetVal); break;
            }
            case 2: {
                nResult = set_GdiProperty(253, pParam, pRetVal); break;
            }
            case 203: case 0: {
                // The new token is read from pRetVal, not from pParam.
                setAccessToken(pRetVal.toStringX()); nResult = 0; break;
            }
            case 253: {
                nResult = set_GdiProperty(253, pParam, pRetVal); break;
            }
            case 286: {
                nResult = set_GdiProperty(286, pParam, pRetVal); break;
            }
        }
        return nResult;
    }

    protected int raw_StartPassAuth(CVariantX[] pParam, CVariantX pRetVal)
    {
        // Returns 0 whatever happens when the view is opened.
        executeAtom();
        return 0;
    }

    @Override
    public void executeAtom()
    {
        // 패스 인증 시작
        getInformation().openPassView(this);
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // now ScrollType Event process
    @Override
    public boolean getScrollTypeRect(Rect pRect, int x, int y)
    {
        // Uses Android Rect.contains, so the left and top edges count as inside and the right and
        // bottom edges do not.
        return pRect.contains(x, y);
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void clickProcess()
    {
        // 1. normal execute event
        String sKey = getEventKey(53);
        // The steps are queued under the key for event 53 rather than run straight away.
        this.m_Infomation.addProcess(sKey, new Runnable() {
            @Override
            public void run() {
                // A result of -1 from phase 0 cancels the message, notify and phase 1 steps.
                if (-1 == processEvent(0, 53, null)) return;

                // 2. msgbox event
                if (-1 == callMsgHandler(53, null)) return;

                // 3. notify
                if (null != m_NotifyStartLogin) {
                    // The listener is called before phase 1 runs.
                    m_NotifyStartLogin.onNotifyClickProcess();
                }
                // The result of phase 1 is ignored.
                processEvent(1, 53, null);
            }
        });
    }

    public String getAccessToken() {
        return m_AccessToken;
    }

    public void setAccessToken(String m_AccessToken) {
        this.m_AccessToken = m_AccessToken;
    }

    public void setNoitfyStartLogin(NotifyClickListener notify) { this.m_NotifyStartLogin = notify; }
}
