package com.fpt.lib.tts.audiogen.objects;

/**
 * Where the SOAP TTS service is and the verification password it asks for. The URL is the
 * caller's setting (e.g. http://127.0.0.1:8095/TTSService.asmx); SoapConnection refuses a null
 * one.
 */
public class ServerInfo {
    private String url;
    private String pass;

    /**
     * Leaves url and pass null; pass has no setter, so only the two-argument constructor can give
     * it a value.
     */
    public ServerInfo(){
    }

    public ServerInfo(String url, String pass){
        this.url = url;
        this.pass = pass;
    }

    public String getUrl(){
        return url;
    }

    public void setUrl(String url){
        this.url = url;
    }

    public String getPass(){
        return pass;
    }
}
