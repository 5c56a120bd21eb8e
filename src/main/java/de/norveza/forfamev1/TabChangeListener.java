package de.norveza.forfamev1;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TabHost;

/**
 * Shows the fragment for the chosen tab. The tag strings must match the ones passed to
 * findFragmentByTag, or a new fragment is created on every switch.
 */
class TabChangeListener implements TabHost.OnTabChangeListener {
    final MainActivity activity;

    TabChangeListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(final String tabId) {
        final FragmentManager fm = this.activity.f();
        // Either lookup is null until that tab has been opened once.
        final EarnFragment earnFragment = (EarnFragment) fm.findFragmentByTag("Earn Coins");
        final ReedemCoinsFragment redeemFragment = (ReedemCoinsFragment) fm.findFragmentByTag("Reedem Coins");

        final FragmentTransaction ft = fm.beginTransaction();

        // Create the selected tab's fragment on first use, otherwise switch between the existing ones
        if (tabId.equalsIgnoreCase("Earn Coins")) {
            if (earnFragment == null) {
                ft.a(R.id.realtabcontent, new EarnFragment(), "Earn Coins");
            } else {
                if (redeemFragment != null) {
                    ft.a(redeemFragment);
                }
                ft.b(earnFragment);
            }
        } else if (redeemFragment == null) {
            ft.a(R.id.realtabcontent, new ReedemCoinsFragment(), "Reedem Coins");
        } else {
            if (earnFragment != null) {
                ft.a(earnFragment);
            }
            ft.b(redeemFragment);
        }

        // Nothing above takes effect until this call.
        ft.a();
    }
}
