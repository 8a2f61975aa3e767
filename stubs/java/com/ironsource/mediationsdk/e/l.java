/*
 * Stand-in for the IronSource mediation SDK (an ad service, not rebuilt), under the obfuscated
 * names that com.brirator.ironsource.IronSourceManager calls: a rewarded video placement, by name (b).
 */
package com.ironsource.mediationsdk.e;

public class l {
    public final String b;

    public l(String name) {
        b = name;
    }

    @Override
    public String toString() {
        return b;
    }
}
