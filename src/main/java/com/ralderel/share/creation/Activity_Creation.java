/*
 * Shows a two-column grid of the entries in a folder under the public Pictures directory, with a
 * banner for one sponsored app fetched from a remote JSON feed. onCreate starts LoadAdsTask when
 * the network is available and otherwise collapses the banner. The task fills the static
 * SponsoredApps lists off the main thread, and its onPostExecute binds the first entry and a
 * MarketClickListener. onResume rescans the folder on every resume and rebuilds the grid adapter.
 * openShare starts Activity_Share for a chosen file, sometimes behind an interstitial.
 */
package com.ralderel.share.creation;

import app.gallery.CreationGridAdapter;

import sponsored.SponsoredApps;

import peldeRo.InterstitialAdHelper;
import peldeRo.PendingAction;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import network.JsonParser;

import com.ralrelio.Activity_Adnetwork;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.velsavel.profile.picture.border.all.social.media.content.R;
import com.bramerel.gallery.pro.GlobalAppData;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Creation extends Activity {
    public CreationGridAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Static, so it keeps the pixel width recorded by the most recent onCreate of this activity.
     */
    public static int screenWidth;

    /**
     * Downloads the feed on a background thread and updates the banner views on the main thread;
     * it reads and writes SponsoredApps statics that MarketClickListener also uses.
     */
    public final class LoadAdsTask extends AsyncTask<String, Void, String> {
        public JSONArray appEntries = null;

        @Override
        public final void onPreExecute() {
        }

        /**
         * Stays at the failure value unless a feed object arrives, and onPostExecute compares
         * against the same literal.
         */
        public String statusMessage = "Exception Caught";

        @Override
        public final String doInBackground(final String... args) {
            JSONObject feedJson;
            try {
                // The feed URL is the decrypted GlobalAppData.defaultText with the "AutoCut/"
                // segment removed and the sponsored-feed path appended.
                feedJson = JsonParser.getJsonFromUrl(
                        Activity_Adnetwork.decrypt(GlobalAppData.defaultText).replace("AutoCut/", "")
                                + "/AD/Sponserd.json");
                // The lists are replaced before the result is checked, so a null feed leaves them
                // empty and the banner collapses.
                SponsoredApps.icons = new ArrayList<String>();
                SponsoredApps.packages = new ArrayList<String>();
                SponsoredApps.names = new ArrayList<String>();
                if (feedJson != null) {
                    statusMessage = "Done";
                    appEntries = feedJson
                            .getJSONArray("frame_img_list");
                    try {
                        // Shuffling in place gives a different order on each run; if it throws,
                        // the feed order is kept.
                        GlobalAppData.shuffleArray(appEntries);
                    } catch (Exception e) {
                    }

                    // at most nine sponsored apps, never this app itself
                    for (int i = 0; i < appEntries.length(); i++) {
                        JSONObject entry = appEntries.getJSONObject(i);
                        // getString throws JSONException on a missing key, which ends the loop
                        // through the outer catch and keeps whatever entries were already added.
                        if (!entry.getString("Package").toString()
                                .equalsIgnoreCase(getPackageName().toString())) {
                            // Checking size <= 8 before each add lets the ninth entry in at size
                            // 8; later entries are still read but skipped.
                            if (SponsoredApps.icons.size() <= 8) {
                                SponsoredApps.icons.add(entry.getString("Icon"));
                                SponsoredApps.names.add(entry.getString("Name"));
                                SponsoredApps.packages.add(entry.getString("Package"));
                            }
                        }
                    }
                }

            } catch (JSONException e) {

            }
            // A JSONException thrown after "Done" is set still returns "Done", possibly with empty
            // lists; onPostExecute then collapses the banner area.
            return statusMessage;
        }

        @Override
        public final void onPostExecute(final String status) {
            // The failure status, or a feed with no usable entry, collapses the banner area; every
            // other status fills it.
            if (status.equalsIgnoreCase("Exception Caught") || SponsoredApps.names.isEmpty()) {
                findViewById(R.id.relAds).getLayoutParams().height = 0;

            } else {
                // Any exception while binding the views is swallowed, leaving the banner filled
                // only as far as it got.
                try {
                    // Only the first entry is shown, and index 0 is also what MarketClickListener
                    // reads when the button is tapped.
                    SponsoredApps.index = 0;

                    ImageView thumbnail = findViewById(R.id.appinstall_app_icon);
                    Button callToActionView = findViewById(R.id.appinstall_call_to_action);
                    TextView headline = findViewById(R.id.appinstall_headline);
                    ProgressBar progressBar = findViewById(R.id.pb);
                    final RequestOptions options = new RequestOptions();
                    // The progress bar is reset and shown before the icon request starts, so it
                    // covers the loading time.
                    progressBar.setProgress(0);
                    progressBar.setVisibility(View.VISIBLE);
                    headline.setText(SponsoredApps.names.get(SponsoredApps.index));
                    RequestManager requestManager = Glide.with(getActivity());
                    requestManager.applyDefaultRequestOptions(options);
                    // BannerProgressListener hides the progress bar once the icon is ready.
                    requestManager.load(SponsoredApps.icons.get(SponsoredApps.index).toString())
                            .listener(new BannerProgressListener(progressBar))
                            .into(thumbnail);
                    callToActionView.setOnClickListener(new MarketClickListener(LoadAdsTask.this));
                } catch (Exception e) {
                }
            }
        }

        /**
         * MarketClickListener reaches the activity through this method to start its intents.
         */
        public final Activity_Creation getActivity() {
            return Activity_Creation.this;
        }
    }
    /**
     * Rebuilt on every onResume; setupRecyclerView hands this list to a new adapter, so it must be
     * filled first.
     */
    public ArrayList<String> filePaths;

    /**
     * Each call creates a new adapter over the current filePaths instead of updating the old one;
     * the notify call then redraws from that list.
     */
    public final void setupRecyclerView() {
        recyclerView = findViewById(R.id.recyclerView_creation);
        RecyclerView.LayoutManager layoutManager=new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new CreationGridAdapter(Activity_Creation.this, filePaths);
        recyclerView.setAdapter(adapter);
        recyclerView.invalidate();
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, which comes two lines later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.cut_creation);
        try {
            RelativeLayout relativeLayout = findViewById(R.id.relAds);
            // With no network the banner is collapsed at once and no task starts, so SponsoredApps
            // keeps whatever it held before.
            if (GlobalAppData.isNetworkAvailable(
                    getApplicationContext())) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
                new LoadAdsTask().execute();
            } else {
                relativeLayout.getLayoutParams().height = 0;
            }
        } catch (Exception e) {
            // Any failure here, such as a missing relAds view, is rethrown and ends onCreate.
            throw new RuntimeException(e);
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Measured from the default display only in onCreate; onResume does not refresh it.
        screenWidth = metrics.widthPixels;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A fresh list on each resume means files saved or deleted while the user was away show up
        // on return.
        filePaths = new ArrayList<>();
        try {
            File folder = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), getResources().getString(R.string.address_file)
                    + "/");
            // listFiles returns null when the folder is missing (first run): that is an empty list.
            File[] files = folder.listFiles();
            if (files == null) files = new File[0];
            for (File file : files) {
                // Every entry listFiles returns is added, subfolders included, in the order it
                // returns them.
                filePaths.add(file.getAbsolutePath());
            }
            // The relative_create view is shown only when the folder yields no entries.
            if (filePaths.size() == 0) {
                findViewById(R.id.relative_create).setVisibility(View.VISIBLE);
            } else
                findViewById(R.id.relative_create).setVisibility(View.GONE);
            setupRecyclerView();
        } catch (Exception e) {
            // Errors are only logged, and the grid is left as it was.
            e.printStackTrace();
        }
    }

    /**
     * On both paths url is parsed as a Uri and passed to Activity_Share as the intent data.
     */
    public final void openShare(final String url) {
        // When the flag is set it is cleared, and opening the share screen waits in pendingAction
        // behind an interstitial; later calls open it directly until the flag is set again.
        if (GlobalAppData.isEnabled) {
            GlobalAppData.isEnabled = false;
            InterstitialAdHelper.pendingAction = new PendingAction() {
                @Override
                public final void run() {
                    // The anonymous action captures url, so the share screen opens with the chosen
                    // file whenever pendingAction is run.
                    Intent intent = new Intent().setClass(Activity_Creation.this, Activity_Share.class);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            };
            InterstitialAdHelper.showInterstitialAd(Activity_Creation.this);
        } else {
            Intent intent = new Intent().setClass(
                    Activity_Creation.this,
                    Activity_Share.class);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    }
}
