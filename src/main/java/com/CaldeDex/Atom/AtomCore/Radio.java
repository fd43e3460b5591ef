/*
 * Models a radio button atom whose selection is held in its value: a radio counts as checked when
 * that value equals its own display type, and radios sharing a bind name in slot 4096 form one
 * group. setBindName registers each radio in a shared list node kept in m_Infomation, and
 * getDefaultValue later reads that node, so binding has to happen before defaults are asked for.
 * Script calls arrive as numeric codes through action, getProperty and setProperty, which map each
 * short code and its long twin to one handler and return 3 for codes they do not map. Selecting
 * goes through clickProcess, and clearing falls back to the group's default radio when one is
 * marked.
 */
package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.RadioAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.RadioofAtom;
import com.CaldeDex.Atom.Data.DataListNode;
import com.CaldeDex.Atom.Data.DataTableNode;
import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.ModelDoc.JobInformation;
import com.bralador.pqbos.topatom.LabelAttrib;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.gdi.GDIMgr;
import com.bralador.pqcore.topapp.gdi.ObjectImage;

import java.util.ArrayList;

public class Radio extends Touch {
    @Override
    public void serialize(CArchiveX ar) throws PQSerializeException {
        super.serialize(ar);
    }

    @Override
    public void initDefaultValue() {
        super.initDefaultValue();
        RadioAttrib pAttrib = TypeX.convert(RadioAttrib.class, getAttrib());
        if (pAttrib.getIsGroup() && pAttrib.isNotDefualtValue() == false) {
            String sValue = pAttrib.getDisplayType();
            setValue(sValue);
        }
    }

    @Override
    public AtomBase createAtomBase(android.content.Context context, LifecycleOwner owner, ViewGroup pParent) {
        // The view is built even when the attribute is missing, but it is only tagged, added to
        // pParent and given its window when the RadioAttrib is present; otherwise an unattached
        // view is returned.
        RadioofAtom pRadioAtom = new RadioofAtom(context, owner, this);
        RadioAttrib pRadioAttrib = TypeX.convert(RadioAttrib.class, getAttrib());
        if (pRadioAttrib != null) {
            pRadioAtom.setTag(pRadioAttrib.getProperVar());
            pParent.addView(pRadioAtom);
            pRadioAtom.createWindow();
        }
        return pRadioAtom;
    }

    @Override
    public int action(int dsid, CVariantX[] params, CVariantX RetValue) {
        // Each case pairs a short code with its long code and passes only the long one on, so
        // handlers see just the long form; unmatched codes fall through to getProperty, so every
        // readable property is also reachable as an action.
        switch (dsid) {
            case 34:
            case 306:
                return set_AtomProperty(306, params, RetValue);
            case 36:
            case 344:
                return raw_LandAction(344, params, RetValue);
            case 38:
            case 345:
                // Resetting clears the content and then reapplies initDefaultValue, so a radio
                // marked as the group default ends up selected again instead of empty.
                clearContent();
                initDefaultValue();
                return 0;

            case 39:
            case 375:
                return get_RadioProperty(375, params, RetValue);
        }
        return getProperty(dsid, params, RetValue);
    }

    @Override
    public int getProperty(int dsid, CVariantX[] params, CVariantX RetValue) {
        switch (dsid) {
            case 0:
            case 203:
                return get_AtomValue(203, params, RetValue);

            case 1:
            case 307:
                return get_FieldProperty(307, params, RetValue);
            case 2:
            case 308:
                return get_FieldProperty(308, params, RetValue);
            case 3:
            case 309:
                return get_FieldProperty(309, params, RetValue);

            case 9:
            case 279:
                return get_LabelProperty(279, params, RetValue);

            case 13:
            case 435:
                // Code 13/435 is accepted with result 0 but leaves RetValue untouched.
                return 0;
            case 14:
            case 436:
                return get_RadioProperty(436, params, RetValue);

            case 21:
            case 286:
                return get_GdiProperty(286, params, RetValue);
            case 22:
            case 287:
                return get_GdiProperty(287, params, RetValue);
            case 23:
            case 253:
                return get_GdiProperty(253, params, RetValue);
            case 24:
            case 263:
                return get_GdiProperty(263, params, RetValue);
            case 25:
            case 288:
                return get_GdiProperty(288, params, RetValue);

            case 26:
            case 302:
                return get_RefProperty(302, params, RetValue);
            case 27:
            case 303:
                return get_RefProperty(303, params, RetValue);
            case 29:
            case 305:
                return get_RefProperty(305, params, RetValue);

            case 30:
            case 251:
                return get_AtomProperty(251, params, RetValue);
            case 31:
            case 300:
                return get_AtomProperty(300, params, RetValue);
            case 32:
            case 301:
                return get_AtomProperty(301, params, RetValue);

            case 33:
            // Reading 33/369 returns no value: get_RadioProperty selects this radio through
            // clickProcess(false).
            case 369:
                return get_RadioProperty(369, params, RetValue);
            case 39:
            case 375:
                return get_RadioProperty(375, params, RetValue);
        }
        // 3 marks a code this radio does not map.
        return 3;
    }

    @Override
    public int setProperty(int dsid, CVariantX[] params, CVariantX RetValue) {
        switch (dsid) {
            // Writing 39/375 is handled exactly like writing the value 0/203, so both pass through
            // set_AtomValue and its empty-string reset.
            case 0:
            case 203:
            case 39:
            case 375:
                return set_AtomValue(203, params, RetValue);

            case 9:
            case 279:
                return set_LabelProperty(279, params, RetValue);

            case 13:
            case 435:
                return 0;
            case 14:
            case 436:
                return set_RadioProperty(436, params, RetValue);
            case 15:
            case 265:
                return set_RadioProperty(265, params, RetValue);
            case 33:
            case 369:
                return set_RadioProperty(369, params, RetValue);
            case 41:
            case 857:
                return set_RadioProperty(857, params, RetValue);

            case 21:
            case 286:
                return set_GdiProperty(286, params, RetValue);
            case 22:
            case 287:
                return set_GdiProperty(287, params, RetValue);
            case 23:
            case 253:
                return set_GdiProperty(253, params, RetValue);
            case 24:
            case 263:
                return set_GdiProperty(263, params, RetValue);
            case 25:
            case 288:
                return set_GdiProperty(288, params, RetValue);
            case 40:
            case 272:
                return set_GdiProperty(272, params, RetValue);

            case 27:
            case 303:
                return set_RefProperty(303, params, RetValue);
            case 28:
            case 304:
                return set_RefProperty(304, params, RetValue);
            case 29:
            case 305:
                return set_RefProperty(305, params, RetValue);

            case 30:
            case 251:
                return set_AtomProperty(251, params, RetValue);
            case 31:
            case 300:
                return set_AtomProperty(300, params, RetValue);
            case 32:
            case 301:
                return set_AtomProperty(301, params, RetValue);
        }
        return 3;
    }

    /**
     * Reads radio-specific data from RadioAttrib, which is dereferenced without a null check in
     * the 288 and 436 cases, so the attribute must be present; 375 fills RetValue through
     * getRealValue, and 369 selects the radio instead of reading anything.
     */
    public int get_RadioProperty(int dsid, CVariantX[] params, CVariantX RetValue) {
        RadioAttrib pRadioAttrib = TypeX.convert(RadioAttrib.class, getAttrib());
        switch (dsid) {
            case 288: {
                RetValue.setValue(pRadioAttrib.getForeColor().getARGB());
                return 0;
            }
            case 369: {
                clickProcess(false);
                return 0;
            }
            case 375: {
                getRealValue(RetValue);
                return 0;
            }
            case 436: {
                RetValue.setValue(pRadioAttrib.getDisplayType());
                return 0;
            }
        }
        return 3;
    }

    /**
     * Applies a radio-specific write taken from RetValue (params is not read) and returns 0 for
     * every dsid, including ones it does not handle.
     */
    private int set_RadioProperty(Integer dsid, CVariantX[] params, CVariantX RetValue) {
        RadioAttrib pRadioAttrib = TypeX.convert(RadioAttrib.class, getAttrib());
        getBindName(4096);

        switch (dsid) {
            case 857: {
                GDIMgr pGDIManager = getGDIManager();
                String sPath = RetValue.toStringX();
                ObjectImage pImage = new ObjectImage();
                pImage.setImagePath(sPath);
                // The checked image is registered as an ObjectImage through getKey(-1, ...), while
                // the unchecked image in 265 goes through addImage with the bare path; both store
                // the returned key in the attribute and refresh the view.
                pRadioAttrib.setCheckImageKey(pGDIManager.getKey(-1, pImage));
                refresh();
                break;
            }
            case 265: {
                String sPath = RetValue.toStringX();
                pRadioAttrib.setUncheckImageKey(getGDIManager().addImage(sPath));
                refresh();
                break;
            }
            case 369: {
                // true checks this radio; false acts only when this radio is the checked one, so
                // unchecking a radio that is not selected leaves the value alone.
                boolean bValue = RetValue.toBoolean();
                String sOldValue = StringLib.toString(getValue());
                if (bValue) {
                    clickProcess(false);
                } else if (sOldValue.equals(getDisplayType())) {
                    // Unchecking the selected radio falls back to the group's first radio
                    JobInformation pProject = TypeX.convert(JobInformation.class, getInformation());
                    // get(0) requires the document to list at least one radio under the 4096 bind
                    // name.
                    Radio pRadioItem = TypeX.convert(Radio.class,
                            pProject.getDocument().getRadioAtoms(getBindName(4096)).get(0));
                    if (pRadioItem != null) {
                        RadioAttrib pUIRadioAttrib = TypeX.convert(RadioAttrib.class, pRadioItem.getAttrib());
                        if (pUIRadioAttrib != null) {
                            boolean bDefaultValue = pUIRadioAttrib.getIsGroup() && pUIRadioAttrib.isNotDefualtValue() == false;

                            // Example: group with A (display "Yes", group default) listed first
                            // and B ("No"); with the value "No", setting B's 369 to false finds
                            // sOldValue "No" equal to B's display type, A qualifies as default, so
                            // the value becomes "Yes"; if A were not a default, clearContent
                            // leaves the group empty.
                            if (bDefaultValue) {
                                String sValue = pRadioItem.getDisplayType();
                                setValue(sValue);
                            } else {
                                clearContent();
                            }
                        }
                        // Fires once the first radio is found, whether the value was reset or
                        // cleared.
                        onPropertyChanged();
                    }
                }
                break;
            }
            case 436: {
                pRadioAttrib.setDisplayType(RetValue.toStringX());
                refresh();
                break;
            }
        }
        return 0;
    }

    /**
     * The returned string is what this radio writes as the value when checked; it reads m_pAttrib
     * directly instead of going through getAttrib().
     */
    public String getDisplayType() {
        RadioAttrib pRadioAttrib = TypeX.convert(RadioAttrib.class, m_pAttrib);
        return pRadioAttrib.getDisplayType();
    }

    @Override
    public void setBindName(int index, String sBindName) {
        super.setBindName(index, sBindName);
        // Only the group slot 4096 builds the shared list; other slots stop after the base call.
        if (4096 != index)
            return;

        RadioAttrib pRadioAttrib = TypeX.convert(RadioAttrib.class, getAttrib());
        String sValue = pRadioAttrib.getAtomName();
        String sDisplayValue = pRadioAttrib.getDisplayType();
        // Radios bound to the same name share one DataListNode in m_Infomation; each call adds
        // this radio's atom name and display type to its table and its display list, so binding
        // the same radio twice appends its display type twice.
        DataListNode pDataListNode = TypeX.convert(DataListNode.class, m_Infomation.getDataNode(sBindName));
        if (pDataListNode == null) {
            // The first radio of a group creates the shared list node
            DataTableNode pDataTableNode = new DataTableNode();
            ArrayList<String> pDisplayData = new ArrayList<String>();
            pDataListNode = new DataListNode(pDataTableNode, pDisplayData);
            pDataListNode.setName(sBindName);
            m_Infomation.addDataNode(sBindName, pDataListNode);
        }
        if (pDataListNode != null) {
            DataTableNode pDataTableNode = pDataListNode.getDataTableNode();
            ArrayList<String> pDisplayData = pDataListNode.getDisplayDataList();
            pDataTableNode.setValue(sValue, sDisplayValue, 0);
            pDisplayData.add(sDisplayValue);
        }

        // A radio that is the group default then takes its display type as its value through the
        // two-argument setValue with false.
        boolean bDefaultValue = pRadioAttrib.getIsGroup() && pRadioAttrib.isNotDefualtValue() == false;
        if (bDefaultValue) {
            setValue(sDisplayValue, false);
        }
    }

    @Override
    public Atom cloneAtom() {
        RadioAttrib pRadioAttrib = TypeX.convert(RadioAttrib.class, getAttrib());
        Radio pCopyReference = new Radio();
        RadioAttrib pCopyRWRadioAttrib = new RadioAttrib();
        pCopyReference.setAttrib(pCopyRWRadioAttrib);
        pCopyRWRadioAttrib.assignCopy(pRadioAttrib);
        pCopyReference.assignCopy(this);
        return pCopyReference;
    }

    /**
     * Checks this radio by writing its display type as the value and notifying listeners; the
     * Touch click handling runs only when bDoCheck is true, and the script-driven paths in this
     * class pass false.
     */
    public void clickProcess(boolean bDoCheck) {
        RadioAttrib pRadioAttrib = TypeX.convert(RadioAttrib.class, getAttrib());
        String CurrentItem = pRadioAttrib.getDisplayType();
        setValue(CurrentItem);
        onPropertyChanged();

        if (bDoCheck) {
            super.clickProcess();
        }
    }

    @Override
    public String getDefaultValue() {
        RadioAttrib pRadioAttrib = TypeX.convert(RadioAttrib.class, getAttrib());
        boolean bDefaultValue = pRadioAttrib.isNotDefualtValue();
        // For a group default radio with a bind name, the default is entry 0 of the shared list
        // node built in setBindName, so that node must exist before this runs; other radios and
        // unbound ones use the base default.
        if (pRadioAttrib.getIsGroup() && bDefaultValue == false) {
            String sBindName = getBindName(4096);
            if (!StringLib.isEmpty(sBindName)) {
                DataListNode pDataListNode = TypeX.convert(DataListNode.class, m_Infomation.getDataNode(sBindName));
                String sValue = StringLib.toString(pDataListNode.getValue(0));
                ArrayList<String> pDisplayData = pDataListNode.getDisplayDataList();
                if (pDisplayData.size() == 1) {
                    if (pRadioAttrib.getIsGroup() == false) {
                        sValue = null;
                    }
                }
                return sValue;
            }
        }
        return super.getDefaultValue();
    }

    @Override
    public int set_AtomValue(int dsid, CVariantX[] params, CVariantX RetValue) {
        RadioAttrib pRadioAttrib = TypeX.convert(RadioAttrib.class, getAttrib());

        switch (dsid) {
            case 203: {
                getBindName(4096);
                String sValue = RetValue.toStringX();
                pRadioAttrib.isNotDefualtValue();
                // An empty string resets to the default selection instead of storing nothing; this
                // method returns 0 for any dsid.
                if (StringLib.isEmpty(sValue)) {
                    clearContent();
                    initDefaultValue();
                } else {
                    // The operate-execute flag is raised only for the duration of setValue and
                    // dropped right after.
                    setIsOperateExecute(true);
                    setValue(sValue);
                    setIsOperateExecute(false);
                }
                break;
            }
        }
        return 0;
    }

    @Override
    public int set_LabelProperty(int dsid, CVariantX[] params, CVariantX RetValue) {
        switch (dsid) {
            case 279: {
                LabelAttrib pLabelAttrib = TypeX.convert(LabelAttrib.class, m_pAttrib);
                pLabelAttrib.setTitle(RetValue.toStringX());
                refresh();
                return 0;
            }
        }
        return super.set_LabelProperty(dsid, params, RetValue);
    }
}
