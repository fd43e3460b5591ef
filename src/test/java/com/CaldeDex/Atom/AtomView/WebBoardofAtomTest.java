package com.CaldeDex.Atom.AtomView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.modelexecutor80.musictrip_3541550506.DataServerRule;
import com.bralador.modelexecutor80.musictrip_3541550506.SampleModelTest;
import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** A web board loads its first page from the data server when the form opens, newest first, and pages on by script. */
@RunWith(RobolectricTestRunner.class)
public class WebBoardofAtomTest {
	@Rule
	public DataServerRule m_Data = new DataServerRule();

	// The page text and the first text of each row, which is on screen.
	private static String shown() throws Exception {
		FormHost.settle(100);
		ArrayList<View> alPrev = new ArrayList<View>();
		SampleModelTest.view("brdNews").findViewsWithText(alPrev, "<", View.FIND_VIEWS_WITH_TEXT);
		ViewGroup pageBar = (ViewGroup) alPrev.get(0).getParent();
		StringBuilder sb = new StringBuilder(((TextView) pageBar.getChildAt(1)).getText() + "|");
		RecyclerView rows = FormHost.find(SampleModelTest.view("brdNews"), RecyclerView.class);
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView cell = FormHost.find(rows.getChildAt(i), TextView.class);
			assertTrue(cell.isShown());
			sb.append(cell.getText()).append('|');
		}
		return sb.toString();
	}

	@Test
	public void boardShowsItsPagesFromTheDataServer() throws Exception {
		m_Data.conn.createStatement().execute("CREATE TABLE NEWS (TITLE VARCHAR(40)); INSERT INTO NEWS VALUES ('A-news'), ('B-news'), ('C-news')");
		LightJDoc doc = SampleModelTest.open(new ModelDocWriter("Board", "Board", 480, 800).webBoard("brdNews", 0, 0, 480, 600, 2, 0, "TITLE")
				.selectQuery("qryNews", "NEWS", "TITLE", "brdNews.TITLE").button("btnNext", 20, 620, 440, 48, "Next").onClick("action('brdNews', 238);")
				.toByteArray());
		FormHost.settle(200);
		assertEquals("1 / 2|C-news|B-news|", shown());
		SampleModelTest.click(doc, "btnNext");
		assertEquals("2 / 2|A-news|", shown());
		SampleModelTest.click(doc, "btnNext");
		assertEquals("1 / 2|C-news|B-news|", shown());
	}
}
