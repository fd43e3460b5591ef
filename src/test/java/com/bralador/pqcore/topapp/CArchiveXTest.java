package com.bralador.pqcore.topapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.library.lightGdi.Color;
import com.bralador.pqcore.library.lightGdi.Font;
import com.bralador.pqcore.topapp.carrayx.CArrayX;
import com.bralador.pqcore.topapp.carrayx.CObArray;
import com.bralador.pqcore.topapp.carrayx.CStringArray;
import com.bralador.pqcore.topapp.cmapx.CObMapX;
import com.bralador.pqcore.topapp.gdi.GDIMgr;
import com.bralador.pqcore.topapp.gdi.ObjectFont;
import com.bralador.pqcore.topapp.gdi.ObjectPen;
import java.io.DataInputStream;
import org.junit.Test;

public class CArchiveXTest {
	private static final CArrayX REGISTRY = ModelWriter.registry(1, CObArray.class, 3, CStringArray.class,
			15, CObMapX.class, 115, ObjectFont.class, 116, ObjectPen.class);

	@Test
	public void versionsAreLookedUpNotRead() throws Exception {
		CArchiveX ar = new ModelWriter().version("__CAtom", 103).version("__LJDoc", 113).writeInt(5).toArchive(REGISTRY);
		assertEquals(113, ar.getVersion("__LJDoc"));
		assertEquals(103, ar.getVersion("__CAtom"));
		assertEquals(-1, ar.getVersion("__DQM"));
		assertEquals(5, ar.toInt());
		assertFalse(ar.isStored());
	}

	@Test
	public void primitivesAndStringsReadInOrder() throws Exception {
		CArchiveX ar = new ModelWriter().writeString("전역정보 α").writeString("").writeInt64(-2L).writeUInt16(0xFFFE)
				.writeBoolean(true).writeString("long text").writeFont("Serif", 5, 12).writeBlob(new byte[] {7, 8})
				.toArchive(REGISTRY);
		assertEquals("전역정보 α", ar.toStringX());
		assertEquals("", ar.toStringX());
		assertEquals(-2L, ar.toInt64());
		assertEquals(0xFFFE, ar.toUInt16());
		assertTrue(ar.toBoolean());
		assertEquals("long text", ar.toStringEX());
		Font font = ar.toFont();
		assertEquals("Serif", font.getName());
		assertEquals(12, font.getSize());
		assertTrue(font.isBold() && font.isUnderLine() && !font.isItalic());
		DataInputStream blob = ar.toDataInputStream();
		assertEquals(7, blob.read());
		assertEquals(8, blob.read());
		assertEquals(-1, blob.read());
	}

	@Test
	public void nestedObjectsAndCollectionsReadByClassId() throws Exception {
		// CObArray [ CStringArray["a","b"], null, CObMapX {4 -> CObArray[]} ]
		CArchiveX ar = new ModelWriter().writeObject(1).writeInt(3)
				.writeObject(3).writeStrings("a", "b")
				.writeObject(0)
				.writeObject(15).writeInt(1).writeInt(4).writeObject(1).writeInt(0)
				.writeInt(99).toArchive(REGISTRY);
		CObArray oa = (CObArray) ar.readObject();
		assertEquals(3, oa.size());
		assertEquals("b", ((CStringArray) oa.getAt(0)).getAt(1));
		assertNull(oa.getAt(1));
		CObMapX map = (CObMapX) oa.getAt(2);
		assertEquals(0, ((CObArray) map.lookup(4)).size());
		assertEquals(99, ar.toInt());
	}

	@Test
	public void unknownClassIdFails() throws Exception {
		try {
			new ModelWriter().writeObject(2).toArchive(REGISTRY).readObject();
			fail();
		} catch (PQSerializeException e) {
			// expected
		}
	}

	@Test
	public void gdiTablesReadAndShareEqualResources() throws Exception {
		// fonts {0: Arial}, pens {2: red 3px dash 1}, no brushes, no images
		CArchiveX ar = new ModelWriter()
				.writeInt(1).writeInt(0).writeObject(115).writeFont("Arial", 1, 9).writeInt(0xFF0000FF)
				.writeInt(1).writeInt(2).writeObject(116).writeInt(0xFFFF0000).writeInt(3).writeInt(1)
				.writeInt(0).writeInt(0).toArchive(REGISTRY);
		GDIMgr gdi = new GDIMgr();
		gdi.serializeGDI(ar);
		assertEquals("Arial", gdi.getFont(0).getFont().getName());
		assertEquals(0xFF0000FF, gdi.getFont(0).getColor().getARGB());
		assertEquals(3, gdi.getPen(2).getWidth());
		assertEquals(2, gdi.getKey(0, new ObjectPen(new Color(0xFFFF0000), 3, 1)));
		assertEquals(3, gdi.getKey(0, new ObjectPen(new Color(0xFFFF0000), 4, 1)));
		assertEquals(gdi.setPenColorAndWidth(0xFF00FF00, 2), gdi.setPenColorAndWidth(0xFF00FF00, 2));
	}
}
