// Stand-in for firebase-database's DatabaseError: the error handed to onCancelled.
package com.google.firebase.database;

public class DatabaseError {
	private final int m_Code;
	private final String m_Message;

	public DatabaseError(int code, String message) {
		m_Code = code;
		m_Message = message;
	}

	public int getCode() { return m_Code; }
	public String getMessage() { return m_Message; }
}
