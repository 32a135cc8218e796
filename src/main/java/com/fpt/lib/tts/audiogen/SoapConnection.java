/*
 * Builds a SOAP 1.2 request carrying the text, the voice type and the server password, sends it to
 * the configured URL, and turns the reply into a saved MP3 file. Callers set the server info, the
 * target directory and an optional file name before calling sendRequest. sendRequest hands the
 * request to sendSoapRequest, which parses the reply with SoapObjects and writes the
 * Base64-decoded bytes through Util.write2File. The result is the directory joined with the final
 * file name, and failures surface as exceptions.
 */
package com.fpt.lib.tts.audiogen;

import com.fpt.lib.tts.audiogen.objects.ServerInfo;
import com.fpt.lib.tts.audiogen.objects.SoapObjects;
import com.fpt.lib.tts.audiogen.utils.Util;

import org.kobjects.base64.Base64;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SoapConnection {
    private static final String VOICE_TYPE = "VoiceType";
    private static final String CONTENT    = "TxtContent";
    private static final String PW         = "verificationPassword";

    private String fileName = null;
    private String path     = null;
    private ServerInfo serverInfo;
    private Object mSoapResponse;

    public void setServerInfo(ServerInfo serverInfo){
        this.serverInfo = serverInfo;
    }

    public void setPath(String path){
        this.path = path;
    }

    public void setFileName(String name){
        this.fileName = name;
    }

    /**
     * Both the server info and its URL must be set. The path from setPath must also be set,
     * because the save step passes it to write2File and calls endsWith on it.
     */
    public String sendRequest(final String text, final String voice) throws Exception{     // request path to mp3 file
        if(serverInfo == null){
            throw new NullPointerException("Server information cannot be null");
        }
        if(serverInfo.getUrl() == null){
            throw new NullPointerException("Link to server cannot be null");
        }

        SoapObject request = new SoapObject("http://tempuri.org/", "GetSoundDataFromTTSService");
        PropertyInfo text_prop = new PropertyInfo();
        text_prop.setName(CONTENT);
        text_prop.setValue(text);
        request.addProperty(text_prop);

        PropertyInfo voice_prop = new PropertyInfo();
        voice_prop.setName(VOICE_TYPE);
        voice_prop.setValue(voice);
        request.addProperty(voice_prop);

        PropertyInfo pw_prop = new PropertyInfo();
        pw_prop.setName(PW);
        pw_prop.setValue(serverInfo.getPass());
        request.addProperty(pw_prop);

        return sendSoapRequest(request);
    }

    private String sendSoapRequest(SoapObject request) throws Exception{
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.setOutputSoapObject(request);

        // dotNet switches ksoap2 to .NET-style encoding, and adornments and implicit type
        // attributes are turned off for the outgoing envelope.
        envelope.dotNet = true;
        envelope.setAddAdornments(false);
        envelope.implicitTypes = false;

        String url = serverInfo.getUrl();
        HttpTransportSE htse = new HttpTransportSE(url);
        htse.call("http://tempuri.org/GetSoundDataFromTTSService", envelope);

        // The response is kept in a field, so each call on the same instance overwrites the
        // previous one.
        this.mSoapResponse = envelope.getResponse();
        if (mSoapResponse != null) {
            if (mSoapResponse instanceof SoapObject) {
                SoapObjects obj = SoapObjects.getObject((SoapObject) mSoapResponse);
                if (obj.success()) {
                    System.out.println("success");
                    byte[] data = Base64.decode(obj.getMp3Data());
                    String name = obj.getFileName();
                    // A non-empty name from setFileName replaces the server's name; for example, a
                    // server name "a1.mp3" with fileName "out" becomes "out.mp3" after the
                    // extension check below.
                    if(fileName!=null && !fileName.isEmpty()){
                        name = fileName;
                    }
                    if(!name.endsWith(".mp3")){
                        name += ".mp3";
                    }
                    boolean success = Util.write2File(path, data, name);
                    if(success){
                        // This updates the path field itself, so later calls on the same instance
                        // see the slash; for example, "/sdcard/tts" with "out.mp3" returns
                        // "/sdcard/tts/out.mp3".
                        if(!path.endsWith("/")){
                            path += "/";
                        }
                        return path+name;
                    }else{
                        throw new Exception("Errors: when saving file");
                    }
                }else{
                    // Any result other than exactly "Success" becomes the exception message, so
                    // the caller sees the server's own text.
                    throw new Exception(obj.getResult());
                }

            } else {
                throw new Exception("Errors: response is not SoapObject");
            }
        }else{
            throw new Exception("Errors: response is null");
        }
    }
}
