/*
 * Tests the first tab's grid of live channels, filled from remote config values handed over
 * through AppTestSupport.remoteConfig. setUp builds a map with an HLS address, a video id and a
 * one-entry embedded list in JSON, and each test chooses when to hand it over. Tests cover a tile
 * tap starting LiveYoutube with title, video and position extras, the update flag showing a dialog
 * instead, the offline toast, and the spinner left running when no config is given.
 */
package com.alraro.bengalinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    /**
     * A new map per test instance, so a key one test adds, such as Update_app, does not reach the
     * next test.
     */
    private final Map<String, Object> config = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetAppState();
        config.put("ABP", "https://stream.example/abp/index.m3u8");
        config.put("Zee_24", "zee24VideoId");
        // One embedded entry with an empty YouTube address and a mobile page; its title is what
        // the first tile shows.
        config.put("youtube_embedded", "[{\"title\":\"ABP Ananda\",\"youtube_url\":\"\",\"enabled\":\"1\",\"mobile\":\"https://mobile.example/abp\"}]");
    }

    private RecyclerView grid() {
        return AppTestSupport.tab(0, Live.class).getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void configFillsTheGridAndATapOpensThatChannel() throws Exception {
        // Config is handed over before grid() opens the tab.
        AppTestSupport.remoteConfig(config);
        RecyclerView grid = grid();
        assertEquals(28, grid.getAdapter().getItemCount());
        assertEquals("ABP Ananda", ((TextView) AppTestSupport.row(grid, 0).findViewById(R.id.txtview)).getText().toString());

        // Tapping the first tile puts the HLS address both in the video extra and in
        // Constant.Stream_url.
        AppTestSupport.row(grid, 0).findViewById(R.id.imageview).performClick();
        Intent intent = AppTestSupport.nextStarted();
        assertEquals(LiveYoutube.class.getName(), intent.getComponent().getClassName());
        assertEquals("ABP Ananda", intent.getStringExtra("title"));
        assertEquals("https://stream.example/abp/index.m3u8", intent.getStringExtra("video"));
        assertEquals("https://stream.example/abp/index.m3u8", Constant.Stream_url);

        // Zee 24 Ghanta has its own key, not the embedded-YouTube list.
        AppTestSupport.row(grid, 2).findViewById(R.id.imageview).performClick();
        intent = AppTestSupport.nextStarted();
        assertEquals("zee24VideoId", intent.getStringExtra("video"));
        // The position extra carries the tapped tile's grid index, here 2.
        assertEquals(2, intent.getIntExtra("position", -1));
    }

    @Test
    public void updateAppShowsTheUpdateDialogInsteadOfPlaying() throws Exception {
        // With Update_app true the tap shows an AlertDialog and starts no activity.
        config.put("Update_app", true);
        AppTestSupport.remoteConfig(config);
        RecyclerView grid = grid();
        AppTestSupport.row(grid, 0).findViewById(R.id.imageview).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(AppTestSupport.nextStarted());
    }

    @Test
    public void withoutNetworkTheGridStaysEmptyWithAToast() throws Exception {
        AppTestSupport.remoteConfig(config);
        // Going offline after config but before the tab opens leaves the adapter unset and shows
        // the toast.
        AppTestSupport.offline();
        assertNull(grid().getAdapter());
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedFetchLeavesTheSpinnerRunning() {
        // No config is handed over here, so the adapter stays null and the progress view stays
        // visible.
        Live live = AppTestSupport.tab(0, Live.class);
        assertNull(((RecyclerView) live.getView().findViewById(R.id.recycler_view)).getAdapter());
        assertEquals(View.VISIBLE, live.getView().findViewById(R.id.progress).getVisibility());
    }
}
