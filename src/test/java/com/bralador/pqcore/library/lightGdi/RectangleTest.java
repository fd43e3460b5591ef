package com.bralador.pqcore.library.lightGdi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RectangleTest {
	@Test
	public void unpacksXYWidthHeightFromTheHighWordDown() {
		Rectangle r = new Rectangle(0x000A_0014_0064_0032L);
		assertEquals(new Rectangle(10, 20, 100, 50), r);
		assertEquals(110, r.getRight());
		assertEquals(70, r.getBottom());
	}

	@Test
	public void packedFieldsAreSigned() {
		Rectangle r = new Rectangle(0xFFFB_FFFE_0003_0004L);
		assertEquals(-5, r.getX());
		assertEquals(-2, r.getY());
		assertEquals(new Rectangle(-5, -2, 3, 4), r);
	}
}
