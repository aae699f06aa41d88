/*
 * Holds the Context given at construction and hands it back unchanged; nothing reassigns it.
 */
package com.evnetia.beenovel.network.module;

import android.content.Context;

public class MAppModule {
    private Context context;

    public MAppModule(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
