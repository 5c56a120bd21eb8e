/*
 * Switches the visible fragment when a tab changes, all in one transaction over the four tab tags:
 * the selected tag's fragment is attached, or created on first use, and every other existing
 * fragment is detached.
 */
package de.norveza.forfamev1;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {
    final MainActivity activity;

    TabChangeListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(final String tabId) {
        final FragmentManager fm = this.activity.getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();

        // Attach the selected tab's fragment, created on first use, and detach the others.
        // A lookup is null until that tab has been opened once.
        for (final String tag : new String[] {"Earn Coins", "Reedem Coins", "Buy Coins", "Free Coins"}) {
            final Fragment fragment = fm.findFragmentByTag(tag);
            // Tags are matched to the tab id ignoring case, but the creation branches below
            // compare them exactly.
            if (!tag.equalsIgnoreCase(tabId)) {
                if (fragment != null) {
                    ft.detach(fragment);
                }
            } else if (fragment != null) {
                ft.attach(fragment);
            } else if (tag.equals("Earn Coins")) {
                ft.add(R.id.realtabcontent, new EarnFragment(), tag);
            } else if (tag.equals("Reedem Coins")) {
                ft.add(R.id.realtabcontent, new ReedemCoinsFragment(), tag);
            } else if (tag.equals("Buy Coins")) {
                ft.add(R.id.realtabcontent, new BuyFragment(), tag);
            } else {
                ft.add(R.id.realtabcontent, new FreeFragment(), tag);
            }
        }

        // Detached fragments keep their instances, so selecting a tab again reattaches its
        // fragment instead of creating a new one.
        ft.commit();
    }
}
