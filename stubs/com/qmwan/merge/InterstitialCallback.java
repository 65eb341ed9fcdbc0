package com.qmwan.merge;

/** Stand-in for the mediation host's interstitial callback: the members the adapters call. */
public interface InterstitialCallback {
    void onAdShow(double ecpm);

    void onAdClicked();

    void onAdClosed();
}
