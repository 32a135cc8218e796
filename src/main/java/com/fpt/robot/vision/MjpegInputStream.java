package com.fpt.robot.vision;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the frames of an MJPEG stream (the body of a multipart/x-mixed-replace HTTP response):
 * each part is a few header lines, a blank line and one JPEG image.
 */
public class MjpegInputStream extends DataInputStream {

    public MjpegInputStream(InputStream in) {
        super(new BufferedInputStream(in));
    }

    /**
     * Reads the next frame; null at the end of the stream. A part without Content-Length is read
     * up to the JPEG end marker.
     */
    public Bitmap readMjpegFrame() throws IOException {
        // Stays -1 when the part has no Content-Length header. The frame is then read up to the
        // end marker.
        int length = -1;
        boolean inHeaders = false;
        String line;
        // The boundary and Content-Type lines also pass through here. Only Content-Length is used.
        while ((line = readAsciiLine()) != null) {
            if (line.isEmpty()) {
                // the blank line that ends a part's headers; blank lines between parts are skipped
                if (inHeaders) break;
                continue;
            }
            inHeaders = true;
            int colon = line.indexOf(':');
            // The name is matched trimmed and in any case. "Content-Length: 1234" gives 1234, and
            // a non-numeric value throws NumberFormatException.
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                length = Integer.parseInt(line.substring(colon + 1).trim());
            }
        }
        if (line == null) {
            return null;
        }

        byte[] jpeg;
        if (length >= 0) {
            jpeg = new byte[length];
            // Throws EOFException if the stream ends before length bytes.
            readFully(jpeg);
        } else {
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            int prev = -1, b;
            while ((b = read()) != -1) {
                frame.write(b);
                if (prev == 0xFF && b == 0xD9) break;
                prev = b;
            }
            jpeg = frame.toByteArray();
        }
        // Returns null when the bytes do not decode, just as at the end of the stream.
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    /** A header line without its CR LF; null at the end of the stream. */
    private String readAsciiLine() throws IOException {
        StringBuilder sb = new StringBuilder();
        int b;
        while ((b = read()) != -1) {
            if (b == '\n') {
                return sb.toString();
            }
            if (b != '\r') {
                sb.append((char) b);
            }
        }
        // A last line without LF is still returned. Null comes only when no byte was read.
        return sb.length() > 0 ? sb.toString() : null;
    }
}
