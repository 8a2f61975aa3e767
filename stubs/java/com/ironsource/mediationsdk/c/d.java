/*
 * Stand-in for the IronSource mediation SDK (an ad service, not rebuilt), under the obfuscated
 * names that com.brirator.ironsource.IronSourceManager calls: the logger.
 */
package com.ironsource.mediationsdk.c;

import android.util.Log;

public class d {
    private static final d INSTANCE = new d();

    public static d a() {
        return INSTANCE;
    }

    public void a(c.a_2 tag, String message, int level) {
        Log.println(level >= 3 ? Log.ERROR : Log.DEBUG, "IronSource", tag + ": " + message);
    }

    public void a(c.a_2 tag, String message, Throwable error) {
        Log.e("IronSource", tag + ": " + message, error);
    }
}
