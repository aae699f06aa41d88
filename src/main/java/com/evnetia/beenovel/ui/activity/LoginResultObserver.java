/*
 * Handles the backend reply to a LINE login. A successful reply carries a Firebase custom token,
 * which is used to sign in to Firebase, and each outcome is reported through
 * activity.postLoginResult. LoginActivity.loginWithLine subscribes it on the main thread;
 * onCompleted needs no work, because onNext and onError already report.
 */
package com.evnetia.beenovel.ui.activity;

import androidx.annotation.NonNull;

import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.data.model.UserCancellationException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.bean.DLoginLineBean;

class LoginResultObserver implements rx.Observer<MResponse<DLoginLineBean>> {

    /**
     * Kept to call back into buildIdpResponse and postLoginResult.
     */
    final LoginActivity activity;

    LoginResultObserver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    private void onSignInSuccess(AuthResult authResult) {
        FirebaseUser firebaseUser = authResult.getUser();
        // A null user posts no result at all.
        if (firebaseUser != null) {
            IdpResponse response = activity.buildIdpResponse(firebaseUser);
            activity.postLoginResult(response, null);
        }
    }

    private void onSignInFailure(@NonNull Exception e) {
        activity.postLoginResult(null, e);
    }

    private void onSignInCancelled() {
        // Cancellation is reported with FirebaseUI's UserCancellationException.
        activity.postLoginResult(null, new UserCancellationException());
    }

    @Override
    public void onNext(MResponse<DLoginLineBean> response) {
        // Code 0 means success; any other code becomes an Exception carrying the server message.
        if (response.getCode() == 0) {
            DLoginLineBean data = response.getData();
            String token = data.getFirebaseToken();
            // The sign-in task ends in one of success, failure or cancellation, so one of these
            // listeners runs and posts at most one result.
            FirebaseAuth.getInstance()
                    .signInWithCustomToken(token)
                    .addOnSuccessListener(authResult -> onSignInSuccess(authResult))
                    .addOnFailureListener(e -> onSignInFailure(e))
                    .addOnCanceledListener(() -> onSignInCancelled());
        } else {
            activity.postLoginResult(null, new Exception(response.getMsg()));
        }
    }

    @Override
    public void onError(Throwable e) {
        // Errors from the request stream are passed on unchanged.
        activity.postLoginResult(null, e);
    }

}
