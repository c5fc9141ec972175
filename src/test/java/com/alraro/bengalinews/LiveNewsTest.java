package com.alraro.bengalinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveNewsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetAppState();
    }

    @Test
    public void theTabShowsTheLiveNewsMarkupAndLinksOpenOutside() {
        AppTestSupport.tab(1, LiveNews.class);
        assertEquals(Constant.LIVE_NEWS, shadowOf(Constant.webView).getLastLoadData().data);
        assertEquals("text/html", shadowOf(Constant.webView).getLastLoadData().mimeType);

        String link = "https://news.google.com/topstories?hl=bn&gl=BD&ceid=BD:bn";
        assertTrue(shadowOf(Constant.webView).getWebViewClient().shouldOverrideUrlLoading(Constant.webView, link));
        Intent opened = AppTestSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(link, opened.getDataString());
    }
}
