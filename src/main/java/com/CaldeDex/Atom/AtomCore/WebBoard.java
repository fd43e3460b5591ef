/*
 * Runs a paged, sortable data board on top of Browse: it counts records, loads one page of rows at
 * a time through the shared m_Infomation object with a sort clause built from the attributes, and
 * tracks the current and last page. An m_MaxPage of 0 means the total must be recounted, so
 * directExecute resets it and the next loadRecord counts again and returns to page 1. Row
 * selection and page changes are queued as Runnables through m_Infomation.addProcess, and long
 * clicks through longClickProcess; the queued selection and page handlers are wrapped in pre and
 * post processEvent calls. initEvent installs the listener that handles check boxes and header
 * sorting on the loaded rows.
 */
package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.WebBoardAttrib;
import com.CaldeDex.Atom.AtomCore.Component.BrowseAtom;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.Listener.BrowseClickListener;
import com.CaldeDex.Atom.AtomView.WebBoardofAtom;
import com.CaldeDex.Atom.Data.DataNode;
import com.CaldeDex.Atom.Data.DataRowNode;
import com.CaldeDex.Atom.Data.DataTableNode;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.carrayx.CObArray;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

public class WebBoard extends Browse {

    /**
     * 1-based page currently shown; loadRecord turns it into a record range.
     */
    protected int m_SelectedPage;
    /**
     * Page count from the last recount; 0 makes loadRecord recount and reset to page 1.
     */
    protected int m_MaxPage;
    /**
     * Filter text passed unchanged to executeOpenTable on every load; empty by default.
     */
    private String m_SearchWhere;

    public WebBoard() {
        this.m_SelectedPage = 1;
        this.m_MaxPage = 0;
        this.m_SearchWhere = "";
    }

    public void serialize(CArchiveX ar) throws PQSerializeException {
        super.serialize(ar);
    }

    /**
     * initEvent runs before the attribute check, so the listener exists even when the view is
     * returned without being attached.
     */
    public AtomBase createAtomBase(Context context, LifecycleOwner lifecycleOwner, ViewGroup panel) {

        WebBoardofAtom atom = new WebBoardofAtom(context, lifecycleOwner, this);

        WebBoardAttrib attrib = TypeX.convert(WebBoardAttrib.class, this.getAttrib());

        initEvent();

        if (attrib != null) {

            atom.setTag(attrib.getProperVar());

            panel.addView(atom);

            atom.createWindow();
        }

        return atom;
    }

    /**
     * Assigns a new m_BrowseCheckListener each time it runs, replacing any earlier one.
     */
    private void initEvent() {

        m_BrowseCheckListener = new BrowseClickListener() {

            @Override
            public void onClickCheck(int rowIndex, boolean bChecked) {
                ArrayList<DataRowNode> data = WebBoard.this.getDisplayDataTableNode().getDataList();
                if (-1 == rowIndex) {
                    for (DataRowNode dataRow : data) {
                        dataRow.setValue("__Check__", Boolean.valueOf(bChecked));
                    }

                    WebBoard.this.m_IsDataChangeFlag = true;
                    WebBoard.this.refresh();
                } else if (rowIndex < data.size()) {
                    DataRowNode rowData = data.get(rowIndex);
                    rowData.setValue("__Check__", Boolean.valueOf(bChecked));
                }
            }

            // Finds the type and browse variable of the clicked column, sorts both the full data
            // rows and the displayed rows with one comparator, then flags the change, notifies and
            // refreshes. It returns early when there is no table or no rows.
            public void onHeaderSelected(int colIndex, String colData, int nSortType) {

                DataTableNode tableCopy = WebBoard.this.getDataTableNode();

                if (null == tableCopy) {
                    return;
                }

                ArrayList<DataRowNode> data = tableCopy.getDataList();
                if (null == data || data.isEmpty()) {
                    return;
                }

                WebBoardAttrib atomAttrib = TypeX.convert(WebBoardAttrib.class, WebBoard.this.getAttrib());
                CObArray browseObArray = atomAttrib.getBrowseAtoms();

                String browseVariable = null;
                String type = null;
                // A field match overwrites earlier results, so the last atom whose field equals
                // colData wins; a label match counts only while no type has been found yet.
                for (int i = 0; i < browseObArray.size(); i++) {

                    BrowseAtom browseAtom = TypeX.convert(BrowseAtom.class, browseObArray.get(i));

                    if (true == browseAtom.getField().equals(colData)) {
                        type = browseAtom.getType();
                        browseVariable = browseAtom.getBrowseVar();
                    }

                    if ((null == type) && (true == browseAtom.getLabel().equals(colData))) {
                        type = browseAtom.getType();
                        browseVariable = browseAtom.getBrowseVar();
                    }
                }

                final String finalBrowseVariable = browseVariable;
                final String finalNType = type;

                // Rows that lack the column sort after rows that have it, in both directions.
                // nSortType 1 sorts ascending and any other value sorts descending. "int" is
                // compared through TypeX.toInt, "float" and "double" through TypeX.toDouble.
                Comparator<DataRowNode> sort = new Comparator<DataRowNode>() {

                    @Override
                    public int compare(DataRowNode o1, DataRowNode o2) {
                        DataNode f1 = null;
                        DataNode f2 = null;

                        // If a row holds several nodes with the browse variable's name, the last
                        // one is used.
                        ArrayList<DataNode> data1 = o1.getValueList();
                        for (DataNode node : data1) {
                            if (true == node.getName().equals(finalBrowseVariable)) {
                                f1 = node;
                            }
                        }
                        ArrayList<DataNode> data2 = o2.getValueList();
                        for (DataNode node : data2) {
                            if (true == node.getName().equals(finalBrowseVariable)) {
                                f2 = node;
                            }

                        }

                        if (null == f1 && null == f2) {
                            return 0;
                        }

                        if (null == f1) {
                            return 1;
                        }

                        if (null == f2) {
                            return -1;
                        }

                        if (finalNType.equals("int")) {

                            if (nSortType == 1) {
                                return Integer.compare(TypeX.toInt(f1.getValue()), TypeX.toInt(f2.getValue()));
                            } else {
                                return Integer.compare(TypeX.toInt(f2.getValue()), TypeX.toInt(f1.getValue()));
                            }
                        } else if (finalNType.equals("double") || finalNType.equals("float")) {
                            if (nSortType == 1) {
                                return Double.compare(TypeX.toDouble(f1.getValue()), TypeX.toDouble(f2.getValue()));
                            } else {
                                return Double.compare(TypeX.toDouble(f2.getValue()), TypeX.toDouble(f1.getValue()));
                            }
                        } else {
                            if (nSortType == 1) {
                                return TypeX.toString(f1.getValue()).compareTo(TypeX.toString(f2.getValue()));
                            } else {
                                return TypeX.toString(f2.getValue()).compareTo(TypeX.toString(f1.getValue()));
                            }
                        }
                    }
                };

                // Sorting the display list with the same comparator keeps the shown rows in the
                // same order as the data rows.
                data.sort(sort);
                if (WebBoard.this.m_DisplayDataNode != null) {
                    ArrayList<DataRowNode> displayDataList = WebBoard.this.m_DisplayDataNode.getDataList();
                    if (displayDataList != null) {
                        displayDataList.sort(sort);
                    }
                }
                WebBoard.this.m_IsDataChangeFlag = true;
                WebBoard.this.onPropertyChanged();
                WebBoard.this.refresh();
            }

        };

    }

    /**
     * Resets the display table, the paging window and the page count so the next loadRecord
     * recounts. Returns 1 without loading unless the attributes ask for direct execution.
     */
    public int directExecute() {

        this.m_DisplayDataNode = new DataTableNode();
        m_StartPage = 0;
        m_EndPage = 1;

        m_MaxPage = 0;

        WebBoardAttrib attrib = TypeX.convert(WebBoardAttrib.class, this.getAttrib());
        if (attrib != null && attrib.getIsDirectExec()) {
            return loadRecord();
        }

        return 1;
    }

    /**
     * Returns executeOpenTable's result, or -1 when the attributes are missing or any exception is
     * thrown.
     */
    public int loadRecord() {

        WebBoardAttrib attrib = TypeX.convert(WebBoardAttrib.class, this.getAttrib());
        if (attrib == null) {
            return -1;
        }

        try {

            int recordCountPerPage = attrib.getVisibleRow();

            DataTableNode dataTableNode = getDataTableNode();

            int nSqlIndex = m_nSQLIndex;

            // Recounts only while m_MaxPage is 0; this also clears the selected row and goes back
            // to page 1.
            if (this.m_MaxPage == 0) {
                m_SelectedRow = -1;
                m_SelectedPage = 1;

                int totalRecordCount = m_Infomation.executeTotalRecord(nSqlIndex, this);

                if (totalRecordCount > recordCountPerPage) {
                    m_MaxPage = totalRecordCount / recordCountPerPage;
                } else {
                    m_MaxPage = 1;
                }

                // This second computation sets the final page count as the ceiling of total over
                // page size: 25 records at 10 per page gives 2 and then 3, 20 gives 2, and 5 gives
                // 1.
                if (totalRecordCount < recordCountPerPage) {
                    m_MaxPage = 1;
                } else {
                    m_MaxPage = totalRecordCount / recordCountPerPage;
                    if ((totalRecordCount % recordCountPerPage) != 0) {
                        ++m_MaxPage;
                    }
                }
            }

            if (dataTableNode != null) {
                dataTableNode.clearData();
            }

            // Record range of the selected page: page 3 at 10 rows per page gives 20 to 30.
            int startPage = recordCountPerPage * (m_SelectedPage - 1);
            int endPage = startPage + recordCountPerPage;

            String primaryItem = getQueryForBrowseAtom(attrib.getPrimaryItem());
            String replyItem = getQueryForBrowseAtom(attrib.getReplyItem());
            String replyFilterItem = getQueryForBrowseAtom(attrib.getReplyFilter());

            // Sort clause preference: reply item descending then reply filter ascending when both
            // resolve, else the primary item descending, else the first browse atom's bare field
            // descending. Each item is resolved to table.field by getQueryForBrowseAtom.
            String requestModifyQuery = "";
            if (false == StringLib.isEmpty(replyItem) && (false == StringLib.isEmpty(replyFilterItem))) {
                requestModifyQuery = replyItem + " DESC, " + replyFilterItem + " ASC ";
            } else {
                if ((false == StringLib.isEmpty(primaryItem))) {
                    requestModifyQuery = primaryItem + " DESC ";
                } else {

                    CObArray browseArray = attrib.getBrowseAtoms();
                    if (0 < browseArray.size()) {
                        BrowseAtom firstBrowseAtom = TypeX.convert(BrowseAtom.class, browseArray.get(0));
                        firstBrowseAtom.getBrowseVar();
                        requestModifyQuery = firstBrowseAtom.getField() + " DESC ";
                    }
                }
            }
            // The clause is sent only when one was built, and it is trimmed first.
            if (!StringLib.isEmpty(requestModifyQuery)) {
                requestModifyQuery = requestModifyQuery.trim();
                m_Infomation.setModifyQueryManager(4, nSqlIndex, 3, true, requestModifyQuery);
            }

		    /*
		     * db record load
		     */
            int nError = m_Infomation.executeOpenTable(4, nSqlIndex, startPage, endPage, false, true, m_SearchWhere);

            // Display rows are rebuilt only when the open returns 1, but browseLoadEnd and the
            // change flag run either way.
            if (1 == nError) {

                convertDisplayData(true);
            }

            browseLoadEnd(startPage, endPage);

            m_IsDataChangeFlag = true;

            return nError;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Stores the page at once, then queues the load under the event key for 1533. The load and the
     * post event run only if neither the pre event nor the message handler returns -1; refresh
     * runs in every case.
     */
    public void executePageChangedProcess(int page) {
        this.m_SelectedPage = page;

        String eventKey = getEventKey(1533);

        Runnable executeProcess = new Runnable() {
            public void run() {
                if (-1 != WebBoard.this.processEvent(0, 1533, null)
                        && -1 != WebBoard.this.callMsgHandler(1533, null)) {
                    WebBoard.this.loadRecord();

                    WebBoard.this.processEvent(1, 1533, null);
                }

                WebBoard.this.refresh();
            }
        };

        m_Infomation.addProcess(eventKey, executeProcess);
    }

    /**
     * After the base class records the row, queues click handling under the event key for 52. When
     * neither the pre event nor the handler returns -1, it applies the click reference values,
     * opens the child form if one click suffices, fires the post event for 52, then gives 83 and
     * 53 the same pre, handler and post sequence, each skipped on its own when it returns -1.
     */
    public void setSelectedRow(int selectedRow) {
        super.setSelectedRow(selectedRow);

        String eventKey = getEventKey(52);

        WebBoardAttrib tmpAtomAttrib = 	TypeX.convert(WebBoardAttrib.class, this.getAttrib());

        Runnable executeProcess = new Runnable() {
            public void run() {
                if (-1 != WebBoard.this.processEvent(0, 52, null)
                        && -1 != WebBoard.this.callMsgHandler(52, null)) {

                    WebBoard.this.executeClickRefValue();

                    if (tmpAtomAttrib.isOneClick()) {
                        WebBoard.this.openChildForm();
                    }

                    WebBoard.this.processEvent(1, 52, null);

                    if (-1 != WebBoard.this.processEvent(0, 83, null)
                            && -1 != WebBoard.this.callMsgHandler(83, null)) {
                        WebBoard.this.processEvent(1, 83, null);
                    }

                    if (-1 != WebBoard.this.processEvent(0, 53, null)
                            && -1 != WebBoard.this.callMsgHandler(53, null)) {
                        WebBoard.this.processEvent(1, 53, null);
                    }
                }
            }
        };

        m_Infomation.addProcess(eventKey, executeProcess);

    }

    /**
     * Complements setSelectedRow: the child form opens here only when the attributes do not
     * already open it on a single click.
     */
    public void longClickProcess() {

        WebBoardAttrib tmpAtomAttrib = TypeX.convert(WebBoardAttrib.class, this.getAttrib());

        Runnable executeProcess = new Runnable() {
            public void run() {

                if (!tmpAtomAttrib.isOneClick()) {
                    WebBoard.this.openChildForm();
                }
            }
        };

        this.longClickProcess(executeProcess);
    }

    /**
     * Returns "table.field", each part trimmed, for the first browse atom whose browse variable
     * equals the key; e.g. table "board " and field " title" give "board.title". An empty key or
     * no match gives an empty string.
     */
    public String getQueryForBrowseAtom(String primaryKey) {

        WebBoardAttrib browseAttrib = TypeX.convert(WebBoardAttrib.class, this.getAttrib());

        if (false == StringLib.isEmpty(primaryKey)) {

            Iterator iterator = browseAttrib.getBrowseAtoms().iterator();

            while (iterator.hasNext()) {

                BrowseAtom tempBrowseAtom = TypeX.convert(BrowseAtom.class, iterator.next());

                if (true == primaryKey.equals(tempBrowseAtom.getBrowseVar())) {

                    String table = tempBrowseAtom.getTable();
                    String field = tempBrowseAtom.getField();

                    return table.trim() + "." + field.trim();

                }

            }
        }

        return "";
    }

    /**
     * Page navigation: 238 moves forward and wraps from the last page to page 1, 237 moves back
     * but does nothing at page 1, and 345 clears the content and reloads from page 1. Other codes
     * go to Browse. The result is 0 in every case, including delegated codes.
     */
    protected int raw_Action(int actionCode, CVariantX[] arguments, CVariantX returnValue) {

        int totalPageCount;
        switch (actionCode) {

            case 238:
                // totalPageCount holds the current selected page here, not a count.
                totalPageCount = this.getSelectedPage();
                if (totalPageCount < this.getMaxPage()) {
                    this.setSelectedPage(totalPageCount + 1);
                } else {
                    this.setSelectedPage(1);
                }
                this.loadRecord();
                this.refresh();
                break;
            case 237:
                totalPageCount = this.getSelectedPage();
                if (totalPageCount > 1) {
                    this.setSelectedPage(totalPageCount - 1);
                    this.loadRecord();
                    this.refresh();
                }
                break;
            default:{
                if (actionCode == 345) {
                    this.browseClearContent();
                    this.m_SelectedPage = 1;
                    this.loadRecord();
                    this.refresh(); } else {
                    super.raw_Action(actionCode, arguments, returnValue);
                }
                break;
            }
        }


        return 0;
    }

    public int getMaxPage() {
        return this.m_MaxPage;
    }

    public int getSelectedPage() {
        return this.m_SelectedPage;
    }

    public void setMaxPage(int totalPageCount) {
        this.m_MaxPage = totalPageCount;
    }

    /**
     * Takes effect at the next loadRecord; setting it does not reload.
     */
    public void setSearchWhere(String where) {
        this.m_SearchWhere = where;
    }

    /**
     * Only stores the page; loadRecord must run to fetch its rows.
     */
    public void setSelectedPage(int page) {
        this.m_SelectedPage = page;
    }

}
