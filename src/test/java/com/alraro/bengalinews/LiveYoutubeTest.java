/*
 * Tests the LiveYoutube player activity, which plays an HLS address in ExoPlayer or a video id in
 * the YouTube view, and lists the same channels as Live's grid. open() copies a grid tile: it sets
 * Constant.Stream_url and Constant.position, then starts the activity with title, video and
 * position extras. setUp sets Live's static fields so the channel at position 0 has an HLS address
 * and row 1 a video id. Tests cover switching players from the list, the source button,
 * fullscreen, back, the mobile-page fallback and the list matching the grid.
 */
package com.alraro.bengalinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveYoutubeTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetAppState();
        Live.Abn = "https://stream.example/abp/index.m3u8";
        Live.News18 = "news18VideoId";
    }

    /** Opens the player as a tile of Live's grid does. */
    private LiveYoutube open(String title, String stream, int position) {
        // The statics are set before the activity is built, in the same order a tile uses.
        Constant.Stream_url = stream;
        Constant.position = position;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveYoutube.class)
                .putExtra("title", title).putExtra("video", stream).putExtra("position", position);
        return Robolectric.buildActivity(LiveYoutube.class, intent).setup().get();
    }

    /**
     * Returns the text of the YouTube view's first child, or null when it has none; the tests
     * expect "YouTube video " followed by the id. HindiLiveYoutubeTest uses it too.
     */
    static String shownVideo(View playerView) {
        YouTubePlayerView youTube = (YouTubePlayerView) playerView;
        return youTube.getChildCount() == 0 ? null : ((TextView) youTube.getChildAt(0)).getText().toString();
    }

    @Test
    public void hlsPlaysInExoPlayerAndTheListSwitchesToAYouTubeChannel() {
        // Pauses the shared audio player first, so the check after the back press starts from a
        // paused player.
        AudioPlayerManager.getSharedInstance(RuntimeEnvironment.getApplication()).pausePlayer();
        LiveYoutube activity = open("ABP Ananda", Live.Abn, 0);
        PlayerView exo = activity.findViewById(R.id.player_view);
        assertEquals(View.VISIBLE, exo.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.youtube_view).getVisibility());
        assertEquals(Live.Abn, exo.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());

        RecyclerView channels = activity.findViewById(R.id.recycler_view);
        View news18 = AppTestSupport.row(channels, 1);
        // While the HLS channel shows, the source button opens the stream address itself.
        activity.findViewById(R.id.view_soruce).performClick();
        assertEquals(Live.Abn, AppTestSupport.nextStarted().getDataString());
        // Row 1 has a video id, so tapping it hides ExoPlayer and loads that id in the YouTube
        // view.
        news18.findViewById(R.id.linerlayout).performClick();
        assertEquals("News18 Bangala", ((TextView) activity.findViewById(R.id.channel_name)).getText().toString());
        assertEquals(View.GONE, exo.getVisibility());
        assertEquals("YouTube video news18VideoId", shownVideo(activity.findViewById(R.id.youtube_view)));

        // For a YouTube channel the source button opens the watch page built from the video id.
        activity.findViewById(R.id.view_soruce).performClick();
        assertEquals("https://www.youtube.com/watch?v=news18VideoId", AppTestSupport.nextStarted().getDataString());

        activity.findViewById(R.id.exo_fullscreen_button).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // Back finishes the activity and leaves the audio player set to play.
        activity.onBackPressed();
        assertTrue(AppTestSupport.player().getPlayWhenReady());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmbeddedListedChannelThatYouTubeCannotPlayOpensItsMobilePage() {
        // An embedded entry with the opened channel's title and an empty YouTube address makes the
        // activity open that entry's mobile page and finish; the empty stream passed to open()
        // matches that case.
        Live.Youtube_Embedded = "[{\"title\":\"ABP Ananda\",\"youtube_url\":\"\",\"enabled\":\"1\",\"mobile\":\"https://mobile.example/abp\"}]";
        LiveYoutube activity = open("ABP Ananda", "", 0);
        assertEquals("https://mobile.example/abp", AppTestSupport.nextStarted().getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theChannelListHasLivesTilesInTheSameRows() {
        // Builds the grid's data from a new Live instance that is never attached, so only the
        // list-building code runs.
        List<Live.Data> grid = new Live().fill_with_data();
        List<LiveYoutube.Data> list = open("ABP Ananda", Live.Abn, 0).fill_with_data();
        assertEquals(grid.size(), list.size());
        // Titles must agree row by row, so a change to the order of one list must be made in the
        // other as well.
        for (int i = 0; i < grid.size(); i++) {
            assertEquals(grid.get(i).txt, list.get(i).txt);
        }
    }
}
