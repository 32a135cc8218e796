/*
 * Stand-in for Nuance SpeechKit's com.nuance.nmdp.speechkit.SpeechError (not served on Maven
 * Central): why a recognition failed, and what the user may do about it. Only the members this SDK
 * uses are here.
 */
package com.nuance.nmdp.speechkit;

public class SpeechError {

    private final String detail;
    private final String suggestion;

    SpeechError(String detail, String suggestion) {
        this.detail = detail;
        this.suggestion = suggestion;
    }

    public String getErrorDetail() {
        return detail;
    }

    /** May be null when there is nothing to suggest. */
    public String getSuggestion() {
        return suggestion;
    }
}
