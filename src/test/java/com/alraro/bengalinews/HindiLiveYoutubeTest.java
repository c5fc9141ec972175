/*
 * Runs the Hindi live player activity under Robolectric against a twelve-row channel list that
 * setUp appends to Constant.HindiNews before building the activity. The activity is built with no
 * intent extras, so what it plays comes from that shared list and not from extras. Tests tap rows
 * of the channel RecyclerView and check which of the two player views shows and what it plays.
 * They also check the fullscreen button's orientation toggle and the scroll after the last row is
 * tapped.
 */
package com.alraro.bengalinews;

import static org.junit.Assert.assertEquals;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alraro.bengalinews.HindiNews.HindiLiveYoutube;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class HindiLiveYoutubeTest {

    private HindiLiveYoutube activity;
    /**
     * Channel list from the activity's layout; tap() and the scroll test both read rows from it,
     * so it is looked up only after setup.
     */
    private RecyclerView channels;

    @Before
    public void setUp() throws Exception {
        // Must run before the channel() calls, since they append to the shared static list.
        AppTestSupport.resetAppState();
        // The first row has an empty video id and a live address on this local route, whose JSON
        // body holds the token the player must add as the query of its stream address, as the
        // first test asserts.
        AppTestSupport.ROUTES.put("/zee-token", "{\"video_token\":\"hdnea=abc\"}");
        channel("Zee News", "", AppTestSupport.serverUrl("/zee-token"));
        channel("Aaj Tak", "", "https://stream.example/aajtak/index.m3u8");
        // Ten more rows at indices 2 to 11, each with a video id, so the list totals twelve and
        // index 11 is the last row.
        for (int i = 2; i < 12; i++) {
            channel("Channel " + i, "videoId" + i, "https://stream.example/page" + i);
        }
        // The list HindiFragment parsed; the player opened with no extras.
        activity = Robolectric.buildActivity(HindiLiveYoutube.class).setup().get();
        channels = activity.findViewById(R.id.recycler_view);
    }

    /**
     * Appends one row in the map shape the Hindi list uses: title, video id, image and live
     * address, with the image left empty.
     */
    private static void channel(String name, String video, String live) {
        HashMap<String, String> map = new HashMap<>();
        map.put("title", name);
        map.put("video", video);
        map.put("image", "");
        map.put("live", live);
        Constant.HindiNews.add(map);
    }

    /**
     * Clicks the clickable layout inside the row at that adapter position, the view a user taps.
     */
    private void tap(int position) {
        AppTestSupport.row(channels, position).findViewById(R.id.linerlayout).performClick();
    }

    @Test
    public void zeeFetchesItsTokenHlsPlaysInExoPlayerAndTheRestOnYouTube() {
        PlayerView exo = activity.findViewById(R.id.player_view);
        tap(0);
        // The token arrives from the local route, so the test polls until the ExoPlayer view is
        // visible before reading the stream address.
        AppTestSupport.waitFor("the Zee stream", () -> exo.getVisibility() == View.VISIBLE);
        assertEquals("https://z5ams.akamaized.net/zeenews/index.m3u8?hdnea=abc", Constant.Stream_url);
        assertEquals(Constant.Stream_url, exo.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());

        // The second row has no video id and a direct HLS address, so it replaces the media item
        // in the same ExoPlayer.
        tap(1);
        assertEquals("https://stream.example/aajtak/index.m3u8", exo.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());

        // Row 3 carries videoId3, so the YouTube view takes over and ExoPlayer is hidden; the
        // source button then opens the watch page for that id.
        tap(3);
        assertEquals("Channel 3", ((TextView) activity.findViewById(R.id.channel_name)).getText().toString());
        assertEquals(View.GONE, exo.getVisibility());
        assertEquals("YouTube video videoId3", LiveYoutubeTest.shownVideo(activity.findViewById(R.id.youtube_view)));
        activity.findViewById(R.id.view_soruce).performClick();
        assertEquals("https://www.youtube.com/watch?v=videoId3", AppTestSupport.nextStarted().getDataString());
    }

    @Test
    public void theFullscreenButtonTurnsToLandscapeAndBackWhileTheDeviceIsHeldSideways() {
        // From portrait one press requests landscape; once the qualifiers report a landscape
        // configuration, the same press requests portrait.
        activity.findViewById(R.id.exo_fullscreen_button).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        activity.findViewById(R.id.exo_fullscreen_button).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void tappingTheLastHindiRowScrollsBackToTheTop() {
        // Sets the shared LiveArray value before the tap; the test only checks that tapping the
        // last row ends with position 0 first visible.
        Constant.LiveArray = 28;
        // Scrolling and then a layout pass at height 200 make row 11 bound, since
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        channels.scrollToPosition(11);
        AppTestSupport.layout(channels, 200);
        channels.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.linerlayout).performClick();
        // A second layout pass applies the scroll the click asked for before the first visible
        // position is read.
        AppTestSupport.layout(channels, 200);
        assertEquals(0, ((LinearLayoutManager) channels.getLayoutManager()).findFirstVisibleItemPosition());
    }
}
