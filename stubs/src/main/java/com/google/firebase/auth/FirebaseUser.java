// Stand-in for firebase-auth's FirebaseUser: a user known by its uid.
package com.google.firebase.auth;

public class FirebaseUser {
	private final String m_strUid;

	FirebaseUser(String strUid) {
		m_strUid = strUid;
	}

	public String getUid() {
		return m_strUid;
	}
}
