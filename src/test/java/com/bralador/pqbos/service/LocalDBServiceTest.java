package com.bralador.pqbos.service;

import static org.junit.Assert.assertEquals;

import com.CaldeDex.Atom.AtomView.ButtonofAtomTest;
import com.CaldeDex.DBCoreX.DataServiceManager;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.modelexecutor80.musictrip_3541550506.SampleModelTest;
import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A model on a local DB (kind 8) saves an atom's value into SQLite and loads it back through DataServiceManager. */
@RunWith(RobolectricTestRunner.class)
public class LocalDBServiceTest {

	@Test
	public void valueSavedToTheLocalDBIsReadBackIntoTheForm() throws Exception {
		LightJDoc doc = SampleModelTest.open(new ModelDocWriter("Memo", "Memo", 480, 800).input("edtMemo", 20, 20, 440, 48)
				.button("btnSave", 20, 80, 440, 48, "Save").sqlBeforeClick("INSERT INTO LOCAL_MEMO (NOTE) VALUES ('#edtMemo')")
				.button("btnLoad", 20, 140, 440, 48, "Load").onClick("action(-1, 225, \"qryLoad\", 0);")
				.selectQuery("qryLoad", "LOCAL_MEMO", "NOTE", "edtMemo").toByteArray(), 8);
		DataServiceManager.executeRowX(0, "CREATE TABLE IF NOT EXISTS LOCAL_MEMO (NOTE TEXT)");
		doc.getAtomByVarName("edtMemo").setValue("Mountain trip");
		SampleModelTest.click(doc, "btnSave");
		assertEquals("Mountain trip", DataServiceManager.openRowX(0, "SELECT NOTE FROM LOCAL_MEMO").RESULT_DATA.get(0).get(0));
		doc.getAtomByVarName("edtMemo").setValue("");
		SampleModelTest.click(doc, "btnLoad");
		assertEquals("Mountain trip", String.valueOf(doc.getAtomByVarName("edtMemo").getValue()));
	}

	@Test
	public void recordButtonsInsertAndUpdateARecordOfTheLocalDB() throws Exception {
		SampleModelTest.open(ButtonofAtomTest.tripForm().toByteArray(), 8);
		DataServiceManager.executeRowX(0, "CREATE TABLE IF NOT EXISTS TRIP (ID INTEGER PRIMARY KEY, NAME TEXT)");
		DataServiceManager.executeRowX(0, "INSERT INTO TRIP VALUES (1, 'Seoul')");
		ButtonofAtomTest.tap("btnNew");
		ButtonofAtomTest.type("edtName", "Gyeongju");
		ButtonofAtomTest.tap("btnSave");
		assertEquals("3", ButtonofAtomTest.edit("edtId").getText().toString());
		ButtonofAtomTest.tap("btnPrev");
		ButtonofAtomTest.type("edtName", "Gyeongju-si");
		ButtonofAtomTest.tap("btnSave");
		assertEquals("[[1, Seoul], [2, Gyeongju-si]]", String.valueOf(DataServiceManager.openRowX(0, "SELECT ID, NAME FROM TRIP ORDER BY ID").RESULT_DATA));
	}
}
