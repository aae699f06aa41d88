package line;

import com.firebase.ui.auth.AuthUI;

/**
 * The LINE entry of the sign-in screen's provider list (provider id "line.me").
 */
public class LineAuthProvider extends AuthUI.IdpConfig.Builder {

    public LineAuthProvider() {
        super("line.me");
    }
}
