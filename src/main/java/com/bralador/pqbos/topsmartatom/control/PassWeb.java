// Stand-in for the PASS identity check screen: the PASS service is not reached here, so the dialog only says
// so and no access token is given to the atom.
package com.bralador.pqbos.topsmartatom.control;

import android.app.Activity;
import android.app.AlertDialog;

import com.CaldeDex.Atom.AtomCore.Atom;
import com.bralador.pqbos.topatom.extra.Information;

public class PassWeb {
	private final Activity m_Activity;

	public PassWeb(Activity activity, Atom atomCore, Information information) {
		m_Activity = activity;
	}

	public void showDialog() {
		new AlertDialog.Builder(m_Activity)
				.setTitle("PASS")
				.setMessage("본인 인증 서비스를 사용할 수 없습니다.")
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
