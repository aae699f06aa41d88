package com.evnetia.beenovel.bean.bookDetail;

import java.io.Serializable;

/**
 * Describtion: 版权
 */
public class DCopyrightInfo implements Serializable {
    private static final long serialVersionUID = -8823886309812744584L;
    private String authorInfo;
    private String copyrightInfo;
    /**
     * Read through getShow. It is false until set true, so a freshly created object reports false.
     */
    private boolean show;
    private String dmcaEmail;

    public String getAuthorInfo() {
        return authorInfo;
    }

    public String getCopyrightInfo() {
        return copyrightInfo;
    }

    public String getDmcaEmail() {
        return dmcaEmail;
    }

    public boolean getShow() {
        return this.show;
    }

    public void setAuthorInfo(String authorInfo) {
        this.authorInfo = authorInfo;
    }

    public void setCopyrightInfo(String copyrightInfo) {
        this.copyrightInfo = copyrightInfo;
    }

    public void setDmcaEmail(String dmcaEmail) {
        this.dmcaEmail = dmcaEmail;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
