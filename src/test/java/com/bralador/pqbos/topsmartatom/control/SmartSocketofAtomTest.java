package com.bralador.pqbos.topsmartatom.control;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.CaldeDex.AppComponent.SmartActivityManager;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.modelexecutor80.musictrip_3541550506.SampleProjectGenerator;
import com.bralador.pqbos.environment.EnvironmentInfo;
import com.bralador.pqbos.topsmartatom.SmartSocketAtom;
import com.bralador.pqbos.topsmartatom.SmartSocketAttrib;
import com.bralador.pqbos.toplight.RuntimeClasses;
import com.bralador.pqcore.library.lightGdi.Rectangle;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
public class SmartSocketofAtomTest {
    @Test
    public void clientSendsToLoopbackServerAndItsAnswerLandsInTheOutputAtom() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmartActivityManager.MainActivity = activity;
        LightJDoc doc = new LightJDoc(new EnvironmentInfo());
        doc.serialize(new CArchiveX(new ByteArrayInputStream(SampleProjectGenerator.startModel().toByteArray()), new RuntimeClasses().ms_pIDToClass));
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // the IP attribute names a variable atom that holds the address
            doc.getAtomByVarName("edtName").setValue("127.0.0.1");
            SmartSocketAttrib attrib = new SmartSocketAttrib() {
                { m_nSocketType = 0; m_strIPAddress = "edtName"; m_strPortNumber = "" + server.getLocalPort(); m_strOutputValue = "lblTitle"; }
            };
            SmartSocketAtom atom = new SmartSocketAtom() {
                { m_pAttrib = attrib; m_Rectangle = new Rectangle(0, 0, 80, 40); }
            };
            atom.setInformation(doc.getJobInformation());
            FrameLayout parent = new FrameLayout(activity);
            assertNull(atom.createAtomBase(activity, null, parent));
            assertTrue(parent.getChildAt(0) instanceof SmartSocketofAtom);

            assertEquals(0, atom.action(1, null, new CVariantX()));
            server.setSoTimeout(5000);
            Socket peer = server.accept();
            Thread.sleep(300);
            atom.action(2, new CVariantX[] {new CVariantX(""), new CVariantX("ping \uc548\ub155")}, new CVariantX());
            DataInputStream in = new DataInputStream(peer.getInputStream());
            assertEquals("ping \uc548\ub155", in.readUTF());
            new DataOutputStream(peer.getOutputStream()).writeUTF("pong");
            for (int i = 0; i < 50 && !"pong".equals(String.valueOf(doc.getAtomByVarName("lblTitle").getValue())); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("pong", String.valueOf(doc.getAtomByVarName("lblTitle").getValue()));
            atom.action(3, null, new CVariantX());
            assertEquals(-1, in.read());
        }
    }
}
