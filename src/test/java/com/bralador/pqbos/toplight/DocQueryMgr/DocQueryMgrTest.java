package com.bralador.pqbos.toplight.DocQueryMgr;

import static org.junit.Assert.assertEquals;

import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.modelexecutor80.musictrip_3541550506.SampleModelTest;
import com.bralador.pqcore.topapp.ModelDocWriter;
import com.bralador.stubs.dataserver.DataServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.sql.Connection;

/** An outer query over two tables selects with their aliases (a, b) on the data server and loads both atoms. */
@RunWith(RobolectricTestRunner.class)
public class DocQueryMgrTest {

	@Test
	public void selectOverTwoAliasedTablesLoadsBothAtoms() throws Exception {
		DataServer server = DataServer.start(0);
		try (Connection conn = server.connect("trip")) {
			conn.createStatement().execute("CREATE TABLE TOUR_NOTE (NOTE VARCHAR(100)); CREATE TABLE TOUR_CITY (CITY VARCHAR(100));"
					+ " INSERT INTO TOUR_NOTE VALUES ('Seaside trip'); INSERT INTO TOUR_CITY VALUES ('Busan')");
			System.setProperty("pqbos.server.address", "127.0.0.1");
			System.setProperty("pqbos.server.port", String.valueOf(server.getPort()));
			LightJDoc doc = SampleModelTest.open(new ModelDocWriter("Memo", "Memo", 480, 800).input("edtMemo", 20, 20, 440, 48)
					.input("edtCity", 20, 80, 440, 48).button("btnLoad", 20, 140, 440, 48, "Load").onClick("action(-1, 225, \"qryLoad\", 0);")
					.selectQuery("qryLoad", "TOUR_NOTE,TOUR_CITY", "NOTE,CITY", "edtMemo,edtCity").toByteArray());
			SampleModelTest.click(doc, "btnLoad");
			assertEquals("Seaside trip", String.valueOf(doc.getAtomByVarName("edtMemo").getValue()));
			assertEquals("Busan", String.valueOf(doc.getAtomByVarName("edtCity").getValue()));
		} finally {
			System.clearProperty("pqbos.server.address");
			System.clearProperty("pqbos.server.port");
			server.stop();
		}
	}
}
