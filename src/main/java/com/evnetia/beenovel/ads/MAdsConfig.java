/*
 * Serializable model of the ads and app configuration JSON that AdConfigManager parses with Gson.
 * It carries the ad space map, feature switches, numeric limits, contact strings, a target version
 * for isOkVerson and a list of per-version update entries. Gson writes the fields directly, so the
 * JSON keys must match the field names. Because the class has a no-argument constructor, the
 * initial values below remain when a key is absent.
 */
package com.evnetia.beenovel.ads;

import com.evnetia.beenovel.MainApplication;
import com.evnetia.beenovel.bean.DUpdateBean;
import com.evnetia.beenovel.ui.activity.AboutActivity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class MAdsConfig implements Serializable {

	private static final long serialVersionUID = 1443845203803233067L;

	/**
	 * Maps a string key to the platforms configured for that ad space; it is null when the JSON
	 * has no adSpace key.
	 */
	Map<String, MAdSpaceList> adSpace;

	/**
	 * Defaults used when the JSON omits the key: ads on, freeTime 15, pageCount 10, rating off,
	 * subVersions 0 and autolock off.
	 */
	boolean enableAds2 = true;
	private boolean enableMobAds=false;
	int freeTime = 15;
	int pageCount = 10;
	boolean enableRating = false;
	/**
	 * AdConfigManager treats the value 99 as a switch, both in isSubVersionEnabled and in
	 * getAppLinkBookId.
	 */
	int subVersions = 0;
	private boolean autolock = false;
	String fbserver = "";

	String writerPage = "";
	String writerMessanger = "";
	String okVersions = "";
	private int ratingPercent;
	private boolean gpError=false;
	boolean useNewCustomerService = true;
	String fbPageId = "";
	/**
	 * Null when the JSON has no updateList; AdConfigManager checks for that before looping.
	 */
	private List<DUpdateBean> updateList;
	private int versionCode;


	public Map<String, MAdSpaceList> getAdSpace() {
		return adSpace;
	}

	public boolean getEnableAds2() {
		return enableAds2;
	}

	public boolean getEnableRating() {
		return enableRating;
	}

	public String getFbPageId() {
		return fbPageId;
	}

	public String getFbserver() {
		return fbserver;
	}

	public int getFreeTime() {
		return freeTime;
	}

	public String getOkVersions() {
		return okVersions;
	}

	public int getPageCount() {
		return pageCount;
	}

	public int getRatingPercent() {
		return ratingPercent;
	}

	public int getSubVersions() {
		return subVersions;
	}

	public List<DUpdateBean> getUpdateList() {
		return updateList;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getWriterMessanger() {
		return writerMessanger;
	}

	public String getWriterPage() {
		return writerPage;
	}

	public boolean isAutolock() {
		return autolock;
	}

	public boolean isEnableMobAds() {
		return enableMobAds;
	}

	public boolean isGpError() {
		return gpError;
	}

	/**
	 * Compares the running version name with okVersions, ignoring case, so it matches one whole
	 * version string rather than a list.
	 */
	public boolean isOkVerson() {
		return AboutActivity.getVersionName(MainApplication.getContext()).equalsIgnoreCase(okVersions);
	}

	public boolean isUseNewCustomerService() {
		return useNewCustomerService;
	}

	public void setAdSpace(Map<String, MAdSpaceList> adSpace) {
		this.adSpace = adSpace;
	}

	public void setAutolock(boolean autolock) {
		this.autolock = autolock;
	}

	public void setEnableAds2(boolean enableAds2) {
		this.enableAds2 = enableAds2;
	}

	public void setEnableMobAds(boolean enableMobAds) {
		this.enableMobAds = enableMobAds;
	}

	public void setEnableRating(boolean enableRating) {
		this.enableRating = enableRating;
	}

	public void setFbserver(String fbserver) {
		this.fbserver = fbserver;
	}

	public void setFreeTime(int freeTime) {
		this.freeTime = freeTime;
	}

	public void setGpError(boolean gpError) {
		this.gpError = gpError;
	}

	public void setOkVersions(String okVersions) {
		this.okVersions = okVersions;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void setRatingPercent(int ratingPercent) {
		this.ratingPercent = ratingPercent;
	}
	public void setSubVersions(int subVersions) {
		this.subVersions = subVersions;
	}

	public void setUpdateList(List<DUpdateBean> updateList) {
		this.updateList = updateList;
	}
	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setWriterMessanger(String writerMessanger) {
		this.writerMessanger = writerMessanger;
	}

	public void setWriterPage(String writerPage) {
		this.writerPage = writerPage;
	}
}
