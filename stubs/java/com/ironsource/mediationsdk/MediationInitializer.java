/*
 * Stand-in for the IronSource mediation SDK (an ad service, not rebuilt), under the obfuscated
 * names that com.brirator.ironsource.IronSourceManager calls: the init state (a_2).
 */
package com.ironsource.mediationsdk;

public class MediationInitializer {
    private static final MediationInitializer INSTANCE = new MediationInitializer();
    a_2 state = a_2.NOT_INIT;

    public enum a_2 {
        NOT_INIT, INIT_IN_PROGRESS, INIT_FAILED, INITIATED
    }

    public static MediationInitializer getInstance() {
        return INSTANCE;
    }

    public a_2 a() {
        return state;
    }
}
