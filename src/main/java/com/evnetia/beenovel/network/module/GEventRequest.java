/*
 * Holds the fields of one outgoing event for GEventManger's postEvent. Every field is a String,
 * including numbers and flags. The names use underscores because they become the request's keys
 * unchanged when hutool's beanToMap turns the bean into a map, and that step drops fields left
 * null.
 */
package com.evnetia.beenovel.network.module;

import java.io.Serializable;

public class GEventRequest implements Serializable {

    /**
     * Fixed stream ID; changing it stops older serialized instances from deserializing.
     */
    private static final long serialVersionUID = -1643871161686960183L;

    private String app_version;
    private String os_version;
    /**
     * Holds the advertising ID, and id_type names its kind.
     */
    private String rdid;
    /**
     * Holds "1" when ad tracking is limited and "0" otherwise.
     */
    private String lat;
    private String id_type;
    /**
     * Filled with the same version name as app_version.
     */
    private String sdk_version;
    private String app_event_type;
    /**
     * This field and value are filled only for purchase events, so other events send neither key.
     */
    private String currency_code;
    private String value;
    /**
     * Whole seconds since the epoch, stored as text.
     */
    private String timestamp;
    /**
     * Joins the platform word and the release string with a space, while os_version holds the
     * release alone.
     */
    private String os_and_version;
    private String locale;
    private String device;
    private String build;

    public String getApp_event_type() {
        return app_event_type;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getBuild() {
        return build;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public String getDevice() {
        return device;
    }

    public String getId_type() {
        return id_type;
    }

    public String getLat() {
        return lat;
    }

    public String getLocale() {
        return locale;
    }

    public String getOs_and_version() {
        return os_and_version;
    }

    public String getOs_version() {
        return os_version;
    }

    public String getRdid() {
        return rdid;
    }

    public String getSdk_version() {
        return sdk_version;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getValue() {
        return value;
    }

    public void setApp_event_type(String app_event_type) {
        this.app_event_type = app_event_type;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public void setCurrency_code(String currency_code) {
        this.currency_code = currency_code;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setId_type(String id_type) {
        this.id_type = id_type;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setOs_and_version(String os_and_version) {
        this.os_and_version = os_and_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setRdid(String rdid) {
        this.rdid = rdid;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Static, so JavaBeans introspection, which only looks at instance methods, does not treat it
     * as a property.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
