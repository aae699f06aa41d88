// Stand-in for FirebaseUI Auth (com.firebaseui:firebase-ui-auth, the app's build with a LINE button):
// the sign-in page, AuthMethodPickerActivity. It shows the caller's picker layout in the caller's
// theme. Its LINE button does the LINE provider's part: with a LINE account handed over
// (AuthUI.setLineAccountForTest) it posts that account's access token on "LINE_LOGIN_RESULT", and
// when the app answers on "LINE_LOGIN_RESULT_HANDLE_COMPLETE" it finishes with that result
// (RESULT_OK with the response in "extra_idp_response", or RESULT_CANCELED on a failure).
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.linecorp.linesdk.LineAccessToken;

import result.LoginResult;

public class AuthMethodPickerActivity extends Activity {

    private final Observer<LoginResult> lineResult = this::finishWithLineResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(getIntent().getIntExtra("theme", 0));
        // The page's views are there before the app's onActivityCreated hook restyles them.
        setContentView(getIntent().getIntExtra("picker_layout", 0));
        super.onCreate(savedInstanceState);
        View line = findViewById(getIntent().getIntExtra("picker_line_button", View.NO_ID));
        if (line != null) {
            line.setOnClickListener(v -> startLineLogin());
        }
        LiveEventBus.get("LINE_LOGIN_RESULT_HANDLE_COMPLETE", LoginResult.class).observeForever(lineResult);
    }

    private void startLineLogin() {
        String uid = AuthUI.lineAccount;
        if (uid == null) {
            return;
        }
        AuthUI.lineAccount = null;
        LineAccessToken token = new LineAccessToken("line-" + uid, 2592000000L, System.currentTimeMillis());
        LiveEventBus.get("LINE_LOGIN_RESULT").post(token.getTokenString());
    }

    private void finishWithLineResult(LoginResult result) {
        if (result.getResponse() != null) {
            setResult(RESULT_OK, new Intent().putExtra("extra_idp_response", result.getResponse()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LiveEventBus.get("LINE_LOGIN_RESULT_HANDLE_COMPLETE", LoginResult.class).removeObserver(lineResult);
    }
}
