package androidx.credentials;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int ic_other_sign_in;
        public static final int ic_passkey;
        public static final int ic_password;

        static {
            ic_other_sign_in = 2131231008;
            ic_passkey = 2131231009;
            ic_password = 2131231010;
        }

        private drawable() {
        }
    }

    public static final class string {
        public static final int android_credentials_TYPE_PASSWORD_CREDENTIAL;
        public static final int androidx_credentials_TYPE_PUBLIC_KEY_CREDENTIAL;

        static {
            android_credentials_TYPE_PASSWORD_CREDENTIAL = 2131886157;
            androidx_credentials_TYPE_PUBLIC_KEY_CREDENTIAL = 2131886158;
        }

        private string() {
        }
    }

}
