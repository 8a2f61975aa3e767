package com.brirator.appevents;

public final class R {
    private R() {
    }
}
