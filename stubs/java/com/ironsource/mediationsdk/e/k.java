/*
 * Stand-in for the IronSource mediation SDK (an ad service, not rebuilt), under the obfuscated
 * names that com.brirator.ironsource.IronSourceManager calls: a offerwall placement, by name (b).
 */
package com.ironsource.mediationsdk.e;

public class k {
    public final String b;

    public k(String name) {
        b = name;
    }

    @Override
    public String toString() {
        return b;
    }
}
