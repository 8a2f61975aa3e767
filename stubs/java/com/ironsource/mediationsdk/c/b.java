/*
 * Stand-in for the IronSource mediation SDK (an ad service, not rebuilt), under the obfuscated
 * names that com.brirator.ironsource.IronSourceManager calls: an error, its message (a) and code (b).
 */
package com.ironsource.mediationsdk.c;

public class b {
    public String a;
    public int b;

    public b(int code, String message) {
        b = code;
        a = message;
    }
}
