/*
 * Drives the FM feature end to end under Robolectric. setUp serves three stations from the local
 * test server through the fm_Bengali config, opens the launcher, picks the FM menu item and waits
 * for FmActivity's grid to fill. The tests then use the station taps, player controls, favourite
 * star, search box and sleep timer, and check the shared player, the screens and the favourites
 * database. Stream routes answer as endless streams, so the player keeps buffering unless a test
 * changes a route.
 */
package com.alraro.bengalinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Filter;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import com.google.android.exoplayer2.Player;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FmTest {

    /**
     * Two names contain Radio and one contains Kolkata; the search test's counts of 2 and 1 rely
     * on this.
     */
    static final String[] NAMES = {"Radio One", "Radio Two", "Kolkata FM"};
    /**
     * Filled in setUp, since the addresses carry the test server's port.
     */
    static final String[] STREAMS = new String[3];

    private FmActivity fmActivity;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        // The app keeps its lists, its selection and its player in static fields, so each test
        // starts from cleared state and a new player.
        AppTestSupport.resetAppState();
        StringBuilder json = new StringBuilder("{\"fm_json\":[");
        for (int i = 0; i < 3; i++) {
            STREAMS[i] = AppTestSupport.serverUrl("/fm/" + i + ".mp3");
            AppTestSupport.ROUTES.put("/fm/" + i + ".mp3", AppTestSupport.HOLD);
            // Each station gets id i+1, its name, its stream address and an empty image address; a
            // comma goes before every entry but the first.
            json.append(i == 0 ? "" : ",").append("{\"id\":").append(i + 1).append(",\"radio_name\":\"").append(NAMES[i])
                    .append("\",\"radio_url\":\"").append(STREAMS[i]).append("\",\"radio_img_url\":\"\"}");
        }
        // The whole station list is one string value under fm_Bengali.
        AppTestSupport.remoteConfig(Collections.singletonMap("fm_Bengali", json.append("]}").toString()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.idle();
        shadowOf(main).clickMenuItem(R.id.menu_fm);
        // Builds FmActivity from the intent that the menu item started, so its title extra is the
        // one the app sends.
        fmActivity = Robolectric.buildActivity(FmActivity.class, AppTestSupport.nextStarted()).setup().get();
        grid = fmActivity.findViewById(R.id.recycler_view);
        // The grid fills only after the config has loaded, so the looper is run until the grid has
        // an adapter.
        AppTestSupport.waitFor("the station grid", () -> grid.getAdapter() != null);
    }

    private String gridTitle(int position) {
        return ((TextView) AppTestSupport.row(grid, position).findViewById(R.id.txtview)).getText().toString();
    }

    /** Taps a station in FmActivity, runs the service it starts and opens FMCircleActivity as asked. */
    FMCircleActivity openStation(int position) {
        // The tap starts both FMCircleActivity and the service. The activity intent is taken
        // first; then the queued service start runs, so the chosen stream plays.
        AppTestSupport.row(grid, position).findViewById(R.id.imageview).performClick();
        Intent circle = AppTestSupport.nextStarted();
        AppTestSupport.runStartedServices();
        FMCircleActivity activity = Robolectric.buildActivity(FMCircleActivity.class, circle).setup().get();
        // Lays out the circle list so that its rows exist for later taps.
        AppTestSupport.row(activity.findViewById(R.id.recycler_view), 0);
        return activity;
    }

    private static String station(FMCircleActivity activity) {
        return ((TextView) activity.findViewById(R.id.fm_name)).getText().toString();
    }

    private static void press(FMCircleActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Each control may restart ExoPlayerService, so the queued starts run after every press.
        AppTestSupport.runStartedServices();
    }

    @Test
    public void theConfigFillsTheGridAndATapPlaysThatStation() {
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("Radio Two", gridTitle(1));
        assertEquals("FM Radio", ((TextView) fmActivity.findViewById(R.id.title)).getText().toString());

        FMCircleActivity circle = openStation(1);
        assertEquals(STREAMS[1], AppTestSupport.playing());
        assertTrue(AppTestSupport.player().getPlayWhenReady());
        assertEquals("Radio Two", station(circle));
        assertEquals("FM Radio", ((TextView) circle.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void searchIgnoresCaseAndAnEmptyQueryRestoresAll() throws Exception {
        // The filter's work, off the UI thread, leaves the grid's list alone until it publishes.
        Method filtering = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        filtering.setAccessible(true);
        // Called directly, the filter only computes its result and nothing publishes it, so the
        // grid still holds 3.
        filtering.invoke(((FmAdpater) grid.getAdapter()).getFilter(), "kolkata");
        assertEquals(3, grid.getAdapter().getItemCount());

        Toolbar toolbar = fmActivity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("RADIO", false);
        // Typing runs the filter through the adapter, so the looper is run until the new count
        // appears; RADIO matches Radio One and Radio Two.
        AppTestSupport.waitFor("the filter", () -> grid.getAdapter().getItemCount() == 2);
        search.setQuery("kolkata", false);
        AppTestSupport.waitFor("the filter", () -> grid.getAdapter().getItemCount() == 1);
        assertEquals("Kolkata FM", gridTitle(0));
        search.setQuery("", false);
        AppTestSupport.waitFor("the filter", () -> grid.getAdapter().getItemCount() == 3);
    }

    @Test
    public void playerControlsChangeWhatTheSharedPlayerHolds() {
        FMCircleActivity circle = openStation(1);
        press(circle, R.id.pause);
        assertFalse(AppTestSupport.player().getPlayWhenReady());
        assertEquals(View.VISIBLE, circle.findViewById(R.id.play).getVisibility());
        press(circle, R.id.play);
        assertTrue(AppTestSupport.player().getPlayWhenReady());

        // Next goes on from the opened station, and wraps from the last to the first; a push
        // message arriving in between does not keep the old station playing.
        PushNotificationTest.deliver("Breaking news", "pushVideoId");
        press(circle, R.id.forword);
        assertEquals("Kolkata FM", station(circle));
        assertEquals(STREAMS[2], AppTestSupport.playing());
        press(circle, R.id.forword);
        assertEquals("Radio One", station(circle));
        assertEquals(STREAMS[0], AppTestSupport.playing());
        // Previous wraps from the first to the last; the spinner shows while it buffers.
        PushNotificationTest.deliver("Breaking news", "pushVideoId");
        press(circle, R.id.backword);
        assertEquals("Kolkata FM", station(circle));
        assertEquals(STREAMS[2], AppTestSupport.playing());
        // The endless route never finishes, so the player never leaves buffering.
        assertEquals(View.VISIBLE, circle.findViewById(R.id.progress).getVisibility());

        // Tapping the second station in the circle list switches straight to it.
        AppTestSupport.row(circle.findViewById(R.id.recycler_view), 1).findViewById(R.id.circleView).performClick();
        AppTestSupport.runStartedServices();
        assertEquals("Radio Two", station(circle));
        assertEquals(STREAMS[1], AppTestSupport.playing());
    }

    @Test
    public void theSpinnerHidesWhenTheStreamStopsBuffering() {
        // A plain text body is not audio, so loading fails and the player leaves the buffering
        // state.
        AppTestSupport.ROUTES.put("/fm/0.mp3", "not an audio stream");
        FMCircleActivity circle = openStation(1);
        // Previous from position 1 picks position 0, the broken stream.
        press(circle, R.id.backword);
        assertEquals(STREAMS[0], AppTestSupport.playing());
        // The failure arrives on the player's own thread, so the looper is run until the
        // listener's 0 hides the spinner.
        AppTestSupport.waitFor("the failed stream", () -> circle.findViewById(R.id.progress).getVisibility() == View.GONE);
    }

    @Test
    public void theStarAddsAndRemovesTheStationAsAFavourite() {
        FMCircleActivity circle = openStation(1);
        assertEquals(View.VISIBLE, circle.findViewById(R.id.bookmark).getVisibility());
        press(circle, R.id.bookmark);
        assertEquals(View.VISIBLE, circle.findViewById(R.id.unbookmark).getVisibility());
        DatabaseAdapter favourites = new DatabaseAdapter(RuntimeEnvironment.getApplication()).open();
        // One row now holds this title.
        assertEquals(1, favourites.fav_total_idbased("Radio Two"));

        // Kolkata FM is not a favourite, so its star shows bookmark; going back to Radio Two shows
        // unbookmark again.
        press(circle, R.id.forword);
        assertEquals(View.VISIBLE, circle.findViewById(R.id.bookmark).getVisibility());
        press(circle, R.id.backword);
        assertEquals(View.VISIBLE, circle.findViewById(R.id.unbookmark).getVisibility());

        // A fresh screen for the same station still shows it as a favourite.
        FMCircleActivity reopened = openStation(1);
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.unbookmark).getVisibility());
        press(reopened, R.id.unbookmark);
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.bookmark).getVisibility());
        assertEquals(0, favourites.open().fav_total_idbased("Radio Two"));
    }

    private static void chooseTimer(int button) {
        SleepingTimer timer = Robolectric.buildActivity(SleepingTimer.class).setup().get();
        timer.findViewById(button).performClick();
        AppTestSupport.idle();
        assertTrue(timer.isFinishing());
    }

    @Test
    public void theSleepTimerCountsDownInTheBannersAndStopsTheAudioAtZero() {
        FMCircleActivity circle = openStation(1);
        chooseTimer(R.id.timer_60);
        // The 15-minute choice replaces the 60-minute countdown, and its first tick shows 900 s as
        // 15:00.
        chooseTimer(R.id.timer_15);
        assertEquals("15:00", Constant.runningTimer);
        assertEquals("15:00", ((TextView) circle.findViewById(R.id.timer_time)).getText().toString());
        assertEquals(View.VISIBLE, circle.findViewById(R.id.time_liner).getVisibility());
        assertEquals(View.VISIBLE, fmActivity.findViewById(R.id.time_liner).getVisibility());

        // After 61 s, 839 s are left, shown as 13:59, and the endless stream is still buffering.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("13:59", ((TextView) fmActivity.findViewById(R.id.timer_time)).getText().toString());
        assertEquals(Player.STATE_BUFFERING, AppTestSupport.player().getPlaybackState());

        // Fourteen more minutes pass the 15-minute end: the banners clear, the player is stopped
        // to idle and ExoPlayerService is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        assertEquals("", Constant.runningTimer);
        assertEquals(View.GONE, circle.findViewById(R.id.time_liner).getVisibility());
        assertEquals(View.GONE, fmActivity.findViewById(R.id.time_liner).getVisibility());
        assertEquals(Player.STATE_IDLE, AppTestSupport.player().getPlaybackState());
        assertEquals(ExoPlayerService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void cancellingTheSleepTimerHidesTheBannerAndKeepsPlaying() {
        FMCircleActivity circle = openStation(1);
        chooseTimer(R.id.timer_30);
        // Cancel clears the text and hides the banner at once.
        chooseTimer(R.id.timer_cancel);
        assertEquals("", Constant.runningTimer);
        assertEquals(View.GONE, circle.findViewById(R.id.time_liner).getVisibility());

        // 31 minutes is past the cancelled 30-minute end, yet playback was never stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        assertEquals(Player.STATE_BUFFERING, AppTestSupport.player().getPlaybackState());
        assertTrue(AppTestSupport.player().getPlayWhenReady());
    }
}
