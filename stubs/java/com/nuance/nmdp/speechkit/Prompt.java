/*
 * Stand-in for Nuance SpeechKit's com.nuance.nmdp.speechkit.Prompt (not served on Maven Central):
 * a cue played around a recognition, either an audio resource (SpeechKit.defineAudioPrompt) or a
 * vibration of some milliseconds. Only the members this SDK uses are here.
 */
package com.nuance.nmdp.speechkit;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

public class Prompt {

    private final int resId;        // audio resource, or 0
    private final long vibrateMs;   // vibration length, or 0

    private Prompt(int resId, long vibrateMs) {
        this.resId = resId;
        this.vibrateMs = vibrateMs;
    }

    /** A prompt that vibrates the device for ms milliseconds. */
    public static Prompt vibration(int ms) {
        return new Prompt(0, ms);
    }

    static Prompt audio(int resId) {
        return new Prompt(resId, 0);
    }

    /** Plays the cue; a device without a vibrator or without the resource just stays silent. */
    void play(Context context) {
        try {
            if (vibrateMs > 0) {
                Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                if (v != null && v.hasVibrator())
                    v.vibrate(vibrateMs);
            } else if (resId != 0) {
                MediaPlayer mp = MediaPlayer.create(context, resId);
                if (mp != null) {
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            player.release();
                        }
                    });
                    mp.start();
                }
            }
        } catch (RuntimeException e) {
            // SecurityException without the VIBRATE permission, missing resource: no cue.
            e.printStackTrace();
        }
    }
}
