package com.CaldeDex.Script.server;

import static org.junit.Assert.assertEquals;

import com.CaldeDex.DBCoreX.DataServiceManager;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.modelexecutor80.musictrip_3541550506.SampleModelTest;
import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A script runs an outer query (by name alone, then with an output argument) and reads its rows from the CDataTableServer handed back in its output argument. */
@RunWith(RobolectricTestRunner.class)
public class CDataTableServerTest {

	@Test
	public void scriptReadsTheQueryResultTable() throws Exception {
		LightJDoc doc = SampleModelTest.open(new ModelDocWriter("List", "List", 480, 800).input("edtCity", 20, 20, 440, 48)
				.input("edtOut", 20, 80, 440, 48).button("btnList", 20, 140, 440, 48, "List")
				.onClick("action(-1, 225, 'qryCity'); var r = new CVariantX(); action(-1, 225, 'qryCity', r); var t = r.getValue();"
						+ " setProperty('edtOut', 203, t.getRowCount() + '|' + t.getColumnCount() + '|' + t.getValue(0, 0) + '|' + t.getValue(1, 0));")
				.selectQuery("qryCity", "LOCAL_CITY", "CITY", "edtCity").toByteArray(), 8);
		DataServiceManager.executeRowX(0, "CREATE TABLE IF NOT EXISTS LOCAL_CITY (CITY TEXT)");
		DataServiceManager.executeRowX(0, "DELETE FROM LOCAL_CITY");
		DataServiceManager.executeRowX(0, "INSERT INTO LOCAL_CITY VALUES ('Seoul')");
		DataServiceManager.executeRowX(0, "INSERT INTO LOCAL_CITY VALUES ('Jeju')");
		SampleModelTest.click(doc, "btnList");
		assertEquals("2|1|Seoul|Jeju", String.valueOf(doc.getAtomByVarName("edtOut").getValue()));
	}
}
