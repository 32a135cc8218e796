/*
 * Runs text-to-speech requests on a worker thread and reports each outcome back through a Handler.
 * Each audioGenerate call builds its own SoapConnection from the current serverInfo and starts a
 * thread. The thread posts message 0 with the saved path, or message 1 with the exception, and
 * handleMessage forwards it to the callback on the handler's thread.
 */
package com.fpt.lib.tts.audiogen;

import android.os.Handler;
import android.os.Message;

import com.fpt.lib.tts.audiogen.objects.ServerInfo;

public class TtsAudioGen {
    private ITtsCallback callback;
    private SoapConnection connection;
    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs this
     * object, so callbacks run there; what 0 means success and 1 means error.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    final String path = msg.obj.toString();
                    // A null callback turns the message into a no-op.
                    if(callback != null){
                        callback.onFinished(path);
                    }
                    break;
                case 1:
                    final Exception e = (Exception) msg.obj;
                    if(callback != null){
                        callback.onError(e);
                    }
                    break;
            }
        }
    };

    private ServerInfo serverInfo;

    public TtsAudioGen(ITtsCallback callback){
        connection = new SoapConnection();
        this.callback = callback;
    }

    public void setServerInfo(ServerInfo serverInfo){
        this.serverInfo = serverInfo;
    }

    /**
     * Configures a connection for this call then requests on a new thread; overlapping calls keep
     * their own path and file name.
     */
    public Thread audioGenerate(final String path, final String fileName, final String voiceType, final String text){
        final SoapConnection connection = new SoapConnection();
        // serverInfo is read now, so setServerInfo must come first, and a later change does not
        // affect a request already built.
        connection.setServerInfo(serverInfo);
        connection.setPath(path);
        connection.setFileName(fileName);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String path = connection.sendRequest(text, voiceType);
                    handler.sendMessage(handler.obtainMessage(0, path));
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendMessage(handler.obtainMessage(1, e));
                }
            }
        });
        thread.start();
        // The thread is returned already started, so callers can join it or check whether it is
        // alive.
        return thread;
    }

    public static TtsAudioGen getNewInstance(ITtsCallback callback){
        TtsAudioGen gen = new TtsAudioGen(callback);
        return gen;
    }
}
