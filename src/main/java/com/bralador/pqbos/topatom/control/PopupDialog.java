package com.bralador.pqbos.topatom.control;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.CaldeDex.Atom.AtomCore.BindPopupAtom;
import com.CaldeDex.Atom.Data.DataRowNode;
import com.CaldeDex.Atom.Data.DataTableNode;
import com.bralador.apserver.common.db.data.JsonDataTable;
import com.bralador.pqbos.model.event.PopupSelectEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Help list of a bind popup atom. Rows can be filtered by typed text; the chosen row's values go
 * back to the atom. Columns whose show type is 0 are left out of the shown text.
 */
public class PopupDialog
{
    private final BindPopupAtom m_BindPopupAtom;
    private final int[] m_arFieldShowType;
    private final ArrayList<String[]> m_alRows = new ArrayList<>();
    private final ArrayList<String[]> m_alShownRows = new ArrayList<>();
    private ArrayAdapter<String> m_Adapter = null;
    private AlertDialog m_Dialog = null;

    public PopupDialog(Context context, BindPopupAtom bindPopupAtom, PopupSelectEventListener listener, int[] arFieldShowType)
    {
        m_BindPopupAtom = bindPopupAtom;
        m_arFieldShowType = arFieldShowType;
    }

    public void setPopupData(DataTableNode dataTable)
    {
        m_alRows.clear();
        ArrayList<String> alColumns = dataTable.getColumnNames();
        for (DataRowNode rowNode : dataTable.getDataList())
        {
            String[] arRow = new String[alColumns.size()];
            for (int i = 0; i < arRow.length; i++)
                arRow[i] = String.valueOf(rowNode.getValue(alColumns.get(i)));
            m_alRows.add(arRow);
        }
    }

    public void setPopupData(ArrayList<String[]> alRows)
    {
        m_alRows.clear();
        if (alRows != null)
            m_alRows.addAll(alRows);
    }

    public void setCursorResult(JsonDataTable jtable)
    {
        m_alRows.clear();
        if (jtable != null && jtable.RESULT_DATA != null)
        {
            for (List<Object> row : jtable.RESULT_DATA)
            {
                String[] arRow = new String[row.size()];
                for (int i = 0; i < arRow.length; i++)
                    arRow[i] = String.valueOf(row.get(i));
                m_alRows.add(arRow);
            }
        }
        filter("");
    }

    public int getDataRowCount()
    {
        return m_alRows.size();
    }

    private String getRowText(String[] arRow)
    {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < arRow.length; i++)
        {
            if (m_arFieldShowType != null && i < m_arFieldShowType.length && m_arFieldShowType[i] == 0)
                continue;
            if (builder.length() > 0)
                builder.append(" | ");
            builder.append(arRow[i]);
        }
        return builder.toString();
    }

    private void filter(String strKey)
    {
        if (m_Adapter == null)
            return;
        m_alShownRows.clear();
        m_Adapter.clear();
        for (String[] arRow : m_alRows)
        {
            String strText = getRowText(arRow);
            if (strKey.isEmpty() || strText.contains(strKey))
            {
                m_alShownRows.add(arRow);
                m_Adapter.add(strText);
            }
        }
    }

    public void showPopupDialog(Context context, String strTitle)
    {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(context);
        search.setSingleLine(true);
        ListView listView = new ListView(context);
        m_Adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(m_Adapter);
        layout.addView(search);
        layout.addView(listView);
        filter("");
        search.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                filter(s.toString());
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            m_Dialog.dismiss();
            m_BindPopupAtom.setSelectResult(m_alShownRows.get(position), true);
            m_BindPopupAtom.afterSelect();
        });
        m_Dialog = new AlertDialog.Builder(context).setTitle(strTitle).setView(layout).setNegativeButton(android.R.string.cancel, null).show();
    }
}
