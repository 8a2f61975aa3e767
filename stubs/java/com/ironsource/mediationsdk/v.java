/*
 * Stand-in for the IronSource mediation SDK (an ad service, not rebuilt), under the obfuscated
 * names that com.brirator.ironsource.IronSourceManager calls: the offerwall manager, whose adapter
 * (a) answers the credits query with the credits not yet reported.
 */
package com.ironsource.mediationsdk;

public class v {
    public final Adapter a = new Adapter();

    public static class Adapter {
        public void getOfferwallCredits() {
            IronSourceObject.getInstance().reportCredits();
        }
    }
}
