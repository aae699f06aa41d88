/*
 * Serializable pair of a title and a version id string.
 */
package com.evnetia.beenovel.bean;

import java.io.Serializable;

public class DUpdateBean implements Serializable {

    /**
     * Package-private fields, so code in the same package can also set them without the setters.
     */
    String title;
    String verid;

    private static final long serialVersionUID = 3147190914230553466L;

    public String getTitle() {
        return title;
    }

    public String getVerid() {
        return verid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Writes verid and is the only setter for that field.
     */
    public void setVeri(String verid) {
        this.verid = verid;
    }
}
