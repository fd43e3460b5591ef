// Stand-in for firebase-auth's FirebaseAuth: signs in locally, with no auth server; the user is the one the custom token names.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
	private static final FirebaseAuth s_instance = new FirebaseAuth();
	private FirebaseUser m_user;

	public static FirebaseAuth getInstance() {
		return s_instance;
	}

	public FirebaseUser getCurrentUser() {
		return m_user;
	}

	public Task<AuthResult> signInWithCustomToken(String token) {
		if (token == null || token.isEmpty())
			return Tasks.forException(new IllegalArgumentException("empty custom token"));
		m_user = new FirebaseUser(token);
		final FirebaseUser user = m_user;
		return Tasks.forResult(() -> user);
	}
}
