// Stand-in for the app licence check of the licence server: the server refuses every app licence.
package com.bralador.pqandroid.license;

import android.app.Activity;

import com.bralador.pqandroid.license.define.LICENSE_STATUS;
import com.bralador.pqandroid.license.platformlicense.enumfield.LicenseState;
import com.bralador.pqandroid.license.platformlicense.manager.LicenseService;
import com.bralador.pqbos.environment.EnvironmentInfo;
import com.bralador.pqbos.model.dialog.MessageDialog;

public class LicenseAppManager
{
	private final Activity        m_objActivity;
	private final String          m_strProjectName;
	private final EnvironmentInfo m_objEnvironmentInfo;

	private LicenseEventListener  m_objListener  = null;
	private boolean               m_bValidCode   = false;

	public LicenseAppManager(Activity objActivity, String strProjectName, EnvironmentInfo objEnvironmentInfo)
	{
		m_objActivity        = objActivity;
		m_strProjectName     = strProjectName;
		m_objEnvironmentInfo = objEnvironmentInfo;
	}

	public void setLicenseEventListener(LicenseEventListener objListener)
	{
		m_objListener = objListener;
	}

	// 스토어 결제가 끝나면 다음 확인 때 결제 확인 코드를 함께 보낸다.
	public void setLicenseValidCode()
	{
		m_bValidCode = true;
	}

	public void checkAppLicense()
	{
		LicenseState eState = LicenseService.requestServer("checkAppLicense " + m_strProjectName + (m_bValidCode ? " paid" : ""));

		LicenseEvent objEvent = new LicenseEvent(this);

		if (eState == LicenseState.SUCCESS)
		{
			m_objEnvironmentInfo.setLicenseAppStatus(1);
			objEvent.setEventType(LICENSE_STATUS.LICENSE_OK);
		}
		else
		{
			m_objEnvironmentInfo.setLicenseAppStatus(-1);
			objEvent.setEventType(LICENSE_STATUS.LICENSE_FAIL);

			MessageDialog.showAlertDialog(m_objActivity, m_strProjectName, LicenseService.getDescription());
		}

		if (m_objListener != null)
		{
			m_objListener.licenseEventOccured(objEvent);
		}
	}
}
