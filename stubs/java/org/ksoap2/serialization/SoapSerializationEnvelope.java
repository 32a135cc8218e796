/*
 * Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope (ksoap2-android
 * is not served on Maven Central), with only the members this SDK
 * (com.fpt.lib.tts.audiogen.SoapConnection) uses. It writes the SoapObject set by
 * setOutputSoapObject as the body element: with dotNet its namespace is the default namespace, so
 * the properties are qualified by it (the .NET style); otherwise they are unqualified. Type
 * attributes (i:type) are written only when implicitTypes is false and adornments are on. It reads
 * the response body element into SoapObjects (elements with child elements) and Strings (text).
 */
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** .NET style: the body element's namespace is the default namespace of its properties. */
    public boolean dotNet;
    /** When true no type attributes are written. */
    public boolean implicitTypes;
    private boolean addAdornments = true;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    public void setAddAdornments(boolean addAdornments) {
        this.addAdornments = addAdornments;
    }

    /**
     * The result of the call: the only property of the response element, or the response element
     * itself when it has several; null when it has none. A SOAP fault is thrown.
     */
    public Object getResponse() throws IOException {
        if (bodyIn instanceof IOException)
            throw (IOException) bodyIn;
        if (!(bodyIn instanceof SoapObject))
            return bodyIn;
        SoapObject response = (SoapObject) bodyIn;
        if (response.getPropertyCount() == 0)
            return null;
        if (response.getPropertyCount() == 1)
            return response.getProperty(0);
        // With several properties the library returns a Vector of their values; this stub returns
        // the response SoapObject itself.
        return response;
    }

    @Override
    protected void writeBody(StringBuilder xml) {
        if (!(bodyOut instanceof SoapObject)) {
            super.writeBody(xml);
            return;
        }
        SoapObject obj = (SoapObject) bodyOut;
        if (dotNet) {
            xml.append('<').append(obj.getName()).append(" xmlns=\"").append(escape(obj.getNamespace())).append("\">");
            writeProperties(obj, xml);
            xml.append("</").append(obj.getName()).append('>');
        } else {
            xml.append("<n0:").append(obj.getName()).append(" xmlns:n0=\"").append(escape(obj.getNamespace())).append("\">");
            writeProperties(obj, xml);
            xml.append("</n0:").append(obj.getName()).append('>');
        }
    }

    private void writeProperties(SoapObject obj, StringBuilder xml) {
        PropertyInfo info = new PropertyInfo();
        for (int i = 0; i < obj.getPropertyCount(); i++) {
            obj.getPropertyInfo(i, info);
            Object value = info.getValue();
            String name = info.getName();
            if (value == null) {
                xml.append('<').append(name).append(" i:nil=\"true\" />");
            } else if (value instanceof SoapObject) {
                xml.append('<').append(name).append('>');
                writeProperties((SoapObject) value, xml);
                xml.append("</").append(name).append('>');
            } else {
                xml.append('<').append(name);
                if (!implicitTypes && addAdornments)
                    xml.append(" i:type=\"d:").append(xsdType(value)).append('"');
                xml.append('>').append(escape(value.toString())).append("</").append(name).append('>');
            }
        }
    }

    private static String xsdType(Object value) {
        if (value instanceof Integer) return "int";
        if (value instanceof Long) return "long";
        if (value instanceof Boolean) return "boolean";
        if (value instanceof Float) return "float";
        if (value instanceof Double) return "double";
        return "string";
    }

    @Override
    protected Object readBody(Element element) {
        return readObject(element);
    }

    private static SoapObject readObject(Element element) {
        SoapObject obj = new SoapObject(element.getNamespaceURI(), localName(element));
        NamedNodeMap attrs = element.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            if (a.getName().equals("xmlns") || a.getName().startsWith("xmlns:"))
                continue;
            obj.addAttribute(a.getLocalName() != null ? a.getLocalName() : a.getName(), a.getValue());
        }
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.ELEMENT_NODE)
                continue;
            Element child = (Element) n;
            // The library reads a text element without a mapped type as a SoapPrimitive; this stub
            // always keeps the text as a String.
            if (firstChild(child, null) != null)
                obj.addProperty(localName(child), readObject(child));
            else if ("true".equals(child.getAttributeNS(SoapEnvelope.XSI, "nil")))
                obj.addProperty(localName(child), null);
            else
                obj.addProperty(localName(child), child.getTextContent());
        }
        return obj;
    }

    private static String localName(Element e) {
        return e.getLocalName() != null ? e.getLocalName() : e.getNodeName();
    }
}
