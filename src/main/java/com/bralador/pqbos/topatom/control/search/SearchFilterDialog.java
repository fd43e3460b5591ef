package com.bralador.pqbos.topatom.control.search;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.SearchAttrib;
import com.CaldeDex.Atom.AtomCore.Component.BrowseAtom;
import com.CaldeDex.Atom.AtomCore.SearchAtom;
import com.bralador.pqbos.topatom.extra.SEARCH_UNIT;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.carrayx.CObArray;

import java.util.ArrayList;

/**
 * Condition form of a search atom: one line per browse column with an operator, a value and a
 * link button. OK writes the lines into the attribute's row array, from which the atom builds
 * its condition query, hands that on as the where a search action loads its browse with, and
 * runs the atom's click.
 */
public class SearchFilterDialog {
	private static final String[] OPERATORS = {"=", ">", ">=", "<", "<=", "-", "%"};
	private final Context m_Context;
	private final SearchAtom m_SearchAtom;

	public SearchFilterDialog(Context context, SearchAtom searchAtom) {
		m_Context = context;
		m_SearchAtom = searchAtom;
		searchAtom.setSearchDialog(this);
	}

	public CObArray getSearchRowArray() {
		return TypeX.convert(SearchAttrib.class, m_SearchAtom.getAttrib()).getRowArray();
	}

	public void showDialog() {
		SearchAttrib attrib = TypeX.convert(SearchAttrib.class, m_SearchAtom.getAttrib());
		CObArray browseAtoms = attrib.getBrowseAtoms();
		LinearLayout layout = new LinearLayout(m_Context);
		layout.setOrientation(LinearLayout.VERTICAL);
		final ArrayList<BrowseAtom> alAtoms = new ArrayList<>();
		final ArrayList<Spinner> alOperators = new ArrayList<>();
		final ArrayList<SearchEditText> alValues = new ArrayList<>();
		final ArrayList<ExpandButton> alLinks = new ArrayList<>();
		for (int i = 0; i < browseAtoms.size(); i++) {
			BrowseAtom browseAtom = TypeX.convert(BrowseAtom.class, browseAtoms.get(i));
			SEARCH_UNIT unit = findUnit(browseAtom.getField());
			TextView label = new TextView(m_Context);
			label.setText(browseAtom.getLabel());
			Spinner operator = new Spinner(m_Context);
			operator.setAdapter(new ArrayAdapter<>(m_Context, android.R.layout.simple_spinner_dropdown_item, OPERATORS));
			operator.setSelection(Math.max(0, unit.nFlagValue - 1));
			SearchEditText value = new SearchEditText(m_Context, browseAtom);
			value.setValue(unquote(unit.strValue));
			ExpandButton link = new ExpandButton(m_Context, unit);
			LinearLayout line = new LinearLayout(m_Context);
			line.addView(operator);
			line.addView(value, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			line.addView(link, new LinearLayout.LayoutParams(80, 80));
			layout.addView(label);
			layout.addView(line);
			alAtoms.add(browseAtom);
			alOperators.add(operator);
			alValues.add(value);
			alLinks.add(link);
		}
		ScrollView scrollView = new ScrollView(m_Context);
		scrollView.addView(layout);
		new AlertDialog.Builder(m_Context).setTitle(attrib.getAtomName()).setView(scrollView)
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> {
					CObArray rows = getSearchRowArray();
					rows.clear();
					for (int i = 0; i < alAtoms.size(); i++) {
						String strValue = alValues.get(i).getValue().trim();
						if (strValue.isEmpty())
							continue;
						SearchAttrib.SEARCH_ROW row = new SearchAttrib.SEARCH_ROW();
						row.strLabel = alAtoms.get(i).getField();
						SEARCH_UNIT unit = alLinks.get(i).getUnit();
						unit.nFlagValue = alOperators.get(i).getSelectedItemPosition() + 1;
						unit.strValue = "'" + strValue.replace("'", "''") + "'";
						row.alUnits.add(unit);
						rows.add(row);
					}
					CVariantX vtWhere = new CVariantX();
					m_SearchAtom.getProperty(486, null, vtWhere, null);
					m_SearchAtom.setRunWhere(vtWhere.toStringX());
					m_SearchAtom.clickProcess();
				}).show();
	}

	private SEARCH_UNIT findUnit(String strField) {
		for (Object obj : getSearchRowArray()) {
			SearchAttrib.SEARCH_ROW row = (SearchAttrib.SEARCH_ROW) obj;
			if (row.strLabel.equals(strField) && !row.alUnits.isEmpty())
				return row.alUnits.get(0);
		}
		return new SEARCH_UNIT();
	}

	private static String unquote(String strValue) {
		if (strValue.length() > 1 && strValue.startsWith("'") && strValue.endsWith("'"))
			return strValue.substring(1, strValue.length() - 1).replace("''", "'");
		return strValue;
	}
}
