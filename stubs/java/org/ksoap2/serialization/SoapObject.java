/*
 * Stand-in for ksoap2-android's org.ksoap2.serialization.SoapObject (ksoap2-android is not served
 * on Maven Central): an XML element of a SOAP body, with a namespace, a name, attributes and
 * ordered properties (child elements). Only the members this SDK
 * (com.fpt.lib.tts.audiogen.SoapConnection, objects.SoapObjects) uses, and those the envelope
 * needs to read a response.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

    private final String namespace;
    private final String name;
    private final List<PropertyInfo> properties = new ArrayList<PropertyInfo>();
    private final List<AttributeInfo> attributes = new ArrayList<AttributeInfo>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(PropertyInfo info) {
        properties.add(info);
        return this;
    }

    public SoapObject addProperty(String name, Object value) {
        PropertyInfo info = new PropertyInfo();
        info.setName(name);
        info.setValue(value);
        return addProperty(info);
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public Object getProperty(int index) {
        return properties.get(index).getValue();
    }

    /** Copies the name and value of property index into info. */
    public void getPropertyInfo(int index, PropertyInfo info) {
        PropertyInfo p = properties.get(index);
        info.setName(p.getName());
        info.setValue(p.getValue());
    }

    /** The property's text; a nested object gives its toString form, null gives "". */
    public String getPropertyAsString(int index) {
        Object value = properties.get(index).getValue();
        return value == null ? "" : value.toString();
    }

    public SoapObject addAttribute(String name, Object value) {
        AttributeInfo info = new AttributeInfo();
        info.setName(name);
        info.setValue(value);
        attributes.add(info);
        return this;
    }

    public int getAttributeCount() {
        return attributes.size();
    }

    /** Copies the name and value of attribute index into info. */
    public void getAttributeInfo(int index, AttributeInfo info) {
        AttributeInfo a = attributes.get(index);
        info.setName(a.getName());
        info.setValue(a.getValue());
    }

    public String getAttributeAsString(int index) {
        Object value = attributes.get(index).getValue();
        return value == null ? "" : value.toString();
    }

    /** name{prop=value; ...} */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name).append('{');
        for (PropertyInfo p : properties)
            sb.append(p.getName()).append('=').append(p.getValue()).append("; ");
        return sb.append('}').toString();
    }
}
