/*
 * Static provider that hands out the Context held by the given MAppModule; the class cannot be
 * instantiated.
 */
package app.module;

import android.content.Context;

import com.evnetia.beenovel.network.module.MAppModule;

/**
 * Supplies the Context held by MAppModule.
 */
public final class ContextModule {

    private ContextModule() {
    }

    public static Context provide(MAppModule appModule) {
        return appModule.getContext();
    }
}
