/*
 * Stand-in for the IronSource mediation SDK (an ad service, not rebuilt), under the obfuscated
 * names that com.brirator.ironsource.IronSourceManager calls: the offerwall listener.
 */
package com.ironsource.mediationsdk.f;

import com.ironsource.mediationsdk.c.b;

public interface p {
    void onOfferwallAvailable(boolean isAvailable);

    void onOfferwallOpened();

    void onOfferwallShowFailed(b error);

    boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag);

    void onGetOfferwallCreditsFailed(b error);

    void onOfferwallClosed();
}
