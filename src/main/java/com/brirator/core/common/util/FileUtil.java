package com.brirator.core.common.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;

/**
 * 文件工具：调试标记文件与设备唯一ID
 */
public class FileUtil {
    private static final String LOG_FILE_NAME = "lylog.txt";
    private static final String UNIQUE_ID_FILE_NAME = "ly_unique_id";
    private static File logFile;

    /**
     * The debug flag file lies in the app's external files folder (internal when there is none):
     * lines of key=value, e.g. openLog=1.
     */
    public static void initLogFile(Context context) {
        if (context == null) {
            return;
        }
        File dir = context.getExternalFilesDir(null);
        logFile = new File(dir != null ? dir : context.getFilesDir(), LOG_FILE_NAME);
    }

    public static File getLogFile() {
        return logFile;
    }

    /**
     * Reads key=value lines; lines without '=' are skipped. A missing file throws.
     */
    public static HashMap<String, String> readFile(File file) throws IOException {
        HashMap<String, String> map = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int index = line.indexOf('=');
                if (index > 0) {
                    map.put(line.substring(0, index).trim(), line.substring(index + 1).trim());
                }
            }
        }
        return map;
    }

    /**
     * A random id made on the first call and kept in the app's files folder, so it stays the same
     * for the install.
     */
    public static String readUniqueId(Context context) {
        File file = new File(context.getFilesDir(), UNIQUE_ID_FILE_NAME);
        try {
            if (file.exists()) {
                try (FileInputStream in = new FileInputStream(file)) {
                    byte[] bytes = new byte[(int) file.length()];
                    int read = in.read(bytes);
                    String id = new String(bytes, 0, Math.max(read, 0), StandardCharsets.UTF_8).trim();
                    if (!id.isEmpty()) {
                        return id;
                    }
                }
            }
            String id = UUID.randomUUID().toString();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(id.getBytes(StandardCharsets.UTF_8));
            }
            return id;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
