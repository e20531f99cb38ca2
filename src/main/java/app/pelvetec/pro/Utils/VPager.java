/*
 * Supplies the main screen's pages to a ViewPager: getItem builds a new fragment for a position,
 * and getCount returns the count given to the constructor.
 */
package app.pelvetec.pro.Utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.pelvetec.pro.Fragment.FragmentBerbagiLirik;
import app.pelvetec.pro.Fragment.FragmentChat;
import app.pelvetec.pro.Fragment.FragmentHome;

/**
 * Pages of the main screen in the bottom navigation's order: home, chat, shared lyrics.
 */
public class VPager extends FragmentPagerAdapter {

    private final int count;

    public VPager(FragmentManager fm, int count) {
        // With this behaviour only the page on screen reaches resumed, and the other pages stay at
        // most started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 1 or 2, such as 0 or 3, gets a new home fragment.
        if (position == 1) {
            return new FragmentChat();
        } else if (position == 2) {
            return new FragmentBerbagiLirik();
        }
        return new FragmentHome();
    }

    @Override
    public int getCount() {
        return count;
    }
}
