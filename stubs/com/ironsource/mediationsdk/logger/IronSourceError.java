// Stand-in for the ironSource mediation SDK (com.ironsource.sdk:mediationsdk 7.x): logger.IronSourceError (type only).
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
