/*
 * Shared base for the Robolectric tests: each test fills replies, launches activities against a
 * local HTTP server bound to the port in the app's server string, and then checks posts to see
 * what the app sent. openList serves an event list and launches MainActivity, and openEventPage
 * then taps the first card and builds SingleEvent from the Intent that tap started. JUnit makes a
 * new instance for each test, so replies and posts start empty every time, and the server is
 * created before and stopped after each test.
 */
package com.zenvavio.zenvavio;

import static android.os.Looper.getMainLooper;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app as the launcher does and answers its server itself, on the port of the server
 * string: each path gets the reply put in replies (none: 404), and each POST is recorded.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * A complete event with id 7 and five tickets, used by tests that need any one valid event.
     */
    static final String EVENT = event("7", "Jazz night", "12 agosto 2026 ore 21:00", "5");

    final Map<String, String> replies = new HashMap<>();
    final List<String> posts = new ArrayList<>();
    HttpServer server;

    /**
     * Only id, title, date and ticket vary; place is fixed, the image is the id plus ".png", and
     * both descriptions hold HTML entities and a line break tag so tests can check how the page
     * decodes them.
     */
    static String event(String id, String title, String date, String ticket) {
        return "{\"id\":\"" + id + "\",\"title\":\"" + title + "\",\"date\":\"" + date + "\",\"place\":\"Old harbour\","
                + "\"des\":\"Musica &quot;dal vivo&quot;<br />al porto\",\"des_en\":\"Live &quot;music&quot;<br />at the harbour\","
                + "\"ticket\":\"" + ticket + "\",\"image\":\"" + id + ".png\"}";
    }

    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Before
    public void startServer() throws IOException {
        // The app's AsyncTasks run as soon as they are executed; their results wait for the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Taking the port from the app's own resource lets the app's requests reach this server
        // without touching the app.
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.server)).getPort();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (exchange.getRequestMethod().equals("POST")) {
                // The handler runs on the server's thread while the test reads posts on its own,
                // so adds are locked.
                synchronized (posts) {
                    // Each record is the path, one space, then the raw body, so an empty POST is
                    // stored with a trailing space.
                    posts.add(path + " " + new String(exchange.getRequestBody().readAllBytes(), UTF_8));
                }
            }
            String reply = replies.get(path);
            byte[] body = reply == null ? new byte[0] : reply.getBytes(UTF_8);
            // A length of -1 means no body follows: a missing reply gives 404 with nothing, and an
            // empty string reply gives 200 with nothing.
            exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Delay 0 closes at once, which frees the port for the next test's server.
        server.stop(0);
    }

    MainActivity openList(String... events) {
        // With no events the list is an empty array.
        replies.put("/php/app/conn.php", "{\"server_response\":[" + String.join(",", events) + "]}");
        return launchList();
    }

    MainActivity launchList() {
        // setup runs create, start and resume; idling then delivers the list task's result posted
        // to the main looper, so the cards exist on return.
        MainActivity list = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return list;
    }

    SingleEvent openEventPage(String event) {
        MainActivity list = openList(event);
        ((TableLayout) list.findViewById(R.id.feedExp)).getChildAt(0).performClick();
        // Passing the captured Intent gives SingleEvent the extras MainActivity put in it.
        return Robolectric.buildActivity(SingleEvent.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }
}
