package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.ComboAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.ComboofAtom;
import com.CaldeDex.Atom.Data.DataListNode;
import com.CaldeDex.Atom.Data.DataNode;
import com.CaldeDex.Atom.Data.DataRowNode;
import com.CaldeDex.Atom.Data.DataTableNode;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.extra.Information;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.carrayx.CStringArray;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.regex.Pattern;

public class ComboAtom extends Touch {
    private int m_nSQLIndex = -1;
    private boolean m_bTouchSelect = false;
    private boolean m_bChangedItem = false;
    protected int m_SelectedIndex = -1;
    protected ArrayList<String> m_DBDisplayItems = new ArrayList<>();
    protected ArrayList<String> m_MemoryDisplayItems = new ArrayList<>();
    protected ArrayList<String> m_MemoryValueItems = new ArrayList<>();
    protected HashMap<Integer, String> m_AddedMemory = new HashMap<>();
    private boolean isDBDataSet = false;


    @Override
    public void serialize(CArchiveX  ar) throws PQSerializeException {
        super.serialize(ar);
        if (!ar.isStored()) {
            int version = ar.getVersion("__CAtom");
            if (101 < version) {
                m_nSQLIndex = ar.toInt();
            }
        }
    }

    @Override
    public AtomBase createAtomBase(Context context, LifecycleOwner owner, ViewGroup viewParent) {
        ComboofAtom atomBase = new ComboofAtom(context, owner, this);
        ComboAttrib attr = TypeX.convert(ComboAttrib.class, getAttrib());
        if (null != attr) {
            atomBase.setTag(attr.getProperVar());
            viewParent.addView(atomBase);
            atomBase.createWindow();
        }
        return atomBase;
    }

    public void directExecute() {
        getAttrib().getAtomName();

        if (getValue() == null) {
            clearData();
            initDefaultValue();
        }
        refresh();
    }

    private void clearData() {
        m_DBDisplayItems.clear();
        m_MemoryDisplayItems.clear();
        m_MemoryValueItems.clear();

        m_Infomation.getDataNode(toString());
        DataListNode nodeA = TypeX.convert(DataListNode.class, m_Infomation.getDataNode(toString()));
        if(null != nodeA) {
            if(null != nodeA.getDataTableNode()) nodeA.getDataTableNode().clearData();
            if(null != nodeA.getDisplayDataList()) nodeA.getDisplayDataList().clear();
        }
        m_Infomation.removeDataNode(toString());
    }

    @Override
    public void initDefaultValue() {
        try {
            String sName = TypeX.convert(ComboAttrib.class, getAttrib()).getAtomName();
            DataListNode nodeA = TypeX.convert(DataListNode.class, m_Infomation.getDataNode(sName));
            boolean bIsNull = nodeA == null;
            if ((nodeA != null && nodeA.getDataTableNode() != null && nodeA.getDataTableNode().getSize() == 0) || bIsNull) {
                DataTableNode node = makeDataTableNode();

                if (null != node) {
                    ArrayList<String> displayList = getDisplayList(node);
                    DataListNode data = new DataListNode(node, displayList);
                    data.setName(sName);
                    m_Infomation.addDataNode(sName, data);
                }
            }
            setDefaultIndex();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reloadDataList() {
        Object originValue = getValue();
        DataTableNode node = makeDataTableNode();
        ArrayList<String> displayList = getDisplayList(node);
        DataListNode listNode = new DataListNode(node, displayList);
        listNode.setName(toString());
        listNode.setValue(originValue);
        if (!StringLib.isEmpty(StringLib.toString(originValue)))
            m_SelectedIndex = listNode.indexOfData(originValue);
        m_Infomation.addDataNode(toString(), listNode);
    }

    private void setDefaultIndex() {
        ComboAttrib attr = TypeX.convert(ComboAttrib.class, getAttrib());
        if (true == attr.getIsNotDefaultValue()) {
            setSelectedIndex(-1, false);
        } else {
            setSelectedIndex(0, false);
        }
    }

    @Override
    public int getProperty(int nID, CVariantX Params[], CVariantX pRetVal) {
        int hRet = 3;

        switch (nID) {
            case 0:
            case 203:
                hRet = get_AtomValue(203, Params, pRetVal);
                break;
            case 1:
            case 307:
                hRet = get_FieldProperty(307, Params, pRetVal);
                break;
            case 2:
            case 308:
                hRet = get_FieldProperty(308, Params, pRetVal);
                break;
            case 3:
            case 309:
                hRet = get_FieldProperty(309, Params, pRetVal);
                break;
            case 4:
            case 310:
                hRet = get_FieldProperty(310, Params, pRetVal);
                break;
            case 8:
            case 342:
                hRet = get_FieldProperty(342, Params, pRetVal);
                break;
            case 10:
            case 395:
                hRet = get_DBProperty(395, Params, pRetVal);
                break;
            case 11:
            case 396:
                hRet = get_DBProperty(396, Params, pRetVal);
                break;
            case 12:
            case 397:
                hRet = get_DBProperty(397, Params, pRetVal);
                break;
            case 13:
            case 398:
                hRet = get_DBProperty(398, Params, pRetVal);
                break;
            case 16:
            case 399:
                hRet = get_ComboProperty(399, Params, pRetVal);
                break;
            case 44:
            case 483:
                hRet = get_ComboProperty(483, Params, pRetVal);
                break;
            case 46:
            case 202:
                hRet = get_ComboProperty(202, Params, pRetVal);
                break;
            case 47:
            case 376:
                hRet = get_ComboProperty(376, Params, pRetVal);
                break;
            case 23:
            case 286:
                hRet = get_GdiProperty(286, Params, pRetVal);
                break;
            case 24:
            case 287:
                hRet = get_GdiProperty(287, Params, pRetVal);
                break;
            case 25:
            case 253:
                hRet = get_GdiProperty(253, Params, pRetVal);
                break;
            case 27:
            case 288:
                hRet = get_GdiProperty(288, Params, pRetVal);
                break;
            case 26:
            case 263:
                hRet = get_WindowProperty(263, Params, pRetVal);
                break;
            case 28:
            case 302:
                hRet = get_RefProperty(302, Params, pRetVal);
                break;
            case 29:
            case 303:
                hRet = get_RefProperty(303, Params, pRetVal);
                break;
            case 30:
            case 304:
                hRet = get_RefProperty(304, Params, pRetVal);
                break;
            case 31:
            case 305:
                hRet = get_RefProperty(305, Params, pRetVal);
                break;
            case 32:
            case 251:
                hRet = get_AtomProperty(251, Params, pRetVal);
                break;
            case 33:
            case 300:
                hRet = get_AtomProperty(300, Params, pRetVal);
                break;
            case 34:
            case 301:
                hRet = get_AtomProperty(301, Params, pRetVal);
                break;
        }

        return hRet;
    }

    @Override
    public int setProperty(int nID, CVariantX Params[], CVariantX Retval) {
        int hRet=3;

        switch (nID) {
            case 0:
            case 203:
                hRet = set_AtomValue(203, Params, Retval);
                break;
            case 9:
            case 394:
                hRet = set_ComboProperty(394, Params, Retval);
                break;
            case 17:
            case 279:
                hRet = set_ComboProperty(279, Params, Retval);
                break;
            case 20:
            case 280:
                hRet = set_ComboProperty(280, Params, Retval);
                break;
            case 22:
            case 393:
                hRet = set_ComboProperty(393, Params, Retval);
                break;
            case 44:
            case 483:
                hRet = set_ComboProperty(483, Params, Retval);
                break;
            case 23:
            case 286:
                hRet = set_GdiProperty(286, Params, Retval);
                break;
            case 24:
            case 287:
                hRet = set_GdiProperty(287, Params, Retval);
                break;
            case 25:
            case 253:
                hRet = set_GdiProperty(253, Params, Retval);
                break;
            case 27:
            case 288:
                hRet = set_GdiProperty(288, Params, Retval);
                break;
            case 26:
            case 263:
                hRet = set_WindowProperty(263, Params, Retval);
                break;
            case 29:
            case 303:
                hRet = set_RefProperty(303, Params, Retval);
                break;
            case 30:
            case 304:
                hRet = set_RefProperty(304, Params, Retval);
                break;
            case 31:
            case 305:
                hRet = set_RefProperty(305, Params, Retval);
                break;
            case 32:
            case 251:
                hRet = set_AtomProperty(251, Params, Retval);
                break;
            case 33:
            case 300:
                hRet = set_AtomProperty(300, Params, Retval);
                break;
            case 34:
            case 301:
                hRet = set_AtomProperty(301, Params, Retval);
                break;
        }
        return hRet;
    }

    @Override
    public int action(int nID, CVariantX Params[], CVariantX pRetVal) {
        int hRet = 0;

        switch (nID) {
            case 45:
            case 50:
            case 218:
            case 273: // clear source
                hRet = raw_ComboAction(273, Params, pRetVal);
                break;
            case 39:
            case 306: // set default value
                hRet = set_AtomProperty(306, Params, pRetVal);
                break;
            case 48:
            case 514: // memory index
                hRet = raw_ComboAction(514, Params, pRetVal);
                break;
            case 49:
            case 529: // item value
                hRet =  get_ComboProperty(529, Params, pRetVal);
                break;
            case 37:
            case 404: // insert memory item
                hRet = raw_ComboAction(404, Params, pRetVal);
                break;
            case 38:
            case 405: // remove memory item
                hRet = raw_ComboAction(405, Params, pRetVal);
                break;
            case 40:
            case 343:
                hRet = raw_ExecOperate(343, Params, pRetVal);
                break;
            case 41:
            case 344:
                hRet = raw_LandAction(344, Params, pRetVal);
                break;
            case 42:
            case 346:
                hRet = raw_ExecDB(Params, pRetVal);
                break;
            case 43:
            case 51:
            case 345:
            case 813: // reload data
                clearData();
                initDefaultValue();
                hRet = 0;
                break;
            case 35:
            case 36:
            case 402:
            case 403:
                hRet = 0;
                break;
            default:
                hRet = getProperty(nID, Params, pRetVal);
                break;
        }

        return hRet;
    }

    public int set_ItemProperty(int id, CVariantX Params[], CVariantX Retval) {
        int hRet = 0; // S_OK

        ComboAttrib attr = TypeX.convert(ComboAttrib.class, getAttrib());
        if (null == attr) return  7;

        return hRet;
    }

    public int get_ComboProperty(int id, CVariantX Params[], CVariantX Retval) {
        int hRet = 0;

        ComboAttrib attr = TypeX.convert(ComboAttrib.class, getAttrib());
        if(null == attr) return 7;

        boolean bNoDefVal = attr.getIsNotDefaultValue();

        switch (id) {
            case 202: // get Size
                if (getDisplayList() != null) {
                    Retval.setValue(getDisplayList().size());
                }else{
                    Retval.setValue(0);
                }
                break;
            case 483: // get selected index
                Retval.setValue(m_SelectedIndex + 1);
                break;
            case 529: // get Item Value of a column
                if (null == Params || 1 > Params.length) return 9;
                int nsel = Params[1].toInt();
                if (nsel == 0 && bNoDefVal) {
                    Retval.setValue("");
                } else {
                    int RowIdx = 0;
                    if (2 < Params.length) RowIdx = Params[2].toInt();

                    String sName = attr.getAtomName();
                    DataListNode dataNode = TypeX.convert(DataListNode.class, m_Infomation.getDataNode(sName));
                    if (null == dataNode) break;
                    int nRealIndex = getRealIndex(nsel);
                    int nRowIndex = getRealIndex(RowIdx);
                    if (-1 == nRowIndex) {
                        Object obj = dataNode.getValue(nRealIndex);
                        String sReal = StringLib.toString(obj);

                        Retval.setValue(sReal);
                    } else {
                        Object obj = dataNode.getValue(nRealIndex, nRowIndex);
                        String sReal = StringLib.toString(obj);

                        Retval.setValue(sReal);
                    }
                }
                break;
            case 376: // get Item Value
                if (null == Params || 1 > Params.length) return 9;
                int nSelect = Params[1].toInt();
                if (nSelect == 0 && bNoDefVal) {
                    Retval.setValue("");
                } else {
                    int nIndex = getRealIndex(nSelect);
                    String sName = attr.getAtomName();
                    DataListNode dataNode = TypeX.convert(DataListNode.class, m_Infomation.getDataNode(sName));
                    if (dataNode != null) {
                        Retval.setValue(StringLib.toString(dataNode.getValue(nIndex)));
                    }
                }
                break;
        }

        return hRet;
    }

    public int get_DBProperty(int id, CVariantX Params[], CVariantX Retval) {
        int hRet = 0;

        if (null == Params || 1 > Params.length) return 9;
        ComboAttrib attr = TypeX.convert(ComboAttrib.class, getAttrib());
        if (null == attr) return 7;

        // Table Index
        if (395 == id) {
            Retval.setValue(attr.getDBIndex());
            return hRet;
        }

        int Index = Params[1].toInt();
        CStringArray arrFieldInfo = attr.getFieldInfo();
        if (0 <= Index && Index < arrFieldInfo.getSize()) {
            String tmp = (String) arrFieldInfo.getAt(Index);
            CStringArray arrTmp = new CStringArray();
            StringLib.kissSplitString(arrTmp, tmp,"$");

            if (6 <= arrTmp.getSize()) {
                switch (id) {
                    case 396: //db filed Name
                        Retval.setValue(arrTmp.getAt(0));
                        break;
                    case 397: //db filed Data
                        Retval.setValue(arrTmp.getAt(1));
                        break;
                    case 398: //db filed Length
                        break;
                    default:
                        hRet = 3;
                        break;
                }
            }
        }

        return hRet;
    }

    public int set_ComboProperty(int id, CVariantX Params[], CVariantX Retval) {
        int hRet = 0;

        ComboAttrib attr = TypeX.convert(ComboAttrib.class, getAttrib());
        if (null == attr) return 7;

        boolean baa = false;
        switch (id) {
            case 279: // title
                attr.setTitle(Retval.toStringX());
                break;
            case 280: // sorted
                boolean b = Retval.toBoolean();
                attr.setSorted(b);
                break;
            case 393: //default value
                baa = Retval.toBoolean();
                attr.setDefaultValue(baa);
                break;
            case 394: { // kind
                int nSelect = Retval.toInt() - 1169;
                attr.setKind(nSelect);
                break;
            }
            case 483: {
                int nSelect = Retval.toInt() - 1;
                if (getDisplayList().size() >= Retval.toInt()) {
                    setSelectedIndex(nSelect);
                }
            }
            break;
        }

        return hRet;
    }

    public int raw_ComboAction(int id, CVariantX Params[], CVariantX Retval) {
        int hRet = 0;

        ComboAttrib attr = TypeX.convert(ComboAttrib.class, getAttrib());
        if(null == attr) return 7;
        boolean bNoDefVal = attr.getIsNotDefaultValue();
        switch (id) {
            case 514: // Memory Index

                if (null == Params || 1 > Params.length) return 9;
                int nKind = attr.getKind();
                String sKey = Params[1].toStringX();
                int index = -1;
                if (nKind == 0)
                    index = m_DBDisplayItems.indexOf(sKey);
                else
                    index = m_MemoryDisplayItems.indexOf(sKey);
                if (!bNoDefVal && -1 < index) index++;

                Retval.setValue(index);
                break;
            case 273: // SetSource(Clear First)
                clearData();
                setDefaultIndex();
                onPropertyChanged();
                break;
            case 404: // Set Memory String
                if (null == Params || 2 > Params.length) return 9;

                DataListNode listnode = TypeX.convert(DataListNode.class, m_Infomation.getDataNode(attr.getAtomName()));

                DataTableNode tableNode = null;
                if (listnode == null) {
                    String atomName = attr.getAtomName();
                    tableNode = new DataTableNode();
                    ArrayList<String> displayList = getDisplayList(tableNode);
                    DataListNode data = new DataListNode(tableNode, displayList);
                    data.setName(atomName);
                    m_Infomation.addDataNode(atomName, data);
                } else {
                    tableNode = listnode.getDataTableNode();
                }

                int ord = Params[1].toInt();
                String sValue = Params[2].toStringX();
                if (!bNoDefVal && -1 < ord) ord = getRealIndex(ord);
                String[] values = sValue.split("=");
                if (ord == -1) ord = tableNode.getSize();

                ArrayList<DataRowNode> dataList = tableNode.getDataList();
                if (ord > dataList.size()) {
                    for (int i = 0; i < values.length; i++) {
                        String strValue = values[i].trim();
                        tableNode.setValue(StringLib.toString(i + 1), strValue, ord);
                    }
                } else {
                    DataRowNode rowNode = new DataRowNode();
                    rowNode.setFlag("N");
                    rowNode.setRow(ord);
                    rowNode.setValueList(null);

                    dataList.add(ord, rowNode);
                    for (int i = 0; i < values.length; i++) {
                        String strValue = values[i].trim();
                        rowNode.setValue(StringLib.toString(i + 1), strValue, true);
                    }

                    for (int i = ord; i < dataList.size(); i++) {
                        DataRowNode tempNode = dataList.get(i);
                        tempNode.setRow(i);
                    }
                }
                m_MemoryDisplayItems = getMemoryDisplayList(tableNode);
                refresh();
                break;
            case 405: // Remove Memory Item
                if (null == Params || 3 > Params.length) return 9;
                int pos = Params[1].toInt();
                String amValue = Params[2].toStringX();
                if (bNoDefVal == false && -1 < pos)
                    pos = getRealIndex(pos);

                m_MemoryDisplayItems.remove(pos);

                attr.setMemory(attr.getMemory().replaceFirst("(?<=[\u000b\n])" + Pattern.quote(amValue) + "(=[^\r\n]*)?(\r\n|$)", ""));
                refresh();
                break;
        }

        return hRet;
    }

    private void sortItem(ArrayList<String> list) {
        Collections.sort(list, new Comparator<String>() {
            private final Collator collator = Collator.getInstance();
            @Override
            public int compare(String a, String b) {
                return collator.compare(a, b);
            }
        });
    }

    private void sortDataRowNodeList(ArrayList<DataRowNode> list) {
        Collections.sort(list, new Comparator<DataRowNode>() {
            @Override
            public int compare(DataRowNode a, DataRowNode b) {
                return TypeX.toString(a.getValueList().get(0).getValue()).compareTo(TypeX.toString(b.getValueList().get(0).getValue()));
            }
        });
    }

    public void setSelectedIndex(int index) {
        setSelectedIndex(index, true);
    }

    public void setSelectedIndex(int index, boolean isCallProperty) {
        ComboAttrib attrib = TypeX.convert(ComboAttrib.class, getAttrib());
        m_SelectedIndex = index;
        String displayName = attrib.getAtomName();
        DataListNode listNode = TypeX.convert(DataListNode.class, m_Infomation.getDataNode(displayName));
        Object originValue = getValue();
        Object tempValue = originValue;

        if (listNode != null) {
            if (-1 < index) {
                tempValue = listNode.getValue(index);
            } else {
                tempValue = getDefaultValue();
            }

            if (!StringLib.toString(originValue).equals(StringLib.toString(tempValue))) {
                setValue(tempValue, isCallProperty);
                onPropertyChanged();
            }
        }
    }

    @Override
    public String getDisplayValue() {
        ComboAttrib attrib = TypeX.convert(ComboAttrib.class, getAttrib());
        String displayName = attrib.getAtomName();
        String expr = "";
        boolean isNotDefaultValue = attrib.getIsNotDefaultValue();

        if (true == isNotDefaultValue && -1 == m_SelectedIndex) {
            expr = attrib.getDefaultValue();
        } else if (-1 < m_SelectedIndex) {
            if (attrib.getKind() == 0) {
                DataListNode listNode = TypeX.convert(DataListNode.class, m_Infomation.getDataNode(displayName));
                int nIndex = m_SelectedIndex;
                if (null != listNode) {
                    if (isNotDefaultValue) nIndex++;
                    ArrayList<String> displayList = getDisplayList();
                    if (nIndex < displayList.size()) expr = displayList.get(nIndex);
                }
            } else {
                int nIndex = m_SelectedIndex;
                if (true == attrib.getIsNotDefaultValue())
                    nIndex++;
                if (nIndex < m_MemoryDisplayItems.size()) {
                    expr = m_MemoryDisplayItems.get(nIndex);
                } else {
                    DataTableNode node = TypeX.convert(DataTableNode.class, m_Infomation.getDataNode(displayName));
                    getDisplayList(node);
                    if (nIndex < m_MemoryDisplayItems.size()) {
                        expr = m_MemoryDisplayItems.get(nIndex);
                    }
                }
            }
        }
        return expr;
    }

    @Override
    public Object setConvertAtomValue(Object obj) {
        ComboAttrib attrib = TypeX.convert(ComboAttrib.class, getAttrib());
        String displayName = attrib.getAtomName();
        String str = StringLib.toString(obj);
        boolean isNotEmpty = StringLib.isEmpty(str);

        if (true == attrib.getIsNotDefaultValue() && true == isNotEmpty) {
            m_SelectedIndex = -1;
            return str;
        }

        int kind = attrib.getKind();
        if(isDBDataSet) return str;

        if (kind == 0) {
            DataListNode listNode = TypeX.convert(DataListNode.class, m_Infomation.getDataNode(displayName));
            if (listNode == null) {
                initDefaultValue();
                listNode = TypeX.convert(DataListNode.class, m_Infomation.getDataNode(displayName));
            }
            if (null != listNode && true == listNode.containsData(obj)) {
                m_SelectedIndex = listNode.indexOfData(obj);
                return obj;
            } else if (true == isNotEmpty && attrib.getIsNotDefaultValue()) {
                m_SelectedIndex = -1;
                return "";
            }
        } else {
            DataListNode listNode = TypeX.convert(DataListNode.class, m_Infomation.getDataNode(displayName));
            if (listNode == null) {
                initDefaultValue();
            }
            if (m_MemoryValueItems.contains(str)) {
                m_SelectedIndex = m_MemoryValueItems.indexOf(str);
                return obj;
            }
        }
        return getValue();
    }

    public DataTableNode makeDataTableNode(){
        ComboAttrib attr = TypeX.convert(ComboAttrib.class, getAttrib());
        attr.getAtomName();
        DataTableNode dataTableNode = new DataTableNode();

        if (attr.getKind() == 0) {
            m_DBDisplayItems.clear();
            dataTableNode = makeDBData();
        } else {
            m_MemoryDisplayItems.clear();
            dataTableNode = makeMemoryData();
        }

        return dataTableNode;
    }

    private DataTableNode makeDBData(){
        Information pInterface = this.getInformation();
        try {
            if (-1 != m_nSQLIndex) {
                DataTableNode datatable = pInterface.executeGetTable(4, m_nSQLIndex);

                ArrayList<DataRowNode> rowList = datatable.getDataList();
                for (DataRowNode row : rowList) {
                    ArrayList<DataNode> columnList = row.getValueList();
                    for (DataNode col : columnList) {
                        String value = StringLib.toString(col.getValue());
                        col.setValue(StringLib.trimEnd(value));
                    }
                }

                ComboAttrib attr = TypeX.convert(ComboAttrib.class, getAttrib());
                if(true == attr.isSorted()){
                    ArrayList<DataRowNode> list = datatable.getDataList();
                    sortDataRowNodeList(list);
                }

                return datatable;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private DataTableNode makeMemoryData() {
        DataTableNode dataTableNode = new DataTableNode();

        ComboAttrib attr = TypeX.convert(ComboAttrib.class, getAttrib());
        String sMem = attr.getMemory();
        String[] Mem;

        // the part after the vertical tab holds the items
        Mem = sMem.split("\u000b");
        if (1 < Mem.length) sMem = Mem[1].trim();
        else if (sMem.endsWith("\u000b")) return dataTableNode;

        String[] values = sMem.split("\r\n");

        if (attr.isSorted()) {
            ArrayList<String> tmp = new ArrayList<String>(Arrays.asList(values));
            sortItem(tmp);
            values = tmp.toArray(new String[tmp.size()]);
        }

        if (!sMem.equals("\u000b")) {
            for (int row = 0; row < values.length; row++) {
                String[] cols = values[row].split("=");

                for (int col = 0; col < cols.length; col++) {
                    String strValue = cols[col].trim();
                    dataTableNode.setValue(StringLib.toString(col + 1), strValue, row);
                }
            }
        }

        return dataTableNode;
    }

    public ArrayList<String> getDisplayList(){
        return getDisplayList(null);
    }

    public ArrayList<String> getDisplayList(DataTableNode node) {
        ArrayList<String> stringList = new ArrayList<>();
        ComboAttrib attr = TypeX.convert(ComboAttrib.class, getAttrib());
        String displayName = attr.getAtomName();
        if(node == null){
            DataListNode listNode = TypeX.convert(DataListNode.class, m_Infomation.getDataNode(displayName));
            if (listNode != null) {
                node = listNode.getDataTableNode();
            }
        }
        if(node == null) return stringList;

        int index = attr.getIsNotDefaultValue()?1:0;
        if (attr.getKind() == 0) {
            if(index >= m_DBDisplayItems.size())
                m_DBDisplayItems = getDBDisplayList(node);

            stringList = m_DBDisplayItems;
        } else {
            if(index >= m_MemoryDisplayItems.size())
                m_MemoryDisplayItems = getMemoryDisplayList(node);
            stringList = m_MemoryDisplayItems;
        }
        return stringList;
    }

    private ArrayList<String> getDBDisplayList(DataTableNode node) {
        ArrayList<String> sList = new ArrayList<>();
        try {
            ComboAttrib attr = TypeX.convert(ComboAttrib.class, getAttrib());
            CStringArray arrFieldInfo = attr.getFieldInfo();
            if (arrFieldInfo.size() > 0) {
                for (int row = 0; row < node.getSize(); row++) {
                    String sn = "";
                    DataRowNode rowNode = node.getDataRowNode(row);
                    ArrayList<DataNode> valList = rowNode.getValueList();

                    for (int col = 0; col < arrFieldInfo.size(); col++) {
                        String sw = StringLib.toString(arrFieldInfo.get(col));
                        String[] ar = sw.split("\\$");
                        if (ar[5].equals("0")) {
                            sn += StringLib.toString(valList.get(col).getValue()) + " ";
                        }
                    }
                    sList.add(sn);
                }
            }

            if (true == attr.getIsNotDefaultValue()) {
                sList.add(0, attr.getDefaultValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sList;
    }

    private ArrayList<String> getMemoryDisplayList(DataTableNode node) {
        ArrayList<String> sList = new ArrayList<>();

        ComboAttrib attr = TypeX.convert(ComboAttrib.class, getAttrib());
        boolean isSorted = attr.isSorted();
        boolean isNotDefaultValue = attr.getIsNotDefaultValue();
        String defaultValue = attr.getDefaultValue();

        String sMem = attr.getMemory();
        String[] Mem = sMem.split("\u000b");
        String sno = "";

        if (Mem.length > 0) {
            sno = Mem[0].trim();
        }

        m_MemoryValueItems.clear();
        for (DataRowNode row : node.getDataList()) {
            String sn = "";
            ArrayList<DataNode> cols = row.getValueList();

            int nPos = 0;
            if (sno.isEmpty() && cols.size() > 2) {
                nPos = 1;
            }
            if(cols.size() > 0) {
                m_MemoryValueItems.add(StringLib.toString(cols.get(nPos).getValue()));

                for (int col = 0; col < cols.size(); col++) {
                    if (!sno.equals(TypeX.toString(col + 1)))
                        sn += StringLib.toString(cols.get(col).getValue()) + " ";
                }
            }
            sList.add(sn.trim());
        }

        if (true == isSorted) sortItem(sList);
        if (true == isNotDefaultValue) sList.add(0, defaultValue);

        return sList;
    }

    @Override
    public void setValue(Object value, boolean isCallProperty) {
        ComboAttrib attrib = TypeX.convert(ComboAttrib.class, getAttrib());
        Object originValue = getValue();
        super.setValue(value, isCallProperty);

        if (true == isCallProperty && !StringLib.equals(originValue, value)) {
            String displayName = attrib.getAtomName();
            DataListNode listNode = TypeX.convert(DataListNode.class, m_Infomation.getDataNode(displayName));
            if (listNode != null) {
                Object obj = getValue();
                int selectedIndex = listNode.indexOfData(obj);
                if (m_SelectedIndex != selectedIndex) m_SelectedIndex = selectedIndex;
            }
        }
    }

    @Override
    public String getDefaultValue() {
        String strResult = "";

        ComboAttrib attrib = TypeX.convert(ComboAttrib.class, getAttrib());
        String displayName = attrib.getAtomName();
        int kind = attrib.getKind();

        if (true == attrib.getIsNotDefaultValue()) return strResult;

        if (kind == 0) {
            // DB Table
            DataListNode listNode = TypeX.convert(DataListNode.class, m_Infomation.getDataNode(displayName));
            if (listNode != null) {
                strResult = StringLib.toString(listNode.getValue(0));
            }
        } else {
            if (m_MemoryDisplayItems != null && m_MemoryDisplayItems.size() > 0)
                strResult = m_MemoryDisplayItems.get(0);
        }
        return strResult;
    }

    @Override
    public Atom cloneAtom() {
        ComboAttrib attrib = TypeX.convert(ComboAttrib.class, getAttrib());
        ComboAtom atom = new ComboAtom();

        atom.m_nSQLIndex = m_nSQLIndex;
        atom.m_MemoryDisplayItems = new ArrayList<>(m_MemoryDisplayItems);
        atom.m_MemoryValueItems = new ArrayList<>(m_MemoryValueItems);
        ComboAttrib newattr = new ComboAttrib();
        atom.setAttrib(newattr);
        newattr.assignCopy(attrib);

        atom.assignCopy(this);
        return atom;
    }

    public boolean containsItemValue(Object value) {
        try {
            String strValue = StringLib.toString(value);
            DataListNode listNode = TypeX.convert(DataListNode.class, m_Infomation.getDataNode(toString()));
            if (listNode != null) {
                DataTableNode tableNode = listNode.getDataTableNode();
                if (tableNode != null) {
                    ArrayList<DataRowNode> rowList = tableNode.getDataList();
                    for (DataRowNode rowNode : rowList) {
                        ArrayList<DataNode> colList = rowNode.getValueList();
                        for (DataNode node : colList) {
                            if (true == StringLib.toString(node.getValue()).equals(strValue)) {
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void addMemoryItem(int index, String sValue) {
        ComboAttrib attr = TypeX.convert(ComboAttrib.class, getAttrib());
        boolean bNoDefVal = attr.getIsNotDefaultValue();

        DataListNode listnode = TypeX.convert(DataListNode.class, m_Infomation.getDataNode(attr.getAtomName()));

        DataTableNode tableNode = null;
        if (listnode == null) {
            String atomName = attr.getAtomName();
            tableNode = new DataTableNode();
            ArrayList<String> displayList = getDisplayList(tableNode);
            DataListNode data = new DataListNode(tableNode, displayList);
            data.setName(atomName);
            m_Infomation.addDataNode(atomName, data);
        } else {
            tableNode = listnode.getDataTableNode();
        }

        int ord = index;
        if (bNoDefVal == false && -1 < ord) ord = getRealIndex(ord);

        String[] strValues = sValue.split("=");
        if (ord == -1) ord = tableNode.getSize();

        ArrayList<DataRowNode> dataList = tableNode.getDataList();
        if (ord < dataList.size()) {
            int startColumn = dataList.get(ord).getValueList().size() + 1;
            for (int i = 0; i < strValues.length; i++) {
                String strValue = strValues[i].trim();
                tableNode.setValue(StringLib.toString(i + startColumn), strValue, ord);
            }
        } else {
            if (ord > dataList.size()) ord = dataList.size();
            DataRowNode rowNode = new DataRowNode();
            rowNode.setFlag("N");
            rowNode.setRow(ord);
            rowNode.setValueList(null);

            dataList.add(ord, rowNode);
            for (int i = 0; i < strValues.length; i++) {
                String strValue = strValues[i].trim();
                rowNode.setValue(StringLib.toString(i + 1), strValue, true);
            }

            for (int i = ord; i < dataList.size(); i++) {
                DataRowNode tempNode = dataList.get(i);
                tempNode.setRow(i);
            }
        }
        m_MemoryDisplayItems = getMemoryDisplayList(tableNode);
        refresh();
    }

    public int getSelectedIndex(){return m_SelectedIndex; }
    public void setDBDataSet(boolean isDBDataSet) {this.isDBDataSet = isDBDataSet;}
}
