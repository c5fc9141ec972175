/*
 * Checks the video grids on the Bengali and Hindi tabs and the page each tile opens. tapTile
 * clicks a tile, takes the next started intent and returns its "video" extra. The Bengali grid is
 * filled without any remote config. The Hindi grid is built from the JSON stored under
 * "hindi_news_live" in remote config, which also sets static values in Constant.
 */
package com.alraro.bengalinews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.alraro.bengalinews.RecentVideos.BengaliFragment;
import com.alraro.bengalinews.RecentVideos.HindiFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RecentVideosTest {

    /**
     * A version block holding the developer key, and two channels: one known by name, and one
     * named "Some New Channel" that has no page of its own.
     */
    static final String HINDI_CONFIG = "{\"version\":{\"updateApplication\":false,\"forceUpdate\":false,\"version\":\"7\","
            + "\"package\":\"com.example.hindi\",\"key\":\"developer-key\"},\"Livedetails\":["
            + "{\"name\":\"NDTV India\",\"video\":\"ndtvVideoId\",\"img\":\"\",\"live\":\"https://stream.example/ndtv/index.m3u8\"},"
            + "{\"name\":\"Some New Channel\",\"video\":\"newVideoId\",\"img\":\"\",\"live\":\"newLive\"}]}";

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetAppState();
    }

    /** Taps a tile and returns the page that VideoWebviewActivity is opened with. */
    private static String tapTile(RecyclerView tiles, int position) {
        AppTestSupport.row(tiles, position).findViewById(R.id.imageview).performClick();
        Intent intent = AppTestSupport.nextStarted();
        // Every tile must start VideoWebviewActivity; any other target fails here, before the
        // extra is read.
        assertEquals(VideoWebviewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("video");
    }

    @Test
    public void aBengaliTileOpensTheChannelsVideosPage() {
        RecyclerView tiles = AppTestSupport.tab(4, BengaliFragment.class).getView().findViewById(R.id.recent_recycler_view);
        // Nineteen Bengali tiles are shown even though no config was given for this test.
        assertEquals(19, tiles.getAdapter().getItemCount());
        String page = tapTile(tiles, 0);
        assertEquals("https://m.youtube.com/c/abpanandatv/videos?view=0&flow=list", page);

        VideoWebviewActivity videos = Robolectric.buildActivity(VideoWebviewActivity.class,
                new Intent().putExtra("video", page)).setup().get();
        WebView webView = videos.findViewById(R.id.webview);
        // The web view loads exactly the page passed in its "video" extra.
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void theHindiConfigFillsTheGridAndTitlesMapToTheirPages() throws Exception {
        // Must run before the tab opens, since the grid is built from this value.
        AppTestSupport.remoteConfig(Collections.singletonMap("hindi_news_live", HINDI_CONFIG));
        RecyclerView tiles = AppTestSupport.tab(5, HindiFragment.class).getView().findViewById(R.id.recent_recycler_view);
        // The adapter is set only once the config arrives, so the test polls for it instead of
        // reading at once.
        AppTestSupport.waitFor("the Hindi grid", () -> tiles.getAdapter() != null);
        assertEquals(2, tiles.getAdapter().getItemCount());
        // The developer key comes from version.key in the config JSON.
        assertEquals("developer-key", Constant.developer_key);

        assertEquals("https://m.youtube.com/user/ndtvindia/videos", tapTile(tiles, 0));
        // Tapping NDTV India also stores that entry's "live" URL in Constant.Stream_url.
        assertEquals("https://stream.example/ndtv/index.m3u8", Constant.Stream_url);
        // A title with no page of its own opens the default one.
        assertEquals("https://m.youtube.com/c/abpnews/videos", tapTile(tiles, 1));
    }
}
