package com.alraro.bengalinews;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.Player;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test input and host work: a local HTTP server on the loopback address standing in for the feed,
 * token, image and stream hosts (every https address is routed to it), the config server's file,
 * and helpers that let the main looper and the app's worker threads run.
 */
final class AppTestSupport {

    /** Path to body; a path that is absent answers 404, a body of HOLD is a stream that never ends. */
    static final Map<String, String> ROUTES = new ConcurrentHashMap<>();
    /**
     * A HOLD route sends its headers, then stays silent for 10 s, so a player reading it keeps
     * buffering.
     */
    static final String HOLD = "hold";
    /** Every answer waits until this opens. */
    static volatile CountDownLatch gate = new CountDownLatch(0);
    /**
     * One server per JVM, shared by every test.
     */
    private static HttpServer server;

    private AppTestSupport() {
    }

    static synchronized String serverUrl(String path) throws IOException {
        if (server == null) {
            // Port 0 picks a free port; the loopback address keeps the server off the network.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            // A cached pool, so a HOLD answer asleep for 10 s never blocks other requests.
            server.setExecutor(Executors.newCachedThreadPool());
            server.createContext("/", exchange -> {
                try {
                    // A test that replaces the gate with a closed latch holds every answer until
                    // it counts down.
                    gate.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                String body = ROUTES.get(exchange.getRequestURI().getPath());
                if (body == null) {
                    // Length -1 sends no body.
                    exchange.sendResponseHeaders(404, -1);
                } else if (HOLD.equals(body)) {
                    // Length 0 means a body of unknown length, so the client keeps reading and
                    // waiting.
                    exchange.sendResponseHeaders(200, 0);
                    sleep(10_000);
                } else {
                    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                    exchange.sendResponseHeaders(200, bytes.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(bytes);
                    }
                }
                // For HOLD this ends the stream after the 10 s.
                exchange.close();
            });
            server.start();
            final int port = server.getAddress().getPort();
            // The factory can be set only once per JVM and a second call throws, which is why this
            // sits inside the one-time branch. Returning null leaves every protocol but https to
            // its default handler.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return new URL("http", InetAddress.getLoopbackAddress().getHostAddress(), port, url.getFile()).openConnection();
                }
            });
        }
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + path;
    }

    /** Points the config server at a file holding these values. */
    static void remoteConfig(Map<String, Object> values) throws IOException {
        File file = File.createTempFile("remote-config", ".json");
        // Removed when the JVM exits, not when the test ends.
        file.deleteOnExit();
        // String values stay strings, so a JSON document passed as a value is stored as one quoted
        // string.
        Files.write(file.toPath(), new JSONObject(values).toString().getBytes(StandardCharsets.UTF_8));
        // Later config fetches read this path, so each call replaces the config for what follows.
        System.setProperty("remote.config.file", file.getPath());
    }

    /** Clears the state that the app keeps in static fields between screens, and routes https here. */
    static void resetAppState() throws IOException {
        // Starts the server and the https routing before any test fetches.
        serverUrl("/");
        ROUTES.clear();
        // Reopens the gate in case the last test left it closed.
        gate = new CountDownLatch(0);
        System.clearProperty("remote.config.file");
        Constant.Home.clear();
        Constant.Music.clear();
        Constant.Youtube_Embedded.clear();
        Constant.HindiNews.clear();
        Constant.Stream_url = "";
        Constant.runningTimer = "";
        Constant.position = 0;
        Constant.Position = 0;
        Constant.LiveArray = 0;
        Constant.vals = 0;
        Live.AppUpdate = false;
        Live.Youtube_Embedded = "";
        // A new player for each test: the old one's thread waits on the last test's clock.
        try {
            Field shared = AudioPlayerManager.class.getDeclaredField("sharedInstance");
            shared.setAccessible(true);
            // Only when one exists, since player() would otherwise build a player just to release
            // it.
            if (shared.get(null) != null) {
                player().release();
            }
            // The next getSharedInstance builds a fresh player.
            shared.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Player player() {
        // Builds the shared player if none exists yet.
        return AudioPlayerManager.getSharedInstance(RuntimeEnvironment.getApplication()).getPlayerView().getPlayer();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, and moves the clock on, until the condition holds, while worker threads
     * finish their work.
     */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Moves the looper clock 10 ms a round, so delayed posts and countdown ticks run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails after about 10 s of real time.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // Gives worker threads real time to finish.
            sleep(20);
        }
    }

    /** Starts the app as the launcher does, turns to this tab and returns its fragment. */
    static <T extends Fragment> T tab(int index, Class<T> type) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ViewPager pager = activity.findViewById(R.id.pager);
        // false skips the scroll animation, so the page is current at once.
        pager.setCurrentItem(index, false);
        idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " tab");
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app sees itself as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** Lays the list out tall enough for every row, and returns the row at this position. */
    static View row(RecyclerView list, int position) {
        // 8000 px so every row is bound; findViewHolderForAdapterPosition gives null for a row not
        // laid out.
        layout(list, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void layout(View view, int height) {
        // Exactly 1080 px wide and the given height.
        view.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    /** Runs the ExoPlayerService starts that the app asked for, as the system would. */
    static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // getNextStartedService removes each intent it returns, so the loop ends; starts of
            // other services are dropped.
            if (ExoPlayerService.class.getName().equals(intent.getComponent().getClassName())) {
                // Flags 0 and start id 1, as a first start.
                Robolectric.buildService(ExoPlayerService.class, intent).create().startCommand(0, 1);
            }
        }
    }

    static String playing() {
        // Null before anything has played.
        return player().getCurrentMediaItem() == null ? null : player().getCurrentMediaItem().playbackProperties.uri.toString();
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
