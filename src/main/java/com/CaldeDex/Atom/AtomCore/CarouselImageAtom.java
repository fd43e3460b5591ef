/*
 * Drives a carousel-style browse atom: it builds its view, routes numbered actions and property
 * reads and writes to handlers, and runs its bound query over a window of rows. action passes any
 * offset it does not handle on to getProperty. getProperty and setProperty treat the short offsets
 * 0, 1 and 2 as the long codes 203, 286 and 483. directExecute opens the table over a row range
 * given by m_StartPage and m_EndPage times CursorSize. The click and selection handlers queue
 * their event chains on m_Infomation under an event key.
 */
package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.AppComponent.interfaceComponent.IBrowse;
import com.CaldeDex.Atom.AtomAttrib.CarouselImageAttrib;
import com.CaldeDex.Atom.AtomCore.Component.BrowseAtom;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.CarouselImageofAtom;
import com.CaldeDex.Atom.Data.DataTableNode;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.carrayx.CObArray;
import com.bralador.pqcore.topapp.carrayx.CStringArray;

import java.util.ArrayList;

public class CarouselImageAtom extends Browse implements IBrowse {
    /**
     * Rows per page in directExecute: with m_StartPage 0 and m_EndPage 1, the range passed to
     * executeOpenTable runs from 0 to 60.
     */
    private final static int CursorSize = 60;

    private ArrayList<CStringArray> atomalRows = new ArrayList<>();
    /**
     * Page bounds that directExecute multiplies by CursorSize; nothing in this class changes them
     * after they are set here.
     */
    private int m_StartPage = 0;
    private int m_EndPage = 1;

    public int raw_MoveAction(int nOffset, CVariantX [] var, CVariantX outValue) {
        return 0;
    }
    public int set_ImageCarouselProperty(int nOffset, CVariantX[] params, CVariantX value) {
        return 0;
    }

    @Override
    public void serialize(CArchiveX ar) throws PQSerializeException {
        super.serialize(ar);
    }

    @Override
    public AtomBase createAtomBase(Context c, LifecycleOwner lcowner, ViewGroup parent) {
        // The view is built even when the attribute is not a CarouselImageAttrib; it is then
        // returned without a tag, without being added to parent and without createWindow being
        // called.
        CarouselImageofAtom stButton = new CarouselImageofAtom(c, lcowner, this);

        CarouselImageAttrib pAttrib = TypeX.convert(CarouselImageAttrib.class, getAttrib());
        if (pAttrib != null) {
            stButton.setTag(pAttrib.getProperVar());

            parent.addView(stButton);
            stButton.createWindow();
        }
        return stButton;
    }

    @Override
    public int action(int nOffset, CVariantX[] params, CVariantX value) {
        // Offsets 3 and 372 reload records between clearing and refreshing, while 4, 5, 218 and
        // 273 only clear and refresh, so the view is left empty with no reload.
        switch (nOffset) {
            case 3:
            case 372:
                clearContent();
                loadRecord();
                refresh();
                return 0;
            case 4:
            case 5:
            case 218:
            case 273:
                clearContent();
                refresh();
                return 0;
            // Short offsets 6 and 7 are forwarded with their long codes 306 and 345.
            case 6:
                return raw_MoveAction(306, params, value);
            case 7:
                return raw_LandAction(345, params, value);
            case 306:
                return raw_MoveAction(306, params, value);
            case 345:
                return raw_LandAction(345, params, value);

            default:
                return getProperty(nOffset,params,value);
        }
    }
    @Override
    public int getProperty(int nOffset, CVariantX[] params, CVariantX value) {
        // Offsets not listed here return 3 and leave value untouched.
        switch (nOffset) {
            case 0:
            case 203:
                return get_AtomValue(203, params, value);

            case 1 : {
                return get_GdiProperty(286, params, value);
            }
            case 286 : {
                return get_GdiProperty(286, params, value);
            }

            case 2 : {
                // The raw selected row is passed through getRealReturnIndex, so the caller
                // receives the mapped index rather than the row position.
                value.setValue(getRealReturnIndex(getSelectedRow()));
                return 0;
            }
            case 483 : {
                value.setValue(getRealReturnIndex(getSelectedRow()));
                return 0;
            }
        }
        return 3;
    }

    @Override
    public int setProperty(int nOffset, CVariantX[] params, CVariantX value) {
        // Offsets 2 and 483 both go to set_ImageCarouselProperty, which returns 0 for any input;
        // other unlisted offsets return 3.
        switch (nOffset) {
            case 0:
            case 203:
                return set_AtomValue(203,params,value);

            case 1 : {
                return set_GdiProperty(286, params, value);

            }
            case 286 : {
                return set_GdiProperty(286, params, value);
            }

            case 2 :
                return this.set_ImageCarouselProperty(483, params, value);

            case 483 :
                return this.set_ImageCarouselProperty(483, params, value);

        }

        return 3;
    }

    /**
     * set gdi property (offset 286: -1 toggles, 0 shows, 1 hides)
     */
    @Override
    public int set_GdiProperty(int nOffset, CVariantX[] params, CVariantX value) {
        // A null value is rejected with 3 before the hidden flag is read.
        if (null == value) {
            return 3;
        }
        switch (nOffset) {
            case 286: {
                boolean bHide = m_pAttrib.isHidden();
                // For example, if the atom is hidden and value is -1, it becomes shown; a value
                // other than -1, 0 or 1 writes the current state back unchanged.
                switch (value.toInt()) {
                    case -1:
                        bHide = !bHide;
                        break;
                    case 0:
                        bHide = false;
                        break;
                    case 1:
                        bHide = true;
                        break;
                }
                m_pAttrib.setHidden(bHide);
                getRect();
                return 0;
            }
        }
        // Offsets other than 286 go to the inherited handler.
        return super.set_GdiProperty(nOffset, params, value);
    }

    @Override
    public int directExecute() {
        CarouselImageAttrib pAtom = TypeX.convert(CarouselImageAttrib.class, getAttrib());
        // Returns 1 without opening a table unless the attribute asks for direct execution.
        if (true != pAtom.isDirectExec()) {
            return 1;
        }

        // A negative SQL index also returns 1 and skips the query.
        int nIndex = getSQLIndex();
        if (-1 < nIndex) {
            // The row range is start*60 to end*60, so 0 to 60 with the initial pages. The
            // row-changed notification is switched on only when a query runs, and the code from
            // executeOpenTable is returned unchanged.
            int retCode = getInformation().executeOpenTable(4, nIndex,
                    m_StartPage * CarouselImageAtom.CursorSize,m_EndPage * CarouselImageAtom.CursorSize, true, true);
            setIsNotifyRowChanged(true);
            return retCode;
        }
        return 1;
    }

    /**
     string atom value put
     */
    @Override
    public void setValue(Object obj, boolean bParentFire) {
        super.setValue(obj,bParentFire);

    }
    @Override
    public DataTableNode getDataTableNode() {
        CarouselImageAttrib pAtom = TypeX.convert(CarouselImageAttrib.class, getAttrib());
        if(pAtom!=null){
            // The node is looked up by the same bound variable name that createAtomBase sets as
            // the view tag; null is returned when the attribute is not a CarouselImageAttrib.
            return TypeX.convert(DataTableNode.class, m_Infomation.getDataNode(pAtom.getProperVar()));
        }else{
            return null;
        }
    }
    /**
     * Returns the browse variable of the first field whose display text contains "image" in any
     * letter case. It returns an empty string when there is no attribute, no field list or no
     * match, and a null display is treated as empty, so it never matches.
     */
    public String getImageColumn(){
        CarouselImageAttrib pAttrib=TypeX.convert(CarouselImageAttrib.class,getAttrib());
        if(pAttrib!=null){
            CObArray fieldMgr=pAttrib.getFieldInfo();
            if(fieldMgr!=null){
                for(int ii=0;ii<fieldMgr.size();ii++){
                    BrowseAtom browseAttr=TypeX.convert(BrowseAtom.class,fieldMgr.get(ii));
                    String strDisplay=browseAttr.getDisplay();
                    if(strDisplay!=null){
                        strDisplay=strDisplay.toLowerCase();
                    }else{
                        strDisplay="";
                    }
                    boolean bFoundImage=strDisplay.contains("image");
                    if(true == bFoundImage){
                        return browseAttr.getBrowseVar();
                    }
                }
            }
        }
        return "";
    }
    @Override
    public void clickProcess() {
        String strLock = getEventKey(53);
        // The queued Runnable runs the pre-event, then the message handler, then the post-event; a
        // -1 from either of the first two stops the chain.
        m_Infomation.addProcess(strLock, new Runnable() {
            @Override
            public void run() {
                if (-1 == processEvent(0, 53, null)) {
                    return;
                }
                if (-1 == callMsgHandler(53, null)) {
                    return;
                }
                processEvent(1, 53, null);
            }
        });
    }
    /**
     * The selected row is stored and the click reference values are run at once, before event 52
     * is queued, so its handlers see the new selection. The handler receives 1 and the one-based
     * index; selecting index 0 passes 1.
     */
    public void seletChangedProcess(int nSelectedIndex){
        CarouselImageAttrib pAttrib=TypeX.convert(CarouselImageAttrib.class,getAttrib());
        CObArray fieldArray=pAttrib.getFieldInfo();
        setSelectedRow(nSelectedIndex);
        executeClickRefValue(fieldArray);
        String strLock = getEventKey(52);
        CVariantX[] args = new CVariantX[2];
        args[0] = new CVariantX(1);
        args[1] = new CVariantX(nSelectedIndex+1);
        m_Infomation.addProcess(strLock, new Runnable() {
            @Override
            public void run() {
                if (-1 == processEvent(0, 52, null)) {
                    return;
                }
                if (-1 == callMsgHandler(52, args)) {
                    return;
                }
                processEvent(1, 52, null);
            }
        });
    }

}
