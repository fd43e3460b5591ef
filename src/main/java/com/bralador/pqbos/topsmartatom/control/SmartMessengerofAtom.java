package com.bralador.pqbos.topsmartatom.control;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.bralador.pqbos.topsmartatom.SmartMessenger;
import com.bralador.pqbos.topsmartatom.SmartMessengerAttrib;
import com.bralador.pqbos.topsmartatom.control.common.ChatControlView;
import com.bralador.pqbos.topsmartatom.messengerhelper.MessengerRoom;

/**
 * Messenger view: the room list while no room is open, the chat of the open room otherwise.
 * Tapping a room opens it; the back key of the chat goes back to the list.
 */
public class SmartMessengerofAtom extends AtomBase {
	private final RecyclerView m_RoomListView;
	private final ChatControlView m_ChatControlView;
	private int m_nShownRoomId = -1;

	public SmartMessengerofAtom(Context context, LifecycleOwner owner, SmartMessenger atomCore) {
		super(context, owner, atomCore);
		m_RoomListView = new RecyclerView(context);
		m_RoomListView.setLayoutManager(new LinearLayoutManager(context));
		m_RoomListView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
			@NonNull
			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
				TextView textView = new TextView(context);
				textView.setPadding(20, 20, 20, 20);
				textView.setTextColor(Color.BLACK);
				textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				return new RecyclerView.ViewHolder(textView) {};
			}

			@Override
			public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
				MessengerRoom room = getMessenger().getRoomList().get(position);
				((TextView) holder.itemView).setText(room.getRoomName() + "   " + StringLib.toString(room.getRoomLastDate()) + "\n" + StringLib.toString(room.getRoomLastMessage()));
				holder.itemView.setOnClickListener(v -> openRoom(room));
			}

			@Override
			public int getItemCount() {
				return getMessenger().getRoomList().size();
			}
		});
		addView(m_RoomListView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		m_ChatControlView = new ChatControlView(context, owner, atomCore);
		m_ChatControlView.setOnImageClickListener(v -> getMessenger().showImageView());
		m_ChatControlView.setFocusableInTouchMode(true);
		m_ChatControlView.setOnKeyListener((v, keyCode, event) -> {
			if (keyCode != android.view.KeyEvent.KEYCODE_BACK || event.getAction() != android.view.KeyEvent.ACTION_UP) return false;
			getMessenger().exitChatRoom();
			return true;
		});
		addView(m_ChatControlView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		m_IsCreated = true;
	}

	private SmartMessenger getMessenger() {
		return TypeX.convert(SmartMessenger.class, getAtomCore());
	}

	private void openRoom(MessengerRoom room) {
		SmartMessenger messenger = getMessenger();
		messenger.setRoomState(room.isDeleted());
		if (room.isDeleted()) messenger.setDeletedRoomId(room.getRoomId());
		messenger.readChatList(room.getRoomId());
		m_nShownRoomId = room.getRoomId();
		showChat(room);
		refresh();
	}

	// Tells the messenger and the chat rows who the other member is.
	private void showChat(MessengerRoom room) {
		SmartMessenger messenger = getMessenger();
		String receiverId = room != null ? room.getRoomUserID()
				: StringLib.toString(messenger.getInformation().getValue(TypeX.convert(SmartMessengerAttrib.class, messenger.getAttrib()).getStrReceiver()));
		String receiverName = room != null ? room.getRoomName() : "";
		messenger.setReceiverId(receiverId);
		messenger.setReceiverName(receiverName);
		if (room != null) messenger.setReceiverUUID(room.getUUIDHash());
		m_ChatControlView.getAdapter().setReceiverId(receiverId);
		m_ChatControlView.getAdapter().setReceiverName(receiverName);
		m_ChatControlView.getAdapter().setOtherLatestVisit(room != null ? room.getRoomLastVisit(room.getReceiverIndex()) : null);
	}

	@Override
	public void refresh() {
		super.refresh();
		post(() -> {
			SmartMessenger messenger = getMessenger();
			int roomId = messenger.getCurrentRoomId();
			// A room opened by script: find it among the listed rooms and start reading its messages.
			if (roomId != -1 && roomId != m_nShownRoomId) {
				MessengerRoom found = null;
				for (MessengerRoom room : messenger.getRoomList())
					if (room.getRoomId() == roomId) found = room;
				messenger.readChatList(roomId);
				showChat(found);
			}
			m_nShownRoomId = roomId;
			m_RoomListView.setVisibility(roomId == -1 ? VISIBLE : GONE);
			m_ChatControlView.setVisibility(roomId == -1 ? GONE : VISIBLE);
			if (roomId == -1) m_RoomListView.getAdapter().notifyDataSetChanged();
			else {
				m_ChatControlView.getAdapter().notifyDataSetChanged();
				m_ChatControlView.requestFocus();
			}
		});
	}
}
