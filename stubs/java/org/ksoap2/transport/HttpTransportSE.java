/*
 * Stand-in for ksoap2-android's org.ksoap2.transport.HttpTransportSE (ksoap2-android is not served
 * on Maven Central), with only the members this SDK (com.fpt.lib.tts.audiogen.SoapConnection)
 * uses: call() POSTs the envelope to the URL over HttpURLConnection (SOAP 1.2: Content-Type
 * application/soap+xml with the action; SOAP 1.1: text/xml and a SOAPAction header) and reads the
 * answer, also an HTTP error's body that holds a SOAP fault, into the envelope.
 */
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;

public class HttpTransportSE {

    private static final int CONNECT_TIMEOUT_MS = 20000;
    private static final int READ_TIMEOUT_MS = 60000;

    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        byte[] request = envelope.toXml();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(request.length);
            if (envelope.version == SoapEnvelope.VER12) {
                conn.setRequestProperty("Content-Type",
                        "application/soap+xml;charset=utf-8;action=\"" + soapAction + "\"");
            } else {
                conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
                conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            }
            OutputStream out = conn.getOutputStream();
            out.write(request);
            out.close();

            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null)
                throw new IOException("HTTP " + code + " " + conn.getResponseMessage());
            try {
                envelope.parse(in);
            } catch (IOException e) {
                if (code >= 400)
                    throw new IOException("HTTP " + code + " " + conn.getResponseMessage(), e);
                throw e;
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }
}
