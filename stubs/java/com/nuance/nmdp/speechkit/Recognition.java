/*
 * Stand-in for Nuance SpeechKit's com.nuance.nmdp.speechkit.Recognition (not served on Maven
 * Central): the results of one recognition, best first. Only the members this SDK uses are here.
 */
package com.nuance.nmdp.speechkit;

public class Recognition {

    /** One recognized alternative. */
    public static class Result {
        private final String text;

        Result(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    private final Result[] results;

    Recognition(String[] texts) {
        results = new Result[texts.length];
        for (int i = 0; i < texts.length; i++)
            results[i] = new Result(texts[i]);
    }

    public int getResultCount() {
        return results.length;
    }

    public Result getResult(int index) {
        return results[index];
    }
}
