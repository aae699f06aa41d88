package app.config;

import com.evnetia.beenovel.MainApplication;

import java.io.File;

/**
 * Result codes of the backend and of the client, plus the cache folder and key names.
 */
public class ApiCode {

    // Codes sent by the server
    public static final int SUCCESS = 0;
    /** The request needs a signed-in user. */
    public static final int NOT_LOGGED_IN = 401;
    public static final int NEED_LOGIN = NOT_LOGGED_IN;
    public static final int LOGIN_REQUIRED = NOT_LOGGED_IN;
    /** The ID token could not be verified; the client refreshes it. */
    public static final int TOKEN_VERIFY_ERROR = 402;
    /** The token's login is no longer valid; the client signs out and opens login. */
    public static final int TOKEN_LOGIN_ERROR = 403;
    public static final int CHAPTER_ERROR = 404;
    public static final int INSUFFICIENT_BALANCE = 300;
    public static final int REQUEST_ERROR = 500;
    public static final int SERVER_ERROR = 501;
    /** The server's msg is shown to the user as it is. */
    public static final int MESSAGE_ERROR = 600;
    /** Purchase check answers that are not failures (already handled / pending). */
    public static final int ERROR_CODE_A = 210;
    public static final int ERROR_CODE_B = 211;

    // Codes made by the client
    public static final int DEFAULT_ERROR = -1;
    /** The request failed before an answer arrived. */
    public static final int NETWORK_ERROR = -2;
    public static final int REQUEST_FAILED = NETWORK_ERROR;
    public static final int LOAD_FAILED = NETWORK_ERROR;
    public static final int SYSTEM_ERROR = NETWORK_ERROR;
    public static final int NETWORK_MORE_ERROR = -3;
    public static final int NETWORK_V_ERROR = -4;
    public static final int QUERY_ERROR = -5;

    // Folders, cache names and keys
    public static final String BookDir = MainApplication.getInstance().getFilesDir().getPath()
            + File.separator + "book" + File.separator;
    public static final String CACHE_DIR = MainApplication.getInstance().getCacheDir().getPath();
    public static final String STORE_DIR = "bookshelf";
    public static final String CACHE_SEARCH = "search";
    public static final String CACHE_COLLECTION = "collection";
    public static final String BOOK_ID = "bookId";
    public static final String KEY_SOURCE_TAG = "sourceTag";
}
