package com.evnetia.beenovel.bean;

import java.io.Serializable;

/**
 * Result of reporting a comment; actionType 3 hides all comments of that user.
 */
public class DReportViewBean implements Serializable {

    private int actionType;

    public int getActionType() {
        return actionType;
    }
}
