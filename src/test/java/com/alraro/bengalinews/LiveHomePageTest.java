/*
 * Checks the third tab's feed list, which takes a JSON array from the local route and fills both a
 * RecyclerView and the shared Constant.Home list. setUp registers a two-entry feed. One test
 * checks the rows and the hidden progress view. The other holds the fetch behind a latch while the
 * pager destroys and rebuilds the tab's view, then checks that the two loads together list each
 * entry once.
 */
package com.alraro.bengalinews;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class LiveHomePageTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetAppState();
        // The first entry's image is served from the local route and the second has an empty
        // image, so rows are built for both cases.
        AppTestSupport.ROUTES.put("/firstpage.php", "[{\"title\":\"Kolkata floods\",\"image\":\"" + AppTestSupport.serverUrl("/a.png")
                + "\",\"shortdesc\":\"s\",\"rating\":\"5\"},{\"title\":\"Election day\",\"image\":\"\",\"shortdesc\":\"s\",\"rating\":\"4\"}]");
    }

    @Test
    public void theFeedFillsTheListWithATitleAndImagePerEntry() {
        View page = AppTestSupport.tab(2, LiveHomePage.class).getView();
        RecyclerView list = page.findViewById(R.id.recycler_view_live);
        // The test takes a set adapter as the sign that the load finished.
        AppTestSupport.waitFor("the feed", () -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.home_progress).getVisibility());
        assertEquals("Kolkata floods", ((TextView) AppTestSupport.row(list, 0).findViewById(R.id.title_home)).getText().toString());
        assertEquals("Election day", ((TextView) AppTestSupport.row(list, 1).findViewById(R.id.title_home)).getText().toString());
        assertEquals("Kolkata floods", Constant.Home.get(0).get("title"));
    }

    @Test
    public void aViewMadeAgainWhileTheFeedLoadsListsEachEntryOnce() throws Exception {
        // A one-count latch placed in the gate before the tab opens and released only after the
        // pager has moved away and back, so the first load is still pending when the view is
        // remade.
        AppTestSupport.gate = new CountDownLatch(1);
        LiveHomePage home = AppTestSupport.tab(2, LiveHomePage.class);
        ViewPager pager = home.getActivity().findViewById(R.id.pager);
        // Jumping to page 5 and back to 2 with smooth scroll off makes the ViewPager destroy this
        // page's view and create a new one.
        pager.setCurrentItem(5, false);
        AppTestSupport.idle();
        pager.setCurrentItem(2, false);
        AppTestSupport.idle();
        AppTestSupport.gate.countDown();
        RecyclerView list = home.getView().findViewById(R.id.recycler_view_live);
        AppTestSupport.waitFor("the feed", () -> list.getAdapter() != null);
        // Gives the other load's thread the time to finish too.
        Thread.sleep(300);
        AppTestSupport.idle();
        // Two entries in both the shared list and the adapter show the overlapping loads did not
        // append the feed twice.
        assertEquals(2, Constant.Home.size());
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
