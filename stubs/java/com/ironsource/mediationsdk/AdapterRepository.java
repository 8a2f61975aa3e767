/*
 * Stand-in for the IronSource mediation SDK (an ad service, not rebuilt), under the obfuscated
 * names that com.brirator.ironsource.IronSourceManager calls: the network adapters (none: the
 * stand-in serves its ads itself).
 */
package com.ironsource.mediationsdk;

import java.util.ArrayList;
import java.util.List;

public class AdapterRepository {
    private static final AdapterRepository INSTANCE = new AdapterRepository();
    private final List<b_2> adapters = new ArrayList<>();

    public static AdapterRepository getInstance() {
        return INSTANCE;
    }

    public List<b_2> a() {
        return adapters;
    }
}
