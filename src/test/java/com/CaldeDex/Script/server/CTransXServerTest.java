package com.CaldeDex.Script.server;

import static org.junit.Assert.assertEquals;

import com.CaldeDex.Atom.AtomView.ButtonofAtomTest;
import com.bralador.modelexecutor80.musictrip_3541550506.DataServerRule;
import com.bralador.modelexecutor80.musictrip_3541550506.SampleModelTest;
import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.sql.ResultSet;

/** A script's transaction (getProperty(-1, 255)) runs on the form's data source: a commit keeps its rows, a rollback drops them. */
@RunWith(RobolectricTestRunner.class)
public class CTransXServerTest {
	@Rule
	public DataServerRule m_Data = new DataServerRule();

	@Test
	public void scriptTransactionOnDBZeroKeepsCommittedRowsOnly() throws Exception {
		m_Data.conn.createStatement().execute("CREATE TABLE TRIP_LOG (NOTE VARCHAR(100))");
		SampleModelTest.open(new ModelDocWriter("Log", "Log", 480, 800)
				.button("btnDrop", 20, 20, 440, 48, "Drop").onClick("var t = getProperty(-1, 255); t.beginTrans();"
						+ " t.execute(\"INSERT INTO TRIP_LOG (NOTE) VALUES ('dropped')\"); t.rollback();")
				.button("btnKeep", 20, 80, 440, 48, "Keep").onClick("var t = getProperty(-1, 255); t.beginTrans();"
						+ " t.execute(\"INSERT INTO TRIP_LOG (NOTE) VALUES ('kept')\"); t.commitTrans();").toByteArray());
		ButtonofAtomTest.tap("btnDrop");
		ButtonofAtomTest.tap("btnKeep");
		ResultSet rs = m_Data.conn.createStatement().executeQuery("SELECT LISTAGG(NOTE, ',') FROM TRIP_LOG");
		rs.next();
		assertEquals("kept", rs.getString(1));
	}
}
