package com.bytedance.sdk.openadsdk;

import java.util.List;

/** Stand-in for the CSJ ad SDK's dislike reasons of one ad. */
public class DislikeInfo {
    private final List<FilterWord> filterWords;

    DislikeInfo(List<FilterWord> filterWords) {
        this.filterWords = filterWords;
    }

    public List<FilterWord> getFilterWords() {
        return filterWords;
    }
}
