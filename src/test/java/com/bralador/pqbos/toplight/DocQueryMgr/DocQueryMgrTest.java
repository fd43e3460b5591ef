package com.bralador.pqbos.toplight.DocQueryMgr;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.modelexecutor80.musictrip_3541550506.DataServerRule;
import com.bralador.modelexecutor80.musictrip_3541550506.SampleModelTest;
import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.sql.ResultSet;

/** Outer queries that DocQueryMgr builds, run by script on the data server. */
@RunWith(RobolectricTestRunner.class)
public class DocQueryMgrTest {
	@Rule
	public DataServerRule m_Data = new DataServerRule();

	@Test
	public void selectOverTwoAliasedTablesLoadsBothAtoms() throws Exception {
		m_Data.conn.createStatement().execute("CREATE TABLE TOUR_NOTE (NOTE VARCHAR(100)); CREATE TABLE TOUR_CITY (CITY VARCHAR(100));"
				+ " INSERT INTO TOUR_NOTE VALUES ('Seaside trip'); INSERT INTO TOUR_CITY VALUES ('Busan')");
		LightJDoc doc = SampleModelTest.open(new ModelDocWriter("Memo", "Memo", 480, 800).input("edtMemo", 20, 20, 440, 48)
				.input("edtCity", 20, 80, 440, 48).button("btnLoad", 20, 140, 440, 48, "Load").onClick("action(-1, 225, \"qryLoad\", 0);")
				.selectQuery("qryLoad", "TOUR_NOTE,TOUR_CITY", "NOTE,CITY", "edtMemo,edtCity").toByteArray());
		SampleModelTest.click(doc, "btnLoad");
		assertEquals("Seaside trip", String.valueOf(doc.getAtomByVarName("edtMemo").getValue()));
		assertEquals("Busan", String.valueOf(doc.getAtomByVarName("edtCity").getValue()));
	}

	@Test
	public void explicitJoinKeepsItsAliasesAndLoadsTheJoinedRow() throws Exception {
		m_Data.conn.createStatement().execute("CREATE TABLE TRIP_TOUR (ID INT, NAME VARCHAR(40), CITY_ID INT); CREATE TABLE TRIP_CITY (ID INT, CNAME VARCHAR(40));"
				+ " INSERT INTO TRIP_TOUR VALUES (1, 'Palace walk', 2); INSERT INTO TRIP_CITY VALUES (1, 'Seoul'), (2, 'Busan')");
		LightJDoc doc = SampleModelTest.open(new ModelDocWriter("Tour", "Tour", 480, 800).input("edtTour", 20, 20, 440, 48)
				.input("edtCity", 20, 80, 440, 48).button("btnLoad", 20, 140, 440, 48, "Load").onClick("action(-1, 225, 'qryTour', 0);")
				.joinQuery("qryTour", "TRIP_TOUR,TRIP_CITY", "NAME,CNAME", "edtTour,edtCity", "CITY_ID", "ID").toByteArray());
		SampleModelTest.click(doc, "btnLoad");
		assertEquals("Palace walk|Busan", shown("edtTour") + "|" + shown("edtCity"));
	}

	private static String shown(String strName) {
		return ((TextView) ((ViewGroup) SampleModelTest.view(strName)).getChildAt(0)).getText().toString();
	}

	@Test
	public void likeOnAnAtomTakesTheAtomsValue() throws Exception {
		m_Data.conn.createStatement().execute("CREATE TABLE PICK_CITY (CNAME VARCHAR(40), PICKED INT); INSERT INTO PICK_CITY VALUES ('Seoul', 0), ('Busan', 0)");
		LightJDoc doc = SampleModelTest.open(new ModelDocWriter("Pick", "Pick", 480, 800).input("edtCity", 20, 20, 440, 48)
				.button("btnPick", 20, 80, 440, 48, "Pick").sqlBeforeClick("UPDATE PICK_CITY SET PICKED = 1 WHERE CNAME LIKE '%#edtCity%'").toByteArray());
		doc.getAtomByVarName("edtCity").setValue("usa");
		SampleModelTest.click(doc, "btnPick");
		ResultSet rs = m_Data.conn.createStatement().executeQuery("SELECT CNAME FROM PICK_CITY WHERE PICKED = 1");
		rs.next();
		assertEquals("Busan", rs.getString(1));
	}

	@Test
	public void deleteQueryEmptiesTheTableOnTheDataServer() throws Exception {
		m_Data.conn.createStatement().execute("CREATE TABLE TOUR_LOG (NOTE VARCHAR(100)); INSERT INTO TOUR_LOG VALUES ('a'), ('b')");
		LightJDoc doc = SampleModelTest.open(new ModelDocWriter("Log", "Log", 480, 800).button("btnClear", 20, 20, 440, 48, "Clear")
				.onClick("action(-1, 225, 'qryClear', 0);").deleteQuery("qryClear", "TOUR_LOG", "NOTE").toByteArray());
		SampleModelTest.click(doc, "btnClear");
		ResultSet rs = m_Data.conn.createStatement().executeQuery("SELECT COUNT(*) FROM TOUR_LOG");
		rs.next();
		assertEquals(0, rs.getInt(1));
	}
}
