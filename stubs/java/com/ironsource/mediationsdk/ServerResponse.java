/*
 * Stand-in for the IronSource mediation SDK (an ad service, not rebuilt), under the obfuscated
 * names that com.brirator.ironsource.IronSourceManager calls: the configuration the server gave:
 * ad unit settings (c_3) whose offerwall settings (c) give the default placement (a()).
 */
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.e.k;

public class ServerResponse {
    public final AdUnits c_3 = new AdUnits();

    public static class AdUnits {
        public final Offerwall c = new Offerwall();
    }

    public static class Offerwall {
        public k a() {
            return new k("DefaultOfferwall");
        }
    }
}
