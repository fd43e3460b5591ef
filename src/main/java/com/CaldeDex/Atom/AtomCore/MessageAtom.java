/*
 * Sends a message through a channel chosen by the attribute's message type: email, SMS, HTTP push,
 * or one of two helper send APIs. The only send entry is doMessageSend, which both the script
 * action and the permission hook call with false. It first resolves the receiver from the data
 * node named in the attribute, then dispatches by type. Each sender looks up its own fields
 * (content, subject, CC, BCC, attach and others) through m_Infomation, using the variable names
 * stored in the attribute. For SMS, a missing permission stops the send and registers this atom
 * for a permission callback; initAtomPermission then reruns the whole send.
 */
package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.HttpManager;
import com.CaldeDex.AppComponent.ResourceManager;
import com.CaldeDex.AppComponent.SmartActivityManager;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.MessageAtomAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.MessageofAtom;
import com.CaldeDex.Atom.Data.DataNode;
import com.CaldeDex.Atom.Data.DataRowNode;
import com.CaldeDex.Atom.Data.DataTableNode;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.lib.library.FileLib;
import com.bralador.lib.library.HttpLib;
import com.bralador.pqandroid.R;
import com.bralador.pqandroid.license.platformlicense.define.LicenseDefine;
import com.bralador.pqandroid.license.platformlicense.manager.LicenseService;
import com.bralador.pqbos.library.PermissionLib;
import com.bralador.pqbos.topatom.Label;
import com.bralador.pqbos.topsmartatom.InfobankSMS;
import com.bralador.pqbos.topsmartatom.KakaoAlimTalk;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.library.ConvertLib;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class MessageAtom extends Label {
    public void serialize(CArchiveX pArchive) throws PQSerializeException {
        super.serialize(pArchive);
    }

    /**
     * The view is always created and returned, but it is tagged, added to the parent and given a
     * window only when the attribute converts to a MessageAtomAttrib.
     */
    public AtomBase createAtomBase(Context mContext, LifecycleOwner mViewLifecycleOwner, ViewGroup mViewGroup) {
        MessageofAtom mAtomBase = new MessageofAtom(mContext, mViewLifecycleOwner, this);
        MessageAtomAttrib pAttrib = TypeX.convert(MessageAtomAttrib.class, this.getAttrib());
        if (pAttrib != null) {
            mAtomBase.setTag(pAttrib.getProperVar());
            mViewGroup.addView(mAtomBase);
            mAtomBase.createWindow();
        }

        return mAtomBase;
    }

    /**
     * Only 286 is handled; every other index returns 0 without reaching Label's setProperty.
     */
    public int setProperty(int nIndex, CVariantX[] pParam, CVariantX pValue) throws PQScriptException {
        switch(nIndex) {
        case 286:
            return this.set_GdiProperty(286, pParam, pValue);
        default:
            return 0;
        }
    }

    /**
     * Indices 0 and 717 trigger a send; all other action indices are answered as property reads.
     */
    public int action(int nIndex, CVariantX[] pParam, CVariantX pValue) throws PQScriptException {
        switch(nIndex) {
        case 0:
        case 717:
            return this.raw_SendMessage(pParam, pValue);
        default:
            return this.getProperty(nIndex, pParam, pValue);
        }
    }

    /**
     * Passes false, so a successful push shows no success toast from this path.
     */
    public int raw_SendMessage(CVariantX[] pParam, CVariantX pValue) {
        this.doMessageSend(false);
        return 0;
    }

    /**
     * Resolves the named variable through m_Infomation and turns the result into a string, which
     * is how every field of the push and helper senders is read.
     */
    public String getAtomAttribValue(String kVarName) {
        Object mValue = this.m_Infomation.getValue(kVarName, true);
        return StringLib.toString(mValue);
    }

    public void initAtomPermission() {
        this.doMessageSend(false);
    }

    /**
     * shouldshowResult only matters for push types 2 and 3, where it decides whether a success
     * toast may be shown.
     */
    public void doMessageSend(boolean shouldshowResult) {
        MessageAtomAttrib pAttrib = (MessageAtomAttrib)this.m_pAttrib;
        String receiver = pAttrib.getReceiver();
        // If the receiver name matches no data node, the raw attribute text itself is used as the
        // receiver.
        DataNode pXmlNode = this.m_Infomation.getDataNode(receiver);
        if (null != pXmlNode) {
            if (pXmlNode instanceof DataTableNode) {
                String mReceiver = "";
                DataTableNode pXmlTableNode = TypeX.convert(DataTableNode.class, pXmlNode);

                // Joins the receiver column from every row with commas, for example rows "a" and
                // "b" give "a,b". Leading empty values add no separator: "" then "x" gives "x".
                for (DataRowNode rowNode : pXmlTableNode.getDataList()) {
                    String value = StringLib.toString(rowNode.getValue(receiver));
                    if (!StringLib.isEmpty(mReceiver)) {
                        mReceiver = mReceiver + ",";
                    }
                    mReceiver = mReceiver + value;
                }

                receiver = mReceiver;
            } else {
                receiver = StringLib.toString(pXmlNode.getValue());
            }
        }

        // Types 0, 1, 4 and 5 each have their own sender and types 2 and 3 share the push sender;
        // any other type sends nothing.
        switch(pAttrib.getMessageType()) {
        case 0:
            this.sendEmail(receiver);
            break;
        case 1:
            // Without the permission, this atom is registered as the permission callback and the
            // method returns before any SMS is prepared.
            if (false == PermissionLib.getPermission(4)) {
                this.m_Infomation.setPermissionCallbackAtom(this);
                return;
            }

            this.sendSmsDirect(receiver);
            break;
        case 2:
        case 3:
            this.sendPush(receiver, pAttrib, shouldshowResult);
            break;
        case  4:
            this.send_infomessage(receiver, pAttrib);
            break;
        case 5:
            this.sendKakaoAlimTalkMessasge(receiver, pAttrib);
            break;
        }

    }

    /**
     * Collects attachment paths, then always opens the email composer, even when reading an
     * attachment fails; in that case it opens with whatever paths were gathered.
     */
    private void sendEmail(String receiver) {
        MessageAtomAttrib pAttrib = TypeX.convert(MessageAtomAttrib.class, this.getAttrib());
        ArrayList<String> pathList = new ArrayList();
        String content = StringLib.toString(this.m_Infomation.getValue(pAttrib.getContent(), true));
        String subject = StringLib.toString(this.m_Infomation.getValue(pAttrib.getSubject(), true));
        String bcc = StringLib.toString(this.m_Infomation.getValue(pAttrib.getBCC(), true));
        String cc = StringLib.toString(this.m_Infomation.getValue(pAttrib.getCC(), true));
        // Fetched with false rather than true, unlike the text fields, so the value can stay a
        // byte array.
        Object fileData = this.m_Infomation.getValue(pAttrib.getAttach(), false);
        if (!StringLib.isEmpty(fileData)) {
            File outputDir = FileLib.getCacheDir();

            try {
                // A non-byte value is a comma-separated list of file references; each is resolved
                // to a real path and kept only if the file exists.
                if (!(fileData instanceof byte[])) {
                    String attach = StringLib.toString(fileData);
                    if (!StringLib.isEmpty(attach)) {
                        String[] split = attach.split(",");

                        for(int i = 0; i < split.length; ++i) {
                            String file = split[i];
                            String realFilepath = FileLib.getRealFilepath(file);
                            File rFile = new File(realFilepath);
                            if (true == rFile.exists()) {
                                pathList.add(realFilepath);
                            }
                        }
                    }
                } else {
                    // Byte data is written to a temp file in the cache directory named after the
                    // stored file name, for example "report.pdf" gives prefix "report" and suffix
                    // ".pdf".
                    String fileName = this.m_Infomation.getFileName(pAttrib.getAttach());
                    String[] fnameitem = fileName.split("\\.");
                    File outFile = File.createTempFile(fnameitem[0], "." + fnameitem[1], outputDir);
                    FileOutputStream mFileOutputStream = new FileOutputStream(outFile);
                    byte[] data = TypeX.convert(byte[].class, fileData);
                    if (data != null) {
                        mFileOutputStream.write(data);
                    }
                    mFileOutputStream.close();

                    pathList.add(outFile.getPath());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.m_Infomation.openEmailAttach(receiver, content, subject, bcc, cc, pathList);
    }

    /**
     * Unlike sendEmail, the whole method is inside one try, so any failure skips openSMS entirely.
     */
    private void sendSmsDirect(String receiver) {
        try {
            MessageAtomAttrib pAttrib = TypeX.convert(MessageAtomAttrib.class, this.getAttrib());
            ArrayList<String> pathList = new ArrayList();
            String content = StringLib.toString(this.m_Infomation.getValue(pAttrib.getContent(), true));
            String subject = StringLib.toString(this.m_Infomation.getValue(pAttrib.getSubject(), true));
            Object fileData = this.m_Infomation.getValue(pAttrib.getAttach(), false);
            if (!StringLib.isEmpty(fileData)) {
                if (!(fileData instanceof byte[])) {
                    String attach = StringLib.toString(fileData);
                    if (!StringLib.isEmpty(attach)) {
                        String[] split = attach.split(",");

                        for(int i = 0; i < split.length; ++i) {
                            String file = split[i];
                            String realFilepath = FileLib.getRealFilepath(file);
                            File rFile = new File(realFilepath);
                            if (true == rFile.exists()) {
                                pathList.add(realFilepath);
                            }
                        }
                    }

                    if (pathList.size() == 0) {
                        Base64.decode(attach, 0);
                    }
                } else {
                    byte[] data = TypeX.convert(byte[].class, fileData);
                    if (data != null) {
                        // Byte data is decoded as a bitmap, saved to the media store under the
                        // title "temp", and its content URI is resolved to a file path through
                        // getPath.
                        Bitmap getBitmapimg = BitmapFactory.decodeByteArray(data, 0, data.length);
                        String imgpath = MediaStore.Images.Media.insertImage(SmartActivityManager.MainActivity.getContentResolver(), getBitmapimg, "temp", "");
                        Uri tmpuri = Uri.parse(imgpath);
                        pathList.add(this.getPath(tmpuri));
                    }
                }
            }

            this.m_Infomation.openSMS(receiver, content, subject, pathList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The receiver argument is not used; the receiver is looked up again from the attribute. CC
     * supplies the package name, BCC the product code, and the subject serves as both title and
     * project name. Only the subject, content and attach values are URL-encoded.
     */
    private void sendPush(String receiver, MessageAtomAttrib pAttrib, boolean isNotice) {
        String mReceiver = this.getAtomAttribValue(pAttrib.getReceiver());
        String project_pkg = this.getAtomAttribValue(pAttrib.getCC());
        String project_code = this.getAtomAttribValue(pAttrib.getBCC());
        String project_name = ConvertLib.getURLEncodedString(this.getAtomAttribValue(pAttrib.getSubject()));
        String param_message = ConvertLib.getURLEncodedString(this.getAtomAttribValue(pAttrib.getContent()));
        String param_parameter = ConvertLib.getURLEncodedString(this.getAtomAttribValue(pAttrib.getAttach()));
        String projectid = this.getAtomAttribValue(pAttrib.getProjectID());
        String imageurl = this.getAtomAttribValue(pAttrib.getImageURL());
        String sound = this.getAtomAttribValue(pAttrib.getPushSoundIndex());
        // A 10-digit receiver not starting with "01" is treated as an iOS target
        boolean isIOS = false;
        if (mReceiver.length() == 10 && !mReceiver.startsWith("01")) {
            isIOS = true;
        }

        String httpurl;
        String sParam;
        String country = "jp";
        String serverUrl;
        String createPushResult;
        // A project id containing "licensepush" selects the pushapp.do endpoint; any other id
        // selects firebasepush.do.
        if (projectid.contains("licensepush")) {
            // Country code "3" rewrites the license server path to its Jp variant and keeps
            // country "jp"; any other code keeps the path and sends "kr". For example, code "3",
            // id "x_licensepush" and type 2 post to the Jp server's pushapp.do with
            // countrycode=jp.
            if (LicenseDefine.countryCode.equals("3")) {
                serverUrl = LicenseService.getServerURL().replace("/LicenseServer/", "/LicenseServerJp/") + "pushapp.do";
            } else {
                serverUrl = LicenseService.getServerURL() + "pushapp.do";
                country = "kr";
            }

            // Type 3 sends to the smart server base URL, ending in "?", through executeHttp; type
            // 2 sends to the license server URL through executeHttpPost.
            if (pAttrib.getMessageType() == 3) {
                httpurl = HttpManager.SmartserverUrl + "pushapp.do?";
            } else {
                httpurl = serverUrl;
            }

            if (true == isIOS) {
                // The iOS form differs only by the extra type=ios parameter.
                sParam = String.format("receiver=%s&packagename=%s&productcode=%s&title=%s&projectname=%s&message=%s&parameter=%s&fcm=Y&countrycode=%s&type=ios&projectid=%s&imageurl=%s&sound=%s", mReceiver, project_pkg, project_code, project_name, project_name, param_message, param_parameter, country, projectid, imageurl, sound);
            } else {
                sParam = String.format("receiver=%s&packagename=%s&productcode=%s&title=%s&projectname=%s&message=%s&parameter=%s&fcm=Y&countrycode=%s&projectid=%s&imageurl=%s&sound=%s", mReceiver, project_pkg, project_code, project_name, project_name, param_message, param_parameter, country, projectid, imageurl, sound);
            }
        } else {
            if (LicenseDefine.countryCode.equals("3")) {
                serverUrl = LicenseService.getServerURL().replace("/LicenseServer/", "/LicenseServerJp/") + "firebasepush.do";
            } else {
                serverUrl = LicenseService.getServerURL() + "firebasepush.do";
                country = "kr";
            }

            if (pAttrib.getMessageType() == 3) {
                httpurl = HttpManager.SmartserverUrl + "firebasepush.do?";
            } else {
                httpurl = serverUrl;
            }

            if (true == isIOS) {
                sParam = String.format("receiver=%s&packagename=%s&productcode=%s&title=%s&projectname=%s&message=%s&parameter=%s&fcm=Y&countrycode=%s&type=ios&projectid=%s&imageurl=%s&sound=%s", mReceiver, project_pkg, project_code, project_name, project_name, param_message, param_parameter, country, projectid, imageurl, sound);
            } else {
                sParam = String.format("receiver=%s&packagename=%s&productcode=%s&title=%s&projectname=%s&message=%s&parameter=%s&fcm=Y&countrycode=%s&projectid=%s&imageurl=%s&sound=%s", mReceiver, project_pkg, project_code, project_name, project_name, param_message, param_parameter, country, projectid, imageurl, sound);
            }
        }

        if (pAttrib.getMessageType() == 3) {
            createPushResult = HttpLib.executeHttp(httpurl, sParam);
        } else {
            createPushResult = HttpLib.executeHttpPost(httpurl, sParam);
        }

        // Only the exact reply "Y" counts as success; any other reply text is shown to the user as
        // a toast.
        if (createPushResult.equals("Y")) {
            String tempsuccessMsg = ResourceManager.getString(R.string.msg_push_send_success);

            try {
                String toastSetting = ResourceManager.getString(R.string.hello);
                // A success toast needs the caller's flag and a resource string other than
                // "notoast"; if reading the resource throws, the raw reply is toasted instead.
                if (null != toastSetting && !toastSetting.equals("notoast") && isNotice) {
                    this.m_Infomation.showToast(tempsuccessMsg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.m_Infomation.showToast(createPushResult);
            }
        } else {
            this.m_Infomation.showToast(createPushResult);
        }

    }

    /**
     * The receiver argument is ignored; fields map as CC to package, BCC to product code, subject
     * to project name, content to message and attach to sender.
     */
    private void send_infomessage(String receiver, MessageAtomAttrib pAttrib) {
        String project_pkg = this.getAtomAttribValue(pAttrib.getCC());
        String project_code = this.getAtomAttribValue(pAttrib.getBCC());
        String project_name = this.getAtomAttribValue(pAttrib.getSubject());
        String mReceiver = this.getAtomAttribValue(pAttrib.getReceiver());
        String param_message = this.getAtomAttribValue(pAttrib.getContent());
        String sender = this.getAtomAttribValue(pAttrib.getAttach());
        InfobankSMS infobankSMS = new InfobankSMS();
        infobankSMS.SendSMSOpenAPI(project_pkg, project_code, project_name, mReceiver, param_message, sender);
    }

    /**
     * Always returns false, because the flag is never changed; the attach field supplies the
     * report key, and the helper is pointed at the smart server URL.
     */
    private boolean sendKakaoAlimTalkMessasge(String receiver, MessageAtomAttrib pAttrib) {
        boolean smsNoticeResult = false;
        String project_pkg = this.getAtomAttribValue(pAttrib.getCC());
        String project_code = this.getAtomAttribValue(pAttrib.getBCC());
        String sender_name = this.getAtomAttribValue(pAttrib.getSenderKey());
        String reportkey = this.getAtomAttribValue(pAttrib.getAttach());
        String sender = this.getAtomAttribValue(pAttrib.getSender());
        String mReceiver = this.getAtomAttribValue(pAttrib.getReceiver());
        String param_subject = this.getAtomAttribValue(pAttrib.getSubject());
        String param_parameter = this.getAtomAttribValue(pAttrib.getContent());
        KakaoAlimTalk localpost = new KakaoAlimTalk(HttpManager.SmartserverUrl);
        localpost.SendAlimTalkOpenAPI(project_pkg, project_code, sender_name, reportkey, sender, mReceiver, param_subject, param_parameter);
        return smsNoticeResult;
    }

    /**
     * Reads the "_data" column of the first row the URI returns, giving the file path that
     * sendSmsDirect passes on as an attachment.
     */
    public String getPath(Uri uri) {
        String[] projection = new String[]{"_data"};
        Cursor cursor = SmartActivityManager.MainActivity.managedQuery(uri, projection, (String)null, (String[])null, (String)null);
        SmartActivityManager.MainActivity.startManagingCursor(cursor);
        int column_index = cursor.getColumnIndexOrThrow("_data");
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }
}
