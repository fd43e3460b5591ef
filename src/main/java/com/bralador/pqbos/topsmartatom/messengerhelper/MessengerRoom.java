package com.bralador.pqbos.topsmartatom.messengerhelper;

/**
 * A chat room as listed: the other member, their profile, the last message and date, and the
 * last visit of both members (slots in roomUserList order; myIndex and receiverIndex pick them).
 */
public class MessengerRoom {
	private int m_nRoomId;
	private String m_strRoomName;
	private String m_strImageString;
	private String m_strRoomUserID;
	private String m_strUUIDHash;
	private String m_strRoomLastMessage;
	private String m_strRoomLastDate;
	private String[] m_arrRoomLastVisit = {null, null};
	private int m_nMyIndex;
	private int m_nReceiverIndex;
	private boolean m_bDeleted;

	public int getRoomId() { return m_nRoomId; }
	public void setRoomId(int roomId) { m_nRoomId = roomId; }
	public String getRoomName() { return m_strRoomName; }
	public void setRoomName(String roomName) { m_strRoomName = roomName; }
	public String getImageString() { return m_strImageString; }
	public void setImageString(String image) { m_strImageString = image; }
	public String getRoomUserID() { return m_strRoomUserID; }
	public void setRoomUserID(String userID) { m_strRoomUserID = userID; }
	public String getUUIDHash() { return m_strUUIDHash; }
	public void setUUIDHash(String hash) { m_strUUIDHash = hash; }
	public String getRoomLastMessage() { return m_strRoomLastMessage; }
	public void setRoomLastMessage(String message) { m_strRoomLastMessage = message; }
	public String getRoomLastDate() { return m_strRoomLastDate; }
	public void setRoomLastDate(String date) { m_strRoomLastDate = date; }
	public String getRoomLastVisit(int index) { return m_arrRoomLastVisit[index]; }
	public void setRoomLastVisit(String[] lastVisit) { m_arrRoomLastVisit = lastVisit; }
	public void setRoomLastVisit(int index, String lastVisit) { m_arrRoomLastVisit[index] = lastVisit; }
	public int getMyIndex() { return m_nMyIndex; }
	public void setMyIndex(int index) { m_nMyIndex = index; }
	public int getReceiverIndex() { return m_nReceiverIndex; }
	public void setReceiverIndex(int index) { m_nReceiverIndex = index; }
	public boolean isDeleted() { return m_bDeleted; }
	public void setDeleted(boolean deleted) { m_bDeleted = deleted; }
}
