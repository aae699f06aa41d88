package com.evnetia.beenovel.bean.payment;

import java.io.Serializable;
import java.util.List;

/**
 * Pay-method choices: item 0 is Google Play, the others are web pay pages.
 */
public class DPopVO implements Serializable {

    public boolean firstV;
    public List<OtherItem> i;

    public static class OtherItem implements Serializable {

        public String url;
        private String name;

        public String getName() {
            return name;
        }
    }
}
