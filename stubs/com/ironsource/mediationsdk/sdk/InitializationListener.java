// Stand-in for the ironSource mediation SDK (com.ironsource.sdk:mediationsdk 7.x): sdk.InitializationListener.
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {

    void onInitializationComplete();
}
