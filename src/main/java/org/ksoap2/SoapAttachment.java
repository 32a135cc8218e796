/*
 * Holds an attachment's id and type as bytes in the platform default charset, plus its raw data;
 * the getters turn an empty id or type back into null.
 */
package org.ksoap2;

public class SoapAttachment
{
    private byte[] data, id, type;

    public SoapAttachment(String id , String type, byte[] data)
    {
        this.id = id.getBytes();
        this.type = type.getBytes();
        this.data = data;
    }

    public String getId()
    {
        if (id == null) return null;
        return ((id.length == 0) ? null : new String(id));
    }

    public String getType()
    {
        return ((type.length == 0) ? null : new String(type));
    }

    public byte[] getData()
    {
        return data;
    }
}
