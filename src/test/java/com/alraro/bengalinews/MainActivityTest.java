/*
 * Starts MainActivity under Robolectric and checks its six tabs and the options menu, whose items
 * start the FM, sleep timer and contact activities. The Hindi live item depends on the shared
 * Constant.HindiNews list. While the list is empty, the item moves the pager to the Hindi Videos
 * tab, which loads the list from config. Once the list is filled, the same item starts
 * HindiLiveYoutube on the first entry. A second test opens the contact page from the menu's intent
 * and checks its texts and back button.
 */
package com.alraro.bengalinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alraro.bengalinews.HindiNews.HindiLiveYoutube;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetAppState();
    }

    @Test
    public void startShowsTheTabsAndTheMenuOpensEachScreen() throws Exception {
        // The Hindi config comes from RecentVideosTest, so both read the same list; it is handed
        // over before the activity is built, so the Hindi tab can load from it.
        AppTestSupport.remoteConfig(Collections.singletonMap("hindi_news_live", RecentVideosTest.HINDI_CONFIG));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(6, tabs.getTabCount());
        assertEquals("Live", tabs.getTabAt(0).getText());
        assertEquals("Hindi Videos", tabs.getTabAt(5).getText());

        ShadowActivity shadow = shadowOf(activity);
        // clickMenuItem runs the activity's menu handling, and getNextStartedActivity takes each
        // started intent in order.
        shadow.clickMenuItem(R.id.menu_fm);
        Intent fm = shadow.getNextStartedActivity();
        assertEquals(FmActivity.class.getName(), fm.getComponent().getClassName());
        assertEquals("FM Radio", fm.getStringExtra("title"));
        // Each menu item is checked against the next started intent, so one that started nothing
        // would make the following check read a null intent.
        shadow.clickMenuItem(R.id.menu_sleep_timer);
        assertEquals(SleepingTimer.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(R.id.menu_contact);
        assertEquals(PublisherContact.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Before the Hindi list is loaded, Hindi Live TV turns to the Hindi Videos tab, which loads it.
        shadow.clickMenuItem(R.id.menu_hindi_live);
        // The first press starts nothing and moves the pager to index 5, the last of the six tabs.
        assertNull(shadow.getNextStartedActivity());
        assertEquals(5, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        // The list fills in the background, so the test waits until both entries are in.
        AppTestSupport.waitFor("the Hindi list", () -> Constant.HindiNews.size() == 2);

        // Then it opens the first Hindi channel with its own stream, not the one a Live tile left.
        Constant.Stream_url = "https://stream.example/abp/index.m3u8";
        // Now that the list has entries, the same item starts HindiLiveYoutube with the first
        // entry's title and video id as extras.
        shadow.clickMenuItem(R.id.menu_hindi_live);
        Intent hindi = shadow.getNextStartedActivity();
        assertEquals(HindiLiveYoutube.class.getName(), hindi.getComponent().getClassName());
        assertEquals("NDTV India", hindi.getStringExtra("title"));
        assertEquals("ndtvVideoId", hindi.getStringExtra("video"));
        assertEquals("https://stream.example/ndtv/index.m3u8", Constant.Stream_url);
    }

    @Test
    public void contactPageShowsTheTextsAndBackClosesIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_contact);
        // The contact activity is built from the intent the menu started, so it gets the extras a
        // real launch would carry.
        ActivityController<PublisherContact> controller =
                Robolectric.buildActivity(PublisherContact.class, shadowOf(main).getNextStartedActivity()).setup();
        PublisherContact contact = controller.get();
        assertEquals("contact@publisher.example", ((TextView) contact.findViewById(R.id.gmail)).getText().toString());
        assertEquals("https://publisher.example/home", ((TextView) contact.findViewById(R.id.website)).getText().toString());
        // Only the start of the address text is checked.
        assertTrue(((TextView) contact.findViewById(R.id.address)).getText().toString().startsWith("Unit 1"));
        // The back view closes the page, which the test sees as the activity finishing.
        contact.findViewById(R.id.back).performClick();
        assertTrue(contact.isFinishing());
    }
}
