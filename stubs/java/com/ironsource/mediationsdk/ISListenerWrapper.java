/*
 * Stand-in for the IronSource mediation SDK (an ad service, not rebuilt), under the obfuscated
 * names that com.brirator.ironsource.IronSourceManager calls: keeps the listener it is given.
 */
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.f.k;

public class ISListenerWrapper {
    private static final ISListenerWrapper INSTANCE = new ISListenerWrapper();
    public k listener;

    public static ISListenerWrapper getInstance() {
        return INSTANCE;
    }

    public void a(k listener) {
        this.listener = listener;
    }
}
