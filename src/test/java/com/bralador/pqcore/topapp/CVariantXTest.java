package com.bralador.pqcore.topapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bralador.pqcore.topapp.carrayx.CStringArray;
import org.apache.james.mime4j.field.datetime.DateTime;
import org.junit.Test;

public class CVariantXTest {
	@Test
	public void typeCodesFollowTheValue() {
		assertEquals(0, new CVariantX().getType());
		assertEquals(1, new CVariantX(7).getType());
		assertEquals(2, new CVariantX(1.5).getType());
		assertEquals(3, new CVariantX("a").getType());
		assertEquals(4, new CVariantX(new StringBuilder()).getType());
		assertEquals(5, new CVariantX(true).getType());
		CVariantX v = new CVariantX();
		v.makeVarArray();
		assertEquals(6, v.getType());
		v.setValueDate(new DateTime("2024", 3, 9, 0, 0, 0, 0));
		assertEquals(10, v.getType());
	}

	@Test
	public void stringsConvertLeniently() {
		assertEquals(42, new CVariantX(" 42 ").toInt());
		assertEquals(3, new CVariantX("3.7").toInt());
		assertEquals(0, new CVariantX("abc").toInt());
		assertEquals(2.5, new CVariantX("2.5").toDouble(), 0);
		assertTrue(new CVariantX("TRUE").toBoolean());
		assertTrue(new CVariantX("1").toBoolean());
		assertFalse(new CVariantX("0").toBoolean());
	}

	@Test
	public void numbersAndBooleansConvert() {
		assertEquals("2.5", new CVariantX(2.50).toStringX());
		assertEquals("3", new CVariantX(3.0).toStringX());
		assertEquals(1, new CVariantX(true).toInt());
		assertTrue(new CVariantX(-2).toBoolean());
		assertFalse(new CVariantX(0).toBoolean());
		assertEquals("", new CVariantX().toStringX());
		assertEquals("12", new CVariantX(12).toString());
	}

	@Test
	public void datesFormatAsDateOrDateTime() {
		CVariantX v = new CVariantX();
		v.setValueDate(new DateTime("2024", 3, 9, 0, 0, 0, 0));
		assertEquals("20240309", v.toStringX());
		v.setValue(new DateTime("2024", 3, 9, 14, 5, 6, 0));
		assertEquals("20240309140506", v.toStringX());
	}

	@Test
	public void arraysAndObjectsKeepTheirValues() {
		CStringArray sa = new CStringArray();
		sa.add("x");
		sa.add("y");
		CVariantX v = new CVariantX(sa);
		assertEquals(6, v.getType());
		assertEquals("y", ((CVariantX) v.toArray().getAt(1)).toStringX());
		CStringArray out = new CStringArray();
		v.toStringArray(out);
		assertEquals("x", out.getAt(0));
		assertEquals(2, out.size());

		Object server = new Object();
		CVariantX s = new CVariantX(server);
		assertTrue(s.isExeServer());
		assertSame(server, s.toExeServer());
		assertNull(new CVariantX(5).toExeServer());

		CVariantX copy = new CVariantX();
		copy.setValue(new CVariantX("z"));
		assertEquals(3, copy.getType());
		assertEquals("z", copy.toStringX());
	}
}
