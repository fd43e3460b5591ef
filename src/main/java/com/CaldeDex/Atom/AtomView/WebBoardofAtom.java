package com.CaldeDex.Atom.AtomView;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.WebBoardAttrib;
import com.CaldeDex.Atom.AtomCore.Component.BrowseAtom;
import com.CaldeDex.Atom.AtomCore.WebBoard;
import com.CaldeDex.Atom.AtomView.Component.BrowseControl.BrowseHeader;
import com.CaldeDex.Atom.AtomView.Component.BrowseControl.BrowseRecyclerAdapter;
import com.CaldeDex.Atom.AtomView.Component.CustomGridLayout;
import com.CaldeDex.Atom.AtomView.Component.CustomRecyclerView;
import com.bralador.pqcore.topapp.carrayx.CObArray;

import java.util.ArrayList;

/**
 * Board: column titles, the rows of the current page and a page bar (previous, page / pages,
 * next).
 */
public class WebBoardofAtom extends AtomBase {
	private static final int ROW_HEIGHT = 40;
	private final BrowseHeader m_BrowseHeader;
	private final BrowseRecyclerAdapter m_RecyclerAdapter;
	private final TextView m_PageText;
	private final Button m_PrevButton;
	private final Button m_NextButton;

	public WebBoardofAtom(Context context, LifecycleOwner lifecycleOwner, WebBoard atom) {
		super(context, lifecycleOwner, atom);
		LinearLayout listLayout = new LinearLayout(context);
		listLayout.setOrientation(LinearLayout.VERTICAL);
		m_BrowseHeader = new BrowseHeader(context);
		CustomRecyclerView recyclerView = new CustomRecyclerView(context);
		m_RecyclerAdapter = new BrowseRecyclerAdapter(context, atom);
		recyclerView.setLayoutManager(new CustomGridLayout(context, 1));
		recyclerView.setAdapter(m_RecyclerAdapter);
		listLayout.addView(m_BrowseHeader);
		listLayout.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		HorizontalScrollView scrollView = new HorizontalScrollView(context);
		scrollView.addView(listLayout);

		LinearLayout pageBar = new LinearLayout(context);
		pageBar.setGravity(Gravity.CENTER);
		m_PrevButton = new Button(context);
		m_PrevButton.setText("<");
		m_NextButton = new Button(context);
		m_NextButton.setText(">");
		m_PageText = new TextView(context);
		m_PageText.setPadding(16, 0, 16, 0);
		pageBar.addView(m_PrevButton);
		pageBar.addView(m_PageText);
		pageBar.addView(m_NextButton);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(pageBar);
		addView(root);
		m_IsCreated = true;
	}

	@Override
	protected void initStyle() {
		WebBoard board = TypeX.convert(WebBoard.class, m_AtomCore);
		WebBoardAttrib attrib = TypeX.convert(WebBoardAttrib.class, board.getAttrib());
		CObArray browseAtoms = attrib.getBrowseAtoms();
		ArrayList<BrowseAtom> alBrowseAtoms = new ArrayList<>();
		for (int i = 0; i < browseAtoms.size(); i++)
			alBrowseAtoms.add(TypeX.convert(BrowseAtom.class, browseAtoms.get(i)));
		m_BrowseHeader.setBrowseHeader(board, alBrowseAtoms, ROW_HEIGHT, attrib.getIsCheckBoxes(), false, false);
		m_BrowseHeader.setClickListener(board.getBrowseClickListener());
		super.initStyle();
	}

	@Override
	protected void initEvent() {
		super.initEvent();
		WebBoard board = TypeX.convert(WebBoard.class, m_AtomCore);
		m_PrevButton.setOnClickListener(v -> {
			if (board.getSelectedPage() > 1)
				board.executePageChangedProcess(board.getSelectedPage() - 1);
		});
		m_NextButton.setOnClickListener(v -> {
			if (board.getSelectedPage() < board.getMaxPage())
				board.executePageChangedProcess(board.getSelectedPage() + 1);
		});
	}

	@Override
	public void refresh() {
		super.refresh();
		refreshAtomProperty();
	}

	@Override
	public void refreshAtomProperty() {
		WebBoard board = TypeX.convert(WebBoard.class, m_AtomCore);
		WebBoardAttrib attrib = TypeX.convert(WebBoardAttrib.class, board.getAttrib());
		setBackgroundColor(attrib.getBackgroundColor());
		m_BrowseHeader.setCheckVisibility(attrib.getIsCheckBoxes() ? VISIBLE : GONE);
		if (board.isHeaderCheckChange())
			m_BrowseHeader.setHeaderCheck(board.isHeaderCheck());
		m_PageText.setText(board.getSelectedPage() + " / " + Math.max(1, board.getMaxPage()));
		if (board.getIsNotifyRowChanged())
			board.setIsNotifyRowChanged(false);
		m_RecyclerAdapter.notifyDataSetChanged();
	}
}
