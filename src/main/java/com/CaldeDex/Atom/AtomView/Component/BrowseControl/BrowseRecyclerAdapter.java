package com.CaldeDex.Atom.AtomView.Component.BrowseControl;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.BrowseAttrib;
import com.CaldeDex.Atom.AtomAttrib.ReportBrowseAttrib;
import com.CaldeDex.Atom.AtomCore.Browse;
import com.CaldeDex.Atom.AtomCore.WebBoard;
import com.CaldeDex.Atom.AtomCore.Component.BrowseAtom;
import com.CaldeDex.Atom.Data.DataRowNode;
import com.CaldeDex.Atom.Data.DataTableNode;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.carrayx.CObArray;

/**
 * Rows of a browse from its display data, one cell per shown column. A fixed adapter shows only
 * the first fixed columns. A row tap selects the row's data row in the browse (its select-row
 * events run; a sum row selects nothing);
 * a check box tap checks the row. A board row selects through the board and opens its child form
 * on a long tap.
 */
public class BrowseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final int SELECTED_COLOR = Color.rgb(0xCC, 0xE5, 0xFF);
	private final Context m_Context;
	private final Browse m_Browse;
	private int m_nFixedColumn = 0;
	private boolean m_bFixed = false;

	public BrowseRecyclerAdapter(Context context, Browse browse) {
		m_Context = context;
		m_Browse = browse;
	}

	public void setFixedColumn(int nFixedColumn) { m_nFixedColumn = nFixedColumn; }

	public void setFixed(boolean bFixed) { m_bFixed = bFixed; }

	private int getRowHeight() {
		ReportBrowseAttrib attrib = TypeX.convert(ReportBrowseAttrib.class, m_Browse.getAttrib());
		return attrib != null && attrib.getRowHeight() > 0 ? attrib.getRowHeight() : 40;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		LinearLayout row = new LinearLayout(m_Context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getRowHeight()));
		return new RecyclerView.ViewHolder(row) {
		};
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		final int nRow = holder.getBindingAdapterPosition();
		final int nDataRow = getDataRow(nRow);
		LinearLayout row = (LinearLayout) holder.itemView;
		row.removeAllViews();
		BrowseAttrib attrib = TypeX.convert(BrowseAttrib.class, m_Browse.getAttrib());
		DataRowNode rowNode = m_Browse.getDisplayDataTableNode().getDataRowNode(nRow);
		int nRowHeight = getRowHeight();
		row.setBackgroundColor(nDataRow != -1 && nDataRow == m_Browse.getSelectedRow() ? SELECTED_COLOR : Color.TRANSPARENT);
		if (attrib.getIsCheckBoxes()) {
			CheckBox checkBox = new CheckBox(m_Context);
			checkBox.setChecked(Boolean.TRUE.equals(rowNode.getValue(Browse.CHECK_KEY)));
			checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
				rowNode.setValue(Browse.CHECK_KEY, isChecked);
				if (m_Browse.getBrowseClickListener() != null)
					m_Browse.getBrowseClickListener().onClickCheck(nRow, isChecked);
			});
			row.addView(checkBox, new LinearLayout.LayoutParams(nRowHeight, nRowHeight));
		}
		CObArray browseAtoms = attrib.getBrowseAtoms();
		int nCount = m_bFixed ? Math.min(m_nFixedColumn, browseAtoms.size()) : browseAtoms.size();
		for (int nCol = 0; nCol < nCount; nCol++) {
			BrowseAtom browseAtom = TypeX.convert(BrowseAtom.class, browseAtoms.get(nCol));
			TextView cell = new TextView(m_Context);
			String strKey = StringLib.isEmpty(browseAtom.getBrowseVar()) ? browseAtom.getLabel() : browseAtom.getBrowseVar();
			cell.setText(StringLib.toString(rowNode.getValue(strKey)));
			cell.setGravity(Gravity.CENTER_VERTICAL);
			GraphicLib.setViewAlign(cell, browseAtom.getAlignType());
			cell.setPadding(4, 0, 4, 0);
			cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, GraphicLib.convertFontSize(attrib.getFontSize()));
			Object fontColor = m_Browse.getBrowseItemColor(nRow, nCol, Browse.BROWSE_FONT_COLOR);
			cell.setTextColor(fontColor != null ? TypeX.toInt(fontColor) : attrib.getFontColor());
			Object backColor = m_Browse.getBrowseItemColor(nRow, nCol, Browse.BROWSE_CELL_COLOR);
			if (backColor != null)
				cell.setBackgroundColor(TypeX.toInt(backColor));
			boolean bShown = browseAtom.getDisplayOrHide() == 0 && !browseAtom.isParent();
			cell.setVisibility(bShown ? View.VISIBLE : View.GONE);
			row.addView(cell, new LinearLayout.LayoutParams(browseAtom.getColumnWidth(), nRowHeight));
		}
		row.setOnClickListener(v -> selectRow(nDataRow));
		if (m_Browse instanceof WebBoard)
			row.setOnLongClickListener(v -> {
				((WebBoard) m_Browse).longClickProcess();
				return true;
			});
	}

	// The browse's data row shown at this display row (display rows add the subtotal rows, tagged "$SumRow"); -1 for a sum row.
	private int getDataRow(int nDisplayRow) {
		DataTableNode displayNode = m_Browse.getDisplayDataTableNode();
		if (!StringLib.isEmpty(displayNode.getDataRowNode(nDisplayRow).getTag()))
			return -1;
		int nDataRow = 0;
		for (int i = 0; i < nDisplayRow; i++)
			if (StringLib.isEmpty(displayNode.getDataRowNode(i).getTag()))
				nDataRow++;
		return nDataRow;
	}

	private void selectRow(int nRow) {
		if (nRow < 0)
			return;
		if (m_Browse instanceof WebBoard) {
			m_Browse.setSelectedRow(nRow);
			notifyDataSetChanged();
			return;
		}
		try {
			m_Browse.setProperty(370, new CVariantX[]{new CVariantX(0), new CVariantX(nRow + 1)}, new CVariantX());
		} catch (Exception e) {
			e.printStackTrace();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		DataTableNode displayNode = m_Browse.getDisplayDataTableNode();
		return displayNode == null ? 0 : displayNode.getSize();
	}
}
