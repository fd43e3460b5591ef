/*
 * Runs a one-to-one chat screen component backed by Firebase Realtime Database and Firebase
 * Storage. On start, it resolves the sender id, loads that user's room ids from userRooms and
 * reads each room on worker threads. A room joins the shared room list only after both its partner
 * profile and its latest message have been fetched. Child listeners on each rooms node keep the
 * last message, last date and last-visit times current, and a listener on the open room's message
 * node feeds the chat list. Sending writes to message and rooms and queues a delayed HTTP push,
 * which is cancelled if the partner's last-visit time changes first. Script calls reach the
 * component through numeric action and property indexes.
 */
package com.bralador.pqbos.topsmartatom;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.CaldeDex.AppComponent.FirebaseLib;
import com.CaldeDex.AppComponent.SmartActivityManager;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.ModelDoc.JobInformation;
import com.CaldeDex.Script.CScriptApp;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.bralador.lib.library.HttpLib;
import com.bralador.pqandroid.environment.LocaleManager;
import com.bralador.pqandroid.license.platformlicense.define.LicenseDefine;
import com.bralador.pqandroid.license.platformlicense.manager.LicenseService;
import com.bralador.pqbos.topatom.Look;
import com.bralador.pqbos.topsmartatom.control.SmartMessengerofAtom;
import com.bralador.pqbos.topsmartatom.control.common.ChatControlView;
import com.bralador.pqbos.topsmartatom.messengerhelper.MessengerRoom;
import com.bralador.pqbos.topsmartatom.messengerhelper.MessengerTalk;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 파이어베이스 데이터 베이스 구조
 * users
 * - userId
 * --userName
 * --profileImg
 * --UUIDHash
 *
 * rooms
 * - roomId
 * --lastMessage
 * --lastDate
 * --lastVisit_userId
 * --roomUserList (userId@userId)
 * --profileImg
 *
 * userRooms
 * - userId
 * --receiverId : roomId
 *
 * message
 * - roomId
 * --MessengerTalk
 */
public class SmartMessenger extends Look implements ChatControlView.IChatControl
{

    /**
     * Delay in milliseconds between queuing a push request and posting it, giving
     * lastVisitChangeListener a window to cancel it.
     */
    final int pushDelay=1000;
    /**
     * Uses the main looper, so a queued push runs on the UI thread whatever thread sendPush was
     * called from.
     */
    final Handler pushHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds the most recently queued push so lastVisitChangeListener can remove it from
     * pushHandler before it fires.
     */
    private Runnable pushRunnable=null;

    /**
     * Last-visit timestamp of the other participant, as last reported by lastVisitChangeListener
     * for any loaded room.
     */
    private String m_OtherLastVisit=null;
    /**
     * Filled by a background read of users/<sender>/userName in readRoomList and sent as the push
     * title, so it stays empty until that read completes.
     */
    private String currentSenderName="";
    /**
     * The same ArrayList instances are mutated in place and then re-posted, so observers receive
     * the same list reference each time.
     */
    private MutableLiveData<ArrayList<MessengerRoom>> m_roomList = new MutableLiveData<>(new ArrayList<>());
    private MutableLiveData<ArrayList<MessengerTalk>> m_chatList = new MutableLiveData<>(new ArrayList<>());
    private MutableLiveData<ArrayList<String>> m_imageList = new MutableLiveData<>(new ArrayList<>());
    /**
     * Index from room id to room, used by addRoom and removeRoom to reject duplicates and by
     * readChatList and the listeners to find a room without scanning.
     */
    private HashMap<Integer, MessengerRoom> m_RoomHashMap = new HashMap<>();
    private SimpleDateFormat m_dateFormat;
    /**
     * -1 means no room is open; createNewRoomNum never returns -1 so a real room cannot collide
     * with this value.
     */
    private int m_currentRoomId = -1;
    /**
     * Set from outside through setRoomState and cleared by the next sendMessage, which first
     * rebuilds the room under the current room id.
     */
    private boolean isDeletedRoom=false;
    private int deletedRoomId=-1;
    /**
     * Receiver used when sendMessage recreates a deleted room; set only through setReceiverId.
     */
    private String currentReceiverId;

    private String currentReceiverName = "";
    private String currentReceiverUUID = "";
    private String currentSenderId = "";

    public SmartMessenger(){}
    @Override
    public void serialize(CArchiveX ar) throws PQSerializeException  {
        super.serialize(ar);
    }

    /**
     * Creates the view only when the attribute converts to SmartMessengerAttrib; otherwise the
     * view is returned without being added to the parent or having its window created.
     */
    @Override
    public com.CaldeDex.Atom.AtomView.AtomBase createAtomBase(Context ownerCTX, androidx.lifecycle.LifecycleOwner owner, ViewGroup parantView) {
        SmartMessengerofAtom retValue = new SmartMessengerofAtom(ownerCTX, owner, this);

        SmartMessengerAttrib defValue = TypeX.convert(SmartMessengerAttrib.class, getAttrib());
        if(defValue != null) {
            retValue.setTag(defValue.getProperVar());
            parantView.addView(retValue);
            retValue.createWindow();
        }
        return retValue;
    }
    /**
     * initDateFormat must run first because every later timestamp, including room reads and
     * message sends, formats through m_dateFormat.
     */
    public void directExecute() {
        initDateFormat();

        SmartMessengerAttrib defValue = TypeX.convert(SmartMessengerAttrib.class, getAttrib());
        // The sender attribute names a value in the information object; the resolved value, not
        // the attribute text, becomes the user id.
        currentSenderId = StringLib.toString(getInformation().getValue(defValue.getStrSender()));
        readRoomList();
        if(!StringLib.isEmpty(currentSenderId)) {
            // Publishes the device's global value under users/<sender>/UUIDHash; readRoom later
            // reads that field back for each partner and uses it as the push receiver.
            FirebaseLib.setFirebaseData("users", currentSenderId, "UUIDHash", CScriptApp.getGlobalinfo("TELCODE"));
        }
    }
    /**
     * Detaches room listeners for rooms already listed before starting the reads; readRoom
     * reattaches one for each room id it processes.
     */
    public void readRoomList() {
        removeAllRoomsListner();
        // 내가 속한 채팅방 읽기 --> 이 데이터가 변경 될 수 있음을 인지 해야 한다.
        SmartMessengerAttrib defValue = TypeX.convert(SmartMessengerAttrib.class, getAttrib());
        String tnum = StringLib.toString(getInformation().getValue(defValue.getStrSender()));
        if(!StringLib.isEmpty(tnum)) {
            // Reads userRooms/<sender>, whose keys are partner ids and whose values are room ids,
            // possibly carrying the deleted suffix handled in readRoom.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObj = FirebaseLib.getFirebaseJson("userRooms", tnum, "");
                        Iterator<String> iter = jsonObj.keys();
                        while (iter.hasNext()) {
                            String id = iter.next();
                            String roomId = String.valueOf(jsonObj.get(id));
                            readRoom(roomId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            // Runs in parallel with the room read, so currentSenderName may still be empty when
            // the first push is sent.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObj = FirebaseLib.getFirebaseJson("users", tnum, "");
                        currentSenderName = StringLib.toString(jsonObj.get("userName"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }
    /**
     * Fans out to a chain of threads: rooms/<id> is read first, then the partner profile and the
     * latest message are fetched in parallel, and the room is added by whichever of those two
     * finishes last.
     */
    public void readRoom(String roomIdStr) {
        MessengerRoom messengerRoom = new MessengerRoom();
        SmartMessengerAttrib defValue = TypeX.convert(SmartMessengerAttrib.class, getAttrib());
        String currentTnum = StringLib.toString(getInformation().getValue(defValue.getStrSender()));

        // A stored value such as "123@D" marks the room as deleted for this user; the suffix is
        // stripped before parsing, giving room id 123 with the deleted flag set.
        if(roomIdStr.contains("@D")) {
            roomIdStr = roomIdStr.replace("@D", "");
            messengerRoom.setDeleted(true);
        }

        // A non-numeric id throws NumberFormatException here on the caller's thread, before any
        // thread starts; raw_MoveChattingRoom catches it.
        final int roomId = Integer.parseInt(roomIdStr);
        // The listener is attached before the room is read or added, so changes that arrive early
        // find no matching room in the list and are ignored.
        setMessengerRoomsListener(true, roomId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Holds the last-visit values in roomUserList order; it is an array so the nested
                // thread can pass it to setRoomLastVisit.
                final String[] lastVisit = {null, null};
                String others = "";
                try {
                    JSONObject jsonObjR = FirebaseLib.getFirebaseJson("rooms", roomId, "");
                    String roomUserList = jsonObjR.has("roomUserList")?StringLib.toString(jsonObjR.get("roomUserList")):"";
                    String profile = jsonObjR.has("profileImg")?StringLib.toString(jsonObjR.get("profileImg")):"";
                    String message = jsonObjR.has("lastMessage")?StringLib.toString(jsonObjR.get("lastMessage")):"";
                    String getlastDate = jsonObjR.has("lastDate")?StringLib.toString(jsonObjR.get("lastDate")):"";
                    // Example: roomUserList "A@B" with current user "A" gives lastVisit =
                    // {lastVisit_A, lastVisit_B}, receiverIdIndex 1, others "B", and myIndex 0.
                    String[] split = roomUserList.split("@");
                    int receiverIdIndex = 0; //retValue

                    // Only a two-member list is parsed; any other shape leaves receiverIdIndex at
                    // 0 and others empty.
                    if(split.length == 2) {
                        for (int i = 0; i < split.length; i++) {
                            String element = split[i];
                            lastVisit[i] = StringLib.toString(jsonObjR.get("lastVisit_" + element));
                            // 자기 테그넘 아닌게 receiver 되어야 한다.
                            if(!element.equals(currentTnum)){
                                receiverIdIndex = i;
                                others = element;
                            }
                        }
                    }

                    // The receiver index and my index are always opposite slots (0 and 1), and
                    // later last-visit updates rely on that pairing.
                    messengerRoom.setReceiverIndex(receiverIdIndex);
                    messengerRoom.setMyIndex(receiverIdIndex == 0 ? 1 : 0);
                    String others_last_visit = lastVisit[receiverIdIndex];
                    String my_last_visit = lastVisit[receiverIdIndex == 0 ? 1 : 0];
                    Log.e("tag", "run: "+(receiverIdIndex == 0 ? 1 : 0));

                    String finalOthers = others;
                    String finalMessage = message;
                    // Fetches the partner's profile; getString throws if userName or profileImg is
                    // missing, in which case the room is never added from this thread, while a
                    // missing UUIDHash is tolerated.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String userName = "", UuidHash="";
                                JSONObject jsonObjU = FirebaseLib.getFirebaseJson("users", finalOthers, "");
                                userName = jsonObjU.getString("userName");
                                String profileImg = jsonObjU.getString("profileImg");
                                try{
                                    UuidHash = jsonObjU.getString("UUIDHash");
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                                messengerRoom.setRoomId(roomId);
                                messengerRoom.setImageString(profileImg);
                                messengerRoom.setRoomName(userName);
                                messengerRoom.setRoomUserID(finalOthers);
                                messengerRoom.setUUIDHash(UuidHash);
                                // Keeps a deleted-message notice set by the other thread from
                                // being overwritten by the raw lastMessage.
                                if(messengerRoom.getRoomLastMessage() == null) {
                                    messengerRoom.setRoomLastMessage(finalMessage);
                                }
                                messengerRoom.setRoomLastVisit(lastVisit);

                                // LastData 유무에 따라서 Add -> 모두 읽어야 AtomRoom 에 추가함
                                if(!StringLib.isEmpty(messengerRoom.getRoomLastDate())) {
                                    addRoom(messengerRoom, currentTnum);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    String finalGetlastDate = getlastDate;
                    // Fetches the single newest message so the room preview can be replaced when
                    // that message is hidden for this user.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {

                                // If the sender changed while the reads were running, the result
                                // belongs to a previous user and is dropped.
                                if(currentTnum.equals(currentSenderId)) {
                                    // Orders by timeStamp and keeps only the last entry; the
                                    // result is keyed by push id, so the loop unwraps that one
                                    // child.
                                    JSONObject jsonObjU = FirebaseLib.getFirebaseJson("message", roomId, "orderBy=\"timeStamp\"&limitToLast=1");
                                    if(jsonObjU != null) {
                                        // 최신 메세지 하나를 받아 온다.
                                        Iterator<String> iter = jsonObjU.keys();
                                        if(iter.hasNext()) {
                                            String strPushId = iter.next();
                                            jsonObjU = (JSONObject)jsonObjU.get(strPushId);
                                        }
                                        // getInt throws for an empty room, so the room is then not
                                        // added from this thread.
                                        int messageDisplayType = jsonObjU.getInt("messageDisplayType");
                                        String jusersUID = jsonObjU.getString("userID");
                                        boolean isMyChat = jusersUID.equals(currentTnum);
                                        if(isDeleted(messageDisplayType, isMyChat)) {
                                            messengerRoom.setRoomLastMessage("삭제된 메시지 입니다.");
                                        }
                                    }
                                    // Setting the date is the signal the profile thread checks;
                                    // the room is added here only if the profile thread has
                                    // already set the user id.
                                    messengerRoom.setRoomLastDate(finalGetlastDate);
                                    if(!StringLib.isEmpty(messengerRoom.getRoomUserID())) {
                                        addRoom(messengerRoom, currentTnum);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Synchronized because the threads started by readRoom can call it concurrently for the same
     * room.
     */
    private synchronized void addRoom(MessengerRoom messengerRoom, String currentTnum) {
        // Drops rooms read for a sender other than the current one, such as results that finish
        // after raw_MoveChattingRoom switched users.
        if(!currentTnum.equals(currentSenderId)) return; // 현재 user값 과 Room 관련 내용 비교

        ArrayList<MessengerRoom> roomList = m_roomList.getValue();
        int newRoomId = messengerRoom.getRoomId();
        // HashMap 을 이용하여 이미 포함되어 있는지 여부 파악 가능
        if(m_RoomHashMap.containsKey(newRoomId)==true) {
            refresh();
            return;
        }
        roomList.add(messengerRoom);
        m_RoomHashMap.put(newRoomId, messengerRoom);
        // Posts before sorting; because the posted value is the same list instance, the later sort
        // also reorders what observers hold.
        m_roomList.postValue(roomList);

        Comparator<MessengerRoom> desc = new Comparator<MessengerRoom>() { // 내림차순으로 정렬
            @Override
            public int compare(MessengerRoom o1, MessengerRoom o2) {
                return o2.getRoomLastDate().compareTo(o1.getRoomLastDate());
            }
        };
        // Timestamps use the zero-padded pattern from initDateFormat, so string comparison orders
        // them by time and o2-first gives newest first; an empty lastDate sorts last.
        Collections.sort(getRoomList(), desc);
        refresh();
    }
    /**
     * Detaches the room's child listener, removes the first entry with that id, and removes it
     * from the index; an unknown id does nothing.
     */
    private synchronized void removeRoom(int roomId) {
        ArrayList<MessengerRoom> roomList = m_roomList.getValue();
        // HashMap 을 이용하여 이미 포함되어 있는지 여부 파악 가능
        if(m_RoomHashMap.containsKey(roomId)==true) {
            setMessengerRoomsListener(false, roomId);
            for(MessengerRoom ele : roomList) {
                if(ele.getRoomId() == roomId) {
                    roomList.remove(ele);
                    break;
                }
            }
            m_RoomHashMap.remove(roomId);
            m_roomList.postValue(roomList);
            refresh();
        }
    }
    /**
     * Reports the result to the script through runAtomProcess as two values, 1 and a boolean for
     * whether userRooms/<sender>/<receiver> holds a room id; an empty result or the text null
     * counts as absent.
     */
    private void isExistChatRoom(String sender, String receiver) {
        if(StringLib.isEmpty(sender) || StringLib.isEmpty(receiver)) return;
        String result = FirebaseLib.getFirebaseString("userRooms", sender+"/"+receiver, "");

        // The literal text null is treated like an empty result.
        boolean isExist = !StringLib.isEmpty(result) && !result.equals("null");
        this.runAtomProcess(
                1537
                , new CVariantX[]{new CVariantX(1), new CVariantX(isExist)}
                , false);
    }
    /**
     * Allocates a fresh room number and reports the outcome through runAtomProcess.
     */
    private void createChatRoom(String sender, String receiver) {
        //신규 채팅방을 만들 경우
        createChatRoom(createNewRoomNum(), sender, receiver, true);
    }
    /**
     * Writes userRooms in both directions, then rooms/<roomNum>; a failure on any read or write
     * skips the remaining writes and sets the reported code from 1538 to 1539.
     */
    private void createChatRoom(int roomNum, String sender, String receiver, boolean saveFlag) {
        int flag = 1538;
        try {
            //나와 다른 유저들의 정보를 가져 온다.
            JSONObject senderProfile = FirebaseLib.getFirebaseJson("users", sender, "");
            JSONObject receiverProfile = FirebaseLib.getFirebaseJson("users", receiver, "");
            //우리들의 채팅방 테이블 생성
            FirebaseLib.setFirebaseData("userRooms", sender, receiver, roomNum);
            FirebaseLib.setFirebaseData("userRooms", receiver, sender, roomNum);

            String userlist = sender + "@" + receiver;
            // Profile images are joined in the same sender@receiver order as roomUserList, so
            // position 0 belongs to the sender.
            String profileImages = senderProfile.getString("profileImg") + "@" + receiverProfile.getString("profileImg");

            String sysdate = m_dateFormat.format(new Date(System.currentTimeMillis()));

            //채팅방 데이터를 만든다.
            JSONObject jsonObjR = new JSONObject();
            jsonObjR.put("lastDate", sysdate);
            jsonObjR.put("profileImg", profileImages);
            jsonObjR.put("roomUserList", userlist);

            // Empty last-visit entries exist from the start so readRoom's get of lastVisit_<user>
            // finds a key for both members.
            jsonObjR.put("lastVisit_"+sender, "");
            jsonObjR.put("lastVisit_"+receiver, "");
            FirebaseLib.setFirebaseData("rooms", StringLib.toString(roomNum), jsonObjR.toString());
            // The branch that skips reporting is used when sendMessage recreates a deleted room:
            // the room is added locally and listened to at once instead of waiting for readRoom.
            if(!saveFlag) {
                MessengerRoom newRoom = new MessengerRoom();
                newRoom.setRoomName(currentReceiverName);
                newRoom.setRoomId(roomNum);
                newRoom.setImageString(profileImages);
                newRoom.setRoomUserID(receiver);
                newRoom.setRoomLastDate(sysdate);
                newRoom.setRoomLastVisit(new String[]{"", ""});
                addRoom(newRoom, sender);
                setMessengerRoomsListener(true, roomNum);
            }
        } catch (Exception e) {
            flag = 1539;
            e.printStackTrace();
        }
        // Only the branch that creates a new room reports a result; on the recreate branch any
        // failure is only printed.
        if(saveFlag) {
            this.runAtomProcess(
                    flag
                    , null
                    , false);
        }
    }

    /**
     * Derives a room number from the hash of a random UUID; the value may be negative or repeat.
     */
    public int createNewRoomNum() {
        String uuid = UUID.randomUUID().toString();
        // Retries on -1 because -1 is the sentinel for no open room in m_currentRoomId.
        if(uuid.hashCode() == -1) return createNewRoomNum();
        return uuid.hashCode();
    }
    /**
     * Marks the room as open, stamps this user's local last-visit time, and starts the message
     * listener, which first delivers each stored message and then new ones.
     */
    public void readChatList(int roomId) {
        m_currentRoomId = roomId;

        MessengerRoom messengerRoom = m_RoomHashMap.get(roomId);
        if(messengerRoom != null) {
            String nowString = m_dateFormat.format(new Date(System.currentTimeMillis()));
            // Only the local copy is updated here; the stored lastVisit_<sender> is written by
            // msgListener as messages arrive.
            messengerRoom.setRoomLastVisit(messengerRoom.getMyIndex(), nowString);
        }
        setMessengerMessageListener(true, roomId);
    }
    /**
     * The listener must be detached before m_currentRoomId is reset, otherwise removal would
     * target room -1 instead of the open room.
     */
    public void exitChatRoom() {
        SmartMessengerAttrib defValue = TypeX.convert(SmartMessengerAttrib.class, getAttrib());
        ArrayList<MessengerTalk> item = m_chatList.getValue();
        setMessengerMessageListener(false, m_currentRoomId);
        m_currentRoomId = -1;

        // Clears the posted chat list in place so the next room starts empty.
        item.clear();

        // 내림차순으로 정렬
        Comparator<MessengerRoom> desc = new Comparator<MessengerRoom>() {
            @Override
            public int compare(MessengerRoom o1, MessengerRoom o2) {
                return o2.getRoomLastDate().compareTo(o1.getRoomLastDate());
            }
        };
        Collections.sort(getRoomList(), desc);
        m_chatList.postValue(item);
        m_roomList.postValue(getRoomList());
        refresh();
    }
    /**
     * Receives each message of the open room and stamps this user's last-visit time on every one,
     * which the other device sees through its lastVisitChangeListener.
     */
    private ChildEventListener msgListener = new ChildEventListener() {
        @Override
        public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
            MessengerTalk messengerTalk = snapshot.getValue(MessengerTalk.class);
            SmartMessengerAttrib defValue = (SmartMessengerAttrib)getAttrib();
            ArrayList<MessengerTalk> chatList = m_chatList.getValue();
            // The contains check relies on MessengerTalk equality to avoid adding a message twice,
            // for example after an image was already added locally by uploadImage.
            if(!chatList.contains(messengerTalk)) {
                chatList.add(messengerTalk);
                m_chatList.postValue(chatList);
            }
            // The write uses the raw sender attribute as the key suffix, not the resolved id held
            // in currentSenderId.
            if(m_currentRoomId != -1) {
                DatabaseReference dreference = getFirebaseDB().getReference("rooms");
                String date = m_dateFormat.format(new Date(System.currentTimeMillis()));
                dreference.child(String.valueOf(m_currentRoomId)).child("lastVisit_"+defValue.getStrSender()).setValue(date);
                MessengerRoom messengerRoom = m_RoomHashMap.get(m_currentRoomId);
                if (messengerRoom != null) {
                    messengerRoom.setRoomLastVisit(messengerRoom.getMyIndex(), date);
                }
            }
        }
        @Override
        public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
        }
        @Override
        public void onChildRemoved(DataSnapshot snapshot) {
        }
        @Override
        public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
        }
        @Override
        public void onCancelled(DatabaseError error) {
        }
    };
    /**
     * Attaches or detaches the same msgListener instance on message/<roomId>; removal only works
     * for the room it was attached to.
     */
    private void setMessengerMessageListener(boolean onOff, int roomId) {
        DatabaseReference dreference = getFirebaseDB().getReference("message").child(""+roomId).getRef();
        if(onOff) {
            dreference.addChildEventListener(msgListener);
        } else {
            dreference.removeEventListener(msgListener);
        }
    }
    /**
     * One shared listener for every rooms/<id> node; it maps a changed child back to its room
     * through the snapshot path.
     */
    private ChildEventListener lastVisitChangeListener = new ChildEventListener() {
        @Override
        public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
        }
        @Override
        public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
            SmartMessengerAttrib defValue = TypeX.convert(SmartMessengerAttrib.class, getAttrib());
            String key = snapshot.getKey();
            // For rooms/123/lastDate the path list is [rooms, 123, lastDate], so index 1 gives
            // room id 123; any other depth leaves -1 and no room matches.
            List<String> roomIdList = snapshot.getRef().getPath().asList();
            int roomId = -1;
            if(roomIdList != null && roomIdList.size() == 3) {
                roomId = Integer.parseInt(roomIdList.get(1));
            }

            ArrayList<MessengerRoom> roomList = m_roomList.getValue();
            MessengerRoom messengerRoom = null;
            for (MessengerRoom ele : roomList) {
                if (roomId == ele.getRoomId()) {
                    messengerRoom = ele;
                    if (key.contains("lastVisit_")) {
                        Log.e("TAG", "onChildChanged: ");
                        // A last-visit key without the current sender id belongs to the partner.
                        if(!key.contains(currentSenderId)) {
                            m_OtherLastVisit = (String)snapshot.getValue();
                            if (m_currentRoomId == ele.getRoomId()) {
                                int myIndex = ele.getMyIndex();
                                int otherIndex = ele.getReceiverIndex();
                                String clv[] = new String[]{null, null};
                                clv[myIndex] = ele.getRoomLastVisit(myIndex);
                                clv[otherIndex] = m_OtherLastVisit;
                                // Rebuilds both slots so this user's local visit time is kept and
                                // the partner's slot takes the new value.
                                messengerRoom.setRoomLastVisit(clv);
                                // When the partner's visit time changes in the open room, the
                                // pending push is cancelled before its delay expires.
                                pushHandler.removeCallbacks(pushRunnable);
                            }
                        }
                    } else if (key.equals("lastMessage")) {
                        messengerRoom.setRoomLastMessage(StringLib.toString(snapshot.getValue()));
                    } else if (key.equals("lastDate")) {
                        messengerRoom.setRoomLastDate(StringLib.toString(snapshot.getValue()));
                    }
                    refresh();
                    break;
                }
            }
        }
        @Override
        public void onChildRemoved(DataSnapshot snapshot) {
        }

        @Override
        public void onChildMoved(DataSnapshot snapshot, String previousChildName) {
        }

        @Override
        public void onCancelled(DatabaseError error) {
        }
    };
    /**
     * Attaches or detaches lastVisitChangeListener on rooms/<roomId>; readRoom and createChatRoom
     * attach, removeRoom and removeAllRoomsListner detach.
     */
    private void setMessengerRoomsListener(boolean onOff, int roomId) {
        DatabaseReference dreference = getFirebaseDB().getReference("rooms").child(""+roomId).getRef();
        if(onOff) {
            dreference.addChildEventListener(lastVisitChangeListener);
        } else {
            dreference.removeEventListener(lastVisitChangeListener);
        }
    }
    /**
     * Every locale uses the same zero-padded pattern with milliseconds; only the Locale argument
     * differs, so stored timestamps compare the same way as strings.
     */
    public void initDateFormat() {
        if(LocaleManager.getInstance().isKorean()) {
            m_dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.KOREA);
        } else if(LocaleManager.getInstance().isJapaness()) {
            m_dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.JAPAN);
        } else {
            m_dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        }
    }

    public ArrayList<MessengerRoom> getRoomList() {
        return m_roomList.getValue();
    }
    /**
     * Every database reference in this class goes through the information object's database
     * instance.
     */
    public FirebaseDatabase getFirebaseDB() {
        return getInformation().getFirebaseDB();
    }
    @Override
    public void sendMessage(String text) {
        SmartMessengerAttrib defValue = (SmartMessengerAttrib)getAttrib();

        MessengerTalk chat = new MessengerTalk();
        if(!StringLib.isEmpty(text)) {

            chat.setMessage(text);
            chat.setMessageType(0);
            chat.setImage(false);
            sendMessage(chat);
        }
    }
    /**
     * Stamps the message with the current time, this user's id and display type 0, appends it
     * under a new push id in message/<roomId>, then updates the room's lastMessage and lastDate.
     */
    public void sendMessage(MessengerTalk chat) {
        SmartMessengerAttrib defValue = (SmartMessengerAttrib)getAttrib();
        //Room 이 Delete 인경우, Room 을 다시 생성한다.
        if(isDeletedRoom){
            isDeletedRoom=false;
            removeRoom(deletedRoomId);
            createChatRoom(m_currentRoomId, currentSenderId, currentReceiverId, false);
        }
        // Queued before the database writes and delayed by pushDelay.
        sendPush(chat.getMessage());
        chat.setTimeStamp(m_dateFormat.format(new Date(System.currentTimeMillis())));
        chat.setMessageDisplayType(0);
        chat.setuserID(defValue.getStrSender());
        FirebaseDatabase database=getFirebaseDB();
        String rid=""+m_currentRoomId;
        DatabaseReference dreference = database.getReference("message");
        // The message's timeStamp doubles as its key in removeMessage, so two messages sent in the
        // same millisecond are indistinguishable there.
        dreference.child(rid).push().setValue(chat);   //채팅 메시지 저장하기

        dreference = database.getReference("rooms");   //마지막 메시지와 날짜 갱신하기
        // Image messages store a fixed notice as the preview because their message text is a
        // download URL.
        if(chat.isImage()) {
            dreference.child(rid).child("lastMessage").setValue("사진이 전송되었습니다.");
        } else {
            dreference.child(rid).child("lastMessage").setValue(chat.getMessage());
        }
        // lastDate takes the message's own timestamp, so the room's sort key matches its newest
        // message.
        dreference.child(rid).child("lastDate").setValue(chat.getTimeStamp());
    }

    /**
     * Each file is shown at once with its local path as the message, uploaded to storage, and sent
     * through sendMessage only after the download URL is known; a failed upload removes the local
     * entry.
     */
    public void uploadImage(ArrayList<String> filepath) {
        SmartMessengerAttrib defValue = (SmartMessengerAttrib)getAttrib();
        if (filepath == null || filepath.isEmpty()) {
            return;
        }
        FirebaseStorage storage = FirebaseStorage.getInstance();
        for(int i = 0; i < filepath.size(); i++) {
            String filename = "";
            try {
                // The same millisecond timestamp may repeat within the loop; the index suffix
                // keeps storage names distinct.
                filename = m_dateFormat.format(new Date(System.currentTimeMillis()));
            } catch (Exception e) {
            }
            // The storage path is <roomId>/<timestamp>_<index>, so files are grouped per room.
            StorageReference storeageRef = storage.getReference().child(m_currentRoomId + "/" + filename + "_" + i);

            String file = filepath.get(i);
            Uri fileUri = Uri.fromFile(new File(file));
            // The item is added locally before uploading, with the local path as its message so
            // the view can show it immediately.
            MessengerTalk item = new MessengerTalk();
            item.setMessage(file);
            item.setTimeStamp(m_dateFormat.format(new Date(System.currentTimeMillis())));
            item.setMessageDisplayType(0);
            item.setuserID(defValue.getStrSender());
            item.setMessageType(0);
            item.setImage(true);

            ArrayList<MessengerTalk> chatItemList = m_chatList.getValue();
            chatItemList.add(item);
            if (m_currentRoomId != -1) {
                // Updates the open room's preview locally; the database preview is written only
                // when sendMessage runs after the upload.
                MessengerRoom roomData = m_RoomHashMap.get(m_currentRoomId);
                if (roomData != null) {
                    roomData.setRoomLastDate(item.getTimeStamp());
                    roomData.setRoomLastMessage(item.getMessage());
                }
            }
            m_chatList.postValue(chatItemList);
            this.refresh();
            // Uri.fromFile always returns an object here, so an upload is started for each path.
            if (fileUri != null) {
                UploadTask uploadTask = storeageRef.putFile(fileUri);
                uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                    @Override
                    public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                        // Replaces the local path with the download URL and sends the same item
                        // object, so the local entry and the stored message share it.
                        storeageRef.getDownloadUrl().addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<Uri>() {
                            @Override
                            public void onSuccess(Uri uri) {
                                item.setMessage(uri.toString());
                                sendMessage(item);
                            }
                        });
                    }
                });
                // Removes the optimistically added item and tells the user on the UI thread.
                uploadTask.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(final Exception e) {
                        SmartActivityManager.MainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                e.printStackTrace();
                                Toast.makeText(SmartActivityManager.MainActivity, "이미지 전송에 실패 했습니다.", Toast.LENGTH_LONG).show();
                                chatItemList.remove(item);
                                m_chatList.postValue(chatItemList);
                            }
                        });
                    }
                });
            }
        }
    }

///////////////////////////////
    // ImagePoup 대한 내용

    public void showImageView() {
        // Opens the image popup with this component as owner; the chosen image comes back through
        // setImage.
        getInformation().openImagePopup(this);
    }
    /**
     * Uploads a single image by wrapping its path in a one-item list.
     */
    public void setImage(String uri) {
        ArrayList<String> imgUri = new ArrayList<>();
        imgUri.add(uri);
        uploadImage(imgUri);
    }
//////////////////////////////

    /**
     * 액션관리시
     * @return  Atom 액션 결과
     */
    @Override
    public int action(int nIndex, CVariantX[] vParams, CVariantX result) {
        // Each action has a short index and a long index that both reach the same handler; any
        // other index falls through to getProperty.
        switch (nIndex) {
            case 4 :
            case 853 : return raw_ChattingRoom(853, vParams, result);
            case 5 :
            case 854 : return raw_ChattingRoom(854, vParams, result);
            case 6 :
            case 873 : return raw_MoveChattingRoom(873, vParams, result);
        }
        // Unknown action indexes are tried as property reads, so a property index passed to action
        // returns its value.
        return this.getProperty(nIndex, vParams, result);
    }
    /**
     * 속성관리시
     * @return  Atom 속성 결과
     */
    @Override
    public int getProperty(int nIndex, CVariantX[] vParams, CVariantX result) {
        // Short and long indexes map to the same getter; 286 and the 251, 300 and 301 group go to
        // shared handlers, 849 and 850 to get_MessengerProperty.
        switch(nIndex) {
            case 1 :
            case 286 : return get_GdiProperty(286, vParams, result);

            case 2 :
            case 849 : return get_MessengerProperty(849, vParams, result);

            case 3 :
            case 850 : return get_MessengerProperty(850, vParams, result);

            case 7 :
            case 251 : return get_AtomProperty(251, vParams, result);

            case 8 :
            case 300 : return get_AtomProperty(300, vParams, result);

            case 9 :
            case 301 : return get_AtomProperty(301, vParams, result);
        }
        // Returns 3 for any index not handled.
        return 3;
    }
    /**
     *
     * @return  Atom 속성 결과
     */
    @Override
    public int setProperty(int nIndex, CVariantX[] vParams, CVariantX result) {
        // Mirrors getProperty's index mapping for writes; unknown indexes return 3.
        switch(nIndex) {
            case 1 :
            case 286 : return set_GdiProperty(286, vParams, result);

            case 2 :
            case 849 : return set_MessengerProperty(849, vParams, result);

            case 3 :
            case 850 : return set_MessengerProperty(850, vParams, result);

            case 7 :
            case 251 : return set_AtomProperty(251, vParams, result);

            case 8 :
            case 300 : return set_AtomProperty(300, vParams, result);

            case 9 :
            case 301 : return set_AtomProperty(301, vParams, result);
        }
        return 3;
    }

    /**
     * Stores the value from result as the sender (849) or receiver (850) attribute; returns 0 when
     * handled and 3 otherwise.
     */
    public int set_MessengerProperty(int nIndex, CVariantX[] vParams, CVariantX result) {
        SmartMessengerAttrib defAttrib = (SmartMessengerAttrib)getAttrib();

        switch(nIndex) {
            case 849: { defAttrib.setStrSender(result.toStringX()); break;}
            case 850: { defAttrib.setStrReceiver(result.toStringX()); break;}
            default : return 3;
        }
        return 0;
    }
    /**
     * Copies the sender (849) or receiver (850) attribute into result; returns 0 when handled and
     * 3 otherwise.
     */
    public int get_MessengerProperty(int nIndex, CVariantX[] vParams, CVariantX result) {
        SmartMessengerAttrib defAttrib = (SmartMessengerAttrib)getAttrib();

        switch(nIndex) {
            case 849: { result.setValue(defAttrib.getStrSender()); break;}
            case 850: { result.setValue(defAttrib.getStrReceiver()); break;}
            default : return 3;
        }
        return 0;
    }

    /**
     * Reads vParams[1] and vParams[2] as sender and receiver; vParams[0] is not used.
     */
    public int raw_ChattingRoom(int nIndex, CVariantX[] vParams, CVariantX result) {
        switch(nIndex) {
            case 853: isExistChatRoom(vParams[1].toStringX(), vParams[2].toStringX()); break;
            case 854: createChatRoom(vParams[1].toStringX(), vParams[2].toStringX()); break;
            default : return 3;
        }
        return 0;
    }
    /**
     * Opens the room shared with the user id in vParams[1], or leaves the current room when that
     * id is empty.
     */
    private int raw_MoveChattingRoom(int nIndex, CVariantX[] vParams, CVariantX result) {
        SmartMessengerAttrib defValue = (SmartMessengerAttrib)getAttrib();
        // With fewer than two parameters the call returns 9 without doing anything.
        if(vParams == null || 2 > vParams.length) {
            return 9;
        }
        String myTnum = StringLib.toString(getInformation().getValue(defValue.getStrSender()));
        String tnum = vParams[1].toStringX();
        // An empty partner id closes the open room instead of switching rooms.
        if(StringLib.isEmpty(tnum)) exitChatRoom();
        else {
            // Quotes are stripped from the raw string result so the room id can be parsed.
            String roomIdStr = FirebaseLib.getFirebaseString("userRooms", myTnum+"/"+tnum, "").replaceAll("\"", "");
            // 사용자가 바뀐 경우 채팅방 목록을 다시 읽는다.
            if(!currentSenderId.equals(myTnum)) {
                removeAllRoomsListner();
                m_RoomHashMap.clear();
                m_roomList.getValue().clear();
                m_chatList.getValue().clear();
                m_imageList.getValue().clear();

                currentSenderId = myTnum;
                readRoomList();
            }
            // If the stored id does not parse, m_currentRoomId keeps its previous value.
            try {
                m_currentRoomId = Integer.parseInt(roomIdStr);
            } catch (Exception e) {

            }
            defValue.setStrReceiver(tnum);
            try {
                // readRoom parses the same string and throws NumberFormatException before starting
                // any thread, which is caught here.
                readRoom(roomIdStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        refresh();
        return 0;
    }
    /**
     * Reads all messages of the open room once, finds the one whose timeStamp equals prikey, and
     * updates only its display type, and for type 1 its stored text, without deleting the record.
     */
    @Override
    public void removeMessage(String prikey, boolean isMyChat, int awayType, MessengerTalk item) {
        getFirebaseDB().getReference("message").child(""+m_currentRoomId).getRef().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                try{
                    for (DataSnapshot data : snapshot.getChildren()) {
                        // A child without a timeStamp value throws here, which ends the scan
                        // through the outer catch.
                        if(data.child("timeStamp").getValue(String.class).equals(prikey)){
                            //데이터 삭제가 아니라 messageDisplatType 필드 업데이트만 하면 된다.
                            int displatType = data.child("messageDisplayType").getValue(Integer.class);
                            // Example with awayType 1: the author hiding a type 0 message gives 2;
                            // the partner then hiding it (type 2, not theirs) gives 1, hidden for
                            // both; any other starting type resets to 0.
                            if(awayType == 1) {
                                if(isMyChat) {
                                    if(displatType == 0) displatType = 2;
                                    else if(displatType == 4) displatType = 1;
                                    else displatType = 0;
                                } else {
                                    if(displatType == 0) displatType = 4;
                                    else if(displatType == 2) displatType = 1;
                                    else displatType = 0;
                                }
                            } else {
                                // For other awayType values the author's removal gives 1 and the
                                // partner's gives 4.
                                if(isMyChat) {
                                    displatType = 1;
                                } else {
                                    displatType = 4;
                                }
                            }
                            data.getRef().child("messageDisplayType").setValue(displatType);
                            item.setMessageDisplayType(displatType);
                            // Only type 1 overwrites the stored text; the local item always shows
                            // the deleted notice.
                            if(displatType == 1) {
                                data.getRef().child("message").setValue("삭제된 메시지 입니다.");
                            }
                            item.setMessage("삭제된 메시지 입니다.");
                            refresh();
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }
    /**
     * Builds a form-encoded request to the push endpoint and queues it on pushHandler after
     * pushDelay, returning early when no receiver UUID is known.
     */
    private void sendPush(String message) {
        JobInformation pInfo = TypeX.convert(JobInformation.class, getInformation());
        SmartMessengerAttrib defAttrib = TypeX.convert(SmartMessengerAttrib.class, this.getAttrib());
        try {
            String receiverUuid = currentReceiverUUID;
            // The return inside try skips the push when setReceiverUUID has not supplied a value.
            if(StringLib.isEmpty(receiverUuid)) return;
            String packageName = pInfo.getInvironmentInfo().getPackageName();
            String url = "";
            // When the country code equals "3", the server path segment is swapped before the
            // endpoint name is appended.
            if (LicenseDefine.countryCode.equals("3")) {
                url = LicenseService.getServerURL().replace("/LicenseServer/", "/LicenseServerJp/") + "firebasepush.do";
            } else {
                url = LicenseService.getServerURL() + "firebasepush.do";
            }
            try {
                String encdeReceiverUUID=new String(receiverUuid.getBytes(), "UTF-8");
                String encodeSenderPackageName = new String(getAtomAttribValue(defAttrib.getstrPackageName()).getBytes(), "UTF-8");
                String encodeSenderPC = new String(getAtomAttribValue(defAttrib.getstrProductCode()).getBytes(), "UTF-8");
                String encodeSenderPID=new String(getAtomAttribValue(defAttrib.getstrProjectID()).getBytes(), "UTF-8");
                // Only the message and title are URI-encoded; the other values go into the form
                // string as they are.
                String encodeMessage= Uri.encode(message);
                String encodeCountryCode = new String(getCountryCode().getBytes(), "UTF-8");
                String params="receiver="+encdeReceiverUUID
                        +"&packagename="+encodeSenderPackageName
                        +"&productcode="+encodeSenderPC
                        +"&projectid="+encodeSenderPID
                        +"&title="+Uri.encode(currentSenderName)
                        +"&message="+ encodeMessage
                        +"&countrycode="+encodeCountryCode;
                String finalUrl = url;
                // Replaces pushRunnable each call, so lastVisitChangeListener can only cancel the
                // most recently queued request.
                pushRunnable=()->{
                    HttpLib.executeHttpPost(finalUrl, params);
                };
                pushHandler.postDelayed(pushRunnable, pushDelay);
            }catch (Exception e){
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("FCMMANAGER", "E : "+e);
        }
    }
    /**
     * Maps the current locale to kr, jp or us; any locale other than Korean or Japanese yields us.
     */
    public String getCountryCode() {
        if (LocaleManager.getInstance().isKorean()) {
            return "kr";
        }else if (LocaleManager.getInstance().isJapaness()){
            return "jp";
        }else {
            return "us";
        }
    }
    /**
     * Reads the named value from the information object with the extra flag set to true and
     * converts it to a string.
     */
    public String getAtomAttribValue(String name){
        return StringLib.toString(m_Infomation.getValue(name, true));
    }
    /**
     * Prefixes the number with 82 for the Korean locale or 81 for the Japanese one, and returns it
     * unchanged otherwise.
     */
    public String getRealNum(String num){
        String retValue = num;
        if(LocaleManager.getInstance().isKorean()){
            retValue = "82"+retValue;
        }else if ( LocaleManager.getInstance().isJapaness()){
            retValue = "81"+retValue;
        }
        return retValue;
    }

    /**
     * 해당 SmartActivity 가 종료 되는 시점에 불릴 것
     */
    @Override
    public void onDestroyProc() {
        // Closes the open room first so the message listener is detached, then detaches every room
        // listener.
        exitChatRoom();
        removeAllRoomsListner();
    }

    /**
     * Must run while the room list still holds the rooms, because it detaches one listener per
     * listed room.
     */
    public void removeAllRoomsListner() {
        for (MessengerRoom item : getRoomList()) {
            setMessengerRoomsListener(false, item.getRoomId());
        }
    }


    @Override
    public MutableLiveData<ArrayList<MessengerTalk>> getChatList() {
        return m_chatList;
    }

    public int getCurrentRoomId() {
        return m_currentRoomId;
    }

    public MutableLiveData<ArrayList<String>> getImageList() {
        return m_imageList;
    }

    /**
     * Type 1 is hidden for everyone, type 2 only for the message's author, and type 4 only for the
     * other participant; for example type 2 with ismyChat false shows the message.
     */
    public boolean isDeleted(int messageDisplatType, boolean ismyChat) {
        if(messageDisplatType == 1
                || ((ismyChat) && messageDisplatType == 2)
                || (!ismyChat && messageDisplatType == 4)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Records which room sendMessage removes when it recreates a room flagged as deleted.
     */
    public void setDeletedRoomId(int deletedRoomId) {
        this.deletedRoomId=deletedRoomId;
    }
    public void setReceiverId(String currentReceiverId) {
        this.currentReceiverId=currentReceiverId;
    }
    public void setReceiverName(String currentReceiverName) {
        this.currentReceiverName=currentReceiverName;
    }
    public void setRoomState(boolean isDeleted) {
        this.isDeletedRoom=isDeleted;
    }

    public void setReceiverUUID(String currentReceiverUUID) {
        this.currentReceiverUUID=currentReceiverUUID;
    }

    /**
     * Returns true, so the host treats this component as one that takes keyboard input.
     */
    @Override
    public boolean isKeyboardAtom() {
        return true;
    }

}
