/*
 * Opens the second tab and checks that it loads Constant.LIVE_NEWS as HTML into the WebView kept
 * in Constant.webView, and that its client hands links to an outside ACTION_VIEW activity. It then
 * checks that the static reference is cleared when the pager destroys the page's view and is set
 * again, with the markup loaded, when the tab is shown again.
 */
package com.alraro.bengalinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveNewsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetAppState();
    }

    @Test
    public void theTabShowsTheLiveNewsMarkupAndLinksOpenOutside() {
        LiveNews page = AppTestSupport.tab(1, LiveNews.class);
        // Keeps the first WebView, because Constant.webView is nulled when the view goes and
        // replaced when it comes back.
        WebView webView = Constant.webView;
        assertEquals(Constant.LIVE_NEWS, shadowOf(Constant.webView).getLastLoadData().data);
        assertEquals("text/html", shadowOf(Constant.webView).getLastLoadData().mimeType);

        String link = "https://news.google.com/topstories?hl=bn&gl=BD&ceid=BD:bn";
        // True means the WebView does not load the link itself.
        assertTrue(shadowOf(Constant.webView).getWebViewClient().shouldOverrideUrlLoading(Constant.webView, link));
        Intent opened = AppTestSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(link, opened.getDataString());
        // A link that no app can open leaves the page as it is.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));

        // The page's view, destroyed on leaving the tab, is let go; the view made on turning back
        // shows the markup.
        ViewPager pager = page.getActivity().findViewById(R.id.pager);
        // Page 5 is far enough from page 1 for the ViewPager to destroy the page's view, which the
        // null check below relies on.
        pager.setCurrentItem(5, false);
        AppTestSupport.idle();
        assertNull(Constant.webView);
        pager.setCurrentItem(1, false);
        AppTestSupport.idle();
        assertEquals(Constant.LIVE_NEWS, shadowOf(Constant.webView).getLastLoadData().data);
    }
}
