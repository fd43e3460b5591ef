package com.bralador.pqcore.library.lightGdi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorTest {
	@Test
	public void componentsPackAsArgb() {
		assertEquals(0xFF102030, new Color(0x10, 0x20, 0x30).getARGB());
		assertEquals(0x40102030, new Color(0x10, 0x20, 0x30, 0x40).getARGB());
		assertEquals(0x00000000, new Color(0, 0, 0, 0).getARGB());
	}

	@Test
	public void rgbIsTheOpaqueColour() {
		Color c = new Color(0x80FF0000);
		assertEquals(0x80FF0000, c.getARGB());
		assertEquals(0xFFFF0000, c.getRGB());
	}

	@Test
	public void namesAndCodesParse() {
		assertEquals(0xFFFF0000, new Color("red", true).getARGB());
		assertEquals(0x8000FF00, new Color("#8000FF00", true).getARGB());
		assertEquals(0xFF00FF00, new Color("#8000FF00", false).getARGB());
		assertEquals(0xFF123456, new Color(" #123456 ", true).getARGB());
		assertEquals(0, new Color("no colour", true).getARGB());
	}
}
