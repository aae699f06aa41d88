/*
 * Serializable bean for one ad platform entry inside an ad space: its id, interval, next-ad
 * switch, layout and ad type, and its share of the space. The accessors are plain getters and
 * setters that store values without checks.
 */
package com.evnetia.beenovel.ads;

import java.io.Serializable;

public class MAdPLatform implements Serializable {
	/**
	 * Fixed serialization id; changing it makes previously serialized instances unreadable by Java
	 * serialization.
	 */
	private static final long serialVersionUID = -4281783928788888681L;
	/**
	 * Gson fills these fields directly when MAdsConfig is parsed, so their names must match the
	 * JSON keys.
	 */
	private String platformId ;
	private int platformIntervals;
	private boolean nextAdEnable;
	private int platformProportion; // 广告占比
	private String layoutType;
	private String adType;

	public String getAdType() {
		return adType;
	}

	public String getLayoutType() {
		return layoutType;
	}

	public boolean getNextAdEnable() {
		return nextAdEnable;
	}

	public String getPlatformId() {
		return platformId;
	}

	public int getPlatformIntervals() {
		return platformIntervals;
	}

	public int getPlatformProportion() {
		return platformProportion;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public void setLayoutType(String layoutType) {
		this.layoutType = layoutType;
	}

	public void setNextAdEnable(boolean nextAdEnable) {
		this.nextAdEnable = nextAdEnable;
	}

	public void setPlatformId(String platformId) {
		this.platformId = platformId;
	}

	public void setPlatformIntervals(int platformIntervals) {
		this.platformIntervals = platformIntervals;
	}

	public void setPlatformProportion(int platformProportion) {
		this.platformProportion = platformProportion;
	}
}
