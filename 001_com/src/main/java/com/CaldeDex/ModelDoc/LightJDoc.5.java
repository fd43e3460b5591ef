package com.CaldeDex.ModelDoc;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.AppComponent.interfaceComponent.IBrowse;
import com.CaldeDex.AppComponent.interfaceComponent.IMultiDataAtom;
import com.CaldeDex.AppComponent.interfaceComponent.IObjectAtomAttrib;
import com.CaldeDex.AppComponent.interfaceComponent.IObjectAtomCore;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Atom.AtomCore.Browse;
import com.CaldeDex.Atom.AtomCore.ComboAtom;
import com.CaldeDex.Atom.AtomCore.ExtensionScrollAtom;
import com.CaldeDex.Atom.AtomCore.InputAtom;
import com.CaldeDex.Atom.AtomCore.ReportBrowse;
import com.CaldeDex.Atom.AtomCore.SearchAtom;
import com.CaldeDex.Atom.AtomCore.Touch;
import com.CaldeDex.Atom.Data.DataManager;
import com.CaldeDex.Atom.Data.DataTableNode;
import com.CaldeDex.Script.CScriptDoc;
import com.CaldeDex.TopAnimation.TopAnimationManager;
import com.bralador.pqbos.enterprise.param.ServiceParameter;
import com.bralador.pqbos.model.ModelEvent;
import com.bralador.pqbos.model.ModelEventType;
import com.bralador.pqbos.operate.PQOperation;
import com.bralador.pqbos.topatom.MultiMediaAtom;
import com.bralador.pqbos.topatom.dbmanager.DBMaster;
import com.bralador.pqcore.topapp.carrayx.CObArray;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Document for one model. It fires model events for navigation and popups, clears and calculates
 * atoms, and moves tab focus through the sorted atom list.
 */
public class LightJDoc extends CScriptDoc {

    protected DBMaster m_objDBMaster;

    private PQOperation m_objOperation;

    private FrameAttrib m_pFrameAttrib;

    private CObArray m_pViewList;

    private String m_refAtomName = "";

    private ArrayList<Atom> m_alAtomByOrder = new ArrayList<Atom>();
    private ArrayList<Atom> m_sortedAtomList = new ArrayList<Atom>();

    private TopAnimationManager m_AnimationManager = null;

    private DataManager m_DataManager = new DataManager();

    private JobInformation m_JobInformation;

    public void emptyAtomList( int nFlag, int optFlag, boolean bWithModal)
    {
        LightDMTView objView;
        int size,i;

        boolean bWithoutPopupArea = TypeX.toBoolean(optFlag & 0x00001000);
        boolean bWithoutTab = TypeX.toBoolean(optFlag & 0x100);

        boolean bDirectButton = TypeX.toBoolean(optFlag & 0x10);

        boolean bEmpty = true;

        if (true == bWithModal) {
            bEmpty = m_pFrameAttrib.isNotClear();
        }

        size = m_pViewList.size();

        for( i=0; i<size; i++ ) {

            // nFlag picks one view by index; -1 clears every view.
            if( i != nFlag && -1 != nFlag ) continue;

            objView = (LightDMTView) m_pViewList.get(i);

            ArrayList<Atom> alList = objView.getAtomList();

            for (Atom objAtom : alList) {

                boolean bBypass = false;

                // popup touch atoms are kept when bit 0x1 is set
                if ((optFlag & 0x00000001)!= 0 && objAtom instanceof Touch) {
                    Touch objTouch = (Touch)objAtom;
                    bBypass = objTouch.getIsPopup();
                }

                // Without bit 0x10, atoms with no field name are left as they are.
                if (bDirectButton == false && StringLib.isEmpty(objAtom.getFieldName())) {
                    bBypass = true;
                }

                if (bBypass) continue;

                // Combo atoms are cleared but skip the input-atom step below.
                if ( objAtom.isClassOf(ComboAtom.class) ) {
                    ComboAtom objComboAtom = (ComboAtom)objAtom;
                    objComboAtom.clearContent();
                    continue;
                } else if ( objAtom.isClassOf(MultiMediaAtom.class) ) {

                    MultiMediaAtom objMultiMediaAtom = (MultiMediaAtom)objAtom;

                    // The init-value flag is on only while clearing, and is set back to false
                    // afterwards.
                    objMultiMediaAtom.setInitValue(true);
                    objAtom.clearContent();
                    objMultiMediaAtom.setInitValue(false);

                    continue;

                } else if (objAtom instanceof Browse) {
                    continue;
                }

                objAtom.clearContent();

                if (objAtom instanceof InputAtom) {

                    InputAtom objInput = (InputAtom)objAtom;
                    // A cleared input atom also drops its str-var-info flag.
                    if ( objInput.isStrVarInfo() ) objInput.setIsStrVarInfo(false);
                }
            }
        }

    }

    public void openChildForm( String sModelName, String sModalStateVar, String sParameters)
    {
        // Opens with no bound atom and no view tag, so references are read with a null source.
        openChildForm( null,sModelName, sModalStateVar, sParameters, null);
    }

    public void openTopForm( String sModelName )
    {
        if (false == StringLib.isEmpty(sModelName)) {

            sModelName = StringLib.removePQPath(sModelName);
            sModelName = StringLib.getPathString(sModelName);

            String[] arrParams = {"openTopModel", sModelName};
            fireModelEvent(new ModelEvent(this, ModelEventType.OPEN_TOP_MODEL, arrParams));

        }
    }

    public void openChildForm( IObjectAtomCore objBindAtom, String sModelName, String sModalStateVar, String sParameters, String sViewtag)
    {
        // An empty model name fires no event.
        if (false == StringLib.isEmpty(sModelName)) {

            sModelName = StringLib.removePQPath(sModelName);

            sModelName = StringLib.getPathString(sModelName);

            Object objValue = convertRefValue( objBindAtom, sParameters);

            // Event parameters are: label, model name, reference map (null when sParameters is
            // empty), modal state variable, this document, view tag.
            Object[] arrParams = {"Model open", sModelName, objValue, sModalStateVar, this, sViewtag};
            fireModelEvent(new ModelEvent(this, ModelEventType.MODEL_OPEN, arrParams));
        }
    }

    public void showToast(String sMessage)
    {
        String[] arrParams = { sMessage };
        fireModelEvent(new ModelEvent(this, ModelEventType.SHOW_TOAST, arrParams));
    }

    public void openGallery(String sJsonValue)
    {
        String[] arrParams = { sJsonValue };
        fireModelEvent(new ModelEvent(this, ModelEventType.OPEN_Gallery, arrParams));
    }

    public void openImagePopup(String sFileName, String sTitle)
    {
        String[] arrParams = { sFileName, sTitle };
        fireModelEvent(new ModelEvent(this, ModelEventType.OPEN_IMAGEPOPUP, arrParams));
    }

    public void openImageView(String sFileName, String sTitle)
    {
        String[] arrParams = { sFileName, sTitle };
        fireModelEvent(new ModelEvent(this, ModelEventType.OPEN_IMAGEVIEW, arrParams));
    }

    public void openDocumentPicker(String sAtomName, boolean isIncludeFileTab) {

        String[] arrParams = { sAtomName, StringLib.toString(isIncludeFileTab) };

        // The requesting atom's name is kept here as well as sent in the event. The flag goes as
        // text.
        m_refAtomName =  arrParams[0];

        fireModelEvent(new ModelEvent(this, ModelEventType.OPEN_DOCUMENT_PICKER, arrParams));
    }

    public void openPreview(String sFileName) {
        String[] arrParams = { sFileName };
        fireModelEvent(new ModelEvent(this, ModelEventType.OPEN_PREVIEW, arrParams));
    }

    public void openPostalView(String sAddress) {
        String[] arrParams = { sAddress };
        fireModelEvent(new ModelEvent(this, ModelEventType.OPEN_POSTAL, arrParams));
    }

    public void openPassView(String sParam) {
        String[] arrParams = { sParam };
        fireModelEvent(new ModelEvent(this, ModelEventType.OPEN_PASSVIEW, arrParams));
    }

    public void refreshModelSize()
    {
        // Sends one empty string as the only parameter.
        String[] arrParams = { "" };
        fireModelEvent(new ModelEvent(this, ModelEventType.MODELVIEW_RESIZE, arrParams));
    }

    public void changeMainModel()
    {
        String[] arrParams = { "" };
        fireModelEvent(new ModelEvent(this, ModelEventType.CHANGE_MODEL, arrParams));
    }

    public void openLinkActionMenu(String sJson, boolean isDirect)
    {
        // isDirect is sent as "direct" or "no".
        String[] arrParams = { "Menu Link Action", sJson, isDirect == true ? "direct" : "no" };
        fireModelEvent(new ModelEvent(this, ModelEventType.MENU_LINK_ACTION, arrParams));
    }


    public void openContacts(String sCallback)
    {
        String [] arrParams = { sCallback };
        fireModelEvent(new ModelEvent(this, ModelEventType.OPEN_CONTACTS, arrParams));
    }

    public void executeQRCodeAction(String sHandler, int bRegOrTag)
    {
        IObjectAtomCore objAtom = getAtomByVarName(sHandler);
        if (objAtom != null) {
            // bRegOrTag is sent as decimal text.
            String [] arrParams = { "QRCode Action", sHandler, "" + bRegOrTag};
            fireModelEvent(new ModelEvent(this, ModelEventType.QRCODE_ACTION, arrParams));
        } else {
            // When no handler atom is found, the event is sent without parameters.
            fireModelEvent(new ModelEvent(this, ModelEventType.QRCODE_ACTION));
        }
    }

    public void excuteQRCodeAtomAction(String sQRCodeAtomVar, String sHandler, int bRegOrTag)
    {
        IObjectAtomCore objQRAtom = getAtomByVarName(sQRCodeAtomVar);
        IObjectAtomCore objAtom = getAtomByVarName(sHandler);
        // Finding either atom is enough to send the full parameters.
        if (objQRAtom != null || objAtom != null) {
            String [] arrParams = { "QRCode Action", sQRCodeAtomVar, sHandler, "" + bRegOrTag};
            fireModelEvent(new ModelEvent(this, ModelEventType.QRCODE_ACTION_ATOM, arrParams));
        } else {
            fireModelEvent(new ModelEvent(this, ModelEventType.QRCODE_ACTION_ATOM));
        }
    }

    public void executeBrowseSearch( String objSearchBrowse)
    {
        IBrowse objBrowse = null;
        if (!StringLib.isEmpty(objSearchBrowse)) {
            objBrowse = TypeX.convert(IBrowse.class, getAtomByVarName(objSearchBrowse));
        }

        // fall back to the first browse atom in order
        if (objBrowse == null) {
            for (Atom objAtom : m_alAtomByOrder) {
                if (objAtom instanceof IBrowse) {
                    objBrowse = (IBrowse) TypeX.convert(IBrowse.class, objAtom);
                    break;
                }
            }
        }

        // A browse with SQL index -1 is not searched, and its content is kept.
        if (objBrowse == null ||  objBrowse.getSQLIndex() == -1 ) return;

        // The query is built first, then the browse is cleared, loaded and refreshed in that
        // order.
        String sRunSQL = getBrowseSearchQuery();

        objBrowse.clearContent();
        objBrowse.loadRecord(sRunSQL);
        objBrowse.refresh();
    }


    public void onReportPrint(IObjectAtomCore objReport)
    {
        if( objReport == null ) return;

        IObjectAtomAttrib objAttrib = objReport.getObjectAttrib();

        if( objAttrib == null ) return;

        String [] arrParams = { objAttrib.getAtomName() };

        fireModelEvent(new ModelEvent(this, ModelEventType.REPORT_PRINT, arrParams));

    }

    public void linkChartAction(String sChartAtom, String sParameters) {

        String[] arrParams =  { sChartAtom, sParameters };
        fireModelEvent(new ModelEvent(this, ModelEventType.LINK_CHART, arrParams));
    }

    public void onMoveTab(IObjectAtomCore objCurAtom)
    {
        if (objCurAtom == null) return;

        // The scroll atom itself is excluded, so the call at the end of onMoveTabInScroll goes on
        // through the sorted list instead of back into the scroll.
        if (objCurAtom.getIsBindType(1) && !(objCurAtom instanceof ExtensionScrollAtom)) {
            onMoveTabInScroll(objCurAtom, false);
            return;
        }

        // An atom not in the list gives -1, so focus goes to the first atom. On the last atom
        // nothing happens.
        int pos = m_sortedAtomList.indexOf(objCurAtom);

        int nAtomCount = m_sortedAtomList.size() - 1;

        if (nAtomCount > pos) { // Set Focus

            IObjectAtomCore objNextAtom = m_sortedAtomList.get(pos + 1);

            if (objNextAtom.getIsBindType(1)) {
                onMoveTabInScroll(objNextAtom, true);
            } else if (objNextAtom instanceof InputAtom) {
                IObjectAtomAttrib objAttrib = objNextAtom.getObjectAttrib();
                // A disabled or hidden next input ends the tab move here; it is not skipped over.
                if (objAttrib.isDisable() || objAttrib.isHidden()) {
                    return;
                }
                objNextAtom.setFocus();
            } else
                onMoveTab(objNextAtom);
        }
    }

    /**
     * With bFirstLoad the tab is entering the scroll, so the first bound input gets focus.
     * Otherwise focus moves from objAtom within the scroll.
     */
    private void onMoveTabInScroll(IObjectAtomCore objAtom ,boolean bFirstLoad) {
        ExtensionScrollAtom objScrollAtom = TypeX.convert(ExtensionScrollAtom.class, getAtomByVarName(objAtom.getBindName(1)));

        if (bFirstLoad) {
            InputAtom objInputCore = objScrollAtom.getFirstBindInputAtomCore();

            if (objInputCore != null) objInputCore.setFocus();
            return;
        }

        int nScrollAtomCurRow = objAtom.getScrollRow();
        // A null bind map counts as zero rows, so the loop is skipped.
        int nScrollAtomRowCount = objScrollAtom.getBindAtomsMap() != null ? objScrollAtom.getBindAtomsMap().size() : 0;

        // look for the next input in the current row, then in the following row
        for (int i = nScrollAtomCurRow; i <= nScrollAtomCurRow + 1 && i < nScrollAtomRowCount; i++) {

            InputAtom objNextAtom;

            if (i == nScrollAtomCurRow) {
                // The current row is searched after this atom's name; the next row is searched
                // from its start with "".
                objNextAtom = objScrollAtom.getNextSortedInputAtomCore(objAtom.getAtomName(), i);
            } else {
                objNextAtom = objScrollAtom.getNextSortedInputAtomCore("", i);
            }

            if (objNextAtom != null) {
                objNextAtom.setFocus();
                return;
            }

        }

        // no input left in the scroll: move on from the scroll atom itself
        int pos = m_sortedAtomList.indexOf(objScrollAtom);

        onMoveTab(m_sortedAtomList.get(pos));
    }

    public void onBrowsePrint(IObjectAtomCore objBase)
    {
        if( objBase == null ) return;

        IObjectAtomAttrib objAttrib = objBase.getObjectAttrib();

        if( objAttrib == null ) return;

        String [] arrParams = { objAttrib.getRefProperVar() };

        fireModelEvent(new ModelEvent(this, ModelEventType.BROWSE_PRINT, arrParams));
    }


    public void onBrowseFilter(IObjectAtomCore objBase)
    {
        if (objBase == null) return;

        IObjectAtomAttrib objAttrib = objBase.getObjectAttrib();

        if (objAttrib == null) return;

        // Filtering looks up the referenced browse and sends that browse's own name. Printing
        // sends the reference variable as it is.
        IBrowse objBrowse = findAtom(objAttrib.getRefProperVar(), IBrowse.class);
        if (objBrowse != null) {
            String[] arrParams = {objBrowse.getAtomName()};

            fireModelEvent(new ModelEvent(this, ModelEventType.BROWSE_FILTER, arrParams));

        }
    }

    /**
     * Returns the run condition of the first search atom in order, or "" when there is none.
     */
    public String getBrowseSearchQuery( )
    {
        String sWhere = "";

        SearchAtom objSearchAtom = null;

        for (Atom objAtom : m_alAtomByOrder) {
            if (objAtom != null && objAtom instanceof SearchAtom) {
                objSearchAtom = (SearchAtom) TypeX.convert(SearchAtom.class, objAtom);
                break;
            }
        }

        if (objSearchAtom == null ) return "";

        sWhere = objSearchAtom.getRunWhere();

        return sWhere;
    }

    /**
     * Builds a map from a comma list of references. An empty list gives null, not an empty map.
     * The map keeps entry order, and a repeated key takes the later value but keeps its first
     * place. For example "custNo=id,mode$edit" gives {id: value of atom custNo, mode: "edit"}.
     */
    public Object convertRefValue(IObjectAtomCore objSource, String sRefValueNames, boolean isFirstReturn)
    {
        if (true == StringLib.isEmpty(sRefValueNames)) return null;

        IObjectAtomCore objAtom;
        String sValue = "";

        // entries are "var", "var=key" or "key$value", separated by commas
        String [] arrParam = sRefValueNames.split(",");

        LinkedHashMap<String, Object> mapValue = new LinkedHashMap<String, Object>();

        for (String refVName : arrParam)
        {
            sValue = "";
            int pos = refVName.indexOf("=");
            if( -1 < pos ) {
                // For "a=b" the value is read from atom a and stored under key b. When atom a is
                // not found, b is looked up as a browse column or a field name instead.
                String[] pair = refVName.split("=");
                objAtom = getAtomByVarName(pair[0].trim());
                if ( objAtom != null) sValue = StringLib.toString(objAtom.getValue());
                refVName = pair[1].trim();
            } else {
                if(-1 < refVName.indexOf("$")) {
                    String[] pair = refVName.split("\\$");
                    // A "key$value" entry stores the literal text as a plain string, even when
                    // isFirstReturn wraps the other values in lists.
                    mapValue.put(pair[0].trim(), pair[1].trim());
                    continue;
                }
                objAtom = getAtomByVarName(refVName);
            }

            // In this mode each value goes in as a one-element list under its key.
            if (isFirstReturn) {
                ArrayList<Object> arrList = new ArrayList<Object>();

                if (objAtom != null) {
                    if (objAtom instanceof ExtensionScrollAtom) {
                        ExtensionScrollAtom obj = TypeX.convert(ExtensionScrollAtom.class, objAtom);
                        if (obj != null) {
                            DataTableNode objNode = obj.getDataTableNode();
                            if (objNode != null) {
                                // A scroll atom with a data table writes its rows into the map
                                // itself, and nothing is stored under refVName.
                                objNode.toReportJsonString(mapValue);
                                continue;
                            }
                        }
                    } else {
                        sValue = getRefAtomValue(objSource, objAtom);
                    }
                } else if (objSource instanceof Browse) {
                    Browse objBrowse = TypeX.convert(Browse.class, objSource);
                    DataTableNode objNode = objBrowse.getDataTableNode();
                    int nRow = objBrowse.getSelectedRow();
                    if (objNode != null) {
                        Object objValue = objNode.getValue(refVName, nRow);

                        sValue = StringLib.toString(objValue);
                    }
                } else {
                    Atom objRefAtom = getAtomByFieldName(refVName);
                    if (objRefAtom != null) sValue = getRefAtomValue(objSource, objRefAtom);
                }

                arrList.add(sValue);
                mapValue.put(refVName, arrList);
            } else {
                // A report browse adds every reference column of its selected row under the
                // column's own name; refVName itself is never stored.
                if (objAtom instanceof ReportBrowse) {
                    ReportBrowse objBrowse = TypeX.convert(ReportBrowse.class, objAtom);

                    String [] arrDest = objBrowse.getRefColumnNames().split(",");

                    for( String sFieldname : arrDest ) {
                        DataTableNode objNode = objBrowse.getDataTableNode();
                        int nRow = objBrowse.getSelectedRow();
                        if (objNode != null) {
                            Object objValue = objNode.getValue(sFieldname, nRow);
                            sValue = StringLib.toString(objValue);
                        }
                        mapValue.put(sFieldname, sValue);
                    }

                } else {
                    if (objAtom != null) {
                        sValue = getRefAtomValue(objSource, objAtom);
                    } else if (objSource instanceof Browse) {
                        Browse objBrowse = TypeX.convert(Browse.class, objSource);
                        DataTableNode objNode = objBrowse.getDataTableNode();
                        int nRow = objBrowse.getSelectedRow();
                        if (objNode != null) {
                            Object objValue = objNode.getValue(refVName, nRow);
                            sValue = StringLib.toString(objValue);
                        }
                    } else {
                        Atom objRefAtom = getAtomByFieldName(refVName);
                        if (objRefAtom != null) sValue = getRefAtomValue(objSource, objRefAtom);
                    }
                    mapValue.put(refVName, sValue);
                }
            }
        }

        return mapValue;
    }

    public Object convertRefValue(IObjectAtomCore objAtom, String sRefValueNames)
    {
        return convertRefValue(objAtom, sRefValueNames , false);
    }


    /**
     * Reads a referenced value. When the source sits in a multi-data atom, the source's row in it
     * is used. An unbound reference atom gives its own value. A bound one read with no row found
     * uses row 0. Any exception is printed and "" is returned.
     */
    private String getRefAtomValue(IObjectAtomCore objSource, IObjectAtomCore objRefAtom)
    {
        String sValue = "";
        try {
            String[] sFieldName = new String[2];

            String sBindName = null;
            if (objSource != null) sBindName = objSource.getBindName(1);

            int nRefIndex = -1;

            if (objSource != null && !StringLib.isEmpty(sBindName)) {
                IMultiDataAtom objScrollAtom = TypeX.convert(IMultiDataAtom.class, getAtomByVarName(sBindName));
                if (objScrollAtom != null) {
                    nRefIndex = objScrollAtom.getRow(objSource);
                }
            }

            sFieldName[1] = objRefAtom.getBindName(1);

            if (true == StringLib.isEmpty(sFieldName[1])) {
                sValue = StringLib.toString(objRefAtom.getValue());
            } else {

                // -1 means the source is not in a multi-data atom, so the first row is read.
                if (-1 == nRefIndex) nRefIndex = 0;

                Object objValue = m_DataManager.getValue(sFieldName[1], objRefAtom.toString(), nRefIndex);

                sValue = StringLib.toString(objValue);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sValue;
    }

    public void closeForm()
    {
        String[] arrParams = { "Model close" };

        fireModelEvent(new ModelEvent(this, ModelEventType.FORM_CLOSE, arrParams));

    }


    public void closeForm(IObjectAtomCore objSource, String sRefValueNames)
    {
        Object objValue = convertRefValue(objSource, sRefValueNames);
        Object[] arrParams = { "Model close", objValue };

        fireModelEvent(new ModelEvent(this, ModelEventType.FORM_CLOSE, arrParams));
    }


    public void closeChildForm(LightJDoc objDoc)
    {
        try {

            // The child's file name is taken now, when the job is queued, not when it runs.
            final String[] args = { objDoc.getFileName() };

            // The work is queued as a job under this name, not run on this call.
            m_JobInformation.addProcess("EVS_F_CHILD_END", new Runnable() {

                @Override
                public void run() {

                    // before-event, script and after-event for function id 86
                    if (-1 == executeProcessEvent(0, -1, 86, args)) return;
                    if (-1 == executeScript(86, args)) return;
                    if (-1 == executeProcessEvent(1, -1, 86, args)) return;

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when no script action is set.
     */
    public int executeScriptAction(int nFlag, int nTab, String[] sParam, boolean bClick) {
        if (m_objScriptAction != null) {
            return m_objScriptAction.execute(nFlag, nTab, sParam, bClick);
        } else {
            return 0;
        }
    }

    /**
     * Always returns -1, whether or not an after-action ran.
     */
    public int executeScriptAfterAction(int nError, int nCurTab, String[] sParam) {
        if (m_objScriptAction != null) {
            m_objScriptAction.executeProcessManagerAfterAction(nError, nCurTab, sParam);
        }
        return -1;
    }

    public void calculateAllOperation()
    {
        // The all-calc flag is set for the whole pass and cleared after it.
        m_objOperation.setAllCalc(true);
        for( Atom objAtom : m_alAtomByOrder ) {

            String sAtomName = objAtom.getAttrib().getAtomName();

            if (objAtom instanceof ExtensionScrollAtom) {

                ExtensionScrollAtom objScrollAtom = TypeX.convert(ExtensionScrollAtom.class, objAtom);

                DataTableNode objNode = objScrollAtom.getDataTableNode();

                ArrayList<Atom> alScrollAtomList = objScrollAtom.getBindedAtoms();

                if (objNode != null) {

                    // Bound atoms run once for each row with a non-empty flag, using that row
                    // index. The scroll atom itself then runs at 655 with row -1.
                    for (int i = 0; i < objNode.getSize(); i++) {

                        String sType = objNode.getFlag(i);

                        if (StringLib.isEmpty(sType) || "N" == sType ) continue;

                        for (Atom objScrollAtom_Atom : alScrollAtomList) {

                            String sBindAtomName = objScrollAtom_Atom.getAttrib().getAtomName();

                            m_objOperation.executeOperation(sBindAtomName, i, true);
                        }
                    }
                }
            } else if (true == objAtom.getIsBindType(1)) {
                // Atoms bound to a scroll are skipped here because they already ran for each row
                // above.
                continue;
            }

            m_objOperation.executeOperation(sAtomName, -1, true);
        }
        m_objOperation.setAllCalc(false);

    }

    public void executeAtomOperation(IObjectAtomCore objSrcAtom) {
        executeAtomOperation(objSrcAtom, -1);
    }

    /**
     * Row -1 is used where no scroll row applies.
     */
    public void executeAtomOperation(String sAtomName, int Row) {

        m_objOperation.executeOperation(sAtomName, Row, true);

    }

    public void executeAtomOperation(IObjectAtomCore objSrcAtom, int nRow)
    {
        if (objSrcAtom != null) {
            IObjectAtomAttrib objAttrib = objSrcAtom.getObjectAttrib();
            String sAtomName = objAttrib.getAtomName();
            m_objOperation.executeOperation(sAtomName, nRow, true);
        }

    }

    public void PlayAnimation(Atom atom, int nAtomIndex) {
        // Does nothing when no animation manager is set.
        if(m_AnimationManager != null) {
            m_AnimationManager.PlayAnimation(atom, nAtomIndex);
        }
    }

    @Override
    public Object MakeServiceParameter() {

        ServiceParameter objParam = new ServiceParameter();

        objParam.setDBMaster(m_objDBMaster);

        objParam.setScriptServer(getScriptServer());

        objParam.setModelName(getFilePath());

        objParam.setLightJDoc(this);

        return objParam;
    }

}
