/*
 * Builds the app's start screen and drives its promotions from string flags kept in default shared
 * preferences. getData reads these flags, and a missing key yields "", which fails every
 * equals("1") test. onCreate sets the layout and fills the three inline promo slots. It then wires
 * the start, rate and more-apps buttons, queues a full-screen promo dialog, starts the ad-network
 * interstitial and native ad, may show the rate prompt, and builds the exit dialog. Slot icons and
 * the promo image are fetched from URLs by background tasks whose results land on the UI thread.
 * The exit dialog is only shown later, from the back key handler.
 */
package com.mellavik.remotecontrol.universalremote.tools;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.onesignal.OneSignal;
import com.mellavik.remotecontrol.universalremote.GuideActivity;
import com.mellavik.remotecontrol.universalremote.R;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AppCompatActivity implements InterstitialAdListener {

    /**
     * Holds this activity as a Context for the preference reads; it is the same object as this.
     */
    public Context con = this;
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    private LinearLayout adView;

    private Dialog webViewDialogHAds;
    private InterstitialAd interstitialAd;
    /**
     * Filled by initHouseAds from the preference keys of the same names; the promo click handlers
     * read tracking_url and id_h only when tapped.
     */
    public String tracking_url;
    public String inter_img;
    /**
     * Written by each click handler just before it starts a view intent, so it only holds the most
     * recent target.
     */
    public String link;
    public String house_ads;
    public String id_h;
    /**
     * Appended to the store search query built by the more-apps button.
     */
    public static String storename = "ExamplePublisher";
    /**
     * Static so the static showRateDialog can build its store link; it is set in onCreate, so the
     * rate dialog relies on onCreate having run first.
     */
    public static String pack;
    private ImageView nhappicon1;
    private ImageView nhappicon2;
    private ImageView nhappicon3;
    private Handler handler;
    private Dialog webViewDialogMoreApps;
    private Button btExit;
    private Button btnCancel;
    private ImageView btnApp3;
    private ImageView btnApp8;
    private ImageView btnApp4;
    private ImageView btnApp5;
    private ImageView btnApp6;
    private ImageView btnApp7;
    private ImageView btnApp1;
    private ImageView btnApp9;
    private ImageView btnApp2;
    /**
     * Set by the slot click handlers made in updateIcon, and shared by the nine exit-dialog slots
     * and the three inline slots.
     */
    public String linkapp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        SosPack sosPack = new SosPack();
        // Assigned before the check below, which takes it as input, and read later by every store
        // link.
        pack = this.getApplicationContext().getPackageName();
        // Only set up the screen when the package check passes
        if (sosPack.sos(pack)) {
            // The layout must be set first: initNativeHouseAds and the button lookups below find
            // their views in it.
            setContentView(R.layout.activity_home);

            // Starts the push notification library so that notifications arriving while the app is
            // open appear as system notifications, and unsubscribes the device when notifications
            // are disabled.
            OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();

            // Fills the three inline promo slots; the method checks the network and its own flag
            // itself.
            initNativeHouseAds();

            Button starthome = findViewById(R.id.start_home);
            starthome.setOnClickListener(new OnClickListener() {
                public void onClick(View arg0) {
                    Intent act = new Intent(getApplicationContext(), GuideActivity.class);
                    // NEW_TASK with CLEAR_TASK removes the task's existing activities so the guide
                    // screen becomes the task root, and finish() ends this one as well.
                    act.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(act);
                    finish();
                }
            });
            Button ratehome = findViewById(R.id.rate_home);
            ratehome.setOnClickListener(new OnClickListener() {
                public void onClick(View arg0) {
                    link = "https://play.google.com/store/apps/details?id=" + pack + "&hl=en";
                    Intent rateintent = new Intent(Intent.ACTION_VIEW);
                    rateintent.setData(Uri.parse(link));
                    startActivity(rateintent);
                }
            });
            Button moreapphome = findViewById(R.id.moreapp_home);
            moreapphome.setOnClickListener(new OnClickListener() {
                public void onClick(View arg0) {
                    // Opens a store search for the publisher named by storename.
                    link = "http://play.google.com/store/search?q=pub:+" + storename;
                    Intent moreintent = new Intent(Intent.ACTION_VIEW);
                    moreintent.setData(Uri.parse(link));
                    startActivity(moreintent);
                }
            });

            // Load House Ads
            if(getData(con, "house_ads").equals("1") && isNetworkAvailable()) {
                initHouseAds();
            }

            // Init Facebook Ads
            if(getData(con, "ads_network").equals("1")) {
                // The interstitial shows itself as soon as it loads, through onAdLoaded below.
                loadInterstitialAd();

                showNativeAd();
            }

            // Rate Dialog
            if(getData(con, "popup_rate").equals("1")) {
                // Shows only when tracking_rate is stored as "0": an unset key reads as "" and
                // never shows it, and "1" is written once the user taps Like it.
                if(getData(con, "tracking_rate").equals("0")) {
                    showRateDialog(HomeActivity.this);
                }
            }

            // Exit Dialog
            if (isNetworkAvailable()) {
                // The exit dialog is only created when a network is present; onKeyDown checks it
                // for null before showing it.
                initPopupMoreApps();
            }
        }
    }

    /**
     * Releases the ads that the ads network flag created, so that they no longer hold this screen.
     */
    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    private void loadInterstitialAd() {
        // Registers this activity as the listener, so the callbacks below receive this ad's load
        // result.
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        // Set the adListener
        interstitialAd.setAdListener(this);
        // Load a new interstitial ad
        interstitialAd.loadAd();
    }

    /**
     * Display, dismissal, click and impression need no action here; only onAdLoaded acts.
     */
    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    /**
     * Load failures are ignored, so no interstitial appears and nothing retries the load.
     */
    @Override
    public void onError(Ad ad, AdError adError) {

    }

    /**
     * Called once the interstitial has loaded and displays it at once, so the ad appears whenever
     * loading finishes.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        // Show the ad
        interstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    private void showNativeAd() {
        // Kept in a field so onDestroy can release it.
        nativeAd = new NativeAd(HomeActivity.this , "YOUR_NATIVE_PLACEMENT_ID");
        nativeAd.setAdListener(new AdListener() {
            // A failed load leaves the native ad container empty.
            @Override
            public void onError(Ad ad, AdError error) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Drops any earlier view registration before the ad is bound to newly inflated
                // views.
                if (nativeAd != null) {
                    nativeAd.unregisterView();
                }

                // Add the Ad view into the ad container.
                nativeAdContainer = findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(HomeActivity.this);
                // Inflate the Ad view.
                adView = (LinearLayout) inflater.inflate(R.layout.native_ad_fb, nativeAdContainer, false);
                nativeAdContainer.addView(adView);

                // Create native UI using the ad metadata.
                ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                // Download and display the ad icon.
                NativeAd.Image adIcon = nativeAd.getAdIcon();
                // The SDK downloads the icon and places it into the view itself.
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                // Download and display the cover image.
                nativeAdMedia.setNativeAd(nativeAd);

                // Add the AdChoices icon
                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                // The AdChoices view goes into its own container in the activity layout, not
                // inside adView.
                AdChoicesView adChoicesView = new AdChoicesView(HomeActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);
                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Only the title and the call-to-action button are registered as clickable, within
                // nativeAdContainer.
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        nativeAd.loadAd();
    }

    /**
     * The exit dialog is shown on the back key only when there is a network, native_house_ads is
     * "1" and the dialog exists; its nine slots are then animated. The null check covers a launch
     * without a network, when onCreate never built the dialog. The key event is still passed to
     * the superclass in every case.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isNetworkAvailable()) {
                if(getData(con, "native_house_ads").equals("1") && webViewDialogMoreApps != null) {
                    webViewDialogMoreApps.show();
                    // The window size is set after show(), stretching the dialog to full width
                    // while its height wraps its content.
                    webViewDialogMoreApps.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    animIcon();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a full-screen promo dialog from stored values but does not show it. DownLoadHouseAds
     * shows it once the image at inter_img has loaded. The download button and the image itself
     * open the same target.
     */
    public void initHouseAds() {
        id_h = getData(con, "id_h");
        inter_img = getData(con, "inter_img");
        tracking_url = getData(con, "tracking_url");
        house_ads = getData(con, "house_ads");
        webViewDialogHAds = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        webViewDialogHAds.requestWindowFeature(Window.FEATURE_NO_TITLE);
        webViewDialogHAds.setContentView(R.layout.activity_ads);
        // Cancelable, so the back key also closes it.
        webViewDialogHAds.setCancelable(true);

        ImageView fullimg = webViewDialogHAds.findViewById(R.id.full_img);
        new DownLoadHouseAds(fullimg).execute(inter_img);

        Button btnCancel = webViewDialogHAds.findViewById(R.id.cancel);
        btnCancel.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                webViewDialogHAds.dismiss();
            }
        });
        Button btnDownload = webViewDialogHAds.findViewById(R.id.download);
        btnDownload.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                // The literal "none" means no tracking link, so the store page is built from id_h;
                // e.g. id_h "x.y" yields ...details?id=x.y&hl=en. Any other value, including "",
                // is used as the link itself.
                if (tracking_url.equals("none")) {
                    link = "https://play.google.com/store/apps/details?id=" + id_h + "&hl=en";
                } else {
                    link = tracking_url;
                }
                Intent rateintent = new Intent(Intent.ACTION_VIEW);
                rateintent.setData(Uri.parse(link));
                startActivity(rateintent);
            }
        });
        fullimg.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                // Same choice as the download button, so tapping the image and tapping download
                // lead to one place.
                if (tracking_url.equals("none")) {
                    link = "https://play.google.com/store/apps/details?id=" + id_h + "&hl=en";
                } else {
                    link = tracking_url;
                }
                Intent rateintent = new Intent(Intent.ACTION_VIEW);
                rateintent.setData(Uri.parse(link));
                startActivity(rateintent);
            }
        });
    }

    /**
     * Static, so it needs only a Context, and it reads the static pack set in onCreate. Like it
     * stores tracking_rate "1", which stops onCreate from asking again, then opens the store page.
     * Cancel only closes the dialog, leaving tracking_rate unchanged, so a stored "0" brings the
     * prompt back on the next launch.
     */
    public static void showRateDialog(final Context mContext) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Rate App");
        builder.setMessage("Love this App...?Please rate 5 stars.");
        // The negative slot carries the Like it action and the positive slot the Cancel action;
        // only the labels tell them apart.
        builder.setNegativeButton("Like it", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Saved before leaving for the store, so the flag is already written when the
                // store activity starts.
                saveData(mContext, "tracking_rate", "1");
                mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + pack)));
            }
        });
        builder.setPositiveButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
        AlertDialog diag = builder.create();
        diag.show();
    }

    /**
     * Fetches the single promo image in the background. On success it fills the image view and
     * shows the promo dialog, so the dialog only ever appears after its image is ready.
     */
    private class DownLoadHouseAds extends AsyncTask<String, Void, Bitmap> {
        ImageView imageView;

        public DownLoadHouseAds(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            // Only the first URL passed to execute is used.
            String urlOfImage = urls[0];
            Bitmap logo = null;
            // The try-with-resources block closes the stream on both success and failure. Any
            // exception, including a malformed URL, leaves logo null.
            try (InputStream is = new URL(urlOfImage).openStream()) {
                /*
                 * decodeStream(InputStream is) creates Bitmap from InputStream
                 * and returns it
                 */
                logo = BitmapFactory.decodeStream(is);
            } catch (Exception e) { // Catch the download exception
            }
            return logo;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // A null bitmap means the download or decode failed. The image stays empty and the
            // dialog stays hidden, as it does once the activity is finishing.
            if (result != null && !isFinishing()) {
                imageView.setImageBitmap(result);
                webViewDialogHAds.show();
            }
        }
    }

    /**
     * Builds the exit dialog with an exit button, a cancel button and nine app slots. Slot N is
     * filled from the keys id_appN, title_appN, icon_appN and tracking_url_appN, for N from 1 to
     * 9. Each slot goes through updateIcon, so icon downloads start now, while the dialog is still
     * hidden.
     */
    public void initPopupMoreApps() {
        webViewDialogMoreApps = new Dialog(this);
        webViewDialogMoreApps.requestWindowFeature(Window.FEATURE_NO_TITLE);
        webViewDialogMoreApps.setContentView(R.layout.dialog_exit);
        webViewDialogMoreApps.setCancelable(true);
        btExit = webViewDialogMoreApps.findViewById(R.id.btn_exit_dialog);
        btExit.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // Closes the dialog, finishes this activity and then ends the whole process with
                // status 0.
                webViewDialogMoreApps.cancel();
                finish();
                System.exit(0);
            }
        });
        // Assigns the field, whereas initHouseAds uses a local variable of the same name.
        btnCancel = webViewDialogMoreApps.findViewById(R.id.btn_cancel_dialog);
        btnCancel.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                webViewDialogMoreApps.dismiss();
            }
        });
        String id_app1 = getData(con, "id_app1");
        String title_app1 = getData(con, "title_app1");
        String icon_app1 = getData(con, "icon_app1");
        getData(con, "banner_app1");
        final String tracking_url_app1 = getData(con, "tracking_url_app1");

        String id_app2 = getData(con, "id_app2");
        String title_app2 = getData(con, "title_app2");
        String icon_app2 = getData(con, "icon_app2");
        getData(con, "banner_app2");
        final String tracking_url_app2 = getData(con, "tracking_url_app2");

        String id_app3 = getData(con, "id_app3");
        String title_app3 = getData(con, "title_app3");
        String icon_app3 = getData(con, "icon_app3");
        getData(con, "banner_app3");
        final String tracking_url_app3 = getData(con, "tracking_url_app3");

        String id_app4 = getData(con, "id_app4");
        String title_app4 = getData(con, "title_app4");
        String icon_app4 = getData(con, "icon_app4");
        getData(con, "banner_app4");
        final String tracking_url_app4 = getData(con, "tracking_url_app4");

        String id_app5 = getData(con, "id_app5");
        String title_app5 = getData(con, "title_app5");
        String icon_app5 = getData(con, "icon_app5");
        getData(con, "banner_app5");
        final String tracking_url_app5 = getData(con, "tracking_url_app5");

        String id_app6 = getData(con, "id_app6");
        String title_app6 = getData(con, "title_app6");
        String icon_app6 = getData(con, "icon_app6");
        getData(con, "banner_app6");
        final String tracking_url_app6 = getData(con, "tracking_url_app6");

        String id_app7 = getData(con, "id_app7");
        String title_app7 = getData(con, "title_app7");
        String icon_app7 = getData(con, "icon_app7");
        getData(con, "banner_app7");
        final String tracking_url_app7 = getData(con, "tracking_url_app7");

        String id_app8 = getData(con, "id_app8");
        String title_app8 = getData(con, "title_app8");
        String icon_app8 = getData(con, "icon_app8");
        getData(con, "banner_app8");
        final String tracking_url_app8 = getData(con, "tracking_url_app8");

        String id_app9 = getData(con, "id_app9");
        String title_app9 = getData(con, "title_app9");
        String icon_app9 = getData(con, "icon_app9");
        getData(con, "banner_app9");
        final String tracking_url_app9 = getData(con, "tracking_url_app9");

        btnApp1 = webViewDialogMoreApps.findViewById(R.id.app_icon_1);
        TextView appName1 = webViewDialogMoreApps.findViewById(R.id.app_name_1);

        btnApp2 = webViewDialogMoreApps.findViewById(R.id.app_icon_2);
        TextView appName2 = webViewDialogMoreApps.findViewById(R.id.app_name_2);

        btnApp3 = webViewDialogMoreApps.findViewById(R.id.app_icon_3);
        TextView appName3 = webViewDialogMoreApps.findViewById(R.id.app_name_3);

        btnApp4 = webViewDialogMoreApps.findViewById(R.id.app_icon_4);
        TextView appName4 = webViewDialogMoreApps.findViewById(R.id.app_name_4);

        btnApp5 = webViewDialogMoreApps.findViewById(R.id.app_icon_5);
        TextView appName5 = webViewDialogMoreApps.findViewById(R.id.app_name_5);

        btnApp6 = webViewDialogMoreApps.findViewById(R.id.app_icon_6);
        TextView appName6 = webViewDialogMoreApps.findViewById(R.id.app_name_6);

        btnApp7 = webViewDialogMoreApps.findViewById(R.id.app_icon_7);
        TextView appName7 = webViewDialogMoreApps.findViewById(R.id.app_name_7);

        btnApp8 = webViewDialogMoreApps.findViewById(R.id.app_icon_8);
        TextView appName8 = webViewDialogMoreApps.findViewById(R.id.app_name_8);

        btnApp9 = webViewDialogMoreApps.findViewById(R.id.app_icon_9);
        TextView appName9 = webViewDialogMoreApps.findViewById(R.id.app_name_9);

        // A slot whose title is "none" is hidden; see updateIcon.
        updateIcon(btnApp1, appName1, title_app1, tracking_url_app1, id_app1, icon_app1);
        updateIcon(btnApp2, appName2, title_app2, tracking_url_app2, id_app2, icon_app2);
        updateIcon(btnApp3, appName3, title_app3, tracking_url_app3, id_app3, icon_app3);
        updateIcon(btnApp4, appName4, title_app4, tracking_url_app4, id_app4, icon_app4);
        updateIcon(btnApp5, appName5, title_app5, tracking_url_app5, id_app5, icon_app5);
        updateIcon(btnApp6, appName6, title_app6, tracking_url_app6, id_app6, icon_app6);
        updateIcon(btnApp7, appName7, title_app7, tracking_url_app7, id_app7, icon_app7);
        updateIcon(btnApp8, appName8, title_app8, tracking_url_app8, id_app8, icon_app8);
        updateIcon(btnApp9, appName9, title_app9, tracking_url_app9, id_app9, icon_app9);


    }

    /**
     * Used for any slot. The title "none" hides both
     * icon and name and sets no click handler. Any other title, including "", is shown and gets an
     * icon download.
     */
    public void updateIcon(ImageView btnApp, TextView appName, String title_app, final String tracking_url_app,
                           final String id_app, String icon_app) {
        if (title_app.equals("none")) {
            btnApp.setVisibility(View.GONE);
            appName.setVisibility(View.GONE);
        } else {
            appName.setText(title_app);
            // The download runs in the background, so the scale type and click handler below are
            // set before the bitmap arrives.
            new DownLoadImageTask(btnApp).execute(icon_app);
            // FIT_XY stretches the icon to the view's bounds regardless of its aspect ratio.
            btnApp.setScaleType(ScaleType.FIT_XY);
            btnApp.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule as the promo dialog: "none" selects the store page for id_app, and
                    // anything else is opened as given.
                    if (tracking_url_app.equals("none")) {
                        linkapp = "https://play.google.com/store/apps/details?id=" + id_app + "&hl=en";
                    } else {
                        linkapp = tracking_url_app;
                    }
                    Intent rateintent = new Intent(Intent.ACTION_VIEW);
                    rateintent.setData(Uri.parse(linkapp));
                    startActivity(rateintent);
                }
            });
        }
    }

    /**
     * A network that is still connecting counts as available; no active network gives false.
     * Reading this needs the network state permission.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connManager.getActiveNetworkInfo();
        if (network != null && network.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Plays the zoomin animation on the nine slot containers app_1 to app_9 in the exit dialog. It
     * runs each time the dialog is shown, so the animation restarts. A fresh Animation is loaded
     * for each view, so each view has its own instance.
     */
    public void animIcon() {
        int[] IMAGE_ICON = {R.id.app_1, R.id.app_2, R.id.app_3, R.id.app_4, R.id.app_5, R.id.app_6, R.id.app_7, R.id.app_8, R.id.app_9};

        for (int i = 0; i < IMAGE_ICON.length; i++) {
            LinearLayout image = webViewDialogMoreApps.findViewById(IMAGE_ICON[i]);
            Animation animappicon = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin);
            image.startAnimation(animappicon);
        }

    }

    /**
     * Fills the three inline slots on the main layout from the nha_small_app keys 1 to 3. This
     * only happens with a network and native_house_ads set to "1"; otherwise the slots are left
     * untouched and not animated.
     */
    public void initNativeHouseAds() {
        if (isNetworkAvailable()) {
            if(getData(con, "native_house_ads").equals("1")) {
                String id_nha_small_app_1 = getData(con, "id_nha_small_app_1");
                String title_nha_small_app_1 = getData(con, "title_nha_small_app_1");
                String icon_nha_small_app_1 = getData(con, "icon_nha_small_app_1");
                final String tracking_url_nha_small_app_1 = getData(con, "tracking_url_nha_small_app_1");

                final String id_nha_small_app_2 = getData(con, "id_nha_small_app_2");
                String title_nha_small_app_2 = getData(con, "title_nha_small_app_2");
                String icon_nha_small_app_2 = getData(con, "icon_nha_small_app_2");
                final String tracking_url_nha_small_app_2 = getData(con, "tracking_url_nha_small_app_2");

                final String id_nha_small_app_3 = getData(con, "id_nha_small_app_3");
                String title_nha_small_app_3 = getData(con, "title_nha_small_app_3");
                String icon_nha_small_app_3 = getData(con, "icon_nha_small_app_3");
                final String tracking_url_nha_small_app_3 = getData(con, "tracking_url_nha_small_app_3");

                nhappicon1 = findViewById(R.id.nh_app_icon_1);
                TextView nhappname1 = findViewById(R.id.nh_app_name_1);
                updateIcon(nhappicon1, nhappname1, title_nha_small_app_1, tracking_url_nha_small_app_1, id_nha_small_app_1, icon_nha_small_app_1);
                nhappicon2 = findViewById(R.id.nh_app_icon_2);
                TextView nhappname2 = findViewById(R.id.nh_app_name_2);
                updateIcon(nhappicon2, nhappname2, title_nha_small_app_2, tracking_url_nha_small_app_2, id_nha_small_app_2, icon_nha_small_app_2);
                nhappicon3 = findViewById(R.id.nh_app_icon_3);
                TextView nhappname3 = findViewById(R.id.nh_app_name_3);
                updateIcon(nhappicon3, nhappname3, title_nha_small_app_3, tracking_url_nha_small_app_3, id_nha_small_app_3, icon_nha_small_app_3);
                // Animates the three slot containers after they are filled.
                animIcon2();
            }

        }
    }

    /**
     * Works like animIcon, but on the containers nh_app_1 to nh_app_3, found in the activity
     * layout rather than in the dialog.
     */
    public void animIcon2() {
        int[] IMAGE_ICON = {R.id.nh_app_1, R.id.nh_app_2, R.id.nh_app_3};

        for (int i = 0; i < IMAGE_ICON.length; i++) {
            LinearLayout image = findViewById(IMAGE_ICON[i]);
            Animation animappicon = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin);
            image.startAnimation(animappicon);
        }

    }

    /**
     * Every flag and value in this class is read here. An absent key returns "" rather than null,
     * so callers can call equals on the result directly.
     */
    public static String getData(Context con, String variable) {
        String data;
        data = PreferenceManager.getDefaultSharedPreferences(con).getString(variable, "");
        return data;
    }

    public static void saveData(Context con, String variable, String data) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(con);
        // commit() writes to storage on the calling thread before returning.
        prefs.edit().putString(variable, data).commit();
    }

    /**
     * Loads a slot icon in the background. Unlike DownLoadHouseAds, it sets the result even when
     * null, which clears the view's image, and it prints failures instead of ignoring them.
     */
    private class DownLoadImageTask extends AsyncTask<String, Void, Bitmap> {

        ImageView imageView;

        public DownLoadImageTask(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            String urlOfImage = urls[0];
            Bitmap logo = null;
            try (InputStream is = new URL(urlOfImage).openStream()) {
                logo = BitmapFactory.decodeStream(is);
            } catch (Exception e) { // Catch the download exception
                e.printStackTrace();
            }
            return logo;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Runs on the UI thread, so the view can be updated here.
            imageView.setImageBitmap(result);
        }
    }
}
