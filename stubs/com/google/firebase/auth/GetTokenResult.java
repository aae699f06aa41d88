// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth): GetTokenResult.
package com.google.firebase.auth;

public class GetTokenResult {

    private final String token;
    private final String signInProvider;

    public GetTokenResult(String token, String signInProvider) {
        this.token = token;
        this.signInProvider = signInProvider;
    }

    public String getToken() {
        return token;
    }

    public String getSignInProvider() {
        return signInProvider;
    }
}
