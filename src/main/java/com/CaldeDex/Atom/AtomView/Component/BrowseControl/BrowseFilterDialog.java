package com.CaldeDex.Atom.AtomView.Component.BrowseControl;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.AppComponent.interfaceComponent.IBrowse;
import com.CaldeDex.Atom.AtomAttrib.BrowseAttrib;
import com.CaldeDex.Atom.AtomCore.Component.BrowseAtom;
import com.bralador.pqbos.topatom.control.search.BrowseFilterButton;
import com.bralador.pqbos.topatom.control.search.SearchEditText;
import com.bralador.pqcore.topapp.carrayx.CObArray;

import java.util.ArrayList;

/**
 * Filter form of a browse: a value and a match mode (contains, starts with, equals) per column.
 * OK reloads the browse with the filled-in columns as its WHERE condition.
 */
public class BrowseFilterDialog {
	private final Activity m_Activity;
	private final IBrowse m_Browse;
	private final BrowseAttrib m_Attrib;

	public BrowseFilterDialog(Activity activity, IBrowse browse, BrowseAttrib attrib) {
		m_Activity = activity;
		m_Browse = browse;
		m_Attrib = attrib;
	}

	public void showDialog() {
		CObArray browseAtoms = m_Attrib.getBrowseAtoms();
		LinearLayout layout = new LinearLayout(m_Activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		final ArrayList<BrowseAtom> alAtoms = new ArrayList<>();
		final ArrayList<BrowseFilterButton> alButtons = new ArrayList<>();
		final ArrayList<SearchEditText> alValues = new ArrayList<>();
		for (int i = 0; i < browseAtoms.size(); i++) {
			BrowseAtom browseAtom = TypeX.convert(BrowseAtom.class, browseAtoms.get(i));
			if (browseAtom.getDisplayOrHide() != 0)
				continue;
			TextView label = new TextView(m_Activity);
			label.setText(browseAtom.getLabel());
			BrowseFilterButton button = new BrowseFilterButton(m_Activity, m_Activity);
			button.setText("=");
			SearchEditText value = new SearchEditText(m_Activity, browseAtom);
			LinearLayout line = new LinearLayout(m_Activity);
			line.addView(button);
			line.addView(value, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			layout.addView(label);
			layout.addView(line);
			alAtoms.add(browseAtom);
			alButtons.add(button);
			alValues.add(value);
		}
		ScrollView scrollView = new ScrollView(m_Activity);
		scrollView.addView(layout);
		new AlertDialog.Builder(m_Activity).setTitle(m_Attrib.getAtomName()).setView(scrollView)
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> {
					StringBuilder where = new StringBuilder();
					for (int i = 0; i < alAtoms.size(); i++) {
						String strValue = alValues.get(i).getValue().trim().replace("'", "''");
						if (strValue.isEmpty())
							continue;
						BrowseAtom browseAtom = alAtoms.get(i);
						String strTable = browseAtom.getOrgTable() == null || browseAtom.getOrgTable().isEmpty() ? browseAtom.getTable() : browseAtom.getOrgTable();
						String strColumn = (strTable == null || strTable.isEmpty() ? "" : strTable + ".") + browseAtom.getField();
						if (where.length() > 0)
							where.append(" AND ");
						switch (alButtons.get(i).getFilterIndex()) {
							case 0: where.append(strColumn).append(" LIKE '%").append(strValue).append("%'"); break;
							case 1: where.append(strColumn).append(" LIKE '").append(strValue).append("%'"); break;
							default: where.append(strColumn).append(" = '").append(strValue).append("'"); break;
						}
					}
					m_Browse.loadRecord(where.toString());
				}).show();
	}
}
