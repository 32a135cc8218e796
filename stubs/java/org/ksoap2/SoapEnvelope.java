/*
 * Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope (ksoap2-android is not served on Maven
 * Central). Part of a small SOAP client written from this SDK's caller
 * (com.fpt.lib.tts.audiogen.SoapConnection), with only the members it uses plus what
 * transport.HttpTransportSE needs: the SOAP 1.1 / 1.2 envelope, written as XML around bodyOut and
 * read back from the server's XML (the JDK's DOM parser) into bodyIn. The first commit's
 * org.ksoap2.SoapAttachment (src/main/java) sits beside it, unchanged.
 */
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SoapEnvelope {

    public static final int VER11 = 110;
    public static final int VER12 = 120;

    public static final String ENV11 = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENV12 = "http://www.w3.org/2003/05/soap-envelope";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";

    /** VER11 or VER12. */
    public int version;
    /** The envelope namespace of version. */
    public String env;
    /** What the request body carries. */
    public Object bodyOut;
    /** What the response body carried, or the SOAP fault (an IOException) the server sent. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
        this.env = version == VER12 ? ENV12 : ENV11;
    }

    /** The whole request envelope as UTF-8 XML. */
    public byte[] toXml() {
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
                .append("\" xmlns:v=\"").append(env).append("\">");
        xml.append("<v:Header />");
        xml.append("<v:Body>");
        writeBody(xml);
        xml.append("</v:Body>");
        xml.append("</v:Envelope>");
        return xml.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Writes bodyOut inside <v:Body>; this plain envelope writes its string form. */
    protected void writeBody(StringBuilder xml) {
        if (bodyOut != null)
            xml.append(escape(bodyOut.toString()));
    }

    /**
     * Reads a response envelope: a Fault becomes an IOException in bodyIn, otherwise the first
     * element in the Body is read by readBody.
     */
    public void parse(InputStream in) throws IOException {
        // The library's parse reads from an XmlPullParser and lets XmlPullParserException through;
        // this stub reads the stream itself and turns any parse error into an IOException.
        Document doc;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            doc = f.newDocumentBuilder().parse(in);
        } catch (Exception e) {
            throw new IOException("response is not a SOAP envelope: " + e.getMessage(), e);
        }
        Element body = firstChild(doc.getDocumentElement(), "Body");
        if (body == null)
            throw new IOException("response has no SOAP Body");
        Element content = firstChild(body, null);
        if (content == null) {
            bodyIn = null;
        } else if ("Fault".equals(content.getLocalName())) {
            // The library stores a SoapFault here, an IOException carrying faultcode and
            // faultstring; this stub stores a plain IOException with only the fault text.
            bodyIn = new IOException("SOAP fault: " + faultText(content));
        } else {
            bodyIn = readBody(content);
        }
    }

    /** Reads the element in the response body; this plain envelope keeps its text. */
    protected Object readBody(Element element) {
        return element.getTextContent();
    }

    private static String faultText(Element fault) {
        // SOAP 1.2: Reason/Text; SOAP 1.1: faultstring
        NodeList texts = fault.getElementsByTagNameNS("*", "Text");
        if (texts.getLength() > 0)
            return texts.item(0).getTextContent().trim();
        NodeList strings = fault.getElementsByTagName("faultstring");
        if (strings.getLength() > 0)
            return strings.item(0).getTextContent().trim();
        return fault.getTextContent().trim();
    }

    /** The first child element with the given local name (any name when null). */
    protected static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.ELEMENT_NODE)
                continue;
            String name = n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
            if (localName == null || localName.equals(name))
                return (Element) n;
        }
        return null;
    }

    /** Text escaped for XML content and attribute values. */
    protected static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
