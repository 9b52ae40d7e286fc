/*
 * Shows the two images written by a save and, when online, one native ad. onCreate reads the
 * "Profile" and "Cover" path extras, loads each into its view with Glide, and shows the save
 * folder as a text hint. When the network is available it starts Mobile Ads initialization and at
 * once calls loadNativeAd; that method's callback fills an inflated NativeAdView and puts it into
 * the placeholder. Offline, the ad area is collapsed instead. The nativeAd field holds the ad
 * currently shown, so it can be destroyed when it is replaced or when the activity is destroyed.
 */
package com.ralderel.coverphoto;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.velsavel.profile.picture.border.all.social.media.content.R;
import com.bramerel.gallery.pro.GlobalAppData;

import com.bumptech.glide.request.RequestOptions;

import androidx.appcompat.app.AppCompatActivity;

import videoads.NativeVideoCallbacks;

import java.io.File;

public class ActivityFBSavedPhoto extends AppCompatActivity {
    /**
     * The ad on screen, or null until one loads or when offline; onDestroy and the load callback
     * destroy it.
     */
    public NativeAd nativeAd;
    public AppCompatImageView profileImageView, coverImageView;
    public String profilePath, coverPath;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fb_save_photo);

        try {
            RelativeLayout relAds = findViewById(R.id.relAds);
            if (GlobalAppData.isNetworkAvailable(getApplicationContext())) {
                // loadNativeAd is called right away rather than from AdsInitListener, which does
                // nothing, so loading does not wait for initialization to finish.
                MobileAds.initialize(this, new AdsInitListener());
                loadNativeAd();
            } else {
                ViewGroup.LayoutParams layoutParams = relAds.getLayoutParams();
                // Changing the height on the existing params hides the ad row when the first
                // layout runs.
                layoutParams.height = 0;
            }
        } catch (Exception e) {
            // Any failure in ad setup is rethrown and crashes the activity.
            throw new RuntimeException(e);
        }

        // OnClick Back Button
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Built the same way as the folder SavePhotoTask writes to, so the hint names the real
        // folder only while both paths match.
        File saveDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "FB Cover");

        // Get the saved photo paths from the intent
        profilePath = getIntent().getStringExtra("Profile");
        coverPath = getIntent().getStringExtra("Cover");

        // Initialize views...
        profileImageView = findViewById(R.id.img_fb_profile);
        coverImageView = findViewById(R.id.img_cover_photo);
        AppCompatTextView savedPathText = findViewById(R.id.txt_saved_path);
        // The hint shows the folder only, not the file names carried by the extras.
        savedPathText.setText("Photo Path:- Go to Storage > " + saveDirectory.getAbsolutePath());

        RequestOptions requestOptions = new RequestOptions();
        RequestManager profileRequests = Glide.with(this);
        profileRequests.applyDefaultRequestOptions(requestOptions);
        // Requires the "Profile" extra: a null path makes toString throw a NullPointerException
        // here, and onCreate stops.
        profileRequests.load(profilePath.toString())
                .listener(new SavedProfileLoadListener())
                .into(profileImageView);

        RequestManager coverRequests = Glide.with(this);
        // Both requests share one RequestOptions instance. A missing "Cover" extra fails in the same
        // way.
        coverRequests.applyDefaultRequestOptions(requestOptions);
        coverRequests.load(coverPath.toString())
                .listener(new SavedCoverLoadListener())
                .into(coverImageView);
    }

    @Override
    public final void onDestroy() {
        // The ad is destroyed after super.onDestroy, and rethrowing turns a failed destroy into a
        // crash.
        super.onDestroy();
        try {
            if (nativeAd != null) {
                nativeAd.destroy();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public final void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.NativeAd_1));
        builder.forNativeAd(
                loadedAd -> {
                    // An ad that arrives after the activity is finishing, destroyed or being
                    // recreated is released at once and never shown.
                    if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
                        loadedAd.destroy();
                        return;
                    }
                    // Only one ad is held at a time: the previous one is destroyed before the
                    // field is replaced.
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }
                    nativeAd = loadedAd;
                    FrameLayout frameLayout =
                            ActivityFBSavedPhoto.this.findViewById(R.id.fl_adplaceholder);
                    // The view is inflated without a parent and added to the placeholder only
                    // after every asset is filled in.
                    NativeAdView adView =
                            (NativeAdView)
                                    getLayoutInflater().inflate(R.layout.ad_unified_banner_120dp, null);
                    // Each asset view is registered by id so the SDK can track it. The casts below
                    // assume the layout uses a TextView, Button, ImageView or RatingBar for the
                    // matching id.
                    adView.setMediaView(adView.findViewById(R.id.ad_media));
                    adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                    adView.setBodyView(adView.findViewById(R.id.ad_body));
                    adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                    adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                    adView.setPriceView(adView.findViewById(R.id.ad_price));
                    adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                    adView.setStoreView(adView.findViewById(R.id.ad_store));
                    adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                    ((TextView) adView.getHeadlineView()).setText(loadedAd.getHeadline());
                    // The headline and media content are always set; the optional assets below are
                    // shown only when the ad supplies them.
                    adView.getMediaView().setMediaContent(loadedAd.getMediaContent());
                    if (loadedAd.getBody() == null) {
                        // A missing optional asset is made INVISIBLE, which keeps its space in the
                        // layout; only the icon uses GONE and collapses.
                        adView.getBodyView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getBodyView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getBodyView()).setText(loadedAd.getBody());
                    }
                    if (loadedAd.getCallToAction() == null) {
                        adView.getCallToActionView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getCallToActionView().setVisibility(View.VISIBLE);
                        ((Button) adView.getCallToActionView()).setText(loadedAd.getCallToAction());
                    }
                    if (loadedAd.getIcon() == null) {
                        adView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(loadedAd.getIcon().getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }
                    if (loadedAd.getPrice() == null) {
                        adView.getPriceView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getPriceView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getPriceView()).setText(loadedAd.getPrice());
                    }
                    if (loadedAd.getStore() == null) {
                        adView.getStoreView().setVisibility(View.INVISIBLE);
                    } else {
                        adView.getStoreView().setVisibility(View.VISIBLE);
                        ((TextView) adView.getStoreView()).setText(loadedAd.getStore());
                    }
                    if (loadedAd.getStarRating() == null) {
                        adView.getStarRatingView().setVisibility(View.INVISIBLE);
                    } else {
                        ((RatingBar) adView.getStarRatingView()).setRating(loadedAd.getStarRating().floatValue());
                        adView.getStarRatingView().setVisibility(View.VISIBLE);
                    }
                    if (loadedAd.getAdvertiser() == null) {
                        adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                    } else {
                        ((TextView) adView.getAdvertiserView()).setText(loadedAd.getAdvertiser());
                        adView.getAdvertiserView().setVisibility(View.VISIBLE);
                    }
                    // setNativeAd is called after the assets are filled in, which registers the
                    // populated view with the ad.
                    adView.setNativeAd(loadedAd);
                    VideoController videoController = loadedAd.getMediaContent().getVideoController();
                    if (videoController.hasVideoContent()) {
                        videoController.setVideoLifecycleCallbacks(new NativeVideoCallbacks());
                    }
                    // Clearing the placeholder first keeps exactly one ad view in it when a new ad
                    // replaces another.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                });
        VideoOptions videoOptions =new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        // The muted-start video option applies to every native ad this loader returns.
        NativeAdOptions adOptions =
                new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);

        // Load failures go to AdLoadFailureListener. Nothing retries, so the placeholder keeps
        // whatever it already shows.
        AdLoader adLoader =
                builder
                        .withAdListener(
                                new AdLoadFailureListener())
                        .build();

        // Each call makes one request, and the result arrives later in the forNativeAd callback
        // above.
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
