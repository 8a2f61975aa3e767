/*
 * Stand-in for the IronSource mediation SDK (an ad service, not rebuilt), under the obfuscated
 * names that com.brirator.ironsource.IronSourceManager calls: the log tags (a_2).
 */
package com.ironsource.mediationsdk.c;

public class c {
    public enum a_2 {
        API, INTERNAL, NETWORK, ADAPTER_API, ADAPTER_CALLBACK, CALLBACK
    }
}
