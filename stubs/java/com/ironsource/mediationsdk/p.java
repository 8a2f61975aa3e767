/*
 * Stand-in for the IronSource mediation SDK (an ad service, not rebuilt), under the obfuscated
 * names that com.brirator.ironsource.IronSourceManager calls: a banner size in dp (g: the standard banner).
 */
package com.ironsource.mediationsdk;

public class p {
    public static final p g = new p(320);
    public final int widthDp;

    public p(int widthDp) {
        this.widthDp = widthDp;
    }
}
