package com.bralador.pqbos.operate.calculate;

import static org.junit.Assert.assertEquals;

import com.CaldeDex.Atom.AtomView.ButtonofAtomTest;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.modelexecutor80.musictrip_3541550506.DataServerRule;
import com.bralador.modelexecutor80.musictrip_3541550506.SampleModelTest;
import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A formula set on an atom by script (property 305) is compiled by PQOPCompiler and run by PQOPCalculate when its operand changes. */
@RunWith(RobolectricTestRunner.class)
public class FormulaTest {
	@Rule
	public DataServerRule m_Data = new DataServerRule();

	private static String calc(LightJDoc doc, String strFormula, String strPrice, String strQty) throws Exception {
		doc.getAtomByVarName("edtFormula").setValue(strFormula);
		doc.getAtomByVarName("edtPrice").setValue(strPrice);
		doc.getAtomByVarName("edtQty").setValue(strQty);
		SampleModelTest.click(doc, "btnCalc");
		return String.valueOf(doc.getAtomByVarName("edtTotal").getValue());
	}

	@Test
	public void formulaRecalculatesWhenItsOperandChanges() throws Exception {
		LightJDoc doc = SampleModelTest.open(new ModelDocWriter("Calc", "Calc", 480, 800).input("edtPrice", 20, 20, 440, 48)
				.input("edtQty", 20, 80, 440, 48).input("edtTotal", 20, 140, 440, 48).input("edtFormula", 20, 200, 440, 48)
				.button("btnCalc", 20, 260, 440, 48, "Calc").onClick("setProperty('edtTotal', 203, '');"
						+ " setProperty('edtTotal', 305, getProperty('edtFormula', 203)); action('edtQty', 343);").toByteArray());
		assertEquals("13.5", calc(doc, "edtPrice * edtQty + 10 / 4 - -1", "2.5", "4"));
		assertEquals("14.0", calc(doc, "(edtPrice + 1) * edtQty", "2.5", "4"));
		assertEquals("Many", calc(doc, "IF(edtQty > 3, 'Many', 'Few')", "2.5", "4"));
		assertEquals("Few", calc(doc, "IF(edtQty > 3, 'Many', 'Few')", "2.5", "3"));
		assertEquals("0", calc(doc, "edtPrice / edtQty", "2.5", "0"));
		assertEquals("", calc(doc, "edtPrice @ edtQty", "2.5", "4"));
		assertEquals("1.23", calc(doc, "ROUND(edtPrice, edtQty, 'R')", "1.2345", "-3"));
	}

	// The rows read into the scroll are calculated again: the average of the scroll's column shows in the edit.
	@Test
	public void averageOfAScrollColumnShowsInTheEdit() throws Exception {
		m_Data.conn.createStatement().execute("CREATE TABLE TRIP_COST (COST INT); INSERT INTO TRIP_COST VALUES (10), (20), (45)");
		LightJDoc doc = SampleModelTest.open(new ModelDocWriter("Avg", "Avg", 480, 800).scroll("scrCost", 0, 0, 480, 100, 4, 1)
				.input("edtCost", 10, 10, 300, 80).input("edtAvg", 20, 420, 440, 48).selectQuery("qryCost", "TRIP_COST", "COST", "edtCost")
				.button("btnLoad", 20, 480, 440, 48, "Load").onClick("setProperty('edtAvg', 305, 'AVERAGE(scrCost.edtCost)'); action(-1, 225, 'qryCost', 0);")
				.toByteArray());
		SampleModelTest.click(doc, "btnLoad");
		assertEquals("25", ButtonofAtomTest.edit("edtAvg").getText().toString());
	}
}
