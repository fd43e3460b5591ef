package com.bralador.pqbos.topsmartatom.mail;

import static org.junit.Assert.*;

import android.app.Activity;

import com.CaldeDex.AppComponent.ResourceManager;
import com.CaldeDex.AppComponent.SmartActivityManager;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

@RunWith(RobolectricTestRunner.class)
public class GMailSenderTest {
    @Test
    public void sendsOneMailPerRecipientWithAttachmentToLoopbackSmtp() throws Exception {
        // as MainActivity sets them
        SmartActivityManager.MainActivity = Robolectric.buildActivity(Activity.class).setup().get();
        ResourceManager.setContext(SmartActivityManager.MainActivity);
        int nPort;
        try (ServerSocket s = new ServerSocket(0)) {
            nPort = s.getLocalPort();
        }
        GreenMail mail = new GreenMail(new ServerSetup(nPort, "127.0.0.1", "smtp"));
        mail.start();
        try {
            mail.setUser("me@test.local", "me@test.local", "pw");
            File file = File.createTempFile("note", ".txt");
            Files.write(file.toPath(), "attached text".getBytes("UTF-8"));
            GMailSender sender = new GMailSender("me@test.local", "pw", "");
            assertTrue(sender.SendMail("127.0.0.1:" + nPort, "me@test.local", "pw", "a@test.local, b@test.local",
                    "Hello", "line1\nline2", file.getAbsolutePath(), "Me"));
            MimeMessage[] msgs = mail.getReceivedMessages();
            assertEquals(2, msgs.length);
            assertEquals("Hello", msgs[0].getSubject());
            assertEquals("a@test.local", msgs[0].getAllRecipients()[0].toString());
            assertEquals("b@test.local", msgs[1].getAllRecipients()[0].toString());
            Multipart mp = (Multipart) msgs[0].getContent();
            assertEquals("line1<br>line2", mp.getBodyPart(0).getContent());
            assertEquals(file.getName(), mp.getBodyPart(1).getFileName());
            assertEquals("attached text", mp.getBodyPart(1).getContent());
            assertNotNull(ShadowToast.getLatestToast());

            // a wrong password is refused by the server: no mail, false
            assertFalse(sender.SendMail("127.0.0.1:" + nPort, "me@test.local", "bad", "c@test.local", "S", "B"));
            assertEquals(2, mail.getReceivedMessages().length);
        } finally {
            mail.stop();
        }
    }
}
