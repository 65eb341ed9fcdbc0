package com.qmwan.merge;

/** Stand-in for the mediation host's native (message) ad callback: the members the adapters call. */
public interface MessageCallback {
    void onAdShow();

    void onAdClicked();

    void onAdClosed();

    void onFail(String message);
}
