/*
 * Stand-in for ksoap2-android's org.ksoap2.serialization.AttributeInfo (ksoap2-android is not
 * served on Maven Central): the name and value of one attribute of a SoapObject, filled in by
 * SoapObject.getAttributeInfo. Only the members this SDK uses, and those PropertyInfo shares.
 */
package org.ksoap2.serialization;

public class AttributeInfo {

    protected String name;
    protected Object value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
