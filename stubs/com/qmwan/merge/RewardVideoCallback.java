package com.qmwan.merge;

/** Stand-in for the mediation host's reward video callback: the adapters only name it. */
public interface RewardVideoCallback {
}
