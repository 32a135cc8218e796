package standin.robot;

import com.fpt.robot.binder.RobotMessage;
import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.services.RobotServiceMessage;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for a robot (Nao, Wabo, Shopie or a simulator) on the network: the device that the
 * native library robotconnect_jni (stubs/robotconnect_jni) talks to.
 *
 * It listens on an address and port it is given and speaks the framing of robotconnect_jni:
 * each message is an int32 little-endian length and a marshalled RobotParcel holding a
 * binder/RobotMessage (_CON, _DIS, _PIN; answered OKAY) or a services/RobotServiceMessage
 * (_REG, _CMD, _EVE). A _CMD carries the caller's access token and the request (int code and
 * the arguments); the robot prints the call, keeps it in {@link #calls()} and answers OKAY with
 * a reply parcel: int status 0, or the values that the replies file lists for that service and
 * code. Generic calls (code 0, then the real code, a RobotValue and flags) get a RobotValue
 * reply. It sends events to the connections that registered for them, for event names that a
 * client subscribed through the "event_hub" service. On the camera's startStreaming call it
 * serves the MJPEG stream of an image file on the port the call names (see {@link MjpegServer}).
 * It keeps the files pushed through "file_transfer" (pushFile, in parts) and, where no reply is
 * set, answers getFileSize and pullFile (path, size, offset) of such a file from its bytes.
 *
 * Replies file, one reply a line ('#' starts a comment):
 *   service code value...
 * where each value is type:text, the types being int, long, float, double, bool, byte, string,
 * null (a null string), stringarray, intarray, longarray, floatarray, doublearray, boolarray
 * (comma-separated elements; nothing after the colon is an empty array), bytes (hex), file (the
 * bytes of a file, written as a byte array), value (a RobotValue of the values separated by ';')
 * or fail (the robot refuses the call with the rest of the line as its error). A text with spaces
 * is written in double quotes. Examples:
 *   texttospeech 2 int:0 stringarray:English,French
 *   texttospeech 4 int:0 string:English
 *   texttospeech 8 int:0 float:0.75
 *   motion 41 int:0 value:"float:1.5;float:-0.5;float:0.25"
 *   motion 3 fail:"motor overheated"
 * For generic calls the same values are put into the reply RobotValue in order.
 *
 * Command line: StandInRobot address port [replies-file] [--type nao|naosim|wabo|wabosim|shopie]
 *   [--image jpeg-file]. Lines on stdin: "event name [value...]" sends an event (values as
 * above; a plain word is a string), "calls" lists the calls received, "quit" stops. Started from
 * the command line, it also announces itself over mDNS (RobotAnnouncer).
 */
public class StandInRobot {

    /** One service call the robot received. */
    public static class Call {
        public final String service;
        public final int code;
        public final String accessToken;
        /** Whether it came through the generic transact (a RobotValue request). */
        public final boolean generic;
        /** The request after the code; for a generic call the RobotValue's bytes. */
        public final byte[] args;

        Call(String service, int code, String accessToken, boolean generic, byte[] args) {
            this.service = service;
            this.code = code;
            this.accessToken = accessToken;
            this.generic = generic;
            this.args = args;
        }

        /** The arguments as a parcel at position 0, to read in the order the caller wrote them. */
        public RobotParcel argsParcel() {
            RobotParcel p = RobotParcel.obtain();
            p.unmarshall(args, 0, args.length);
            p.setDataPosition(0);
            return p;
        }

        /** A generic call's RobotValue, at position 0. */
        public RobotValue value() {
            RobotParcel p = RobotParcel.obtain();
            p.writeInt(args.length);
            p.appendFrom(argsParcel(), 0, args.length);
            p.setDataPosition(0);
            return RobotValue.BUILDER.createFromRobotParcel(p);
        }

        @Override
        public String toString() {
            return service + " " + code + (generic ? " value " + value() : " " + describe(args));
        }
    }

    private final String mType;
    private File mImage;
    private ServerSocket mServer;
    private final Map<String, String> mReplies = Collections.synchronizedMap(new HashMap<String, String>());
    private final List<Call> mCalls = Collections.synchronizedList(new ArrayList<Call>());
    private final Set<String> mSubscribed = Collections.synchronizedSet(new HashSet<String>());
    private final List<Link> mLinks = Collections.synchronizedList(new ArrayList<Link>());
    private MjpegServer mMjpeg;
    private final Map<String, ByteArrayOutputStream> mFiles = Collections.synchronizedMap(new HashMap<String, ByteArrayOutputStream>());
    private volatile boolean mQuiet = false;

    /** A robot of the given type (nao, naosim, wabo, wabosim, shopie), as getCommonInfo tells. */
    public StandInRobot(String type) {
        mType = type;
    }

    public StandInRobot() {
        this("nao");
    }

    /** The image file served as the camera's MJPEG stream. */
    public void setImage(File jpeg) {
        mImage = jpeg;
    }

    /** Stops printing the calls (the log of {@link #calls()} is kept). */
    public void setQuiet(boolean quiet) {
        mQuiet = quiet;
    }

    /** Listens on address:port (port 0: a free one) and answers from the replies file, if any. */
    public int start(String address, int port, File replies) throws IOException {
        if (replies != null) {
            loadReplies(replies);
        }
        mServer = new ServerSocket(port, 50, InetAddress.getByName(address));
        Thread t = new Thread(new Runnable() {
            public void run() {
                acceptLoop();
            }
        }, "robot-accept");
        t.setDaemon(true);
        t.start();
        print("robot (" + mType + ") listening on " + address + ":" + getPort());
        return getPort();
    }

    public int start(int port, File replies) throws IOException {
        return start("127.0.0.1", port, replies);
    }

    public int getPort() {
        return mServer.getLocalPort();
    }

    public void stop() {
        try {
            mServer.close();
        } catch (IOException e) {
            // already closed
        }
        synchronized (mLinks) {
            for (Link l : mLinks) {
                l.close();
            }
            mLinks.clear();
        }
        if (mMjpeg != null) {
            mMjpeg.stop();
        }
    }

    /** Sets the reply to one service and code, in the replies file's syntax. */
    public void setReply(String service, int code, String values) {
        mReplies.put(service + " " + code, values);
    }

    public List<Call> calls() {
        synchronized (mCalls) {
            return new ArrayList<Call>(mCalls);
        }
    }

    /** The calls of one service and code, in the order received. */
    public List<Call> calls(String service, int code) {
        List<Call> out = new ArrayList<Call>();
        for (Call c : calls()) {
            if (c.service.equals(service) && c.code == code) {
                out.add(c);
            }
        }
        return out;
    }

    /** The event names clients have subscribed. */
    public Set<String> subscribedEvents() {
        synchronized (mSubscribed) {
            return new HashSet<String>(mSubscribed);
        }
    }

    /** How many connections registered to receive events (one per connected RobotConnectService). */
    public int eventConnections() {
        int n = 0;
        synchronized (mLinks) {
            for (Link l : mLinks) {
                if (l.events) n++;
            }
        }
        return n;
    }

    public MjpegServer getMjpegServer() {
        return mMjpeg;
    }

    /**
     * Sends an event to every connection that registered for events, when a client subscribed
     * its name; returns to how many connections it went.
     */
    public int sendEvent(String name, RobotValue value) {
        if (!mSubscribed.contains(name)) {
            print("event " + name + " not subscribed, not sent");
            return 0;
        }
        RobotParcel data = RobotParcel.obtain();
        data.writeString(name);
        value.writeToRobotParcel(data, 0);
        int sent = 0;
        synchronized (mLinks) {
            for (Link l : mLinks) {
                if (l.events && l.send(RobotServiceMessage.EVENT_REQUEST, name, data)) {
                    sent++;
                }
            }
        }
        print("event " + name + " " + value + " sent to " + sent + " connection(s)");
        return sent;
    }

    // ---------------------------------------------------------------- connections

    private void acceptLoop() {
        while (!mServer.isClosed()) {
            try {
                final Link l = new Link(mServer.accept());
                mLinks.add(l);
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        l.serve();
                    }
                }, "robot-link");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return; // closed by stop()
            }
        }
    }

    /** One client connection. */
    private class Link {
        final Socket socket;
        volatile boolean events = false;

        Link(Socket s) {
            socket = s;
        }

        void serve() {
            String who = socket.getRemoteSocketAddress().toString();
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    byte[] head = new byte[4];
                    in.readFully(head);
                    byte[] frame = new byte[ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN).getInt()];
                    in.readFully(frame);
                    RobotParcel p = RobotParcel.obtain();
                    p.unmarshall(frame, 0, frame.length);
                    p.setDataPosition(4); // the code follows the magic word
                    int code = p.readInt();
                    p.setDataPosition(0);
                    if (frame.length <= 8) {
                        RobotMessage m = new RobotMessage(0);
                        if (!m.fromParcel(p)) break;
                        if (code == RobotMessage.CONNECT_REQUEST) {
                            print("connect from " + who);
                        } else if (code == RobotMessage.DISCONNECT_REQUEST) {
                            print("disconnect from " + who);
                            send(RobotMessage.OKAY_RESPONSE, null, null);
                            break;
                        }
                        send(code == RobotMessage.CONNECT_REQUEST || code == RobotMessage.PING_REQUEST
                                ? RobotMessage.OKAY_RESPONSE : RobotMessage.FAIL_RESPONSE, null, null);
                    } else {
                        RobotServiceMessage m = new RobotServiceMessage(0, null);
                        if (!m.fromParcel(p)) break;
                        RobotParcel data = m.getServiceData();
                        byte[] bytes = data.marshall();
                        if (code == RobotServiceMessage.REGISTER_REQUEST) {
                            events = true;
                            print("event connection from " + who);
                            send(RobotMessage.OKAY_RESPONSE, null, null);
                        } else if (code == RobotServiceMessage.COMMAND_REQUEST) {
                            command(m.getServiceName(), bytes);
                        } else {
                            send(RobotMessage.FAIL_RESPONSE, null, null);
                        }
                    }
                    p.recycle();
                }
            } catch (IOException e) {
                // the client went away
            } finally {
                close();
                mLinks.remove(this);
            }
        }

        /** Runs one _CMD and answers it. */
        void command(String service, byte[] bytes) throws IOException {
            RobotParcel req = RobotParcel.obtain();
            req.unmarshall(bytes, 0, bytes.length);
            req.setDataPosition(0);
            String token = req.readString();
            int code = req.readInt();
            boolean generic = code == 0;
            if (generic) {
                code = req.readInt();
            }
            int from = req.dataPosition();
            byte[] args = new byte[bytes.length - from];
            System.arraycopy(bytes, from, args, 0, args.length);
            if (generic) {
                // the RobotValue's bytes, without its length and the flags after it
                int len = req.readInt();
                byte[] value = new byte[Math.max(len, 0)];
                System.arraycopy(bytes, from + 4, value, 0, value.length);
                args = value;
            }
            Call call = new Call(service, code, token, generic, args);
            mCalls.add(call);
            print("call " + call);

            String reply = mReplies.get(service + " " + code);
            RobotParcel out = RobotParcel.obtain();
            try {
                if (reply != null && reply.trim().startsWith("fail:")) {
                    out.writeString(unquote(reply.trim().substring(5)));
                    send(RobotMessage.FAIL_RESPONSE, service, out);
                    return;
                }
                sideEffects(service, code, call);
                if (service.equals("info") && code == 1 && reply == null) {
                    commonInfo().writeToRobotParcel(out, 0);
                } else if (reply == null && service.equals("file_transfer") && (code == 2 || code == 3)
                        && mFiles.containsKey(call.argsParcel().readString())) {
                    pushedFile(code, call, out);
                } else if (generic) {
                    RobotValue v = new RobotValue();
                    for (String item : split(reply == null ? "int:0" : reply)) {
                        putValue(v, item);
                    }
                    v.writeToRobotParcel(out, 0);
                } else {
                    for (String item : split(reply == null ? "int:0" : reply)) {
                        writeValue(out, item);
                    }
                }
            } catch (RuntimeException e) {
                out = RobotParcel.obtain();
                out.writeString("robot: bad reply for " + service + " " + code + ": " + e.getMessage());
                send(RobotMessage.FAIL_RESPONSE, service, out);
                return;
            }
            send(RobotMessage.OKAY_RESPONSE, service, out);
            out.recycle();
            req.recycle();
        }

        synchronized boolean send(int code, String service, RobotParcel data) {
            try {
                byte[] bytes;
                if (service == null) {
                    bytes = new RobotMessage(code).toParcel().marshall();
                } else {
                    RobotServiceMessage m = new RobotServiceMessage(code, service);
                    m.putServiceData(data);
                    bytes = m.toParcel().marshall();
                }
                OutputStream os = socket.getOutputStream();
                os.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(bytes.length).array());
                os.write(bytes);
                os.flush();
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    /** What a call changes on the robot: event subscriptions and the camera stream. */
    private void sideEffects(String service, int code, Call call) throws IOException {
        if (service.equals("event_hub")) {
            String name = call.argsParcel().readString();
            if (code == 1 || code == 3) mSubscribed.add(name);
            if (code == 2 || code == 4) mSubscribed.remove(name);
        } else if (service.equals("camera") && code == 4) { // startStreaming(resolution, fps, port, camera)
            RobotParcel p = call.argsParcel();
            p.readInt();
            int fps = p.readInt();
            int port = p.readInt();
            if (mImage != null && (mMjpeg == null || mMjpeg.getPort() != port)) {
                if (mMjpeg != null) mMjpeg.stop();
                mMjpeg = new MjpegServer(mImage, fps);
                mMjpeg.start("127.0.0.1", port);
                print("camera stream of " + mImage + " on http://127.0.0.1:" + port + "/?action=stream");
            }
        } else if (service.equals("camera") && code == 5 && mMjpeg != null) { // stopStreaming
            mMjpeg.stop();
            mMjpeg = null;
        } else if (service.equals("file_transfer") && code == 1) { // pushFile(path, part, last, bytes)
            RobotParcel p = call.argsParcel();
            String path = p.readString();
            int part = p.readInt();
            p.readBoolean();
            byte[] bytes = p.createByteArray();
            if (part == 1) mFiles.put(path, new ByteArrayOutputStream());
            mFiles.get(path).write(bytes, 0, bytes.length);
        }
    }

    /** getFileSize (3) or pullFile(path, size, offset) (2) of a file pushed to this robot. */
    private void pushedFile(int code, Call call, RobotParcel out) {
        RobotParcel p = call.argsParcel();
        byte[] file = mFiles.get(p.readString()).toByteArray();
        if (code == 3) {
            out.writeInt(file.length);
        } else {
            int size = p.readInt();
            int offset = p.readInt();
            int n = Math.max(0, Math.min(size, file.length - offset));
            out.writeInt(n);
            out.writeByteArray(file, offset, n);
        }
    }

    /** The answer to info.getCommonInfo: an array of {String key, RobotValue value}. */
    private RobotValue commonInfo() {
        String[][] info = {
                { "type", mType.replace("sim", "") },
                { "software_version", "3.0" },
                { "software_codename", "standin" } };
        List<RobotValue> entries = new ArrayList<RobotValue>();
        for (String[] kv : info) {
            RobotValue e = new RobotValue(kv[0]);
            e.putValue(new RobotValue(kv[1]));
            entries.add(e);
        }
        RobotValue sim = new RobotValue("simulation");
        sim.putValue(new RobotValue(mType.endsWith("sim")));
        entries.add(sim);
        return new RobotValue(entries.toArray(new RobotValue[0]));
    }

    // ---------------------------------------------------------------- values

    private void loadReplies(File f) throws IOException {
        for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] parts = line.split("\\s+", 3);
            setReply(parts[0], Integer.parseInt(parts[1]), parts.length > 2 ? parts[2] : "");
        }
    }

    /** Splits values on spaces outside double quotes. */
    static List<String> split(String s) {
        List<String> out = new ArrayList<String>();
        StringBuilder cur = new StringBuilder();
        boolean quoted = false;
        for (char c : s.trim().toCharArray()) {
            if (c == '"') quoted = !quoted;
            if (Character.isWhitespace(c) && !quoted) {
                if (cur.length() > 0) out.add(cur.toString());
                cur.setLength(0);
            } else {
                cur.append(c);
            }
        }
        if (cur.length() > 0) out.add(cur.toString());
        return out;
    }

    private static String unquote(String s) {
        s = s.trim();
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    private static String[] elements(String text) {
        text = unquote(text);
        return text.isEmpty() ? new String[0] : text.split(",");
    }

    /** Writes one type:text value into a reply parcel. */
    static void writeValue(RobotParcel p, String item) throws IOException {
        int colon = item.indexOf(':');
        String type = colon < 0 ? "string" : item.substring(0, colon);
        String text = colon < 0 ? item : item.substring(colon + 1);
        String[] el = elements(text);
        switch (type) {
            case "int": p.writeInt(Integer.parseInt(text)); break;
            case "long": p.writeLong(Long.parseLong(text)); break;
            case "float": p.writeFloat(Float.parseFloat(text)); break;
            case "double": p.writeDouble(Double.parseDouble(text)); break;
            case "bool": p.writeBoolean(Boolean.parseBoolean(text)); break;
            case "byte": p.writeByte(Byte.parseByte(text)); break;
            case "string": p.writeString(unquote(text)); break;
            case "null": p.writeString(null); break;
            case "stringarray": p.writeStringArray(el); break;
            case "intarray": p.writeIntArray(ints(el)); break;
            case "longarray": p.writeLongArray(longs(el)); break;
            case "floatarray": p.writeFloatArray(floats(el)); break;
            case "doublearray": p.writeDoubleArray(doubles(el)); break;
            case "boolarray": p.writeBooleanArray(bools(el)); break;
            case "bytes": p.writeByteArray(hex(text)); break;
            case "file": p.writeByteArray(Files.readAllBytes(new File(unquote(text)).toPath())); break;
            case "value": nested(text).writeToRobotParcel(p, 0); break;
            default: throw new IllegalArgumentException("unknown value type " + type);
        }
    }

    /** Puts one type:text value into a RobotValue (replies to generic calls, events). */
    static void putValue(RobotValue v, String item) throws IOException {
        int colon = item.indexOf(':');
        String type = colon < 0 ? "string" : item.substring(0, colon);
        String text = colon < 0 ? item : item.substring(colon + 1);
        String[] el = elements(text);
        switch (type) {
            case "int": v.putInt(Integer.parseInt(text)); break;
            case "long": v.putLong(Long.parseLong(text)); break;
            case "float": v.putFloat(Float.parseFloat(text)); break;
            case "double": v.putDouble(Double.parseDouble(text)); break;
            case "bool": v.putBoolean(Boolean.parseBoolean(text)); break;
            case "byte": v.putByte(Byte.parseByte(text)); break;
            case "string": v.putString(unquote(text)); break;
            case "null": v.putString(null); break;
            case "stringarray": v.putStringArray(el); break;
            case "intarray": v.putIntArray(ints(el)); break;
            case "longarray": v.putLongArray(longs(el)); break;
            case "floatarray": v.putFloatArray(floats(el)); break;
            case "doublearray": v.putDoubleArray(doubles(el)); break;
            case "boolarray": v.putBooleanArray(bools(el)); break;
            case "bytes": v.putByteArray(hex(text)); break;
            case "file": v.putByteArray(Files.readAllBytes(new File(unquote(text)).toPath())); break;
            case "value": v.putValue(nested(text)); break;
            default: throw new IllegalArgumentException("unknown value type " + type);
        }
    }

    /** A RobotValue of the values separated by ';' in text. */
    private static RobotValue nested(String text) throws IOException {
        RobotValue v = new RobotValue();
        for (String item : unquote(text).split(";")) {
            if (!item.trim().isEmpty()) putValue(v, item.trim());
        }
        return v;
    }

    private static int[] ints(String[] el) {
        int[] a = new int[el.length];
        for (int i = 0; i < a.length; i++) a[i] = Integer.parseInt(el[i].trim());
        return a;
    }

    private static long[] longs(String[] el) {
        long[] a = new long[el.length];
        for (int i = 0; i < a.length; i++) a[i] = Long.parseLong(el[i].trim());
        return a;
    }

    private static float[] floats(String[] el) {
        float[] a = new float[el.length];
        for (int i = 0; i < a.length; i++) a[i] = Float.parseFloat(el[i].trim());
        return a;
    }

    private static double[] doubles(String[] el) {
        double[] a = new double[el.length];
        for (int i = 0; i < a.length; i++) a[i] = Double.parseDouble(el[i].trim());
        return a;
    }

    private static boolean[] bools(String[] el) {
        boolean[] a = new boolean[el.length];
        for (int i = 0; i < a.length; i++) a[i] = Boolean.parseBoolean(el[i].trim());
        return a;
    }

    private static byte[] hex(String text) {
        byte[] b = new byte[text.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    /**
     * The arguments of a call, decoded without knowing their types: at each word, a length
     * followed by that many bytes of printable UTF-8 is a string; a word that is no small integer
     * but a plain float is a float; anything else an int. Leftover bytes are shown in hex.
     */
    static String describe(byte[] b) {
        ByteBuffer bb = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
        StringBuilder out = new StringBuilder();
        int pos = 0;
        while (pos + 4 <= b.length) {
            int w = bb.getInt(pos);
            String s = w > 0 && pos + 4 + w <= b.length ? text(b, pos + 4, w) : null;
            if (out.length() > 0) out.append(", ");
            if (s != null) {
                out.append('\'').append(s).append('\'');
                pos += 4 + w;
                continue;
            }
            float f = Float.intBitsToFloat(w);
            if (Math.abs((long) w) >= 0x00800000L && !Float.isNaN(f) && Math.abs(f) >= 1e-6f && Math.abs(f) <= 1e9f) {
                out.append(f).append('f');
            } else {
                out.append(w);
            }
            pos += 4;
        }
        for (; pos < b.length; pos++) {
            out.append(String.format(" %02x", b[pos]));
        }
        return out.toString();
    }

    private static String text(byte[] b, int from, int len) {
        try {
            String s = StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(b, from, len)).toString();
            for (char c : s.toCharArray()) {
                if (c < 0x20 && c != '\t' && c != '\n') return null;
            }
            return s;
        } catch (CharacterCodingException e) {
            return null;
        }
    }

    private void print(String s) {
        if (!mQuiet) {
            System.out.println("[robot] " + s);
        }
    }

    // ---------------------------------------------------------------- command line

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: StandInRobot address port [replies-file] [--type nao|naosim|wabo|wabosim|shopie] [--image jpeg-file]");
            System.exit(2);
        }
        String type = "nao";
        File replies = null;
        File image = null;
        for (int i = 2; i < args.length; i++) {
            if (args[i].equals("--type")) type = args[++i];
            else if (args[i].equals("--image")) image = new File(args[++i]);
            else replies = new File(args[i]);
        }
        StandInRobot robot = new StandInRobot(type);
        robot.setImage(image);
        robot.start(args[0], Integer.parseInt(args[1]), replies);
        RobotAnnouncer announcer = new RobotAnnouncer();
        try {
            announcer.start(args[0], robot.getPort(), "standin", type);
            System.out.println("[robot] announced as standin." + RobotAnnouncer.SERVICE_TYPE);
        } catch (IOException e) {
            System.out.println("[robot] no mDNS announcement: " + e.getMessage());
        }

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (true) {
            line = in.readLine();
            if (line == null) { // no console: serve until killed
                try {
                    Thread.sleep(Long.MAX_VALUE);
                } catch (InterruptedException e) {
                    break;
                }
            }
            List<String> words = split(line);
            if (words.isEmpty()) continue;
            try {
                if (words.get(0).equals("event") && words.size() >= 2) {
                    RobotValue v = new RobotValue();
                    for (String item : words.subList(2, words.size())) putValue(v, item);
                    if (v.getDataSize() == 0) v.putInt(0); // an event carries a value
                    robot.sendEvent(words.get(1), v);
                } else if (words.get(0).equals("calls")) {
                    for (Call c : robot.calls()) System.out.println(c);
                } else if (words.get(0).equals("quit")) {
                    break;
                } else {
                    System.out.println("commands: event <name> [value...] | calls | quit");
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e.getMessage());
            }
        }
        announcer.stop();
        robot.stop();
        System.exit(0);
    }
}
