package com.telrovik.videorecodlibrary.http;

import android.util.Log;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking HTTP calls (run them off the UI thread); each returns the response body, or null on failure.
 */
public class HttpUtil {
    /**
     * One client for all calls, so its connection pool and threads are shared.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /** GET url, with param ("a=1&b=2", may be empty) appended as the query. */
    public static String sendGet(String url, String param) {
        // The separator is & when the URL already has a query: "a?x=1" with "b=2" gives
        // "a?x=1&b=2". param is appended as given, without encoding.
        String full = param == null || param.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + param;
        return execute(new Request.Builder().url(full).get().build());
    }

    /** Multipart POST of one file in the part "file" under fileName. */
    public static String uploadFile(String url, String filePath, String fileName) {
        File file = filePath == null ? null : new File(filePath);
        // A null path, a directory or a missing file returns null without any request.
        if (file == null || !file.isFile()) {
            Log.e("HttpUtil", "no file to upload: " + filePath);
            return null;
        }
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", fileName, RequestBody.create(file, MediaType.parse("application/octet-stream")))
                .build();
        return execute(new Request.Builder().url(url).post(body).build());
    }

    /**
     * Same as uploadFile.
     */
    public static String uploadImage(String url, String filePath, String fileName) {
        return uploadFile(url, filePath, fileName);
    }

    private static String execute(Request request) {
        // try-with-resources closes the response and its body on every path.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                Log.e("HttpUtil", request.url() + " answered " + response.code());
                return null;
            }
            // string() reads the whole body into memory and can throw IOException, which is caught
            // below.
            return response.body().string();
        } catch (IOException | IllegalArgumentException e) {
            Log.e("HttpUtil", request.url() + " failed: " + e);
            return null;
        }
    }
}
