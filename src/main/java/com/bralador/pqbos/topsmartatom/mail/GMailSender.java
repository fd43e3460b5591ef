/*
 * Sends email over SMTP with JavaMail from a positional string command. SendMail parses the
 * server, port, credentials, comma-separated recipients, subject, body and optional file path,
 * sender name, recipient names and security type into a MailInfo. It then hands that MailInfo to
 * SendSSLMailService (fixed port 465 with an SSL socket factory) or to SendTLSMailService (the
 * parsed port upgraded with STARTTLS). Each service builds an authenticated Session and sends one
 * message per recipient through a static builder. The SSL service picks the image, attachment or
 * HTML builder by probing the file, while the TLS service always uses the HTML builder, and each
 * builder calls sendToastErrorMsg after a send or a caught failure.
 */
package com.bralador.pqbos.topsmartatom.mail;

import android.graphics.BitmapFactory;
import android.os.Build;
import android.widget.Toast;

import com.CaldeDex.AppComponent.ResourceManager;
import com.CaldeDex.AppComponent.SmartActivityManager;
import com.CaldeDex.AppComponent.StringLib;
import com.bralador.lib.library.FileLib;
import com.bralador.pqandroid.R;
import com.bralador.pqandroid.application.ContextApplication;
import com.bralador.pqandroid.environment.LocaleManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.AuthenticationFailedException;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class GMailSender extends Authenticator {
    private String mailhost = "smtp.gmail.com";
    private String user;
    private String password;
    private Session session;

    private String m_strIDDomain = "";
    private String projectName = "";

    public GMailSender(String user, String password, String originDomain) {
    }

    /**
     * Supplies the instance's user and password fields whenever this object serves as a JavaMail
     * Authenticator; the two services below pass their own anonymous authenticators instead.
     */
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(user, password);
    }

    /**
     * Plain holder filled by SendMail and read by both services and the static builders; every
     * string defaults to empty, so an unset FilePath counts as "no attachment" for
     * StringLib.isEmpty checks.
     */
    public static class MailInfo {
        public String MailServer = "";
        public String MailPort = "";
        public String SendMail = "";
        public String SendPW = "";
        public String Subject = "";
        public String Body = "";
        public String FilePath = "";
        public String SendName = "";

        /**
         * Recipient addresses and optional display names, index-aligned; SendMail only fills the
         * name list when its count matches the address count.
         */
        public ArrayList<String> ReceiveAddreList = new ArrayList<>();
        public ArrayList<String> strReceiveNameList = new ArrayList<>();
    }

    /**
     * Builds an HTML message for one recipient; with no FilePath the body is the whole content,
     * otherwise it becomes the first part of a multipart message and the file the second. Returns
     * true after Transport.send, false after any exception.
     */
    public static boolean sendEmail(Session session, String toEmail, String subject, String body, MailInfo mailInfo) {
        try {
            MimeMessage msg = new MimeMessage(session);
            msg.addHeader("Content-type", "text/HTML; charset=UTF-8");
            msg.addHeader("format", "flowed");
            msg.addHeader("Content-Transfer-Encoding", "8bit");

            msg.setFrom(new InternetAddress(mailInfo.SendMail, mailInfo.SendName));
            // Reply-To is the sender's own address; parse with strict set to false also accepts a
            // comma-separated list here.
            msg.setReplyTo(InternetAddress.parse(mailInfo.SendMail, false));
            msg.setSubject(subject, "UTF-8");

            // Converts plain line breaks so they survive as HTML, e.g. "Hi\nThanks" becomes
            // "Hi<br>Thanks".
            body = body.replace("\n", "<br>");
            if (StringLib.isEmpty(mailInfo.FilePath)) {
                msg.setContent(body, "text/html; charset=utf-8");
            } else {
                MimeBodyPart mbp1 = new MimeBodyPart();       // 본문 내용
                mbp1.setContent(body, "text/html; charset=utf-8");

                MimeBodyPart mbp2 = new MimeBodyPart();    // 첨부 파일
                // The attachment's file name comes from the data source, so only the last path
                // segment reaches the recipient, e.g. "/sdcard/a/report.pdf" is sent as
                // "report.pdf".
                FileDataSource fds = new FileDataSource(mailInfo.FilePath);
                mbp2.setDataHandler(new DataHandler(fds));
                mbp2.setFileName(fds.getName());

                Multipart mp = new MimeMultipart();
                mp.addBodyPart(mbp1);
                mp.addBodyPart(mbp2);
                msg.setContent(mp);
            }

            // toEmail is a single address from the caller's loop, so each recipient gets a
            // separate message and a separate toast.
            msg.setRecipients(Message.RecipientType.TO,
                    InternetAddress.parse(toEmail, false));
            Transport.send(msg);
            // A null argument selects the success toast.
            sendToastErrorMsg(null);
        } catch (Exception e) {
            sendToastErrorMsg(e);
            e.printStackTrace();

            return false;
        }
        return true;
    }

    /**
     * Sends a two-part message: the body as plain text (newlines are not converted here) followed
     * by the file at FilePath. Callers must ensure FilePath is set, since this method has no
     * no-attachment branch.
     */
    public static boolean sendAttachmentEmail(Session session, String toEmail, String subject, String body, MailInfo mailInfo) {
        try {
            MimeMessage msg = new MimeMessage(session);
            msg.addHeader("Content-type", "text/HTML; charset=UTF-8");
            msg.addHeader("format", "flowed");
            msg.addHeader("Content-Transfer-Encoding", "8bit");

            msg.setFrom(new InternetAddress(mailInfo.SendMail, mailInfo.SendName));
            msg.setReplyTo(InternetAddress.parse(mailInfo.SendMail, false));
            msg.setSubject(subject, "UTF-8");

            msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(toEmail, false));

            // 메시지 부분
            Multipart multipart = new MimeMultipart();
            BodyPart messageBodyPart = new MimeBodyPart();
            messageBodyPart.setText(body);
            multipart.addBodyPart(messageBodyPart);

            // 파일 첨부 부분
            messageBodyPart = new MimeBodyPart();

            // The part's content comes from the data source and its name from File.getName, so
            // both must point to the same FilePath.
            FileDataSource fds = new FileDataSource(mailInfo.FilePath);
            messageBodyPart.setDataHandler(new DataHandler(fds));
            File file = new File(mailInfo.FilePath);
            messageBodyPart.setFileName(file.getName());

            multipart.addBodyPart(messageBodyPart);

            msg.setContent(multipart);

            Transport.send(msg);
            sendToastErrorMsg(null);
        } catch (MessagingException | UnsupportedEncodingException e) {
            sendToastErrorMsg(e);
            e.printStackTrace();

            return false;
        }
        return true;
    }

    /**
     * Sends three parts: the plain-text body, the image file tagged with a Content-ID, and an HTML
     * part whose img tag points at that ID so mail clients can show the image inline.
     */
    public static boolean sendImageEmail(Session session, String toEmail, String subject, String body, MailInfo mailInfo) {
        try {
            MimeMessage msg = new MimeMessage(session);
            msg.addHeader("Content-type", "text/HTML; charset=UTF-8");
            msg.addHeader("format", "flowed");
            msg.addHeader("Content-Transfer-Encoding", "8bit");

            msg.setFrom(new InternetAddress(mailInfo.SendMail, mailInfo.SendName));
            msg.setReplyTo(InternetAddress.parse(mailInfo.SendMail, false));
            msg.setSubject(subject, "UTF-8");

            msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(toEmail, false));

            // 메시지 부분
            Multipart multipart = new MimeMultipart();
            BodyPart messageBodyPart = new MimeBodyPart();
            messageBodyPart.setText(body);
            multipart.addBodyPart(messageBodyPart);

            // 파일 첨부 부분
            messageBodyPart = new MimeBodyPart();

            FileDataSource fds = new FileDataSource(mailInfo.FilePath);
            messageBodyPart.setDataHandler(new DataHandler(fds));
            File file = new File(mailInfo.FilePath);
            messageBodyPart.setFileName(file.getName());
            // This ID must match the cid reference in the HTML part added next.
            messageBodyPart.setHeader("Content-ID", "image_id");

            multipart.addBodyPart(messageBodyPart);

            messageBodyPart = new MimeBodyPart();
            messageBodyPart.setContent("<h1>Attached Image</h1><img src='cid:image_id'>", "text/html");
            multipart.addBodyPart(messageBodyPart);

            msg.setContent(multipart);

            Transport.send(msg);
            sendToastErrorMsg(null);
        } catch (MessagingException | UnsupportedEncodingException e) {
            sendToastErrorMsg(e);
            e.printStackTrace();

            return false;
        }
        return true;
    }

    /**
     * Positional arguments: 0 server[:port], 1 sender address, 2 password, 3 recipients, 4
     * subject, 5 body, and optionally 6 file path, 7 sender name, 8 recipient names, 9 security
     * type. Fewer than six arguments return false without sending.
     */
    public boolean SendMail(String... strCommand) {
        if (strCommand.length < 6) {
            return false;
        }

        // Splits on the last colon, e.g. "smtp.example.com:465" gives server "smtp.example.com"
        // and port "465"; with no colon the whole value is the server and the port defaults to
        // "587".
        String mailServer = (strCommand[0].indexOf(':') == -1) ? strCommand[0] : strCommand[0].substring(0, strCommand[0].lastIndexOf(':'));
        String mailPort = (strCommand[0].lastIndexOf(':') == -1) ? "587" : strCommand[0].substring(strCommand[0].lastIndexOf(':') + 1);
        String sendMail = strCommand[1];
        String sendPW = strCommand[2];

        String receiveMailAddre = strCommand[3];
        receiveMailAddre = receiveMailAddre.replace(" ", "");
        String[] arrReceive = receiveMailAddre.split(",");
        String subject = strCommand[4];
        String body = strCommand[5];
        // Each optional argument is read only when the array is long enough; a missing names
        // argument stays null, and the others become empty strings.
        String filePath = (strCommand.length < 7) ? "" : strCommand[6];
        String sendName = (strCommand.length < 8) ? "" : strCommand[7]; // 보내는 사람 자칭
        String strReceiveName = (strCommand.length < 9) ? null : strCommand[8];
        String[] arrReceiveName = null; // 받는 사람 자칭 배열
        String securityType = (strCommand.length < 10) ? "" : strCommand[9];

        if (strReceiveName != null) {
            arrReceiveName = strReceiveName.replace(" ", "").split(",");
            // Names are matched to addresses by position, so a count mismatch is rejected with a
            // Korean toast before anything is sent.
            if (arrReceiveName.length != arrReceive.length) {
                Toast.makeText(ContextApplication.getInstance().getActivityContext(), "받는 메일주소와 이름의 갯수가 일치하지 않습니다.", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        MailInfo mailInfo = new MailInfo();
        mailInfo.MailServer = mailServer;
        mailInfo.MailPort = mailPort;
        mailInfo.SendMail = sendMail;
        mailInfo.SendPW = sendPW;
        mailInfo.Subject = subject;
        mailInfo.Body = body;
        // The relative path is resolved against projectName, so setProjectName must be called
        // before SendMail for project-relative paths to resolve.
        if (!StringLib.isEmpty(filePath)) {
            mailInfo.FilePath = FileLib.getRealFilepath(filePath, projectName);
        }
        // On Android 10 and later, when FileLib.isScopedStorage reports the file and
        // FileLib.getDocumentFile returns null, the send is abandoned with false before any
        // connection is made.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File file = new File(mailInfo.FilePath);
            if (FileLib.isScopedStorage(file)) {
                if(FileLib.getDocumentFile(file, true) == null) {
                    return false;
                }
            }
        }
        mailInfo.SendName = sendName;
        mailInfo.ReceiveAddreList = new ArrayList<>(Arrays.asList(arrReceive));
        if (arrReceiveName != null) {
            mailInfo.strReceiveNameList = new ArrayList<>(Arrays.asList(arrReceiveName));
        }

        boolean result = false;
        // The server name is lowercased with Locale.ROOT so the substring match does not depend on
        // the device language; an explicit "SSL" in any case, or one of these server names,
        // selects the SSL service, and anything else uses STARTTLS.
        if (securityType.equalsIgnoreCase("SSL") || mailServer.toLowerCase(Locale.ROOT).contains("daum") || mailServer.toLowerCase(Locale.ROOT).contains("kakao")) {
            result = new SendSSLMailService().SendMail(mailInfo);
        } else {
            result = new SendTLSMailService().SendMail(mailInfo);
        }
        return result;
    }

    /**
     * Inner (non-static) class, so it is created from a GMailSender instance; it is used only by
     * SendMail.
     */
    public class SendSSLMailService {
        public boolean SendMail(MailInfo mailInfo) {
            try {
                String fromEmail = mailInfo.SendMail;
                String password = mailInfo.SendPW;

                Properties props = new Properties();
                props.put("mail.smtp.host", mailInfo.MailServer);
                // The SSL settings fix the port at 465, so any port parsed from the first argument
                // is not used on this path.
                props.put("mail.smtp.socketFactory.port", "465");
                props.put("mail.smtp.socketFactory.class",
                        "javax.net.ssl.SSLSocketFactory");
                props.put("mail.smtp.auth", "true");
                props.put("mail.smtp.port", "465");

                // The password is captured from MailInfo here, so JavaMail requests credentials
                // from this authenticator when it connects.
                Session session = Session.getInstance(props, new javax.mail.Authenticator() {
                    protected PasswordAuthentication getPasswordAuthentication() {
                        return new PasswordAuthentication(fromEmail, password);
                    }
                });

                String[] receiveArray = mailInfo.ReceiveAddreList.toArray(new String[mailInfo.ReceiveAddreList.size()]);
                boolean result = true;
                // result is overwritten on each pass, so the returned value reflects the last
                // recipient only.
                for (String toEmail : receiveArray) {
                    if (StringLib.isEmpty(mailInfo.FilePath)) {
                        result = GMailSender.sendEmail(session, toEmail, mailInfo.Subject, mailInfo.Body, mailInfo);
                    } else {
                        // On Android 10 and later a scoped-storage file is sent only if
                        // FileLib.getDocumentFile resolves it; otherwise that recipient is skipped
                        // and result keeps its previous value.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            File file = new File(mailInfo.FilePath);
                            if(!FileLib.isScopedStorage(file)) {
                                // 이미지 파일 여부 확인을 위한 BitmapFactory 사용
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // inJustDecodeBounds reads only the image header without
                                // allocating a bitmap; for a file that isn't a decodable image the
                                // out sizes stay -1, which routes it to the plain attachment
                                // builder.
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(mailInfo.FilePath, options);

                                // 이미지 파일인 경우
                                if (options.outWidth != -1 && options.outHeight != -1) {
                                    // 이미지 첨부 파일 전송
                                    result = GMailSender.sendImageEmail(session, toEmail, mailInfo.Subject, mailInfo.Body, mailInfo);
                                } else {
                                    // 일반 첨부 파일 전송
                                    result = GMailSender.sendAttachmentEmail(session, toEmail, mailInfo.Subject, mailInfo.Body, mailInfo);
                                }
                            } else {
                                // Same image probe as the non-scoped branch, run only once the
                                // document file resolves.
                                if (FileLib.getDocumentFile(file, true) != null) {
                                    // 이미지 파일 여부 확인을 위한 BitmapFactory 사용
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inJustDecodeBounds = true;
                                    BitmapFactory.decodeFile(mailInfo.FilePath, options);

                                    // 이미지 파일인 경우
                                    if (options.outWidth != -1 && options.outHeight != -1) {
                                        // 이미지 첨부 파일 전송
                                        result = GMailSender.sendImageEmail(session, toEmail, mailInfo.Subject, mailInfo.Body, mailInfo);
                                    } else {
                                        // 일반 첨부 파일 전송
                                        result = GMailSender.sendAttachmentEmail(session, toEmail, mailInfo.Subject, mailInfo.Body, mailInfo);
                                    }
                                }
                            }
                        } else {
                            // 이미지 파일 여부 확인을 위한 BitmapFactory 사용
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Below Android 10 the file is probed directly, without scoped-storage
                            // checks.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(mailInfo.FilePath, options);

                            // 이미지 파일인 경우
                            if (options.outWidth != -1 && options.outHeight != -1) {
                                // 이미지 첨부 파일 전송
                                result = GMailSender.sendImageEmail(session, toEmail, mailInfo.Subject, mailInfo.Body, mailInfo);
                            } else {
                                // 일반 첨부 파일 전송
                                result = GMailSender.sendAttachmentEmail(session, toEmail, mailInfo.Subject, mailInfo.Body, mailInfo);
                            }
                        }
                    }
                }

                // An exception that escapes the builders ends here as false with a stack trace but
                // no toast.
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Connects on mailInfo.MailPort and sends every recipient through sendEmail, which handles an
     * attachment with its own HTML multipart branch, so no image detection happens on this path.
     */
    public class SendTLSMailService {
        public boolean SendMail(MailInfo mailInfo) {
            try {
                String fromEmail = mailInfo.SendMail;
                String password = mailInfo.SendPW;

                Properties props = new Properties();
                props.put("mail.smtp.host", mailInfo.MailServer);
                // A plain connection on the given port (587 by default) is upgraded with STARTTLS.
                props.put("mail.smtp.port", mailInfo.MailPort);
                props.put("mail.smtp.auth", "true");
                // With mail.smtp.auth enabled, JavaMail asks the authenticator below for
                // credentials during the handshake.
                props.put("mail.smtp.starttls.enable", "true");

                Session session = Session.getInstance(props, new Authenticator() {
                    protected PasswordAuthentication getPasswordAuthentication() {
                        return new PasswordAuthentication(fromEmail, password);
                    }
                });

                String[] receiveArray = mailInfo.ReceiveAddreList.toArray(new String[mailInfo.ReceiveAddreList.size()]);
                boolean result = true;
                // As in the SSL service, only the last recipient's outcome is returned.
                for (String toEmail : receiveArray) {
                    result = GMailSender.sendEmail(session, toEmail, mailInfo.Subject, mailInfo.Body, mailInfo);
                }

                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Shows a toast on the main activity: null means success, AuthenticationFailedException asks
     * the user to check the account or its two-step login, and FileNotFoundException reports a
     * missing file. Any other exception shows nothing.
     */
    public static void sendToastErrorMsg(Exception e) {
        if (e == null) {
            // English and Japanese locales read the text from string resources; every other locale
            // gets a hardcoded Korean message.
            if (LocaleManager.getInstance().isEnglish() || LocaleManager.getInstance().isJapaness()) {
                Toast.makeText(SmartActivityManager.MainActivity, ResourceManager.getText(R.string.msg_messageatom_3), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(SmartActivityManager.MainActivity, "메일 전송을 성공했습니다.", Toast.LENGTH_SHORT).show();
            }
        } else {
            // The check order matters only for readability; the two exception types are unrelated,
            // so at most one branch applies.
            if (e instanceof AuthenticationFailedException) {
                if (LocaleManager.getInstance().isEnglish() || LocaleManager.getInstance().isJapaness()) {
                    Toast.makeText(SmartActivityManager.MainActivity, ResourceManager.getText(R.string.msg_cfuncserver_14), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SmartActivityManager.MainActivity, "메일 전송 실패!\n 아이디와 비밀번호를 확인하거나, 각 메일서버에 설정된 2단계 인증을 해제해주세요.", Toast.LENGTH_SHORT).show();
                }
            } else if (e instanceof FileNotFoundException) {
                if (LocaleManager.getInstance().isEnglish() || LocaleManager.getInstance().isJapaness()) {
                    Toast.makeText(SmartActivityManager.MainActivity, ResourceManager.getText(R.string.msg_cfuncserver_21), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SmartActivityManager.MainActivity, "메일 전송 실패!\n 파일을 찾을 수 없습니다.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public Session getSession() {
        return session;
    }

    /**
     * Must be set before SendMail when the file path is relative, since it is passed to
     * FileLib.getRealFilepath.
     */
    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
}
