package com.bralador.pqbos.topsmartatom;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.CaldeDex.AppComponent.FirebaseLib;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.modelexecutor80.musictrip_3541550506.AppHost;
import com.bralador.modelexecutor80.musictrip_3541550506.SampleProjectGenerator;
import com.bralador.lib.library.HttpLib;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.environment.EnvironmentInfo;
import com.bralador.pqbos.topsmartatom.control.SmartMessengerofAtom;
import com.bralador.pqbos.topsmartatom.control.common.ChatControlView;
import com.bralador.pqbos.toplight.RuntimeClasses;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SmartMessengerTest {
    private static void idle() throws InterruptedException {
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void roomIsCreatedMessageIsListedShownAndReadBackThroughFirebaseLib() throws Exception {
        LightJDoc doc = new LightJDoc(new EnvironmentInfo());
        doc.serialize(new CArchiveX(new ByteArrayInputStream(SampleProjectGenerator.startModel().toByteArray()), new RuntimeClasses().ms_pIDToClass));
        doc.getAtomByVarName("edtName").setValue("alice");
        SmartMessengerAttrib attrib = new SmartMessengerAttrib();
        attrib.setStrSender("edtName");
        SmartMessenger messenger = new SmartMessenger() {
            { m_pAttrib = attrib; }
        };
        messenger.setInformation(doc.getJobInformation());
        FirebaseLib.setFirebaseData("users", "alice", "{\"userName\":\"Alice\",\"profileImg\":\"a.png\"}");
        FirebaseLib.setFirebaseData("users", "bob", "{\"userName\":\"Bob\",\"profileImg\":\"b.png\"}");

        messenger.directExecute();
        assertEquals(0, messenger.action(854, new CVariantX[] {new CVariantX(0), new CVariantX("alice"), new CVariantX("bob")}, new CVariantX()));
        int nRoom = Integer.parseInt(FirebaseLib.getFirebaseString("userRooms", "bob/alice", ""));
        assertEquals("alice@bob", FirebaseLib.getFirebaseJson("rooms", nRoom, "").getString("roomUserList"));
        messenger.action(873, new CVariantX[] {new CVariantX(0), new CVariantX("bob")}, new CVariantX());
        assertEquals(nRoom, messenger.getCurrentRoomId());
        for (int i = 0; i < 30 && messenger.getRoomList().isEmpty(); i++) idle();
        assertEquals("Bob", messenger.getRoomList().get(0).getRoomName());

        // the chat view of the open room, as SmartMessengerofAtom shows it
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        ChatControlView chat = new ChatControlView(activity, activity, messenger);
        activity.setContentView(chat);
        messenger.readChatList(nRoom);
        messenger.sendMessage("hi Bob");
        idle();
        assertEquals("hi Bob", messenger.getChatList().getValue().get(0).getMessage());
        chat.measure(480, 800);
        chat.layout(0, 0, 480, 800);
        assertEquals("hi Bob", ((TextView) chat.getChat_RecyclerView().getChildAt(0).findViewById(R.id.myChat)).getText().toString());

        JSONObject last = FirebaseLib.getFirebaseJson("message", nRoom, "orderBy=\"timeStamp\"&limitToLast=1");
        assertEquals("hi Bob", last.getJSONObject(last.keys().next()).getString("message"));
        // the room listener takes the new last date and bob's visit
        assertEquals(messenger.getChatList().getValue().get(0).getTimeStamp(), messenger.getRoomList().get(0).getRoomLastDate());
        FirebaseLib.setFirebaseData("rooms", String.valueOf(nRoom), "lastVisit_bob", "2030-01-01 10:00:00.000");
        idle();
        assertEquals("2030-01-01 10:00:00.000", messenger.getRoomList().get(0).getRoomLastVisit(1));
    }

    @Test
    public void messageToAMemberWithAPushIdIsPushedThroughTheLicenceServerOfTheSetting() throws Exception {
        LightJDoc doc = new LightJDoc(new EnvironmentInfo());
        doc.serialize(new CArchiveX(new ByteArrayInputStream(SampleProjectGenerator.startModel().toByteArray()), new RuntimeClasses().ms_pIDToClass));
        doc.getAtomByVarName("edtName").setValue("carol");
        SmartMessengerAttrib attrib = new SmartMessengerAttrib();
        attrib.setStrSender("edtName");
        SmartMessenger messenger = new SmartMessenger() {
            { m_pAttrib = attrib; }
        };
        messenger.setInformation(doc.getJobInformation());
        FirebaseLib.setFirebaseData("users", "carol", "{\"userName\":\"Carol\",\"profileImg\":\"c.png\"}");
        FirebaseLib.setFirebaseData("users", "dave", "{\"userName\":\"Dave\",\"profileImg\":\"d.png\",\"UUIDHash\":\"dave-phone\"}");
        messenger.directExecute();
        messenger.action(854, new CVariantX[] {new CVariantX(0), new CVariantX("carol"), new CVariantX("dave")}, new CVariantX());
        messenger.action(873, new CVariantX[] {new CVariantX(0), new CVariantX("dave")}, new CVariantX());
        for (int i = 0; i < 30 && messenger.getRoomList().isEmpty(); i++) idle();

        int nSSLPort = HttpLib.m_nSSLPort;
        try (ServerSocket licence = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            CompletableFuture<Boolean> reached = AppHost.reached(licence);
            System.setProperty("pqandroid.license.url", "http://127.0.0.1/LicenseServer/");
            HttpLib.m_nSSLPort = licence.getLocalPort();
            // the script has opened the room; the user types in the messenger's view and sends
            ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
            SmartMessengerofAtom view = new SmartMessengerofAtom(activity, activity, messenger);
            activity.setContentView(view);
            view.refresh();
            idle();
            ViewGroup inputBar = (ViewGroup) ((ViewGroup) view.getChildAt(1)).getChildAt(1);
            ((EditText) inputBar.getChildAt(1)).setText("hi Dave");
            ((Button) inputBar.getChildAt(2)).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            assertTrue(reached.get(5, TimeUnit.SECONDS));
        } finally {
            HttpLib.m_nSSLPort = nSSLPort;
            System.clearProperty("pqandroid.license.url");
        }
    }
}
