package com.bralador.pqbos.topatom.control.grid;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomCore.Component.BrowseAtom;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.Data.DataTableNode;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.model.dialog.AlertDialogEx;
import com.bralador.pqbos.model.event.GridEvent;
import com.bralador.pqbos.model.event.GridEventListener;
import com.bralador.pqbos.topatom.DBGridEx;
import com.bralador.pqbos.topatom.DBGridExAttrib;
import com.bralador.pqcore.topapp.carrayx.CObArray;
import com.bralador.pqcore.topapp.gdi.ObjectFont;

import java.util.Calendar;
import java.util.Locale;

/**
 * Grid of a DBGridEx: header rows over the data rows, which scroll sideways together, the first
 * fixed columns laid over the left edge, and a status bar (first, previous, page up, position,
 * page down, next, last, insert, delete). Touches are reported to the atom's grid listener as
 * grid events: 2 row click, 3 row long click, 4 status bar button, 5 column title long click,
 * 6 scrolled to the bottom; a finished cell edit as event 1 through its changeValue.
 */
public class GridControl extends AtomBase {
	protected static final int CELL_HEIGHT = 27;

	protected RecyclerView m_RecyclerView;
	protected RecyclerView m_FixedColRecycler;
	protected RecyclerView.Adapter<RecyclerView.ViewHolder> m_RecyclerAdapter;
	protected int m_nFixedRow = 0;
	protected int m_nFixedCol = 0;
	protected ObjectFont m_objFont = null;

	private final RowAdapter m_FixedColAdapter;
	private final LinearLayout m_FixedRowContainer;
	private final FrameLayout m_TableGridContainer;
	private final TableLayout m_TableGridLayout;
	private final LinearLayout m_FixedColumn;
	private final GridFixedCell m_FixedCell;
	private final LinearLayout m_StatusBar;
	private final TextView m_StatusText;

	public GridControl(Context context, LifecycleOwner lifecycleOwner, DBGridEx atomCore) {
		super(context, lifecycleOwner, atomCore);
		m_RecyclerView = new RecyclerView(context);
		m_RecyclerView.setLayoutManager(new LinearLayoutManager(context));
		m_RecyclerAdapter = new RowAdapter(false);
		m_RecyclerView.setAdapter(m_RecyclerAdapter);
		m_FixedColRecycler = new RecyclerView(context);
		m_FixedColRecycler.setLayoutManager(new LinearLayoutManager(context));
		m_FixedColAdapter = new RowAdapter(true);
		m_FixedColRecycler.setAdapter(m_FixedColAdapter);
		m_FixedColRecycler.setClipToPadding(false);
		m_RecyclerView.setClipToPadding(false);

		m_TableGridContainer = new FrameLayout(context);
		m_TableGridContainer.addView(m_RecyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		m_FixedRowContainer = new LinearLayout(context);
		m_FixedRowContainer.setOrientation(LinearLayout.VERTICAL);
		FrameLayout scrollContent = new FrameLayout(context);
		scrollContent.addView(m_TableGridContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		scrollContent.addView(m_FixedRowContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		HorizontalScrollView scrollView = new HorizontalScrollView(context);
		scrollView.setFillViewport(true);
		scrollView.addView(scrollContent);

		m_FixedCell = new GridFixedCell(context);
		FrameLayout fixedCellFrame = new FrameLayout(context);
		fixedCellFrame.addView(m_FixedCell);
		FrameLayout fixedFrame = new FrameLayout(context);
		fixedFrame.addView(m_FixedColRecycler, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		fixedFrame.addView(fixedCellFrame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		FrameLayout gridArea = new FrameLayout(context);
		gridArea.addView(scrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		gridArea.addView(fixedFrame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

		m_StatusBar = new LinearLayout(context);
		m_StatusBar.setGravity(Gravity.CENTER);
		m_StatusText = new TextView(context);
		String[] arLabels = {"|<", "<", "<<", null, ">>", ">", ">|", "+", "-"};
		for (int i = 0; i < arLabels.length; i++) {
			if (arLabels[i] == null) {
				m_StatusBar.addView(m_StatusText);
				continue;
			}
			Button button = new Button(context);
			button.setText(arLabels[i]);
			button.setMinWidth(0);
			button.setMinimumWidth(0);
			final int nType = i;
			button.setOnClickListener(v -> fireGridEvent(4, nType, null));
			m_StatusBar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(gridArea, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(m_StatusBar);
		addView(root);

		m_TableGridLayout = new TableLayout(context);
		m_FixedColumn = new LinearLayout(context);
		m_FixedColumn.setOrientation(LinearLayout.VERTICAL);
		m_IsCreated = true;
	}

	@Override
	protected void initEvent() {
		super.initEvent();
		m_RecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
				m_FixedColRecycler.scrollBy(0, dy);
				if (dy > 0 && !recyclerView.canScrollVertically(1))
					fireGridEvent(6, dataRowCount() - 1, null);
			}
		});
	}

	protected void fireGridEvent(int nType, int nIndex, String[] args) {
		GridEventListener listener = TypeX.convert(DBGridEx.class, m_AtomCore).getEventGridListener();
		if (listener != null)
			listener.gridEventOccured(new GridEvent(this, nType, nIndex, args));
	}

	@Override
	public void refresh() {
		super.refresh();
		DBGridExAttrib attrib = TypeX.convert(DBGridExAttrib.class, m_AtomCore.getAttrib());
		m_StatusBar.setVisibility(attrib.getShowStatusBar() ? View.VISIBLE : View.GONE);
		int nRows = dataRowCount();
		while (m_TableGridLayout.getChildCount() < nRows)
			m_TableGridLayout.addView(new GridTableRow(getContext(), 0));
		while (m_nFixedCol > 0 && m_FixedColumn.getChildCount() < nRows + 1)
			m_FixedColumn.addView(new View(getContext()));
		m_FixedColRecycler.setVisibility(m_nFixedCol > 0 ? View.VISIBLE : View.GONE);
		m_RecyclerAdapter.notifyDataSetChanged();
		m_FixedColAdapter.notifyDataSetChanged();
	}

	public int getRowSize() {
		return dataRowCount();
	}

	// The rows of the data table; 0 before the grid has one. (A subclass's getRowSize may not check.)
	private int dataRowCount() {
		DataTableNode node = TypeX.convert(DBGridEx.class, m_AtomCore).getDataTableNode();
		return node == null ? 0 : node.getSize();
	}

	protected CObArray getBrowseAtoms() {
		return TypeX.convert(DBGridExAttrib.class, m_AtomCore.getAttrib()).getBrowseAtoms();
	}

	public int getColumnCount() {
		return getBrowseAtoms().size();
	}

	public int getFixedRow() { return m_nFixedRow; }

	public int getFixedCol() { return m_nFixedCol; }

	public void setFixedGridCell(int nFixedRow, int nFixedCol) {
		m_nFixedRow = nFixedRow;
		m_nFixedCol = nFixedCol;
		m_FixedRowContainer.removeAllViews();
		for (int i = 0; i < nFixedRow; i++) {
			LinearLayout row = new LinearLayout(getContext());
			m_FixedRowContainer.addView(row);
		}
	}

	public GridCell addFixedRowCell(int nRow) {
		LinearLayout row = (LinearLayout) m_FixedRowContainer.getChildAt(nRow);
		GridFixedCell cell = new GridFixedCell(getContext());
		final int nColumn = row.getChildCount();
		cell.setOnLongClickListener(v -> {
			fireGridEvent(5, nColumn, null);
			return true;
		});
		row.addView(cell);
		return cell;
	}

	public LinearLayout getFixedRowContainer() { return m_FixedRowContainer; }

	public GridFixedCell getFixedCell() { return m_FixedCell; }

	public View getTableGridContainer() { return m_TableGridContainer; }

	public TableLayout getTableGridLayout() { return m_TableGridLayout; }

	public View getFixedColumn(int nColumn) { return m_FixedColumn; }

	/**
	 * Header cells for rows below the fixed row count, otherwise the shown data cell (null when
	 * the row is scrolled out of view).
	 */
	public View getCell(int nRow, int nCol) {
		if (nRow < m_nFixedRow) {
			ViewGroup row = (ViewGroup) m_FixedRowContainer.getChildAt(nRow);
			return row == null ? null : row.getChildAt(nCol);
		}
		RecyclerView.ViewHolder holder = m_RecyclerView.findViewHolderForAdapterPosition(nRow - m_nFixedRow);
		return holder == null ? null : ((ViewGroup) holder.itemView).getChildAt(nCol);
	}

	/**
	 * Widens the merge-start header cell over the cells up to the merge end column of its row and
	 * hides the covered cells.
	 */
	public void mergeCells(Point cellPosition, Point mergePosition) {
		if (mergePosition == null || mergePosition.x <= cellPosition.x)
			return;
		View start = getCell(cellPosition.y, cellPosition.x);
		int nWidth = 0;
		for (int nCol = cellPosition.x; nCol <= mergePosition.x && nCol < getColumnCount(); nCol++) {
			BrowseAtom atom = TypeX.convert(BrowseAtom.class, getBrowseAtoms().get(nCol));
			nWidth += atom.getColumnWidth();
			View cell = getCell(cellPosition.y, nCol);
			if (cell != null && cell != start)
				cell.setVisibility(View.GONE);
		}
		if (start instanceof TextView)
			((TextView) start).setWidth(nWidth);
	}

	public void setCellHeight(TextView view) {
		view.setHeight(CELL_HEIGHT);
	}

	public String[] getRowData(int nRow) {
		DataTableNode node = TypeX.convert(DBGridEx.class, m_AtomCore).getDataTableNode();
		CObArray browseAtoms = getBrowseAtoms();
		String[] arValues = new String[browseAtoms.size()];
		for (int i = 0; i < arValues.length; i++) {
			BrowseAtom atom = TypeX.convert(BrowseAtom.class, browseAtoms.get(i));
			arValues[i] = node == null ? "" : StringLib.toString(node.getValue(atom.getBrowseVar(), nRow));
		}
		return arValues;
	}

	public void setStatusBarValue(int nPosition, int nTotal) {
		m_StatusText.setText(nPosition + " / " + nTotal);
	}

	public void setScolllPosition(int nPosition) {
		m_RecyclerView.scrollToPosition(Math.max(0, Math.min(nPosition, dataRowCount() - 1)));
		m_FixedColRecycler.scrollToPosition(Math.max(0, Math.min(nPosition, dataRowCount() - 1)));
	}

	/**
	 * Moves the row index forward or back by one row, or by a screen of rows, within the limit,
	 * scrolls to it and shows it in the status bar.
	 */
	public int goRoWScroll(boolean bNext, int nLimit, int nRow, boolean bPage) {
		int nStep = 1;
		if (bPage) {
			LinearLayoutManager manager = (LinearLayoutManager) m_RecyclerView.getLayoutManager();
			nStep = Math.max(1, manager.findLastVisibleItemPosition() - manager.findFirstVisibleItemPosition());
		}
		int nNewRow = Math.max(0, Math.min(nLimit - 1, nRow + (bNext ? nStep : -nStep)));
		setScolllPosition(nNewRow);
		setStatusBarValue(nNewRow + 1, nLimit);
		m_RecyclerAdapter.notifyDataSetChanged();
		return nNewRow;
	}

	public void setOpenWeb(String strUrl) {
		if (!strUrl.toLowerCase().startsWith("http"))
			strUrl = "http://" + strUrl;
		getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl)));
	}

	public void setOpenPhone(String strPhone) {
		getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + strPhone)));
	}

	/**
	 * A data cell of the grid: a check box for a "$CHECK:" column, a date picked from a calendar for a "$DATE:" column,
	 * an item picked from the column's combo items, else typed text; a key (load field) column only in an added row.
	 * Each finished edit that changes the value marks the row changed and goes to the grid listener's changeValue.
	 */
	private TextView createCell(int nRow, BrowseAtom atom, String strValue) {
		DBGridEx grid = TypeX.convert(DBGridEx.class, m_AtomCore);
		Object objItems = TypeX.convert(DBGridExAttrib.class, m_AtomCore.getAttrib()).getComboItems().lookup(atom.getBrowseVar());
		if (atom.getIsLoadField() && !"I".equals(grid.getDataTableNode().getFlag(nRow)))
			return new TextView(getContext());
		GridCell cell = atom.getDisplay().contains("$CHECK:") ? new GridCheckCell(getContext())
				: atom.getDisplay().contains("$DATE:") ? new GridDateCell(getContext())
				: objItems != null ? new GridComboCell(getContext()) : new GridEditCell(getContext());
		cell.setValue(strValue);
		final String[] arLast = {strValue};
		Runnable report = () -> {
			if (cell.getValue().equals(arLast[0]) || grid.getEventGridListener() == null)
				return;
			arLast[0] = cell.getValue();
			if (nRow < m_TableGridLayout.getChildCount())
				((GridTableRow) m_TableGridLayout.getChildAt(nRow)).changedCell();
			grid.getEventGridListener().changeValue(new GridEvent(this, 1, nRow, new String[] {atom.getBrowseVar(), cell.getValue()}));
		};
		if (cell instanceof GridCheckCell) {
			((GridCheckCell) cell).setOnCheckedChangeListener((v, bChecked) -> report.run());
		} else if (cell instanceof GridDateCell) {
			((View) cell).setOnClickListener(v -> {
				Calendar cal = Calendar.getInstance();
				new DatePickerDialog(getContext(), (picker, y, m, d) -> {
					cell.setValue(String.format(Locale.US, "%04d%02d%02d", y, m + 1, d));
					report.run();
				}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
			});
		} else if (cell instanceof GridComboCell) {
			String[] arItems = objItems.toString().split(",");
			((View) cell).setOnClickListener(v -> new AlertDialogEx.Builder(getContext()).setItems(arItems, (dialog, nIndex) -> {
				cell.setValue(arItems[nIndex]);
				report.run();
			}).show());
		} else {
			GridEditCell edit = (GridEditCell) cell;
			edit.setOnFocusChangeListener((v, bFocus) -> {
				if (!bFocus)
					report.run();
			});
			edit.setOnEditorActionListener((v, nAction, event) -> {
				report.run();
				return false;
			});
		}
		return (TextView) cell;
	}

	private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private final boolean m_bFixed;

		RowAdapter(boolean bFixed) {
			m_bFixed = bFixed;
		}

		@NonNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			LinearLayout row = new GridTableRow(parent.getContext(), 0);
			row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CELL_HEIGHT));
			return new RecyclerView.ViewHolder(row) {
			};
		}

		@Override
		public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
			final int nRow = holder.getBindingAdapterPosition();
			LinearLayout row = (LinearLayout) holder.itemView;
			row.removeAllViews();
			String[] arValues = getRowData(nRow);
			CObArray browseAtoms = getBrowseAtoms();
			int nCount = m_bFixed ? Math.min(m_nFixedCol, browseAtoms.size()) : browseAtoms.size();
			boolean bSelected = nRow == TypeX.convert(DBGridEx.class, m_AtomCore).getRowIndex();
			row.setBackgroundColor(bSelected ? Color.rgb(0xCC, 0xE5, 0xFF) : m_bFixed ? Color.WHITE : Color.TRANSPARENT);
			for (int nCol = 0; nCol < nCount; nCol++) {
				BrowseAtom atom = TypeX.convert(BrowseAtom.class, browseAtoms.get(nCol));
				TextView cell = m_bFixed ? new TextView(row.getContext()) : createCell(nRow, atom, arValues[nCol]);
				cell.setSingleLine(true);
				cell.setText(arValues[nCol]);
				if (m_objFont != null)
					GraphicLib.setFontStyle(cell, m_objFont);
				GraphicLib.setViewAlign(cell, atom.getAlignType());
				boolean bShown = atom.getDisplayOrHide() == 0 && !atom.isParent();
				cell.setVisibility(bShown ? View.VISIBLE : View.GONE);
				row.addView(cell, new LinearLayout.LayoutParams(atom.getColumnWidth(), CELL_HEIGHT));
			}
			row.setOnClickListener(v -> {
				fireGridEvent(2, nRow, null);
				m_RecyclerAdapter.notifyDataSetChanged();
				m_FixedColAdapter.notifyDataSetChanged();
			});
			row.setOnLongClickListener(v -> {
				fireGridEvent(3, nRow, getRowData(nRow));
				return true;
			});
		}

		@Override
		public int getItemCount() {
			return dataRowCount();
		}
	}
}
