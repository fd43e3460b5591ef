package com.bralador.pqbos.topview;

import static org.junit.Assert.*;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RichTextAtomViewTest {
    @Test
    public void showsRtfFileWithBoldAndColourRunsAndEscapes() throws Exception {
        File rtf = File.createTempFile("text", ".rtf");
        Files.write(rtf.toPath(), ("{\\rtf1\\ansi\\ansicpg1252\\deff0{\\fonttbl{\\f0 Arial;}}{\\colortbl;\\red255\\green0\\blue0;}"
                + "\\f0\\fs24 plain {\\b bold} {\\cf1 red} caf\\'e9 \\u54620?\\par}").getBytes("US-ASCII"));
        RichTextAtomView view = new RichTextAtomView(RuntimeEnvironment.getApplication(), rtf.getPath(), "", 1f);
        Spanned text = (Spanned) view.getText();
        String str = text.toString();
        assertEquals("plain bold red caf\u00e9 \ud55c", str);
        assertSpan(text, str.indexOf("bold"), StyleSpan.class, Typeface.BOLD);
        assertSpan(text, str.indexOf("red"), ForegroundColorSpan.class, Color.RED);
        assertSpan(text, str.indexOf("plain"), ForegroundColorSpan.class, Color.BLACK);
        assertEquals(0, text.getSpans(str.indexOf("plain"), str.indexOf("plain") + 1, StyleSpan.class).length);
    }

    private static void assertSpan(Spanned text, int nAt, Class<?> cls, int nValue) {
        for (Object span : text.getSpans(nAt, nAt + 1, cls)) {
            int n = span instanceof StyleSpan ? ((StyleSpan) span).getStyle() : ((ForegroundColorSpan) span).getForegroundColor();
            if (n == nValue) return;
        }
        fail(cls.getSimpleName() + " " + nValue + " at " + nAt);
    }
}
