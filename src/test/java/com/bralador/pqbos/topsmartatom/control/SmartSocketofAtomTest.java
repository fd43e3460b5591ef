package com.bralador.pqbos.topsmartatom.control;

import static com.bralador.modelexecutor80.musictrip_3541550506.SampleModelTest.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.modelexecutor80.musictrip_3541550506.SampleModelTest;
import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

@RunWith(RobolectricTestRunner.class)
public class SmartSocketofAtomTest {
    @Test
    public void scriptSendsToTheLoopbackPeerAndItsAnswerShowsInTheOutputAtom() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            LightJDoc doc = SampleModelTest.open(new ModelDocWriter("Sock", "Sock", 480, 800).input("edtOut", 20, 20, 440, 48)
                    .socket("sock", 20, 80, 80, 40, "127.0.0.1", String.valueOf(server.getLocalPort()), "edtOut")
                    .button("btnOpen", 20, 140, 440, 48, "Open").onClick("action('sock', 1);")
                    .button("btnSend", 20, 200, 440, 48, "Send").onClick("action('sock', 2, '', 'ping \uc548\ub155');")
                    .button("btnClose", 20, 260, 440, 48, "Close").onClick("action('sock', 3);").toByteArray());
            click(doc, "btnOpen");
            server.setSoTimeout(5000);
            Socket peer = server.accept();
            click(doc, "btnSend");
            DataInputStream in = new DataInputStream(peer.getInputStream());
            assertEquals("ping \uc548\ub155", in.readUTF());
            new DataOutputStream(peer.getOutputStream()).writeUTF("pong");
            EditText out = (EditText) ((ViewGroup) SampleModelTest.view("edtOut")).getFocusables(View.FOCUS_FORWARD).get(0);
            for (int i = 0; i < 50 && !"pong".equals(out.getText().toString()); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("pong", out.getText().toString());
            click(doc, "btnClose");
            assertEquals(-1, in.read());
        }
    }
}
