// Stand-in for the push registry of the licence server: records the device's push registration on this device.
package com.bralador.pqandroid.license.platformlicense.service;

import com.CaldeDex.AppComponent.StringLib;
import com.bralador.lib.library.FileLib;
import com.bralador.pqandroid.license.platformlicense.enumfield.ApplicationField;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class UpdateApplication
{
	// 등록되면 "success", 토큰이 없거나 기록하지 못하면 ""
	public String executeUpdateApplication(HashMap<ApplicationField, String> mapField)
	{
		if (StringLib.isEmpty(mapField.get(ApplicationField.PUSH_TOKEN)) == true)
		{
			return "";
		}

		Properties objProp = new Properties();

		for (Map.Entry<ApplicationField, String> objEntry : mapField.entrySet())
		{
			objProp.setProperty(objEntry.getKey().name(), StringLib.isEmpty(objEntry.getValue()) ? "" : objEntry.getValue());
		}

		try (FileOutputStream objOut = new FileOutputStream(new File(FileLib.getDeployDir(), "push_registry.properties")))
		{
			objProp.store(objOut, null);
		}
		catch (IOException e)
		{
			return "";
		}

		return "success";
	}
}
