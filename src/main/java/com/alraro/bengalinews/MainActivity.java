/*
 * Sets up the launcher screen: a ViewPager of six fragment tabs bound to a TabLayout, and an
 * options menu whose items start other screens. The Hindi live item depends on Constant.HindiNews,
 * which other code fills. While that list is empty the item only turns the pager to the Hindi
 * Videos tab; otherwise it opens the list's first entry.
 */
package com.alraro.bengalinews;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alraro.bengalinews.HindiNews.HindiLiveYoutube;
import com.alraro.bengalinews.RecentVideos.BengaliFragment;
import com.alraro.bengalinews.RecentVideos.HindiFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * The launcher screen: the app's fragments in tabs, and a menu opening FM radio, Hindi live TV,
 * the sleep timer and the contact page.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tabs);
        // setupWithViewPager takes the tab labels from the adapter's getPageTitle, so the tabs
        // read in TITLES order.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true shows the inflated menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_fm:
                startActivity(new Intent(this, FmActivity.class).putExtra("title", getString(R.string.fm_radio)));
                return true;
            case R.id.menu_hindi_live:
                // The Hindi list is loaded by the Hindi Videos tab; until then the menu turns to it.
                if (Constant.HindiNews.isEmpty()) {
                    ((ViewPager) findViewById(R.id.pager)).setCurrentItem(5);
                    return true;
                }
                // The first entry is used: its live value goes into the shared Stream_url and
                // index 0 goes into both Constant.position and the position extra, with its title
                // and video passed as extras.
                Constant.Stream_url = Constant.HindiNews.get(0).get("live");
                Constant.position = 0;
                startActivity(new Intent(this, HindiLiveYoutube.class).putExtra("title", Constant.HindiNews.get(0).get("title"))
                        .putExtra("video", Constant.HindiNews.get(0).get("video")).putExtra("position", 0));
                return true;
            case R.id.menu_sleep_timer:
                startActivity(new Intent(this, SleepingTimer.class));
                return true;
            case R.id.menu_contact:
                startActivity(new Intent(this, PublisherContact.class));
                return true;
            default:
                // Any other item falls to the superclass's handling.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Keeps the pager's default behaviour, so each page's fragment gets setUserVisibleHint.
     */
    private static class TabAdapter extends FragmentPagerAdapter {

        /**
         * The order must match the getItem switch: index 5, Hindi Videos, is the tab that the
         * Hindi live menu item turns to.
         */
        private static final String[] TITLES = {"Live", "Live News", "Home", "Newspaper", "Bengali Videos", "Hindi Videos"};

        TabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Every index from 5 upward gets HindiFragment, so a title added to TITLES without a
            // new case would show that fragment.
            switch (position) {
                case 0:
                    return new Live();
                case 1:
                    return new LiveNews();
                case 2:
                    return new LiveHomePage();
                case 3:
                    return new Newspaper();
                case 4:
                    return new BengaliFragment();
                default:
                    return new HindiFragment();
            }
        }

        @Override
        public int getCount() {
            // Six pages, counted from TITLES, so getPageTitle never sees an index past its end.
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
