/*
 * Click handler for the banner's call-to-action button. It records a store URI for the package at
 * SponsoredApps.index in SponsoredApps.marketUrl and asks the task's activity to view it. If
 * starting that intent throws, it opens the store's web page for the same package.
 */
package com.ralderel.share.creation;

import sponsored.SponsoredApps;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store page for the sponsored app at SponsoredApps.index.
 */
public final class MarketClickListener implements View.OnClickListener {
    /**
     * Held only to reach the outer activity through getActivity.
     */
    public final Activity_Creation.LoadAdsTask task;

    @Override
    public final void onClick(View view) {
        // An index past the end of packages also lands in the catch, where the same lookup throws
        // again and is not caught.
        try {
            SponsoredApps.marketUrl = "market://details?id="
                    + SponsoredApps.packages.get(SponsoredApps.index).toString();
            task.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse(SponsoredApps.marketUrl)));
        } catch (Exception e1) {
            // no store app installed: open the store page in a browser
            task.getActivity()
                    .startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("http://play.google.com/store/apps/details?id="
                                    + SponsoredApps.packages.get(SponsoredApps.index).toString())));
        }
    }

    public MarketClickListener(Activity_Creation.LoadAdsTask task) {
        this.task = task;
    }
}
