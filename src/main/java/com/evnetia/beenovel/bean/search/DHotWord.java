package com.evnetia.beenovel.bean.search;

import java.io.Serializable;

/**
 * Cached hot search word list entry.
 */
public class DHotWord implements Serializable {
}
