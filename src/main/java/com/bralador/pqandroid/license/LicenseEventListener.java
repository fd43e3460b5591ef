package com.bralador.pqandroid.license;

import java.util.EventListener;

public interface LicenseEventListener extends EventListener
{
	void licenseEventOccured(LicenseEvent event);
}
