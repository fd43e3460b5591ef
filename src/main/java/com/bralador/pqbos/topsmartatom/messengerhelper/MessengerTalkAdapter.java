package com.bralador.pqbos.topsmartatom.messengerhelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.ArrayMap;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.CaldeDex.AppComponent.SmartActivityManager;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.SmartMaker.MainActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bralador.pqandroid.R;
import com.bralador.pqandroid.environment.LocaleManager;
import com.bralador.pqbos.model.ModelEvent;
import com.bralador.pqbos.model.ModelEventType;
import com.bralador.pqbos.topsmartatom.control.common.ChatControlView;
import com.bralador.pqcore.topapp.carrayx.CStringArray;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class MessengerTalkAdapter extends RecyclerView.Adapter<MessengerTalkAdapter.TalkViewHolder> {
    private Context m_context;
    private Bitmap m_otherProfile = null;
    private String m_otherLatestVisit = null, m_receiverName = null, m_receiverId = null;
    private ArrayList<MessengerTalk> mList = null;
    private ChatControlView m_objControlView = null;
    /**
     * df formats the display time. df_insert must match the stored timestamps, which look like
     * "yyyy-MM-dd HH:mm:ss.SSS".
     */
    private SimpleDateFormat df = null, df_insert = null;
    private String delMessage = null;
    private boolean isBottom = true;
    private boolean isLayoutListenerAdded = false;

    public MessengerTalkAdapter(ArrayList<MessengerTalk> list, Context context, ChatControlView objControlView) {
        mList = list;
        m_context = context;
        m_objControlView = objControlView;

        if (LocaleManager.getInstance().isKorean()) {
            // Korean puts the AM/PM marker before the time.
            df = new SimpleDateFormat("a hh:mm", Locale.KOREA);
            df_insert = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.KOREA);
        } else if (LocaleManager.getInstance().isJapaness()) {
            df = new SimpleDateFormat("hh:mm a", Locale.JAPAN);
            df_insert = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.JAPAN);
        } else {
            df = new SimpleDateFormat("hh:mm a", Locale.US);
            df_insert = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        }

        objControlView.getChat_RecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // && binds tighter than ||, so this reads (reached the end while scrolling down)
                // or (already at bottom and dy is 0). A zero-dy callback, such as one that follows
                // a layout pass, keeps the row pinned instead of clearing the flag.
                if (!recyclerView.canScrollVertically(1) && dy > 0 || isBottom && dy == 0) {
                    isBottom = true;
                } else {
                    isBottom = false;
                }
            }
        });
    }

    class TalkViewHolder extends RecyclerView.ViewHolder {
        LinearLayout myChatBox, otherChatBox;
        TextView otherChat, myChat, otherTime, otherName, dateView, myChatime, myUnreadCheck, otherLinkChat, myLinkChat;
        ImageView otherImageView, myChatImage, otherChatImage;
        TalkViewHolder talkViewHolder = null;
        int position;
        String selectTime = null;
        boolean isMychat = false;

        View clickItem = null;

        TalkViewHolder(View itemView) {
            super(itemView);
            myChatBox = itemView.findViewById(R.id.myChatBox);
            myLinkChat = itemView.findViewById(R.id.myLinkChat);
            myChatime = itemView.findViewById(R.id.myChatime);
            myChat = itemView.findViewById(R.id.myChat);
            myUnreadCheck = itemView.findViewById(R.id.myUnReadCheck);
            otherLinkChat = itemView.findViewById(R.id.otherLinkChat);
            otherChatBox = itemView.findViewById(R.id.otherChatBox);
            otherTime = itemView.findViewById(R.id.otherTime);
            otherChat = itemView.findViewById(R.id.otherChat);
            otherName = itemView.findViewById(R.id.otherName);
            otherImageView = itemView.findViewById(R.id.otherImageView);
            myChatImage = itemView.findViewById(R.id.myChatImage);
            otherChatImage = itemView.findViewById(R.id.otherChatImage);
            dateView = itemView.findViewById(R.id.chat_Day);
            // Sizes in this constructor use COMPLEX_UNIT_PX and raw layout values, so they are in
            // device pixels and not scaled by density.
            dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);

            ConstraintLayout.LayoutParams profileLP = TypeX.convert(ConstraintLayout.LayoutParams.class, otherImageView.getLayoutParams());
            profileLP.width = 55;
            profileLP.height = 55;
            otherImageView.setLayoutParams(profileLP);
            otherImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            otherImageView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The radius is half of the 55px size set above, which clips the profile image
                    // to a circle. Keep the two in step.
                    outline.setRoundRect(0, 0, 55, 55, 55 / 2f);
                }
            });
            otherImageView.setClipToOutline(true);
            ConstraintLayout.LayoutParams nameLP = TypeX.convert(ConstraintLayout.LayoutParams.class, otherName.getLayoutParams());
            nameLP.leftMargin = 75;
            otherName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
            otherName.setLayoutParams(nameLP);
            otherLinkChat.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
            otherChat.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
            otherTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
            otherChatImage.setMinimumHeight(0);
            myChatImage.setMinimumHeight(0);
            myLinkChat.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20);
            myChat.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);
            myChatime.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
            myUnreadCheck.setTextSize(TypedValue.COMPLEX_UNIT_PX, 12);
            RelativeLayout.LayoutParams chatBoxLP = TypeX.convert(RelativeLayout.LayoutParams.class, otherChatBox.getLayoutParams());
            chatBoxLP.leftMargin = 5;
            otherChatBox.setLayoutParams(chatBoxLP);
            GradientDrawable shape1 = new GradientDrawable();
            shape1.setColor(Color.GRAY);
            shape1.setCornerRadius(30);
            dateView.setBackground(shape1);
            clickItem = itemView;
            // This lets the anonymous listeners below reach this holder.
            talkViewHolder = this;

            // Only the first created holder registers its listener on the shared RecyclerView, so
            // one listener runs on each layout change of the list.
            if (!isLayoutListenerAdded) {
                m_objControlView.getChat_RecyclerView().addOnLayoutChangeListener(this.layoutChangeListener);
                isLayoutListenerAdded = true;
            }
        }

        public void setUserLayoutVisible(boolean visible) {
            int myvis = visible ? View.VISIBLE : View.GONE;
            int othervis = visible ? View.GONE : View.VISIBLE;
            myChatBox.setVisibility(myvis);
            myChatime.setVisibility(myvis);
            myUnreadCheck.setVisibility(myvis);

            otherChatBox.setVisibility(othervis);
            otherImageView.setVisibility(othervis);
            otherName.setVisibility(othervis);
            otherTime.setVisibility(othervis);
        }

        public void setEventListener(final String strPath, final String strRefVar, final String strFormStatus) {
            myChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    talkViewHolder.openChildForm(strPath, strRefVar, strFormStatus);
                }
            });
            myLinkChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    talkViewHolder.openChildForm(strPath, strRefVar, strFormStatus);
                }
            });
            myChatImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    talkViewHolder.openChildForm(strPath, strRefVar, strFormStatus);
                }
            });
            otherChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    talkViewHolder.openChildForm(strPath, strRefVar, strFormStatus);
                }
            });
            otherLinkChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    talkViewHolder.openChildForm(strPath, strRefVar, strFormStatus);
                }
            });
            otherChatImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    talkViewHolder.openChildForm(strPath, strRefVar, strFormStatus);
                }
            });
        }

        public void openChildForm(String strRefForm, String strArgs_Base, String strFormStatus)
        {
            // An empty path dispatches no event.
            if (strRefForm == null || StringLib.isEmpty(strRefForm)) return;

            strRefForm = StringLib.getPathString(StringLib.removePQPath(strRefForm));

            // "::" must be replaced before ":" so that "a::b" becomes "a$b" rather than "a$$b".
            // For example, "id::7,mode=edit" yields {id=7, mode=edit}. Only the first value after
            // a key is kept, and entries with no separator are dropped.
            strArgs_Base = strArgs_Base.replaceAll("::","\\$").replaceAll("=","\\$").replaceAll(":","\\$");
            String[] arrParams = strArgs_Base.split(",");

            Map<String, String> arrArgs = new ArrayMap<>();
            for(String strParam : arrParams) {
                String[] arr = strParam.split("[$]");
                if (arr.length > 1) {
                    arrArgs.put(arr[0], arr[1]);
                }
            }
            Object[] arrPrms = new Object[4];
            arrPrms[0] = "Model open";
            arrPrms[1] = strRefForm;
            arrPrms[2] = arrArgs;
            arrPrms[3] = strFormStatus;

            // The event is dispatched only when the registered main activity is a MainActivity.
            if(SmartActivityManager.MainActivity instanceof MainActivity)
                ((MainActivity)SmartActivityManager.MainActivity).getModelEventListener().modelEventOccured(new ModelEvent(this, ModelEventType.MODEL_OPEN, arrPrms));
        }

        View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // position is the index recorded at the last bind.
                createLongClickMenu(v, mList.get(TalkViewHolder.this.position));

                // Returning false leaves the long click unconsumed, so the view goes on to show
                // the context menu whose listener was just attached.
                return false;
            }
        };

        View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Skipped while the RecyclerView is mid-layout. It only scrolls when the user was
                // already at the bottom.
                if (m_objControlView.getChat_RecyclerView().isComputingLayout() == false
                        && isBottom == true) {
                    m_objControlView.getChat_RecyclerView().scrollToPosition(mList.size() - 1);
                    m_objControlView.setLastPosition(mList.size() - 1);
                }
            }
        };
    }

    @NonNull
    @Override
    public TalkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.smartmessenger_item, parent, false);

        return new TalkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TalkViewHolder holder, int position) {
        Date nowDate = Calendar.getInstance().getTime();

        holder.position = position;
        String insertDate = mList.get(position).getTimeStamp();
        try {
            Date insertDateKST = df_insert.parse(insertDate);

            if (insertDateKST != null) {
                ;
            } else {
                throw new Exception("insertDate is Null");
            }
        } catch (Exception e) {

        }
        String senderId = mList.get(position).getuserID();

        TextView messageTimeView = holder.otherTime;
        TextView nameTextView = holder.otherName;
        TextView chatTextView = holder.otherChat;
        ImageView chatImageView = holder.otherImageView;
        LinearLayout chatLinerLayout = holder.otherChatBox;
        TextView myUnReadCheckTextView = null;
        int displayType = mList.get(position).getMessageDisplayType();

        // Every sender other than the receiver counts as mine. While m_receiverId is null, all
        // rows are treated as mine.
        boolean isMychat = !senderId.equals(m_receiverId);
        holder.setUserLayoutVisible(isMychat);
        holder.isMychat = isMychat;

        if (isMychat) {
            messageTimeView = holder.myChatime;
            chatTextView = holder.myChat;
            myUnReadCheckTextView = holder.myUnreadCheck;
            chatLinerLayout = holder.myChatBox;
            chatImageView = null;
            nameTextView = null;
        }

        // bindChat widens image and link rows to MATCH_PARENT, so each bind starts again from
        // WRAP_CONTENT.
        chatLinerLayout.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;

        MessengerTalk tempData = mList.get(position);

        // Image rows hide the text view, so it is made visible again before binding.
        chatTextView.setVisibility(View.VISIBLE);

        try {

            if (displayType == 0) {
                bindChat(holder, position);
            } else {
                bindRemoveChat(holder, position, displayType);
            }

            // 날짜가 서로 다를 경우에는 yyyy-mm-dd 텍스트 추가

            if (position != 0) {
                // A 10-character "yyyy-MM-dd" prefix does not parse with df_insert, so convertDate
                // returns it unchanged. This compares the calendar-day prefixes of the two
                // timestamps.
                String standardDate = convertDate(mList.get(position - 1).getTimeStamp().substring(0, 10));
                String compareDate = convertDate(mList.get(position).getTimeStamp().substring(0, 10));

                if (standardDate.equals(compareDate)) {
                    holder.dateView.setVisibility(View.GONE);
                } else {
                    holder.dateView.setVisibility(View.VISIBLE);
                    holder.dateView.setText("  " + mList.get(position).getTimeStamp().substring(0, 10) + "  ");
                }
            } else {
                holder.dateView.setVisibility(View.VISIBLE);
                holder.dateView.setText("  " + mList.get(position).getTimeStamp().substring(0, 10) + "  ");
            }

            //시간 표현

            if (position + 1 != mList.size()) {
                String nextSenderID = mList.get(position + 1).getuserID();
                String nextMessageDate = mList.get(position + 1).getTimeStamp();
                String nextConvertMessageSendDate = convertDate(nextMessageDate);
                String currentMessageSendDate = mList.get(position).getTimeStamp();
                String currentConvertMessageSendDate = convertDate(currentMessageSendDate);

                if (nextSenderID.equals(senderId) && nextConvertMessageSendDate.equals(currentConvertMessageSendDate) == true) {
                    messageTimeView.setVisibility(View.GONE);
                } else {
                    String insertDateStr = mList.get(position).getTimeStamp();
                    String messageTime = convertDate(insertDateStr);
                    messageTimeView.setText(messageTime);
                    messageTimeView.setVisibility(View.VISIBLE);
                }
            } else {
                String insertDateStr = mList.get(position).getTimeStamp();
                String messageTime = convertDate(insertDateStr);
                messageTimeView.setText(messageTime);

                messageTimeView.setVisibility(View.VISIBLE);
            }

            if (isMychat) {  // 내 메시지
                try {
                    // "1" marks the message as unread. That happens when the other side has no
                    // recorded visit, or when their last visit parses earlier than this message
                    // (Date.compareTo returns -1). On a ParseException the text from the previous
                    // bind stays.
                    myUnReadCheckTextView.setText(m_otherLatestVisit == null || m_otherLatestVisit.isEmpty()
                            || df_insert.parse(m_otherLatestVisit).compareTo(df_insert.parse(tempData.getTimeStamp())) == -1 ? "1" : "");
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
            } else {
                nameTextView.setText(m_receiverName);
                chatImageView.setImageBitmap(m_otherProfile);
            }

            // Binding the last row while pinned to the bottom keeps the view scrolled to the
            // newest message.
            if (position == mList.size() - 1 && isBottom) {
                m_objControlView.getChat_RecyclerView().scrollToPosition(mList.size() - 1);
                m_objControlView.setLastPosition(mList.size() - 1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void bindChat(TalkViewHolder holder, int position) {
        String senderId = mList.get(position).getuserID();
        boolean isMychat = !senderId.equals(m_receiverId);

        TextView chatTextView = holder.otherChat;
        ImageView chatImageView = holder.otherChatImage;
        LinearLayout chatLinerLayout = holder.otherChatBox;
        TextView linkTextView = holder.otherLinkChat;

        MessengerTalk tempData = mList.get(position);
        int messageType = tempData.getMessageType();

        if (isMychat) {
            chatTextView = holder.myChat;
            chatImageView = holder.myChatImage;
            chatLinerLayout = holder.myChatBox;
            linkTextView = holder.myLinkChat;
        }

        switch (messageType) {
            case 0: //일반 채팅

                boolean isImage = tempData.isImage();

                if (isImage) {
                    chatLinerLayout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                    chatImageView.setVisibility(View.VISIBLE);
                    // The message is tried first as a local file path. Otherwise it is loaded as a
                    // URI after stripping backslashes.
                    File file = new File(tempData.getMessage());
                    if (file.exists()) {
                        Glide.with(m_context).load(tempData.getMessage())
                                .apply(new RequestOptions())
                                .into(chatImageView);
                    } else {
                        Uri uri = Uri.parse(tempData.getMessage().replace("\\", ""));
                        Glide.with(m_context).load(uri)
                                .apply(new RequestOptions())
                                .into(chatImageView);
                    }
                    chatTextView.setVisibility(View.GONE);
                } else {
                    chatTextView.setText(mList.get(position).getMessage());
                    chatImageView.setVisibility(View.GONE);
                }

                chatTextView.setOnLongClickListener(holder.onLongClickListener);
                linkTextView.setOnLongClickListener(holder.onLongClickListener);
                chatImageView.setOnLongClickListener(holder.onLongClickListener);
                holder.clickItem.setOnLongClickListener(holder.onLongClickListener);

                break;
            case 1: //링크 메시지

                try {
                    // This expects the keys ImageURL, Text, Title, LinkPath and Param. A missing
                    // key throws, and the catch shows the raw message as plain text.
                    JSONObject jsonObj = new JSONObject(mList.get(position).getMessage());
                    String imageURL = jsonObj.getString("ImageURL");

                    if (imageURL == null || imageURL.equals("")) {
                        String Message = (String) jsonObj.get("Text");
                        String LinkTitle = (String) jsonObj.get("Title");

                        linkTextView.setText(LinkTitle);
                        chatTextView.setText(Message);
                        chatLinerLayout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                        chatImageView.setVisibility(View.GONE);
                    } else {
                        String Message = (String) jsonObj.get("Text");
                        String LinkTitle = (String) jsonObj.get("Title");


                        linkTextView.setText(LinkTitle);
                        chatTextView.setText(Message);

                        chatLinerLayout.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                        chatImageView.setVisibility(View.VISIBLE);
                        Uri URL = Uri.parse(imageURL);
                        Glide.with(m_context).load(URL)
                                .apply(new RequestOptions()
                                        .override(200, 200)
                                        .centerCrop()).into(chatImageView);
                    }


                    linkTextView.setVisibility(View.VISIBLE);

                    chatTextView.setOnLongClickListener(holder.onLongClickListener);
                    linkTextView.setOnLongClickListener(holder.onLongClickListener);
                    chatImageView.setOnLongClickListener(holder.onLongClickListener);
                    holder.clickItem.setOnLongClickListener(holder.onLongClickListener);

                    if (jsonObj.get("LinkPath") != null) {
                        holder.setEventListener(jsonObj.get("LinkPath").toString(), jsonObj.get("Param").toString(), "");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    chatTextView.setText(mList.get(position).getMessage());
                    chatTextView.setOnClickListener(null);
                    chatImageView.setVisibility(View.GONE);
                    linkTextView.setVisibility(View.GONE);
                }


                break;

            default:
                break;
        }
    }

    /**
     * A displayType of 1 means deleted for everyone. A 2 is shown as deleted only on the sender's
     * side, and a 4 only on the receiver's side. Any other nonzero value binds no content here.
     */
    public void bindRemoveChat(TalkViewHolder holder, int position, int displayType) {
        String senderId = mList.get(position).getuserID();
        boolean isMychat = !senderId.equals(m_receiverId);

        TextView chatTextView = holder.otherChat;
        ImageView chatImageView = holder.otherChatImage;
        TextView linkTextView = holder.otherLinkChat;

        if (isMychat) {
            chatTextView = holder.myChat;
            chatImageView = holder.myChatImage;
            linkTextView = holder.myLinkChat;
        }

        if (displayType == 1)
        {
            chatTextView.setText("삭제된 메시지 입니다.");
            chatImageView.setVisibility(View.GONE);
            linkTextView.setVisibility(View.GONE);
        } else if (displayType == 2)
        {
            if (isMychat)  //내 메시지인 경우
            {
                chatTextView.setText("나에게만 삭제된 메시지 입니다.");
                // The list item's text is overwritten, so a later copy or rebind uses the
                // placeholder instead of the original message.
                mList.get(position).setMessage("삭제된 메시지 입니다.");

                chatImageView.setVisibility(View.GONE);
                linkTextView.setVisibility(View.GONE);
            } else {
                bindChat(holder, position);
            }

        } else if (displayType == 4)
        {
            if (isMychat)  //내 메시지인 경우
            {
                bindChat(holder, position);
            } else {
                chatTextView.setText("나에게만 삭제된 메시지 입니다.");
                mList.get(position).setMessage("삭제된 메시지 입니다.");

                chatImageView.setVisibility(View.GONE);
                linkTextView.setVisibility(View.GONE);
            }
        }
    }

    public void createLongClickMenu(View v, MessengerTalk talkData) {
        v.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                boolean isMychat = !talkData.getuserID().equals(m_receiverId);
                // LongClick 시 제어
                int displayType = talkData.getMessageDisplayType();

                // These are the same cases bindRemoveChat renders as deleted for this user, so no
                // menu is offered on them.
                if (displayType == 1 || (isMychat == true && displayType == 2) || (isMychat == false && displayType == 4)) {
                    return;
                }

                String finalselectTime = talkData.getTimeStamp();

                // Both times are taken in milliseconds, so the difference is a real time span. For
                // example, 10:03:20.000 against 10:08:20.000 gives 300000 (five minutes).
                long nowDate = System.currentTimeMillis();
                long insertDate;
                try {
                    insertDate = df_insert.parse(finalselectTime).getTime();
                } catch (ParseException e) {
                    insertDate = 0;
                }

                long elapsedMillis = nowDate - insertDate;

                int[] delType = {0};
                String delMessageMine = "나에게만 삭제";

                // Past the threshold only the delete-for-me entry is offered (delType 1, and the
                // second title is dropped). Within it, both delete-for-everyone (delType 0) and
                // delete-for-me are offered.
                if (elapsedMillis > 5 * 60 * 1000) {
                    delType[0] = 1;
                    delMessage = "나에게만 삭제";
                    delMessageMine = null;
                } else {
                    delMessage = "삭제하기";
                    delType[0] = 0;
                }

                String clipText;

                boolean isMine = !talkData.getuserID().equals(m_receiverId);

                menu.clear();
                String[] groupTitle = new String[2];
                groupTitle[0] = delMessage;
                groupTitle[1] = delMessageMine;

                CStringArray stringarray = new CStringArray();
                if (talkData.isImage()) {
                    stringarray.add(0, groupTitle[0]);

                    if(groupTitle[1] != null)
                        stringarray.add(1, groupTitle[1]);
                    clipText = null;
                } else {
                    clipText = talkData.getMessage();
                    stringarray.add(0, "복사하기");
                    stringarray.add(1, groupTitle[0]);

                    if(groupTitle[1] != null)
                        stringarray.add(2, groupTitle[1]);
                }

                final String finalClipText = clipText;
                m_objControlView.createLongContextMenu(menu, stringarray);

                // Listeners are attached by index, so this relies on the menu holding the entries
                // in stringarray order.
                for (int i = 0; i < stringarray.size(); i++) {
                    // Each item gets its own copy, so the delete-for-me override on one item does
                    // not change the type sent by another.
                    final int[] finalDelType = {delType[0]};

                    menu.getItem(i).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            if (item.getTitle().equals("복사하기")) {
                                m_objControlView.createClipData(finalClipText);
                            } else if (String.valueOf(item.getTitle()).contains("삭제")) { // 삭제 시키기
                                // Choosing delete-for-me always sends type 1, even inside the
                                // threshold.
                                if (item.getTitle().equals("나에게만 삭제")) {
                                    finalDelType[0] = 1;
                                }
                                m_objControlView.removeMessage(finalselectTime, isMine, finalDelType[0], talkData);
                            }

                            return true;
                        }
                    });
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same index.
        // Rebinding still resets any state the previous data at that index left behind.
        return position;
    }

    /**
     * On a parse failure or a null date, the input string is returned unchanged.
     */
    private String convertDate(String dateString) {
        try {
            Date date = df_insert.parse(dateString);
            if (date != null) {
                return df.format(date);
            }
        } catch (Exception e) {
            Log.d("MessengerTalkAdapter", "InValidate MSG Err" + e.getMessage());
        }

        return dateString;
    }

    public ArrayList<MessengerTalk> getTalkList() {
        return mList;
    }

    public void setIsBottom(boolean bool) {
        isBottom = bool;
    }

    public void setOtherLatestVisit(String time) {
        m_otherLatestVisit = time;
    }

    public void setOtherProfile(Bitmap bitmap) {
        m_otherProfile = bitmap;
    }

    public void setReceiverId(String receiverId) {
        m_receiverId = receiverId;
    }

    public void setReceiverName(String receiverName) {
        m_receiverName = receiverName;
    }
}
