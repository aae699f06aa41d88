// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth): FirebaseAuth.
// Nobody is signed in until a test or run hands an account over (signInForTest), or a custom token
// "custom-<uid>" (as the backend stand-in issues them) is exchanged with signInWithCustomToken.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        if (token == null || !token.startsWith("custom-") || token.length() == "custom-".length()) {
            return Tasks.forException(new IllegalArgumentException("The custom token format is incorrect."));
        }
        final FirebaseUser user = new FirebaseUser(token.substring("custom-".length()), null, null, null, "custom");
        currentUser = user;
        return Tasks.forResult(() -> user);
    }

    public void signOut() {
        currentUser = null;
    }

    /**
     * Test/run hook: signs in the account the caller hands over, as a finished sign-in through the
     * given provider ("google.com", "facebook.com", "password", "custom") would.
     */
    public static FirebaseUser signInForTest(String uid, String email, String displayName, String providerId) {
        FirebaseUser user = new FirebaseUser(uid, email, displayName, (Uri) null, providerId);
        INSTANCE.currentUser = user;
        return user;
    }
}
