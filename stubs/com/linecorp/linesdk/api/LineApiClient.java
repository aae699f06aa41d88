// Stand-in for the LINE SDK (com.linecorp.linesdk:linesdk): api.LineApiClient (the member the app's
// AuthProxy calls).
package com.linecorp.linesdk.api;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiResponse;

public interface LineApiClient {

    LineApiResponse<LineAccessToken> refreshAccessToken();
}
