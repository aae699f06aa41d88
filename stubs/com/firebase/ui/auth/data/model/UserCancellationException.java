// Stand-in for FirebaseUI Auth (com.firebaseui:firebase-ui-auth): data.model.UserCancellationException.
package com.firebase.ui.auth.data.model;

import com.firebase.ui.auth.FirebaseUiException;

public class UserCancellationException extends FirebaseUiException {

    public UserCancellationException() {
        super(0, "User canceled the sign-in flow.");
    }
}
