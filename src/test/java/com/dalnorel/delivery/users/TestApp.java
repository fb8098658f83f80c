package com.dalnorel.delivery.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnorel.delivery.users.activity.HomeActivity;
import com.dalnorel.delivery.users.model.UserModel;
import com.dalnorel.delivery.users.util.APIManager;
import com.dalnorel.delivery.users.util.AppConstant;
import com.dalnorel.delivery.users.util.SessionManager;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the tests share: the shop's API as a MockWebServer on 127.0.0.1 that answers each path as a
 * test set it (started once, since AppConstant reads api.base.url once), the main looper, signing
 * in, following the app from screen to screen, and finding list rows.
 */
public final class TestApp {

    /**
     * Stripped from request paths to form the answer keys, so "/api/v1/orders" is looked up as
     * "orders"; any query string stays part of the key.
     */
    private static final String PREFIX = "/api/v1/";
    /**
     * Concurrent collections, because the server thread writes while the test thread reads and
     * clears.
     */
    private static final Map<String, String> answers = new ConcurrentHashMap<>();
    private static final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();

    static {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String body = answers.get(request.getPath().substring(PREFIX.length()));
                // A path with no stored answer gets a status-false body, so the app takes its
                // failure branch instead of hanging.
                return new MockResponse().setBody(body != null ? body : "{\"status\":false,\"message\":\"no answer set\"}");
            }
        });
        try {
            // Port 0 lets the system choose a free port; server.url then reports it.
            server.start(InetAddress.getByName("127.0.0.1"), 0);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The property is set before AppConstant is first touched here, and the assertion fails
        // the class load if the app picked up a different base URL.
        System.setProperty("api.base.url", server.url(PREFIX).toString());
        assertEquals(server.url(PREFIX).toString(), AppConstant.API_BASE_URL);
    }

    /**
     * Clears only what tests stored and saw; the server itself keeps running for the whole JVM.
     */
    public static void reset() {
        answers.clear();
        requests.clear();
    }

    /** Answers path with status true, the message "done" and data. */
    public static void answer(String path, String data) {
        // data is pasted in unquoted, so it must already be JSON text, e.g. "[]" or "{\"id\":1}".
        answers.put(path, "{\"status\":true,\"message\":\"done\",\"data\":" + data + "}");
    }

    public static void answerRaw(String path, String body) {
        answers.put(path, body);
    }

    /** The bodies the app posted to path, oldest first. */
    public static List<JSONObject> sent(String path) {
        List<JSONObject> list = new ArrayList<>();
        for (RecordedRequest request : requests) {
            if (request.getPath().equals(PREFIX + path)) {
                try {
                    // Reading a clone leaves the recorded body intact, so sent can be called again
                    // for the same path.
                    list.add(new JSONObject(request.getBody().clone().readUtf8()));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return list;
    }

    /** Runs the main looper until condition holds, or fails after 5 s. */
    public static void idleUntil(BooleanSupplier condition) {
        // 500 rounds of 10 ms looper time plus a 10 ms real sleep; the sleep gives OkHttp's
        // threads time to finish and post their callbacks.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met");
    }

    /** Runs the main looper until every call of the app's has been answered. */
    public static void settle() {
        // Both checks are needed: a call leaves the dispatcher counts before its callback runs on
        // the looper.
        idleUntil(() -> calls() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    private static int calls() {
        try {
            // Reads APIManager's static client through reflection; while it is still null, no call
            // has been made, so the count is 0.
            Field field = APIManager.class.getDeclaredField("client");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(null);
            return client == null ? 0 : client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public static void signIn() {
        UserModel user = new Gson().fromJson("{\"id\":\"5\",\"name\":\"Asha\",\"mobile\":\"9876543210\"}", UserModel.class);
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession(user);
    }

    /** The app's start, signed in, with its first answers arrived. */
    public static HomeActivity home() {
        signIn();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        return activity;
    }

    /** Starts the activity that from started last, as Android would. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // getNextStartedActivity hands each started intent out once, so each follow consumes the
        // latest start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** The row at position of the list recyclerId inside parent, scrolled into view. */
    public static View row(View parent, int recyclerId, int position) {
        RecyclerView recyclerView = parent.findViewById(recyclerId);
        recyclerView.scrollToPosition(position);
        // Idling lets the scroll lay out the row; without it, findViewHolderForAdapterPosition can
        // return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
