package com.bralador.modelexecutor80.musictrip_3541550506;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.CaldeDex.Atom.AtomCore.ActionAtom;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.CaldeDex.ModelDoc.ModelFragment;
import com.CaldeDex.SmartMaker.MainActivity;
import com.bralador.pqandroid.LauncherApplication;
import com.bralador.pqbos.environment.EnvironmentInfo;
import com.bralador.pqbos.sql.SQLModel;
import com.bralador.pqcore.state.DataSourceInfo;
import com.bralador.pqcore.state.StateManager;
import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.zip.ZipInputStream;

/** The bundled start model and a model with a data binding, run in MainActivity as MenuFileActivity.openModelFile starts it. */
@RunWith(RobolectricTestRunner.class)
public class SampleModelTest {

    private static FragmentActivity m_Activity;

    @Rule
    public DataServerRule m_Data = new DataServerRule();

    /** The view of the atom named so in the model that open() showed last. */
    public static View view(String strName) {
        return m_Activity.getWindow().getDecorView().findViewWithTag(strName);
    }

    public static LightJDoc open(byte[] data) throws Exception {
        return open(write(data), 0);
    }

    /** nKind 8: DB 0 is the app's local SQLite DB. */
    public static LightJDoc open(byte[] data, int nKind) throws Exception {
        return open(write(data), nKind);
    }

    private static LightJDoc open(File model) throws Exception {
        return open(model, 0);
    }

    private static LightJDoc open(File model, int nKind) throws Exception {
        // logged in (as LoginManager leaves it): DB 0 is the data server's module "trip", no owner, kind 0
        EnvironmentInfo env = new EnvironmentInfo();
        StateManager state = new StateManager(env);
        state.getDataSourceManager().add(new DataSourceInfo(0, "trip", "", nKind));
        LauncherApplication.getInstance().setStateManager(state);
        SQLModel.setInstance(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("_BKMODELTOOLBAR", model.getPath())
                .putExtra("_BKMODELNAME", model.getPath()).putExtra("EnvInfo", env).putExtra("args", "");
        m_Activity = (FragmentActivity) AppHost.start(intent);
        return ((ModelFragment) m_Activity.getSupportFragmentManager().findFragmentByTag(model.getPath())).getDocument();
    }

    private static File write(byte[] data) throws Exception {
        File file = File.createTempFile("model", ".QPM");
        Files.write(file.toPath(), data);
        return file;
    }

    static File shippedStartModel() throws Exception {
        File file = File.createTempFile("start", ".QPM");
        try (ZipInputStream zip = new ZipInputStream(RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.model_archive))) {
            assertEquals(SampleProjectGenerator.PROJECT + ".QPM", zip.getNextEntry().getName());
            Files.copy(zip, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    public static void click(LightJDoc doc, String strName) throws Exception {
        ((ActionAtom) doc.getAtomByVarName(strName)).clickProcess();
        settle();
    }

    private static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void startModelShowsItsAtoms() throws Exception {
        open(shippedStartModel());
        View root = m_Activity.getWindow().getDecorView();
        for (String strName : new String[] {"lblTitle", "edtName", "btnGreet", "chkNews", "cboCity", "dtTrip"})
            assertNotNull(strName, root.findViewWithTag(strName));
    }

    @Test
    public void startModelComboListsTheCitiesAndShowsThePickedOne() throws Exception {
        open(shippedStartModel());
        view("cboCity").performClick();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ArrayList<View> alShown = new ArrayList<View>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(alShown, "Busan", View.FIND_VIEWS_WITH_TEXT);
        ListView list = (ListView) alShown.get(0).getParent();
        assertEquals("Seoul", ((TextView) list.getChildAt(0)).getText().toString());
        list.performItemClick(list.getChildAt(2), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        alShown.clear();
        view("cboCity").findViewsWithText(alShown, "Jeju", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, alShown.size());
    }

    @Test
    public void formAnimationPlaysWhenTheModelOpens() throws Exception {
        // bit 11: the form fades in
        open(new ModelDocWriter("Fade", "Fade", 480, 800).formAnimation(1 << 11).label("lblTitle", 20, 20, 440, 48, "Hi").toByteArray());
        View form = m_Activity.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(1, shadowOf(form).getAnimations().size());
        assertTrue(shadowOf(form).getAnimations().get(0) instanceof AlphaAnimation);
    }

    @Test
    public void buttonScriptSetsTheTitleFromTheEditField() throws Exception {
        open(shippedStartModel());
        EditText edit = (EditText) ((ViewGroup) view("edtName")).getChildAt(0);
        edit.requestFocus();
        edit.setText("Ari");
        edit.clearFocus();
        view("btnGreet").performClick();
        settle();
        assertEquals("Hello, Ari", ((TextView) ((ViewGroup) view("lblTitle")).getChildAt(1)).getText().toString());
    }

    /** The save button's process step (a ProcessEventInformation holding the SQL step) runs before its click handler. */
    @Test
    public void valueSavedToTheDataServerIsReadBackIntoTheForm() throws Exception {
        m_Data.conn.createStatement().execute("CREATE TABLE TRIP_MEMO (NOTE VARCHAR(100))");
        LightJDoc doc = open(write(new ModelDocWriter("Memo", "Memo", 480, 800).input("edtMemo", 20, 20, 440, 48)
                .button("btnSave", 20, 80, 440, 48, "Save").sqlBeforeClick("INSERT INTO TRIP_MEMO (NOTE) VALUES ('#edtMemo')")
                .button("btnLoad", 20, 140, 440, 48, "Load").onClick("action(-1, 225, \"qryLoad\", 0);")
                .selectQuery("qryLoad", "TRIP_MEMO", "NOTE", "edtMemo").toByteArray()));
        doc.getAtomByVarName("edtMemo").setValue("Seaside trip");
        click(doc, "btnSave");
        ResultSet rs = m_Data.conn.createStatement().executeQuery("SELECT NOTE FROM TRIP_MEMO");
        rs.next();
        assertEquals("Seaside trip", rs.getString(1));
        doc.getAtomByVarName("edtMemo").setValue("");
        click(doc, "btnLoad");
        assertEquals("Seaside trip", ((EditText) ((ViewGroup) view("edtMemo")).getChildAt(0)).getText().toString());
    }
}
