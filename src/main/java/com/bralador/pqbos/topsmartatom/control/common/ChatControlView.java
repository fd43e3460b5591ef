package com.bralador.pqbos.topsmartatom.control.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.ContextMenu;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralador.pqbos.topsmartatom.messengerhelper.MessengerTalk;
import com.bralador.pqbos.topsmartatom.messengerhelper.MessengerTalkAdapter;
import com.bralador.pqcore.topapp.carrayx.CStringArray;

import java.util.ArrayList;

/**
 * Chat screen of a room: the message list over an input bar (image, text, send). Messages come
 * from and go to the IChatControl.
 */
public class ChatControlView extends LinearLayout {
	public interface IChatControl {
		void sendMessage(String text);
		void removeMessage(String prikey, boolean isMyChat, int awayType, MessengerTalk item);
		MutableLiveData<ArrayList<MessengerTalk>> getChatList();
	}

	private final IChatControl m_ChatControl;
	private final RecyclerView m_RecyclerView;
	private final MessengerTalkAdapter m_Adapter;
	private final Button m_ImageButton;
	private int m_nLastPosition = -1;

	public ChatControlView(Context context, LifecycleOwner owner, IChatControl chatControl) {
		super(context);
		m_ChatControl = chatControl;
		setOrientation(VERTICAL);

		m_RecyclerView = new RecyclerView(context);
		m_RecyclerView.setLayoutManager(new LinearLayoutManager(context));
		addView(m_RecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		m_Adapter = new MessengerTalkAdapter(chatControl.getChatList().getValue(), context, this);
		m_RecyclerView.setAdapter(m_Adapter);

		LinearLayout inputBar = new LinearLayout(context);
		inputBar.setGravity(Gravity.CENTER_VERTICAL);
		m_ImageButton = new Button(context);
		m_ImageButton.setText("+");
		inputBar.addView(m_ImageButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		EditText editText = new EditText(context);
		inputBar.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		Button sendButton = new Button(context);
		sendButton.setText("▶");
		sendButton.setOnClickListener(v -> {
			m_ChatControl.sendMessage(editText.getText().toString());
			editText.setText("");
		});
		inputBar.addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		addView(inputBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		chatControl.getChatList().observe(owner, list -> m_Adapter.notifyDataSetChanged());
	}

	public RecyclerView getChat_RecyclerView() {
		return m_RecyclerView;
	}

	public MessengerTalkAdapter getAdapter() {
		return m_Adapter;
	}

	public void setOnImageClickListener(OnClickListener listener) {
		m_ImageButton.setOnClickListener(listener);
	}

	public void setLastPosition(int position) {
		m_nLastPosition = position;
	}

	public void createLongContextMenu(ContextMenu menu, CStringArray items) {
		for (int i = 0; i < items.size(); i++)
			menu.add(0, i, i, String.valueOf(items.get(i)));
	}

	public void createClipData(String text) {
		ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("message", text));
	}

	public void removeMessage(String prikey, boolean isMyChat, int awayType, MessengerTalk item) {
		m_ChatControl.removeMessage(prikey, isMyChat, awayType, item);
	}
}
