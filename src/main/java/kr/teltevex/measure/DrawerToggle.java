/*
 * Drawer toggle that hides the static banner ad while the navigation drawer is open and shows it
 * again on close. On opening with ad-free mode on, it computes the minutes left of a nine-hour
 * window starting at the stored rewarded time and writes them into the ad-free menu title. A
 * rewarded ad is requested only when ad-free mode is off or its time has run out.
 */
package kr.teltevex.measure;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

final class DrawerToggle extends ActionBarDrawerToggle {
    DrawerToggle(SmartMeasure measure, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(activity, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        this.measure = measure;
    }

    @Override
    public final void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        if (SmartMeasure.adView != null) {
            SmartMeasure.adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onDrawerOpened(View view) {
        if (SmartMeasure.adView != null) {
            SmartMeasure.adView.setVisibility(View.INVISIBLE);
        }
        super.onDrawerOpened(view);

        int remainMinutes;
        if (SmartMeasure.adFree) {
            // 32400000 ms is 9 hours; with no stored time the default 0 puts the expiry long in
            // the past.
            long adFreeExpireTime = measure.prefs.getLong("rewarded_time", 0) + 32400000L;
            // Long division truncates, e.g. 90 s left gives 1 minute and 59 s gives 0, which takes
            // the expired branch.
            remainMinutes = (int) ((adFreeExpireTime - System.currentTimeMillis()) / 60000);

            MenuItem itemAdfree = measure.navigationView.getMenu().findItem(R.id.drawer_adfree);
            if (itemAdfree == null) {
                return;
            }

            if (remainMinutes > 0) {  // set new updated menu title
                RelativeLayout txtAdFreeNewItem =
                        measure.findViewById(R.id.layout_item_new);
                if (txtAdFreeNewItem != null) {
                    txtAdFreeNewItem.setVisibility(View.GONE);
                }
                // Above 60 minutes the title shows hours, e.g. 150 minutes gives 150 / 60f = 2.5;
                // exactly 60 still shows minutes.
                if (remainMinutes > 60) {
                    itemAdfree.setTitle(measure.getString(R.string.menu_adfree) + "  ("
                            + AppUtils.oneDecimalFormat.format(remainMinutes / 60f) + " "
                            + measure.getString(R.string.ads_hours) + ")");
                } else {
                    itemAdfree.setTitle(measure.getString(R.string.menu_adfree) + "  ("
                            + remainMinutes + " " + measure.getString(R.string.ads_minutes) + ")");
                }
                return;
            } else {
                itemAdfree.setTitle(measure.getString(R.string.menu_adfree));
            }
        }
        SmartMeasure.loadRewardedAd(measure);
    }

    private final SmartMeasure measure;
}
