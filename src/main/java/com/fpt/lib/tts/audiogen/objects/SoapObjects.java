/*
 * Flattens a ksoap2 SoapObject reply into string maps of attributes and properties, and copies
 * three known properties into fields. getObject walks the attributes and then the properties by
 * index. putProperties routes the StrResult, Mp3FileData and FileName entries to their fields.
 * success() compares the result text with "Success", which SoapConnection uses to decide between
 * saving the audio and throwing.
 */
package com.fpt.lib.tts.audiogen.objects;

import java.util.HashMap;

import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class SoapObjects {
    public static final String RESULT_KEY        = "StrResult";
    public static final String MP3_FILE_DATA_KEY = "Mp3FileData";
    public static final String FILE_NAME_KEY     = "FileName";

    public static final String SUCCESS           = "Success";

    // properties
    private String mp3Data = "";
    /**
     * The fields start as empty strings, so a reply missing a key gives "" rather than null, and a
     * missing result makes success() false.
     */
    private String result = "";
    private String fileName = "";

    private HashMap<String, String> properties;
    private HashMap<String, String> attributes;

    public SoapObjects(){
        properties = new HashMap<String, String>();
        attributes = new HashMap<String, String>();
    }

    public void putProperties(String name, String value){
        // Every property goes into the map. If a name repeats, the later value overwrites both the
        // map entry and the matching field.
        properties.put(name, value);
        if(name.equals(FILE_NAME_KEY)){
            fileName = value;
        }else if(name.equals(MP3_FILE_DATA_KEY)){
            mp3Data = value;
        }else if(name.equals(RESULT_KEY)){
            result = value;
        }
    }

    public String getMp3Data(){
        return mp3Data;
    }

    public void setMp3Data(String data){
        this.mp3Data = data;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean success(){
        if(result==null)    return false;
        // The match is exact and case-sensitive, so "success" or "Success " both count as failure.
        if(result.equals(SUCCESS)){
            return true;
        }
        return false;
    }

    public HashMap<String, String> getProperties(){
        return this.properties;
    }

    public void putAttribute(String key, String value){
        attributes.put(key, value);
    }

    public HashMap<String, String> getAttributes(){
        return this.attributes;
    }

    public static SoapObjects getObject(SoapObject response){
        SoapObjects obj = new SoapObjects();
        // Each attribute name is filled into a fresh AttributeInfo by index, and its value is read
        // as a string at the same index.
        for(int i=0;i< response.getAttributeCount(); i++){
            AttributeInfo atInfo = new AttributeInfo();
            response.getAttributeInfo(i, atInfo);
            obj.putAttribute(atInfo.getName(), response.getAttributeAsString(i));
        }

        // Properties are read the same way. Only the three known names feed success(),
        // getMp3Data() and getFileName().
        for(int i=0;i< response.getPropertyCount(); i++){
            PropertyInfo info = new PropertyInfo();
            response.getPropertyInfo(i, info);
            obj.putProperties(info.getName(), response.getPropertyAsString(i));
        }
        return obj;
    }
}
