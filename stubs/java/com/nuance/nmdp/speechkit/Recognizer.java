/*
 * Stand-in for Nuance SpeechKit's com.nuance.nmdp.speechkit.Recognizer and its Listener (not served
 * on Maven Central), with only the members this SDK (com.fpt.lib.asr.vi.AsrVn) uses. It runs a
 * recognition as the speech service would: start() begins listening (onRecordingBegin), recording
 * ends at end of speech (RECORDING_MS) or at stopRecording() (onRecordingDone), and after the
 * service's processing time the results arrive (onResults), all through the given Handler.
 * Being a stand-in of a device service, what it hears is a setting: the system property
 * speechkit.text, read at start(), whose alternatives are separated by '|' (best first). With the
 * setting unset or empty nothing was heard and onError reports it. cancel() reports a cancelled
 * recognition through onError.
 */
package com.nuance.nmdp.speechkit;

import android.os.Handler;
import android.os.SystemClock;

public class Recognizer {

    /** Receives the progress of a recognition, on the recognizer's Handler. */
    public interface Listener {
        void onRecordingBegin(Recognizer source);

        void onRecordingDone(Recognizer source);

        void onResults(Recognizer source, Recognition results);

        void onError(Recognizer source, SpeechError error);
    }

    /** The setting that holds what the speech service hears. */
    public static final String TEXT_SETTING = "speechkit.text";

    /** Time until end of speech is detected, and the service's processing time. */
    static final long RECORDING_MS = 1500;
    static final long PROCESSING_MS = 300;

    private static final int IDLE = 0, RECORDING = 1, PROCESSING = 2, FINISHED = 3;

    private final SpeechKit speechKit;
    private final String type;
    private final String language;
    private final Listener listener;
    private final Handler handler;

    private int state = IDLE;
    private long recordingStart;
    private String[] heard = new String[0];

    Recognizer(SpeechKit speechKit, String type, int detection, String language,
               Listener listener, Handler handler) {
        this.speechKit = speechKit;
        this.type = type;
        this.language = language;
        this.listener = listener;
        this.handler = handler;
    }

    private final Runnable endOfSpeech = new Runnable() {
        @Override
        public void run() {
            stopRecording();
        }
    };

    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (state != PROCESSING)
                return;
            state = FINISHED;
            if (heard.length > 0) {
                play(speechKit.resultPrompt);
                listener.onResults(Recognizer.this, new Recognition(heard));
            } else {
                play(speechKit.errorPrompt);
                listener.onError(Recognizer.this, new SpeechError(
                        "No speech was recognized (" + type + ", " + language + ")",
                        "Speak after the tone, close to the microphone."));
            }
        }
    };

    /** Begins listening. */
    public void start() {
        if (state != IDLE)
            throw new IllegalStateException("recognizer already started");
        heard = readSetting();
        state = RECORDING;
        recordingStart = SystemClock.uptimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != RECORDING)
                    return;
                play(speechKit.startPrompt);
                listener.onRecordingBegin(Recognizer.this);
            }
        });
        handler.postDelayed(endOfSpeech, RECORDING_MS);
    }

    /** Ends recording now; the results follow. Does nothing when not recording. */
    public void stopRecording() {
        if (state != RECORDING)
            return;
        handler.removeCallbacks(endOfSpeech);
        state = PROCESSING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                play(speechKit.stopPrompt);
                listener.onRecordingDone(Recognizer.this);
            }
        });
        handler.postDelayed(deliver, PROCESSING_MS);
    }

    /** Abandons the recognition; the listener gets a cancellation error. */
    public void cancel() {
        if (state == FINISHED)
            return;
        state = FINISHED;
        handler.removeCallbacks(endOfSpeech);
        handler.removeCallbacks(deliver);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(Recognizer.this, new SpeechError("Recognition cancelled", null));
            }
        });
    }

    /** The input level in dB while recording: an utterance swells and fades; silence is 0. */
    public float getAudioLevel() {
        if (state != RECORDING || heard.length == 0)
            return 0f;
        double t = (SystemClock.uptimeMillis() - recordingStart) / (double) RECORDING_MS;
        return (float) Math.max(0.0, 60.0 * Math.sin(Math.PI * Math.min(1.0, t)));
    }

    private void play(Prompt prompt) {
        if (prompt != null)
            prompt.play(speechKit.getContext());
    }

    private static String[] readSetting() {
        String text = System.getProperty(TEXT_SETTING);
        if (text == null || text.trim().isEmpty())
            return new String[0];
        String[] parts = text.split("\\|");
        int n = 0;
        for (String p : parts)
            if (!p.trim().isEmpty())
                parts[n++] = p.trim();
        String[] out = new String[n];
        System.arraycopy(parts, 0, out, 0, n);
        return out;
    }
}
