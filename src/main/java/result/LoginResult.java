package result;

import com.firebase.ui.auth.IdpResponse;

/**
 * Outcome of a LINE sign-in, posted back to the sign-in screen: either the response or the error.
 */
public class LoginResult {

    private final IdpResponse response;
    private final Exception error;

    private LoginResult(IdpResponse response, Exception error) {
        this.response = response;
        this.error = error;
    }

    public static LoginResult success(IdpResponse response) {
        return new LoginResult(response, null);
    }

    public static LoginResult failure(Exception error) {
        return new LoginResult(null, error);
    }

    /** The response of a success; null for a failure. */
    public IdpResponse getResponse() {
        return response;
    }
}
