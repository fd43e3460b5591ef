/*
 * Implements a search-filter atom that turns the rows and units of its SearchAttrib into an
 * SQL-style WHERE fragment. Script calls arrive through action, getProperty and setProperty, which
 * map both short indices and full property ids onto inherited typed helpers. The ConditionQuery id
 * (486) goes to raw_Condition. On query it builds the condition string into the result variant. On
 * assignment an empty string clears the stored rows and the rows held by the attached
 * SearchFilterDialog. createAtomBase builds the Android view, and getNormalizeRect sizes it by the
 * device display language.
 */
package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.SearchAttrib;
import com.CaldeDex.Atom.AtomCore.Component.BrowseAtom;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.SearchofAtom;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.model.dialog.MessageDialog;
import com.bralador.pqbos.topatom.See;
import com.bralador.pqbos.topatom.control.search.SearchFilterDialog;
import com.bralador.pqbos.topatom.extra.SEARCH_UNIT;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.carrayx.CObArray;

import java.util.ArrayList;
import java.util.Locale;

public class SearchAtom extends See{

    /**
     * Run-time WHERE text kept only through getRunWhere and setRunWhere; it starts empty rather
     * than null.
     */
    protected String m_RunWhere="";
    /**
     * Dialog whose row list is cleared along with the attribute rows; it is null until
     * setSearchDialog is called.
     */
    private SearchFilterDialog searchDialog;


    public void serialize(CArchiveX ar) throws PQSerializeException {
        super.serialize(ar);
    }

    /**
     * Creates the SearchofAtom view for this atom. It is tagged, added to the frame and given a
     * window only when the attribute converts to SearchAttrib; otherwise the bare view is still
     * returned, unattached.
     */
    public AtomBase createAtomBase(Context context, LifecycleOwner lifecycleOwner, ViewGroup frame) {

        SearchofAtom view = new SearchofAtom(context, lifecycleOwner, this);

        // TypeX.convert yields null when the attribute is not a SearchAttrib, which is what the
        // following null check guards.
        SearchAttrib attrib = TypeX.convert(SearchAttrib.class, this.getAttrib());
        if (attrib != null) {
            view.setTag(attrib.getProperVar());

            frame.addView(view);

            // The window is created after the view has been added to the frame.
            view.createWindow();
        }

        return view;
    }



    /**
     * Every script action is answered by the property getter with the same id and arguments.
     */
    public int action(int action, CVariantX[] vt, CVariantX vtResult) throws PQScriptException {
        return getProperty(action, vt, vtResult);
    }

    /**
     * Getter dispatch: indices 0–19 are short aliases for the full ids below. For example, 1–4 map
     * to 307–310, 5–6 to 350–351, 13–15 to 302–304 and 16–18 to 251/300/301. Index 7, 11 and 12
     * have no entry and fall through to 3.
     */
    public int getProperty(int idMethod, CVariantX[] vt, CVariantX vtResult, ArrayList<String[]> vtOrgResult)
    {
        switch (idMethod)
        {
            case 0: // Value
                return get_Value(vt, vtResult);
            // Item properties are forwarded with their full id, so index 1 and id 307 reach
            // get_ItemProperty identically.
            case 1:
                return get_ItemProperty(307, vt, vtResult);
            case 2:
                return get_ItemProperty(308, vt, vtResult);
            case 3:
                return get_ItemProperty(309, vt, vtResult);
            case 4:
                return get_ItemProperty(310, vt, vtResult);
            case 5:
                return get_ItemProperty(350, vt, vtResult);
            case 6:
                return get_ItemProperty(351, vt, vtResult);
            case 8: // Foreground
                return get_GdiProperty(286, vt, vtResult);
            case 9: // Background
                return get_GdiProperty(287, vt, vtResult);
            case 10: // Font
                return get_GdiProperty(253, vt, vtResult);
            // Index 19 and id 486 both build the condition text, passing bQuery true.
            case 19: // ConditionQuery
                return raw_Condition(486, vt, vtResult, true);
            case 16: // Group
                return get_AtomProperty(251, vt, vtResult);
            case 17:
                return get_AtomProperty(300, vt, vtResult);
            case 18:
                return get_AtomProperty(301, vt, vtResult);
            case 13: // Left
                return get_RefProperty(302, vt, vtResult);
            case 14: // Top
                return get_RefProperty(303, vt, vtResult);
            case 15:
                return get_RefProperty(304, vt, vtResult);
            // Id 203 is the full-id form of Value, answered like index 0.
            case 203:
                return get_Value(vt, vtResult);
            case 486: // ConditionQuery
                return raw_Condition(486, vt, vtResult, true);
            case 251: // Group
                return get_AtomProperty(251, vt, vtResult);
            case 253: // Font
                return get_GdiProperty(253, vt, vtResult);
            case 286: // Foreground
                return get_GdiProperty(286, vt, vtResult);
            case 287: // Background
                return get_GdiProperty(287, vt, vtResult);
            case 300: // MinSize
                return get_AtomProperty(300, vt, vtResult);
            case 301: // MaxSize
                return get_AtomProperty(301, vt, vtResult);
            case 350:
                return get_ItemProperty(350, vt, vtResult);
            case 351:
                return get_ItemProperty(351, vt, vtResult);
            case 302: // Left
                return get_RefProperty(302, vt, vtResult);
            case 303: // Top
                return get_RefProperty(303, vt, vtResult);
            case 304:
                return get_RefProperty(304, vt, vtResult);
            case 307:
                return get_ItemProperty(307, vt, vtResult);
            case 308:
                return get_ItemProperty(308, vt, vtResult);
            case 309:
                return get_ItemProperty(309, vt, vtResult);
            case 310:
                return get_ItemProperty(310, vt, vtResult);
        }

        // 3 is the code for an unsupported id.
        return 3;
    }

    /**
     * Setter dispatch, mirroring getProperty but with index 12/id 288 added. Left (13/302) and the
     * item ids go through set_NULL_EX rather than a ref or item setter, and ConditionQuery is
     * passed with bQuery false so the value is applied instead of built.
     */
    public int setProperty(int idMethod, CVariantX[] vt, CVariantX vtResult)
    {
        switch (idMethod)
        {
            case 1:
                return set_NULL_EX(307, vt, vtResult);
            case 2:
                return set_NULL_EX(308, vt, vtResult);
            case 3:
                return set_NULL_EX(309, vt, vtResult);
            case 4:
                return set_NULL_EX(310, vt, vtResult);
            case 5:
                return set_NULL_EX(350, vt, vtResult);
            case 6:
                return set_NULL_EX(351, vt, vtResult);
            case 19: // ConditionQuery
                return raw_Condition(486, vt, vtResult, false);
            case 8: // Foreground
                return set_GdiProperty(286, vt, vtResult);
            case 9: // Background
                return set_GdiProperty(287, vt, vtResult);
            case 10: // Font
                return set_GdiProperty(253, vt, vtResult);
            case 12:
                return set_GdiProperty(288, vt, vtResult);
            case 18:
                return set_AtomProperty(301, vt, vtResult);
            case 13: // Left
                return set_NULL_EX(302, vt, vtResult);
            case 14: // Top
                return set_RefProperty(303, vt, vtResult);
            case 15:
                return set_RefProperty(304, vt, vtResult);
            case 16: // Group
                return set_AtomProperty(251, vt, vtResult);
            case 17:
                return set_AtomProperty(300, vt, vtResult);
            case 251: // Group
                return set_AtomProperty(251, vt, vtResult);
            case 253: // Font
                return set_GdiProperty(253, vt, vtResult);
            case 286: // Foreground
                return set_GdiProperty(286, vt, vtResult);
            case 287: // Background
                return set_GdiProperty(287, vt, vtResult);
            case 288:
                return set_GdiProperty(288, vt, vtResult);
            case 300: // MinSize
                return set_AtomProperty(300, vt, vtResult);
            case 301: // MaxSize
                return set_AtomProperty(301, vt, vtResult);
            case 350:
                return set_NULL_EX(350, vt, vtResult);
            case 351:
                return set_NULL_EX(351, vt, vtResult);
            case 302: // Left
                return set_NULL_EX(302, vt, vtResult);
            case 303: // Top
                return set_RefProperty(303, vt, vtResult);
            case 304:
                return set_RefProperty(304, vt, vtResult);

            case 307:
                return set_NULL_EX(307, vt, vtResult);
            case 308:
                return set_NULL_EX(308, vt, vtResult);
            case 309:
                return set_NULL_EX(309, vt, vtResult);
            case 310:
                return set_NULL_EX(310, vt, vtResult);
            case 486: // ConditionQuery
                return raw_Condition(486, vt, vtResult, false);
        }
        // An id not listed here yields 3.
        return 3; //Beep
    }

    /**
     * Handles only id 486 and returns 3 for any other id. With bQuery true it writes the generated
     * condition into vtResult. With bQuery false it reads vtResult as the incoming condition text.
     * Both branches return 0.
     */
    private int raw_Condition( int idMethod, CVariantX[] vt, CVariantX vtResult, boolean bQuery) {
        switch (idMethod)
        {
            case 486: // ConditionQuery
                // The converted attribute is used without a null check, so this path needs the
                // attribute to be a SearchAttrib.
                SearchAttrib attrib = TypeX.convert(SearchAttrib.class, this.getAttrib());
                if( true == bQuery)
                {
                    // Column names are prefixed with the source table of the first browse atom
                    // plus a dot. For table CUST the prefix is "CUST.", which requires at least
                    // one browse atom.
                    BrowseAtom pAtomBrowse = TypeX.convert(BrowseAtom.class, attrib.getBrowseAtoms().get(0));
                    String strTableName = pAtomBrowse.getOrgTable()+".";

                    CObArray alRows = attrib.getRowArray();

                    getSearchQuery( attrib.getRowArray(), attrib, strTableName, vtResult, true);
                }
                else
                {
                    // Only an empty string has an effect in setUserConditionQuery; any other text
                    // leaves the rows as they are.
                    setUserConditionQuery(vtResult.toStringX(), attrib);
                }

                break;
            default:
                return 3;
        }

        return 0;
    }

    /**
     * Empties both the attribute's row array and the dialog's row array when strTest is "". This
     * requires searchDialog to have been set beforehand, and strTest must not be null.
     */
    private void setUserConditionQuery(String strTest, SearchAttrib pAttrib)
    {
        CObArray rowArray = pAttrib.getRowArray();
        if(strTest.equals("")) {
            rowArray.clear();
            searchDialog.getSearchRowArray().clear();
        }
    }

    /**
     * Returns a rectangle anchored at rect's top-left corner with a fixed height of 32. Its width
     * is 127 when the device language displays as Korean (in English or Korean) and 180 otherwise.
     * For example, (10,20) with a non-Korean locale gives (10,20,190,52).
     */
    protected Rect getNormalizeRect(Rect rect) {

        Resources resources = MessageDialog.s_objModelContext.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = configuration.locale;
        String strLanguage = locale.getDisplayLanguage();

        int workingWidth = 180;
        if(strLanguage.equals("Korean") || strLanguage.equals("한국어")) {
            workingWidth = 127;
        }
        return new Rect(rect.left, rect.top, rect.left + workingWidth, rect.top + 32);
    }

    /**
     * Builds the condition by walking each row and each unit of that row. Units within a row are
     * chained by their link word, and rows are chained with AND. The result is stored in vtResult,
     * which is left null when no unit has a non-empty value. Values are appended exactly as
     * stored, with no quoting.
     */
    private int getSearchQuery( CObArray alRows, SearchAttrib pAttrib, String strTableName, CVariantX vtResult, boolean bQuery)
    {
        SearchAttrib.SEARCH_ROW currRow;

        // Operator table indexed by a unit's nFlagValue minus one; a flag of 0 is treated like 1,
        // so it also selects "=".
        String[] strktOperators = {"=", ">", ">=", "<", "<=", "-", "%"};
        // Link table indexed by nExpandValue minus one, with 0 also selecting " BETWEEN ". The
        // link is placed before the unit it belongs to, so the first unit's link in a row is never
        // used.
        String[] strktLinks = {" BETWEEN ", " AND ", " OR "};
        String strSearchQuery = null;

        // Selects row 0 before the loop so the attribute's current search row is defined even when
        // there are no rows.
        pAttrib.setSearch_row(pAttrib.getRowArray(), 0);

        String strSearchStatement = null;
        String strTempLink = null;
        String strNowLabel = "";

        for(int r = 0; r < alRows.size(); r++)
        {
            // The unit list is read through getSearch_row after selecting row r, while the label
            // comes from alRows; raw_Condition passes the same row array for both.
            pAttrib.setSearch_row(pAttrib.getRowArray(), r);
            strSearchStatement = null;
            // Captures the query accumulated from earlier rows, so each rebuild within this row
            // starts from that prefix rather than appending twice.
            strTempLink = strSearchQuery;
            for (int u = 0; u < pAttrib.getSearch_row().alUnits.size(); u++)
            {
                if (true == bQuery)
                {
                    currRow = (SearchAttrib.SEARCH_ROW)alRows.get(r);
                    pAttrib.setSearch_row(pAttrib.getRowArray(), r);

                    SEARCH_UNIT currUnit = pAttrib.getSearch_row().alUnits.get(u);
                    String strField = currRow.strLabel;

                    String strValue = currUnit.strValue;
                    int nOperatorCode = currUnit.nFlagValue;
                    int nLink;
                    // Example: units ("A", flag 1, expand 0) then ("B", flag 2, expand 3) in row
                    // NAME with prefix "CUST." give "CUST.NAME=A", then " OR CUST.NAME>B".
                    if (0 != currUnit.nExpandValue)
                        nLink = currUnit.nExpandValue - 1;
                    else
                        nLink = 0;

                    if (0 != nOperatorCode)
                        nOperatorCode = nOperatorCode - 1;

                    if (strValue != null)
                    {
                        if (!strValue.equals("")) {
                            String strOperator = strktOperators[nOperatorCode];
                            String strLink = strktLinks[nLink];
                            if (strSearchStatement == null) {
                                strSearchStatement = strTableName + strField + strOperator + strValue;
                            } else {
                                strSearchStatement = strSearchStatement + strLink + strTableName + strField + strOperator + strValue;
                            }

                            // Parentheses are added only when the row's last unit has a value; a
                            // row whose last unit is empty stays unbracketed.
                            if (u == pAttrib.getSearch_row().alUnits.size() - 1) {
                                strSearchStatement = "(" + strSearchStatement + ")";
                            }

                            // conditions of earlier rows are joined to this row's statement with AND
                            if (strTempLink != null) {
                                // With an earlier row "(CUST.NAME=A)" and this row
                                // "(CUST.AGE>=20)", the result is "(CUST.NAME=A) AND
                                // (CUST.AGE>=20)".
                                strSearchQuery = strTempLink + " AND " + strSearchStatement;
                            } else {
                                strSearchQuery = strSearchStatement;
                            }
                        }
                    }

                    strNowLabel = strField;
                }
            }
        }
        // vtResult receives null when every value was null or empty.
        vtResult.setValue(strSearchQuery);

        return 0;
    }

    /**
     * Parameterless overload that always returns the empty string.
     */
    private String getSearchQuery() {

        return "";
    }



    public String getRunWhere()
    {
        return m_RunWhere;
    }


    public void setRunWhere(String strValue)
    {
        m_RunWhere = strValue;
    }

    /**
     * Reports success without writing anything to vtResult.
     */
    public int get_Value(CVariantX[] var, CVariantX vtResult)
    {
        return 0;
    }

    /**
     * Accepts any item id, returns 0 and leaves vtResult untouched.
     */
    public int get_ItemProperty(Integer nIndex, CVariantX[] var, CVariantX vtResult)
    {
        return 0;
    }

/**
 * Must be called before a ConditionQuery is set to "", because setUserConditionQuery dereferences
 * this dialog.
 */
public void setSearchDialog(SearchFilterDialog pDlg)
    {
        searchDialog = pDlg;
    }
}
