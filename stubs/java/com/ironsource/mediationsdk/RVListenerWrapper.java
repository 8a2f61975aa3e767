/*
 * Stand-in for the IronSource mediation SDK (an ad service, not rebuilt), under the obfuscated
 * names that com.brirator.ironsource.IronSourceManager calls: keeps the listener it is given.
 */
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.f.t;

public class RVListenerWrapper {
    private static final RVListenerWrapper INSTANCE = new RVListenerWrapper();
    public t listener;

    public static RVListenerWrapper getInstance() {
        return INSTANCE;
    }

    public void a(t listener) {
        this.listener = listener;
    }
}
