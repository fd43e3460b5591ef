package com.bralador.pqbos.topsmartatom.messengerhelper;

import java.util.Objects;

/**
 * One chat message as stored under message/&lt;roomId&gt;. messageType 0 is text or an image
 * (image true, message = file path or URL), 1 a link card (JSON). messageDisplayType 0 shown,
 * 1 deleted for both, 2 hidden for the sender, 4 hidden for the receiver. A message is the same
 * message when its time stamp and sender are.
 */
public class MessengerTalk {
	private String message;
	private int messageType;
	private boolean image;
	private String timeStamp;
	private int messageDisplayType;
	private String userID;

	public MessengerTalk() {
	}

	public String getMessage() { return message; }
	public void setMessage(String message) { this.message = message; }
	public int getMessageType() { return messageType; }
	public void setMessageType(int messageType) { this.messageType = messageType; }
	public boolean isImage() { return image; }
	public void setImage(boolean image) { this.image = image; }
	public String getTimeStamp() { return timeStamp; }
	public void setTimeStamp(String timeStamp) { this.timeStamp = timeStamp; }
	public int getMessageDisplayType() { return messageDisplayType; }
	public void setMessageDisplayType(int messageDisplayType) { this.messageDisplayType = messageDisplayType; }
	public String getuserID() { return userID; }
	public void setuserID(String userID) { this.userID = userID; }

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof MessengerTalk)) return false;
		MessengerTalk other = (MessengerTalk) o;
		return Objects.equals(timeStamp, other.timeStamp) && Objects.equals(userID, other.userID);
	}

	@Override
	public int hashCode() {
		return Objects.hash(timeStamp, userID);
	}
}
