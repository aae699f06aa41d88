package com.evnetia.beenovel.bean.chartRank;

import java.io.Serializable;

/**
 * One chart of the top-charts page; type is the chart id sent to getSubRank.
 */
public class DChartBean implements Serializable {

    private String title;
    private String type;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
