/*
 * Tests the fourth tab's grid of newspaper tiles, where a tap opens a paper's site in a custom tab
 * aimed at one browser package. Other tests check the install dialog shown when that browser
 * cannot be resolved. They also check the dialog or toast shown in place of a paper when the
 * update flag is set or the network is off. dialogTitle reads the title of the latest dialog.
 */
package com.alraro.bengalinews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewspaperTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetAppState();
    }

    private static RecyclerView papers() {
        return AppTestSupport.tab(3, Newspaper.class).getView().findViewById(R.id.recycler_view);
    }

    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Looks up AppCompat's alert title id, so it reads only AppCompat-style alert dialogs.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void aTileOpensThePaperInAChromeCustomTab() {
        RecyclerView papers = papers();
        assertEquals(29, papers.getAdapter().getItemCount());
        // The intent started for row 1 carries that paper's site as its data and the browser
        // package as its target.
        AppTestSupport.row(papers, 1).findViewById(R.id.imageview).performClick();
        Intent tab = AppTestSupport.nextStarted();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("com.android.chrome", tab.getPackage());
        assertEquals("https://www.anandabazar.com/", tab.getDataString());
    }

    @Test
    public void withoutChromeTheInstallDialogShows() {
        // With activity checks on, the custom-tab intent does not resolve, so the tap shows the
        // install dialog instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        RecyclerView papers = papers();
        AppTestSupport.row(papers, 0).findViewById(R.id.imageview).performClick();
        assertEquals("Install Chrome browser", dialogTitle());
    }

    @Test
    public void offlineOrUpdateFlaggedTapsOpenNoPaper() {
        RecyclerView papers = papers();
        // Live.AppUpdate is static and shared; while it is on, a tap shows the update dialog, and
        // it is set back to false before the offline check.
        Live.AppUpdate = true;
        AppTestSupport.row(papers, 0).findViewById(R.id.imageview).performClick();
        assertEquals("Download New App in Play Store New App Available", dialogTitle());

        Live.AppUpdate = false;
        // Offline, the tap only shows a toast, and the null check confirms that no intent was
        // started.
        AppTestSupport.offline();
        AppTestSupport.row(papers, 0).findViewById(R.id.imageview).performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(AppTestSupport.nextStarted());
    }
}
