// Stand-in for the LINE SDK (com.linecorp.linesdk:linesdk): LineAccessToken. The stand-in's token
// for LINE user U is "line-U", which the backend stand-in's loginByLine accepts.
package com.linecorp.linesdk;

public class LineAccessToken {

    private final String accessToken;
    private final long expiresInMillis;
    private final long issuedClientTimeMillis;

    public LineAccessToken(String accessToken, long expiresInMillis, long issuedClientTimeMillis) {
        this.accessToken = accessToken;
        this.expiresInMillis = expiresInMillis;
        this.issuedClientTimeMillis = issuedClientTimeMillis;
    }

    public String getTokenString() {
        return accessToken;
    }
}
