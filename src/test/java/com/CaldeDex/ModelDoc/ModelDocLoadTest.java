package com.CaldeDex.ModelDoc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.CaldeDex.Atom.AtomAttrib.CheckAttrib;
import com.CaldeDex.Atom.AtomAttrib.DateAttrib;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.bralador.modelexecutor80.musictrip_3541550506.SampleProjectGenerator;
import com.bralador.pqbos.environment.EnvironmentInfo;
import com.bralador.pqbos.topatom.LabelAttrib;
import com.bralador.pqbos.toplight.RuntimeClasses;
import com.bralador.pqcore.topapp.CArchiveX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class ModelDocLoadTest {

    @Test
    public void writtenModelLoadsFormAtomsAttribsAndScriptInOrder() throws Exception {
        ByteArrayInputStream in = new ByteArrayInputStream(SampleProjectGenerator.startModel().toByteArray());
        LightJDoc doc = new LightJDoc(new EnvironmentInfo());
        doc.serialize(new CArchiveX(in, new RuntimeClasses().ms_pIDToClass));
        assertEquals(0, in.available());
        assertEquals("Music Trip", doc.getFrameAttrib().getTitle());
        assertEquals(480, doc.getFrameAttrib().getFormWidth());
        StringBuilder sb = new StringBuilder();
        for (Object atom : doc.getAtomByOrder())
            sb.append(atom.getClass().getSimpleName()).append(':').append(((Atom) atom).getAtomName()).append(' ');
        assertEquals("ActionAtom:lblTitle InputAtom:edtName ActionAtom:btnGreet CheckAtom:chkNews ComboAtom:cboCity DateAtom:dtTrip ", sb.toString());
        assertEquals("Say hello", ((LabelAttrib) doc.getAtomByVarName("btnGreet").getAttrib()).getTitle());
        assertEquals("N$Y", ((CheckAttrib) doc.getAtomByVarName("chkNews").getAttrib()).getDisplayType());
        assertEquals("yyyy-MM-dd", ((DateAttrib) doc.getAtomByVarName("dtTrip").getAttrib()).getDateFormat());
        doc.getScriptServer().initScript(doc);
        assertTrue(doc.getScriptServer().findFunction("3_53"));
    }
}
