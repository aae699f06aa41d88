/*
 * Holds a serializable app version check result: a version-acceptable flag, a gift count tied to
 * Facebook login, and an optional nested upgrade description with a store link, detail text, title
 * and type. The nested class is static and serializable on its own, so the upgrade part can be
 * passed around without the outer bean.
 */
package com.evnetia.beenovel.bean;

import java.io.Serializable;

public class DAppUpdateInfoBean implements Serializable {


    /**
     * A fixed serialVersionUID keeps previously serialized instances readable while the fields
     * stay the same.
     */
    private static final long serialVersionUID = -477873192567275210L;
    private boolean isOkVersion;
    private int loginByFbGiftCount;

    /**
     * Stays null until setUpgrade is called, so callers must check it before reading the nested
     * fields.
     */
    private DUpdateInfoBean upgrade;

    public int getLoginByFbGiftCount() {
        return loginByFbGiftCount;
    }

    public DUpdateInfoBean getUpgrade() {
        return upgrade;
    }

    public boolean isOkVersion() {
        return isOkVersion;
    }

    public void setLoginByFbGiftCount(int loginByFbGiftCount) {
        this.loginByFbGiftCount = loginByFbGiftCount;
    }

    public void setOkVersion(boolean okVersion) {
        isOkVersion = okVersion;
    }

    public void setUpgrade(DUpdateInfoBean upgrade) {
        this.upgrade = upgrade;
    }

    public static class DUpdateInfoBean implements Serializable{

        /**
         * Fixed separately from the outer class's serialVersionUID because the nested class is
         * serialized as its own type.
         */
        private static final long serialVersionUID = -3046516867967490895L;
        private String appStoreUrl;
        private String detail; // 升级说明
        private String title;
        private int type;

        public String getAppStoreUrl() {
            return appStoreUrl;
        }

        public String getDetail() {
            return detail;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setAppStoreUrl(String appStoreUrl) {
            this.appStoreUrl = appStoreUrl;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
