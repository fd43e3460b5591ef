/*
 * Lets the user choose up to three departments through three spinners that share one adapter.
 * showDialog inflates the layout, swaps each layout Spinner for an AlertSpinner and loads the
 * departments, from the server unless local mode or multi-DB is set. It preselects each spinner
 * from the list given to setDeptInfo and then shows the dialog. OK rewrites that same list with
 * the valid selections, publishes it to UserInfo and notifies the listener, so setDeptInfo must be
 * called before showDialog.
 */
package com.bralador.pqandroid.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.Toast;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.bralador.apserver.common.db.data.JsonDataTable;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.environment.EnvironmentInfo;
import com.bralador.pqbos.environment.UserInfo;
import com.bralador.pqbos.model.SelectEvent;
import com.bralador.pqbos.model.SelectEventListener;
import com.bralador.pqbos.model.dialog.AlertDialogEx;
import com.bralador.pqbos.model.dialog.AlertSpinner;
import com.bralador.pqbos.service.MobileService;
import com.bralador.pqcore.define.DeptInfo;
import com.bralador.pqcore.exception.PQRemoteException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelDepDialog
{
	/**
	 * Holds the caller's list by reference; OK clears and refills it in place, so the caller sees
	 * the new selection. It must be non-null before showDialog, because getSynkDeptInfo reads its
	 * size.
	 */
	private ArrayList<DeptInfo>    m_alSelDeptInfo = null;
	/**
	 * Fixed three slots; every loop below hard-codes the count 3.
	 */
	private Spinner[]              m_alertSpinner  = new Spinner[3];
	private View                   m_entryView     = null;
	private Context                m_objActivity   = null;
	private SelectEventListener    m_enventListener;
	private EnvironmentInfo        m_objEnvironmentInfo;

	public SelDepDialog(Context anActivity, EnvironmentInfo anEnvironmentInfo)
	{
		m_objActivity = anActivity;
		m_objEnvironmentInfo = anEnvironmentInfo;
	}

	private void initSelDepDialog()
	{
		// Order matters: the view must exist before the spinners are swapped, and the spinners
		// before adapters are attached.
		m_entryView = LayoutInflater.from(m_objActivity.getApplicationContext()).inflate(R.layout.seldep_dialog_entry, null);
		initAttatchAlertSpinner();
		initAllDeptInfo();
	}

	private void createSelDepDialog()
	{
		com.bralador.pqbos.model.dialog.AlertDialogEx.Builder builder = new com.bralador.pqbos.model.dialog.AlertDialogEx.Builder(m_objActivity);
		builder.setView(m_entryView);
		builder.setIcon(R.drawable.mbiz_pop_title_icon_server);
		builder.setTitle(R.string.login_department);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// The list is updated before the event, so the listener reads the new selection.
				updateDeptInfoList();

				if (m_enventListener != null)
				{
					// The event source is this anonymous click listener, not the SelDepDialog
					// instance.
					SelectEvent anEvent = new SelectEvent(this);
					m_enventListener.selectEventOccured(anEvent);
				}
			}
		});
		builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int id)
			{
			}
		});
		builder.show();
	}

	private void updateDeptInfoList()
	{
		// Entries with an empty code or name are skipped, so a slot left on the placeholder drops
		// out; selections placeholder, A, A give [A, A], with duplicates kept.
		m_alSelDeptInfo.clear();
		for (DeptInfo aDeptInfo : getSelectDeptInfoList())
		{
			String strDeptCode = aDeptInfo.getDeptCode();
			String strDeptName = aDeptInfo.getDepName();

			if (StringLib.isEmpty(strDeptCode) == false && StringLib.isEmpty(strDeptName) == false)
			{
				m_alSelDeptInfo.add(aDeptInfo);
			}
		}
		UserInfo.setDepInfoArray(m_alSelDeptInfo);

	}

	private ArrayList<DeptInfo> getSelectDeptInfoList()
	{
		ArrayList<DeptInfo> alArrayList = new ArrayList<DeptInfo>();

		for (int i = 0; i < 3; i++)
		{
			DeptInfo aDeptInfo = (DeptInfo)m_alertSpinner[i].getSelectedItem();
			alArrayList.add(aDeptInfo);
		}

		return alArrayList;
	}

	private void initAttatchAlertSpinner()
	{
		int[] iResult = {R.id.login_spinner01, R.id.login_spinner02, R.id.login_spinner03};

		// 레이아웃의 Spinner를 AlertSpinner로 교체
		for (int i = 0; i < 3; i++)
		{
			// Each layout spinner must sit directly in a TableRow, and the Context must be an
			// Activity, for the casts in this loop to succeed.
			Spinner depSpinner = (Spinner)m_entryView.findViewById(iResult[i]);
			TableRow tableRow = (TableRow)depSpinner.getParent();
			tableRow.removeView(depSpinner);

			m_alertSpinner[i] = new AlertSpinner(m_entryView.getContext(), (Activity)m_objActivity);
			m_alertSpinner[i].setPromptId(R.string.login_department);
			tableRow.addView(m_alertSpinner[i], new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
		}
	}

	private void initAllDeptInfo()
	{
		ArrayList<DeptInfo> alDeptList = getDeptInfoList();
		// One adapter serves all three spinners, so they offer identical lists.
		ArrayAdapter<DeptInfo> arrayAdapter = new ArrayAdapter<DeptInfo>(m_objActivity.getApplicationContext(), android.R.layout.simple_spinner_item, alDeptList);
		arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		for (int i = 0; i < 3; i++)
		{
			m_alertSpinner[i].setAdapter(arrayAdapter);
			int iSynkPos = getSynkDeptInfo(i, alDeptList);
			m_alertSpinner[i].setSelection(iSynkPos);
		}
	}

	private ArrayList<DeptInfo> getDeptInfoList()
	{
		ArrayList<DeptInfo> aList = new ArrayList<DeptInfo>();
		// Placeholder at index 0 with empty codes and department number -1; spinners that match
		// nothing fall back to it.
		aList.add(new DeptInfo(m_objActivity.getText(R.string.msg_seldepsialog_1).toString(), "", "", "", -1, ""));
		JsonDataTable objDataTable = null;

		// In local or multi-DB mode no request is made, and the list holds only the placeholder.
		if (m_objEnvironmentInfo.isLocalTopcomm() == false && m_objEnvironmentInfo.isUseMultiDB() == false)
		{
			try
			{
				MobileService mobileService = new MobileService(m_objEnvironmentInfo.getProjectCode(), m_objEnvironmentInfo.getServerUrl(), m_objEnvironmentInfo.getServerPort(), m_objEnvironmentInfo.getSSL());
				objDataTable = mobileService.getDepList();
			}
			catch (PQRemoteException e)
			{
				// A remote failure is shown as a toast, and the list keeps only the placeholder.
				Toast.makeText(m_objActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}

		List<List<Object>> strResult = objDataTable != null ? objDataTable.RESULT_DATA : null;

		if (strResult != null && strResult.size() > 0)
		{
			for (int i = 0; i < strResult.size(); i++)
			{
				String strDeptCode = (String)strResult.get(i).get(0);
				String strDeptName = (String)strResult.get(i).get(1);
				// The third column must split into at least five comma fields; fields 1 to 4 are
				// used and field 0 is ignored, e.g. "x,C01,3,D2,S" gives company C01, number 2,
				// code D2 and suffix S.
				String[] strCmp = ((String)strResult.get(i).get(2)).split(",");
				String strCompanyCode = strCmp[1];
				// Converts the one-based number in the data to zero-based, e.g. "3" becomes 2.
				int iDeptNo = TypeX.toInt(strCmp[2]) - 1;
				String strDeptCode2 = strCmp[3];
				String strDeptSuffix = strCmp[4];

				aList.add(new DeptInfo(strDeptCode.trim(), strDeptName.trim(), strCompanyCode.trim(), strDeptCode2.trim(), iDeptNo,
						strDeptSuffix.trim()));
			}
		}

		return aList;
	}

	/**
	 * Returns the index of the first list entry whose code equals the saved entry for slot inPos;
	 * returns 0, the placeholder, when the slot is beyond the saved list or no code matches.
	 */
	private int getSynkDeptInfo(int inPos, ArrayList<DeptInfo> arDeptList)
	{
		int iPos = 0;

		if (inPos < m_alSelDeptInfo.size())
		{
			DeptInfo pDeptInfo = m_alSelDeptInfo.get(inPos);

			for (DeptInfo aDeptInfo : arDeptList)
			{
				if (aDeptInfo.getDeptCode().compareTo(pDeptInfo.getDeptCode()) == 0)
				{
					iPos = arDeptList.indexOf(aDeptInfo);
					break;
				}
			}
		}

		return iPos;
	}

	public void showDialog()
	{
		initSelDepDialog();
		createSelDepDialog();
	}

	/**
	 * Stored without copying; see the field note on in-place updates.
	 */
	public void setDeptInfo(ArrayList<DeptInfo> aList)
	{
		m_alSelDeptInfo = aList;
	}

	public void setSelectEventListner(SelectEventListener anEventListner)
	{
		m_enventListener = anEventListner;
	}
}
