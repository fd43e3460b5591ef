package com.CaldeDex.Script.server;

import static org.junit.Assert.assertEquals;

import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.modelexecutor80.musictrip_3541550506.SampleModelTest;
import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Script handlers of a model shown in MainActivity read and write the common atoms through getProperty/setProperty/action. */
@RunWith(RobolectricTestRunner.class)
public class ScriptAtomTest {

	@Test
	public void clickScriptWritesAndReadsCheckComboDateAndInput() throws Exception {
		LightJDoc doc = SampleModelTest.open(new ModelDocWriter("Atoms", "Atoms", 480, 800).check("chkNews", 20, 20, 440, 48, "News", "N$Y")
				.combo("cboCity", 20, 80, 440, 48, "Seoul", "Busan", "Jeju").date("dtTrip", 20, 140, 440, 48).input("edtName", 20, 200, 440, 48)
				.input("edtOut", 20, 260, 440, 48).button("btnRun", 20, 320, 440, 48, "Run")
				.onClick("setProperty('chkNews', 203, 'Y'); setProperty('cboCity', 483, 2); setProperty('dtTrip', 203, '20261224');"
						+ " var n = getProperty('edtName', 203); setProperty('edtName', 203, '');"
						+ " setProperty('edtOut', 203, getProperty('chkNews', 203) + '|' + getProperty('chkNews', 375) + '|' + getProperty('chkNews', 369) + '|' + getProperty('cboCity', 203)"
						+ " + '|' + getProperty('cboCity', 483) + '|' + getProperty('dtTrip', 203) + '|' + n + '|' + getProperty('edtName', 203) + '|');")
				.toByteArray());
		doc.getAtomByVarName("edtName").setValue("Mina");
		SampleModelTest.click(doc, "btnRun");
		assertEquals("Y|Y|1192|Busan|2|20261224|Mina||", String.valueOf(doc.getAtomByVarName("edtOut").getValue()));
		assertEquals("Y", String.valueOf(doc.getAtomByVarName("chkNews").getValue()));
		assertEquals("Busan", String.valueOf(doc.getAtomByVarName("cboCity").getValue()));
	}
}
