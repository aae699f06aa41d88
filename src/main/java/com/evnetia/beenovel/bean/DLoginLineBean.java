package com.evnetia.beenovel.bean;

import java.io.Serializable;

/**
 * Result of a LINE login: a Firebase custom token.
 */
public class DLoginLineBean implements Serializable {

    private String firebaseToken;

    public String getFirebaseToken() {
        return firebaseToken;
    }
}
