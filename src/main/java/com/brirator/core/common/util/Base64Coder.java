package com.brirator.core.common.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 服务器协议的编码：gzip 压缩后 Base64 编码，以及反向的解码解压
 */
public class Base64Coder {

    /**
     * Gzips the text when compress is set, then Base64-encodes it. Returns null for null text or
     * a failed compression.
     */
    public static String compressAndEncode(String text, boolean compress) {
        if (text == null) {
            return null;
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        try {
            if (compress) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                GZIPOutputStream gzip = new GZIPOutputStream(out);
                gzip.write(bytes);
                gzip.close();
                bytes = out.toByteArray();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Reads the whole stream as Base64 text, decodes it and gunzips it when uncompress is set.
     */
    public static String decodeAndUnCompress(InputStream inputStream, boolean uncompress) throws IOException {
        byte[] bytes = Base64.decode(readAll(inputStream), Base64.DEFAULT);
        if (uncompress) {
            bytes = readAll(new GZIPInputStream(new java.io.ByteArrayInputStream(bytes)));
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Plain Base64 of the UTF-8 text, without compression.
     */
    public static String encodeString(String text) {
        return compressAndEncode(text, false);
    }

    private static byte[] readAll(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        inputStream.close();
        return out.toByteArray();
    }
}
