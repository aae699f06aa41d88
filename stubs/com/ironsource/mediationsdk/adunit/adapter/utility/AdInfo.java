// Stand-in for the ironSource mediation SDK (com.ironsource.sdk:mediationsdk 7.x): adunit.adapter.utility.AdInfo (type only).
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
