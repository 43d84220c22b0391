/*
 * Sends one file and a set of form fields as a multipart/form-data POST. uploadFile checks the
 * path on the caller's thread. A new thread then writes the fields, the file part headed as
 * image/jpeg, the file bytes in 1 KB chunks and the closing boundary, and reads the reply. The
 * listener is captured when uploadFile is called, and the single shared instance holds it.
 */
package com.drabenex.util.image;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * Uploads one file as multipart/form-data on a background thread; the listener hears the progress
 * and the result on that thread.
 */
public class UploadUtil {
    /**
     * These values arrive as responseCode in onUploadDone.
     */
    public static final int UPLOAD_SUCCESS_CODE = 1;
    public static final int UPLOAD_FILE_NOT_EXISTS_CODE = 2;
    public static final int UPLOAD_SERVER_ERROR_CODE = 3;
    private static final String LINE_END = "\r\n";
    private static final String PREFIX = "--";
    private static final UploadUtil instance = new UploadUtil();

    private OnUploadProcessListener onUploadProcessListener;

    private UploadUtil() {
    }

    public static UploadUtil getInstance() {
        return instance;
    }

    public void setOnUploadProcessListener(OnUploadProcessListener onUploadProcessListener) {
        this.onUploadProcessListener = onUploadProcessListener;
    }

    /**
     * @param filePath   the file to send
     * @param fileKey    the form field of the file
     * @param requestURL where to post it
     * @param params     plain form fields sent before the file
     * @param id         handed back with the result, so the caller knows which upload it was
     */
    public void uploadFile(final String filePath, final String fileKey, final String requestURL,
                           final Map<String, Object> params, final int id) {
        // Captured now, so the worker uses this listener even if setOnUploadProcessListener is
        // called again before it runs; a listener must be set before calling.
        final OnUploadProcessListener listener = onUploadProcessListener;
        // A missing file is reported on the caller's thread, before any thread starts.
        if (filePath == null || !new File(filePath).exists()) {
            listener.onUploadDone(UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在", id);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(new File(filePath), fileKey, requestURL, params, id, listener);
            }
        }).start();
    }

    private void upload(File file, String fileKey, String requestURL, Map<String, Object> params, int id,
                        OnUploadProcessListener listener) {
        // A random UUID serves as the boundary, so it is unlikely to appear inside the file bytes.
        String boundary = UUID.randomUUID().toString();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // Getting the output stream opens the connection, so an unreachable host ends up in
            // the catch below.
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            StringBuilder fields = new StringBuilder();
            // params must not be null; each value is written with its string form, so key id with
            // value 5 gives a part named id whose body is 5.
            for (Map.Entry<String, Object> param : params.entrySet()) {
                fields.append(PREFIX).append(boundary).append(LINE_END)
                        .append("Content-Disposition: form-data; name=\"").append(param.getKey()).append("\"")
                        .append(LINE_END).append(LINE_END)
                        .append(param.getValue()).append(LINE_END);
            }
            // The file part's headers end with a blank line, and the raw bytes follow directly.
            fields.append(PREFIX).append(boundary).append(LINE_END)
                    .append("Content-Disposition: form-data; name=\"").append(fileKey)
                    .append("\"; filename=\"").append(file.getName()).append("\"").append(LINE_END)
                    .append("Content-Type: image/jpeg").append(LINE_END).append(LINE_END);
            out.write(fields.toString().getBytes("UTF-8"));

            // The size is reported before any byte is sent; onUploadProcess then gets the running
            // total, so a 2500-byte file gives 1024, 2048 and 2500.
            listener.initUpload((int) file.length());
            InputStream in = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int length;
            int sent = 0;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
                sent += length;
                listener.onUploadProcess(sent);
            }
            in.close();
            // A line end closes the file part, then the boundary with -- on both sides ends the
            // body.
            out.write((LINE_END + PREFIX + boundary + PREFIX + LINE_END).getBytes("UTF-8"));
            out.flush();
            out.close();

            // getResponseCode waits for the reply; only 200 counts as success, and any other
            // status is reported with its number.
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                listener.onUploadDone(UPLOAD_SUCCESS_CODE, read(conn.getInputStream()), id);
            } else {
                listener.onUploadDone(UPLOAD_SERVER_ERROR_CODE, "上传失败：code=" + code, id);
            }
            conn.disconnect();
        } catch (Exception e) {
            // Any failure, from connecting to reading the reply, ends here with code 3 and the
            // exception message.
            listener.onUploadDone(UPLOAD_SERVER_ERROR_CODE, "上传失败：" + e.getMessage(), id);
        }
    }

    /**
     * Reads the stream to its end and decodes it as UTF-8.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        while ((length = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, length);
        }
        in.close();
        return bytes.toString("UTF-8");
    }

    public interface OnUploadProcessListener {
        /**
         * @param responseCode 1 on success, with the server's answer as message
         */
        void onUploadDone(int responseCode, String message, int id);

        void onUploadProcess(int uploadSize);

        void initUpload(int fileSize);
    }
}
