/*
 * Stand-in for the IronSource mediation SDK (an ad service, not rebuilt), under the obfuscated
 * names that com.brirator.ironsource.IronSourceManager calls: a user segment: age (d_3), gender (e),
 * level (f) below its bound (b), paying (g), purchase total (h) below its bound (c_3), creation
 * date (i) and custom values (a).
 */
package com.ironsource.mediationsdk;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class u {
    public final int b = 999999;
    public final double c_3 = 999999.99;
    public int d_3 = -1;
    public String e;
    public int f = -1;
    public AtomicBoolean g;
    public double h = -1;
    public long i;
    public final Map<String, String> custom = new HashMap<>();

    public void a(String key, String value) {
        custom.put(key, value);
    }
}
