/*
 * Stand-in for Nuance SpeechKit's com.nuance.nmdp.speechkit.SpeechKit (the Nuance Mobile Developer
 * Program SDK is not served on Maven Central). A plain stand-in of the speech service, written from
 * this SDK's caller (com.fpt.lib.asr.vi.AsrVn), with only the members it uses: a session that holds
 * the account and server it was given, keeps the default prompts and makes Recognizers. It talks to
 * no server: what the Recognizers "hear" is the setting speechkit.text (see Recognizer).
 */
package com.nuance.nmdp.speechkit;

import android.content.Context;
import android.os.Handler;

public class SpeechKit {

    private final Context context;
    private final String appId;
    private final byte[] appKey;
    private final String host;
    private final int port;
    private final boolean ssl;

    private boolean connected = false;
    private boolean released = false;

    /** Played at recording start, recording end, on results and on errors; any may be null. */
    Prompt startPrompt, stopPrompt, resultPrompt, errorPrompt;

    private SpeechKit(Context context, String appId, String host, int port, boolean ssl, byte[] appKey) {
        this.context = context;
        this.appId = appId;
        this.host = host;
        this.port = port;
        this.ssl = ssl;
        this.appKey = appKey;
    }

    /** Opens a session for the given account on the given speech server. */
    public static SpeechKit initialize(Context context, String appId, String host, int port,
                                       boolean ssl, byte[] appKey) {
        if (context == null)
            throw new IllegalArgumentException("context cannot be null");
        return new SpeechKit(context.getApplicationContext() != null
                ? context.getApplicationContext() : context, appId, host, port, ssl, appKey);
    }

    /** Connects the session to the service; recognizers can be made only while connected. */
    public void connect() {
        if (released)
            throw new IllegalStateException("SpeechKit has been released");
        connected = true;
    }

    /** A prompt that plays the raw/audio resource resId. */
    public Prompt defineAudioPrompt(int resId) {
        return Prompt.audio(resId);
    }

    public void setDefaultRecognizerPrompts(Prompt recordingStart, Prompt recordingStop,
                                            Prompt result, Prompt error) {
        this.startPrompt = recordingStart;
        this.stopPrompt = recordingStop;
        this.resultPrompt = result;
        this.errorPrompt = error;
    }

    /**
     * A recognizer of the given type ("dictation", ...), end-of-speech detection and language
     * (e.g. "vi_VN") whose callbacks run on handler.
     */
    public Recognizer createRecognizer(String type, int detection, String language,
                                       Recognizer.Listener listener, Handler handler) {
        if (released)
            throw new IllegalStateException("SpeechKit has been released");
        if (!connected)
            throw new IllegalStateException("SpeechKit is not connected to " + host + ":" + port);
        if (listener == null || handler == null)
            throw new IllegalArgumentException("listener and handler cannot be null");
        return new Recognizer(this, type, detection, language, listener, handler);
    }

    /** Ends the session; recognizers cannot be made afterwards. */
    public void release() {
        released = true;
        connected = false;
    }

    Context getContext() {
        return context;
    }
}
