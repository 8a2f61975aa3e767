/*
 * Holds one lazily created OkHttpClient and sends Base64-encoded POST bodies through it, handing
 * parsed results or failures to an OkHttpCallBack via RunnableHandler. postJsonData compresses and
 * encodes the JSON, then postBase64Data enqueues the request through FirebasePerfOkHttpClient,
 * decodes and decompresses the response and parses it with GsonUtil into the given class. Network
 * errors and unreadable bodies are retried after a delay while retries remain.
 */
package com.brirator.core.common.util.http;

import android.annotation.SuppressLint;
import android.os.Build;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.brirator.core.common.util.Base64Coder;
import com.brirator.core.common.util.LyLog;
import com.brirator.core.common.util.RunnableHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtil {

    private OkHttpClient mOkHttpClient;
    private static OkHttpUtil mInstance;

    @SuppressLint("NewApi")
    private OkHttpUtil() {
        // 15 second connect timeout, retry on connection failure, and an in-memory cookie jar.
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .cookieJar(new CookieJar() {
                    // Keyed by the exact HttpUrl, so cookies return only for requests to the same
                    // URL, and each response replaces that URL's whole list; the map lives as long
                    // as the client.
                    private final HashMap<HttpUrl, List<Cookie>> cookieStore = new HashMap<>();

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies = cookieStore.get(url);
                        return cookies != null ? cookies : new ArrayList<Cookie>();
                    }

                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        cookieStore.put(url, cookies);
                    }
                })
                .retryOnConnectionFailure(true);

        // enable TLS 1.2 on API 16 to 20
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // If enabling TLS 1.2 throws, the error is printed and the client is still built.
            try {
                SSLHelper.enableTls12OnPreLollipop(okHttpBuilder);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        mOkHttpClient = okHttpBuilder.build();
    }

    public static OkHttpUtil getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtil.class) {
                // The null check is repeated inside the lock so concurrent first calls build only
                // one client.
                if (mInstance == null) {
                    mInstance = new OkHttpUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * Both result helpers ignore a null callback and otherwise post it through
     * RunnableHandler.runOnUiThread instead of running it on the OkHttp callback thread.
     */
    private void sendFailResultCallback(final OkHttpCallBack<Object> callback) {
        if (callback == null) return;
        RunnableHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onFailure();
            }
        });
    }

    private void sendSuccessResultCallback(final Object object, final OkHttpCallBack<Object> callback) {
        if (callback == null) return;
        RunnableHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object);
            }
        });
    }

    /**
     * retryTime counts remaining retries: each retryable failure with retryTime above zero resends
     * the whole request after 3 seconds with retryTime - 1, so 1 gives at most two attempts.
     * resultClass picks the parse type, which also triggers the sign check for SignAble classes.
     */
    public void postBase64Data(final String url, final String data, final OkHttpCallBack callback, final int retryTime, final Class resultClass) {
        MediaType mediaType = MediaType.parse("text/plain; charset=utf-8");
        LyLog.d("请求data:" + data);
        try {
            RequestBody requestBody = RequestBody.create(mediaType, data);
            Request request = new Request.Builder().url(url).post(requestBody).header("Connection", "close").build();
            Call call = mOkHttpClient.newCall(request);

            FirebasePerfOkHttpClient.enqueue(call, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LyLog.e(e.getMessage());
                    doOnFailure();
                }

                @Override
                public void onResponse(Call call, Response response) {

                    if (response.isSuccessful()) {
                        Object respone;
                        try {
                            // A decode or parse failure, including any exception from GsonUtil's
                            // sign check, goes through doOnFailure and so is retried.
                            String responseJson = Base64Coder.decodeAndUnCompress(response.body().byteStream(), true);
                            LyLog.d("responseJson：" + responseJson);
                            respone = GsonUtil.getInstance().fromJson(responseJson, resultClass);

                        } catch (Exception e) {
                            LyLog.e("读取服务器返回的数据出错!");
                            e.printStackTrace();
                            doOnFailure();
                            return;
                        }
                        sendSuccessResultCallback(respone, callback);
                    } else {
                        // Non-success status codes fail at once without retry.
                        sendFailResultCallback(callback);
                        LyLog.d("okhttp respone  is fail " + response.toString());
                    }
                }

                private void doOnFailure() {
                    if (retryTime > 0) {
                        RunnableHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                postBase64Data(url, data, callback, retryTime - 1, resultClass);
                            }
                        }, 3000L);
                    } else {
                        sendFailResultCallback(callback);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            sendFailResultCallback(callback);
        }

    }

    public void postJsonData(final String url, final String json, final OkHttpCallBack callback, final Class resultClass) {
        String encodeData = Base64Coder.compressAndEncode(json, true);
        // A null encoding result is reported as failure without sending a request.
        if (encodeData == null) {
            LyLog.e("Post data cannot be empty！");
            sendFailResultCallback(callback);
        } else {

            LyLog.d("请求url:" + url);
            LyLog.d("请求json:" + json);
            // Always allows one retry.
            postBase64Data(url, encodeData, callback, 1, resultClass);
        }
    }


}
