/*
 * Both public calls go through post, which sends params as a JSON body on one lazily built
 * OkHttpClient shared by every instance. OkHttp runs the call on its own thread and the reply is
 * parsed there. Every way a call can fail ends in answerError: no connection, a body that isn't
 * JSON, a Gson failure, or status false. Success is posted through handler, so listener callbacks
 * always run on the main looper and never on the network thread.
 */
package com.dalnorel.delivery.users.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts JSON to the shop's API and answers on the main thread. An answer is
 * {"status": true|false, "message": "...", "data": ...}; status true hands data to onSuccess, read
 * by Gson as cls (the raw org.json value when cls is null), status false hands message to onError.
 */
public class APIManager {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Static, so every APIManager shares one client and its timeouts; getClient builds it on first
     * use.
     */
    private static OkHttpClient client;

    /**
     * Bound to the main looper; both onSuccess and onError are posted through it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    /**
     * resultObj is an instance of cls, an ArrayList of them, or the unconverted org.json value;
     * msg is the reply's message, empty when the reply has none.
     */
    public interface APIManagerInterface {
        void onSuccess(Object resultObj, String msg);

        void onError(String error);
    }

    public void postAPI(String url, JSONObject params, Class cls, Context context, APIManagerInterface listener) {
        post(url, params, cls, false, listener);
    }

    /**
     * As postAPI, with data a JSON array that becomes an ArrayList of cls.
     */
    public void postJSONArrayAPI(String url, JSONObject params, Class cls, Context context, APIManagerInterface listener) {
        post(url, params, cls, true, listener);
    }

    /**
     * synchronized so two threads asking at once can't both see null and build two clients;
     * REQUEST_TIMEOUT is taken as milliseconds for connect, read and write alike.
     */
    private static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(AppConstant.REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(AppConstant.REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(AppConstant.REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
                    .build();
        }
        return client;
    }

    private void post(String url, JSONObject params, final Class cls, final boolean isArray, final APIManagerInterface listener) {
        // A null params sends an empty object, {}, rather than no body.
        String body = params == null ? "{}" : params.toString();
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, body)).build();

        // enqueue returns at once; onFailure and onResponse below run later on an OkHttp worker
        // thread.
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Adding to "" turns a null exception message into the text "null", so onError
                // never receives null.
                answerError("" + e.getMessage(), listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Reads the whole body as text; an HTML error page fails here with
                    // JSONException and goes to onError.
                    JSONObject json = new JSONObject(response.body().string());
                    final String message = json.optString("message");
                    // optBoolean gives false when status is missing, so a reply without status
                    // counts as an error.
                    if (!json.optBoolean("status")) {
                        answerError(message, listener);
                        return;
                    }
                    // In array mode a missing or non-array data gives an empty list; otherwise
                    // data may be any JSON value, or null when absent.
                    final Object result = isArray ? readList(json.optJSONArray("data"), cls) : read(json.opt("data"), cls);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(result, message);
                        }
                    });
                } catch (IOException | JSONException | RuntimeException e) {
                    // RuntimeException also takes in Gson failures when data doesn't fit cls, so
                    // they reach onError rather than crashing the worker thread.
                    answerError("" + e.getMessage(), listener);
                } finally {
                    // finally closes the response on every path, including the early return for
                    // status false.
                    response.close();
                }
            }
        });
    }

    private Object read(Object data, Class cls) {
        // With no cls the value is handed on as org.json parsed it; a JSON null stays
        // JSONObject.NULL rather than becoming null.
        if (cls == null || data == null || data == JSONObject.NULL) {
            return data;
        }
        // Converts by round trip: the org.json value is printed back to text and Gson reads that
        // text as cls.
        return gson.fromJson(data.toString(), cls);
    }

    private ArrayList<Object> readList(JSONArray data, Class cls) throws JSONException {
        ArrayList<Object> list = new ArrayList<>();
        // The null test sits in the loop condition, so a null array gives an empty list; a null
        // element stays JSONObject.NULL.
        for (int i = 0; data != null && i < data.length(); i++) {
            list.add(read(data.get(i), cls));
        }
        return list;
    }

    /**
     * Posting to the main looper keeps onError on the same thread as onSuccess, whichever thread
     * detected the failure.
     */
    private void answerError(final String error, final APIManagerInterface listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }
}
