/*
 * Serializable wrapper around the list of MAdPLatform entries for one ad space; MAdsConfig.adSpace
 * maps a string key to each of these.
 */
package com.evnetia.beenovel.ads;

import java.io.Serializable;
import java.util.List;

public class MAdSpaceList implements Serializable {
	private static final long serialVersionUID = 6289337778825844882L;
	private List<MAdPLatform> adPlatforms;

	public List<MAdPLatform> geAdPlatforms() {
		return adPlatforms;
	}

	public void setAdPlatforms(List<MAdPLatform> adPlatforms) {
		this.adPlatforms = adPlatforms;
	}

}
