/*
 * Stand-in for the SOAP text-to-speech server that com.fpt.lib.tts.audiogen (TtsAudioGen,
 * SoapConnection) calls: a plain server on 127.0.0.1 and a given port (JDK HttpServer) that
 * answers the SOAP 1.2 operation GetSoundDataFromTTSService (namespace http://tempuri.org/, fields
 * TxtContent, VoiceType, verificationPassword) the way that client reads it: a
 * GetSoundDataFromTTSServiceResult holding StrResult, Mp3FileData (Base64) and FileName.
 * The audio it makes for a text is a plain tone, a 16-bit mono PCM WAV: one 200 ms tone per word,
 * the pitch set by the voice (female-1, female-2, male-1) and varied by the word. A wrong
 * password, an empty text or an unknown voice gets StrResult with the reason and no audio; a
 * request it cannot read gets a SOAP fault (HTTP 400).
 *
 * Start: java -cp target/classes stubs.soaptts.SoapTtsServer <port> <password>
 * then point ServerInfo at http://127.0.0.1:<port>/TTSService.asmx with that password.
 */
package stubs.soaptts;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Locale;
import java.util.zip.CRC32;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SoapTtsServer implements HttpHandler {

    public static final String NAMESPACE = "http://tempuri.org/";
    public static final String OPERATION = "GetSoundDataFromTTSService";
    public static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";

    private static final int SAMPLE_RATE = 16000;
    private static final int WORD_MS = 200;

    private final String password;
    private HttpServer server;

    private SoapTtsServer(String password) {
        this.password = password;
    }

    /** Starts the server on 127.0.0.1:port (0: any free port), accepting the given password. */
    public static SoapTtsServer start(int port, String password) throws IOException {
        SoapTtsServer tts = new SoapTtsServer(password);
        InetAddress loopback = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
        tts.server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        tts.server.createContext("/", tts);
        tts.server.start();
        return tts;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The service URL for ServerInfo. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/TTSService.asmx";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: java stubs.soaptts.SoapTtsServer <port> <password>");
            System.exit(2);
        }
        SoapTtsServer tts = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("SOAP TTS stand-in listening at " + tts.getUrl());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 405, fault("soap:Sender", "only POST is served"));
                return;
            }
            Element op;
            try {
                DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
                f.setNamespaceAware(true);
                Document doc = f.newDocumentBuilder().parse(exchange.getRequestBody());
                NodeList ops = doc.getElementsByTagNameNS(NAMESPACE, OPERATION);
                op = ops.getLength() > 0 ? (Element) ops.item(0) : null;
            } catch (Exception e) {
                op = null;
            }
            if (op == null) {
                reply(exchange, 400, fault("soap:Sender", "no " + OPERATION + " request in the body"));
                return;
            }
            String text = field(op, "TxtContent");
            String voice = field(op, "VoiceType");
            String pass = field(op, "verificationPassword");
            System.out.println("SOAP TTS request: voice=" + voice + " text=" + text);

            String result;
            String data = "";
            String fileName = "";
            double pitch = pitchOf(voice);
            if (!password.equals(pass)) {
                result = "Wrong verification password";
            } else if (text.trim().isEmpty()) {
                result = "Text content is empty";
            } else if (pitch == 0) {
                result = "Unknown voice type: " + voice;
            } else {
                byte[] wav = synthesize(text, pitch);
                CRC32 crc = new CRC32();
                crc.update((voice + "\n" + text).getBytes(StandardCharsets.UTF_8));
                result = "Success";
                data = Base64.getEncoder().encodeToString(wav);
                fileName = "tts-" + Long.toHexString(crc.getValue());
            }
            System.out.println("SOAP TTS answer: " + result);
            reply(exchange, 200, envelope("<" + OPERATION + "Response xmlns=\"" + NAMESPACE + "\">"
                    + "<" + OPERATION + "Result>"
                    + "<StrResult>" + escape(result) + "</StrResult>"
                    + "<Mp3FileData>" + data + "</Mp3FileData>"
                    + "<FileName>" + escape(fileName) + "</FileName>"
                    + "</" + OPERATION + "Result>"
                    + "</" + OPERATION + "Response>"));
        } finally {
            exchange.close();
        }
    }

    /** The text of the request field (in the operation's namespace or none), "" when absent. */
    private static String field(Element op, String name) {
        NodeList list = op.getElementsByTagNameNS(NAMESPACE, name);
        if (list.getLength() == 0)
            list = op.getElementsByTagNameNS("", name);
        if (list.getLength() == 0)
            list = op.getElementsByTagName(name);
        return list.getLength() > 0 ? list.item(0).getTextContent() : "";
    }

    /** Base pitch in Hz of a voice; 0 for a voice this server does not have. */
    private static double pitchOf(String voice) {
        switch (voice.toLowerCase(Locale.ROOT)) {
            case "female-1": return 440.0;
            case "female-2": return 523.25;
            case "male-1": return 220.0;
            default: return 0;
        }
    }

    /** One tone per word, its pitch moved by up to an octave by the word, as a PCM WAV file. */
    static byte[] synthesize(String text, double basePitch) {
        String[] words = text.trim().split("\\s+");
        int perWord = SAMPLE_RATE * WORD_MS / 1000;
        short[] samples = new short[perWord * words.length];
        for (int w = 0; w < words.length; w++) {
            double freq = basePitch * Math.pow(2, Math.floorMod(words[w].hashCode(), 12) / 12.0);
            for (int i = 0; i < perWord; i++) {
                double envelope = Math.min(1.0, Math.min(i, perWord - i) / (SAMPLE_RATE * 0.01));
                samples[w * perWord + i] = (short) (8000 * envelope
                        * Math.sin(2 * Math.PI * freq * i / SAMPLE_RATE));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + samples.length * 2);
        int dataLen = samples.length * 2;
        writeAscii(out, "RIFF");
        writeInt(out, 36 + dataLen);
        writeAscii(out, "WAVE");
        writeAscii(out, "fmt ");
        writeInt(out, 16);
        writeShort(out, 1);                 // PCM
        writeShort(out, 1);                 // mono
        writeInt(out, SAMPLE_RATE);
        writeInt(out, SAMPLE_RATE * 2);     // byte rate
        writeShort(out, 2);                 // block align
        writeShort(out, 16);                // bits per sample
        writeAscii(out, "data");
        writeInt(out, dataLen);
        for (short s : samples)
            writeShort(out, s);
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        out.write(s.getBytes(StandardCharsets.US_ASCII), 0, s.length());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >> 8);
        out.write(v >> 16);
        out.write(v >> 24);
    }

    private static void writeShort(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >> 8);
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"" + SOAP12 + "\"><soap:Body>" + body
                + "</soap:Body></soap:Envelope>";
    }

    private static String fault(String code, String reason) {
        return envelope("<soap:Fault><soap:Code><soap:Value>" + code + "</soap:Value></soap:Code>"
                + "<soap:Reason><soap:Text xml:lang=\"en\">" + escape(reason) + "</soap:Text>"
                + "</soap:Reason></soap:Fault>");
    }

    private static void reply(HttpExchange exchange, int status, String xml) throws IOException {
        byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/soap+xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
