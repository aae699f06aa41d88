// Stand-in for FirebaseUI Auth (com.firebaseui:firebase-ui-auth): IdpResponse, the sign-in result
// carried in the result intent's extra "extra_idp_response".
package com.firebase.ui.auth;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.firebase.ui.auth.data.model.User;

public class IdpResponse implements Parcelable {

    private final User user;
    private final FirebaseUiException exception;
    private final boolean newUser;

    private IdpResponse(User user, FirebaseUiException exception, boolean newUser) {
        this.user = user;
        this.exception = exception;
        this.newUser = newUser;
    }

    public static IdpResponse fromResultIntent(Intent resultIntent) {
        return resultIntent == null ? null : resultIntent.getParcelableExtra("extra_idp_response");
    }

    public FirebaseUiException getError() {
        return exception;
    }

    public String getProviderType() {
        return user == null ? null : user.getProviderId();
    }

    public boolean isNewUser() {
        return newUser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the error's code and message are parcelled, so a UserCancellationException comes
        // back as a plain FirebaseUiException, whereas FirebaseUI keeps the error's class.
        dest.writeInt(user == null ? 0 : 1);
        if (user != null) {
            dest.writeString(user.getProviderId());
            dest.writeString(user.getEmail());
            dest.writeString(user.getName());
            dest.writeString(user.getPhotoUri() == null ? null : user.getPhotoUri().toString());
        }
        dest.writeInt(exception == null ? 0 : 1);
        if (exception != null) {
            dest.writeInt(exception.getErrorCode());
            dest.writeString(exception.getMessage());
        }
        dest.writeInt(newUser ? 1 : 0);
    }

    public static final Creator<IdpResponse> CREATOR = new Creator<IdpResponse>() {
        @Override
        public IdpResponse createFromParcel(Parcel in) {
            User user = null;
            if (in.readInt() == 1) {
                User.Builder builder = new User.Builder(in.readString(), in.readString()).setName(in.readString());
                String photo = in.readString();
                user = builder.setPhotoUri(photo == null ? null : Uri.parse(photo)).build();
            }
            FirebaseUiException exception = in.readInt() == 1 ? new FirebaseUiException(in.readInt(), in.readString()) : null;
            return new IdpResponse(user, exception, in.readInt() == 1);
        }

        @Override
        public IdpResponse[] newArray(int size) {
            return new IdpResponse[size];
        }
    };

    public static class Builder {
        private final User user;

        public Builder(User user) {
            this.user = user;
        }

        public IdpResponse build() {
            // This build() always gives no error and a user who is not new, whereas FirebaseUI's
            // Builder can set both.
            return new IdpResponse(user, null, false);
        }
    }
}
