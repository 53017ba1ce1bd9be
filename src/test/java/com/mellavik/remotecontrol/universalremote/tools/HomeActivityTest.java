/*
 * Tests HomeActivity under Robolectric by building it once per test and then calling its static
 * settings helpers, dialog builders and ad loaders directly, reading results back through shadows
 * of the dialogs, the connectivity service and the started intents. Settings written with saveData
 * drive each feature, so each test seeds keys first and then calls the code that reads them. Image
 * downloads run inline, but their results are posted to the main looper, so a test calls idle()
 * before checking views; the after-idle checks depend on that split. Started links are consumed
 * one at a time, so each click is checked right after it.
 */
package com.mellavik.remotecontrol.universalremote.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.mellavik.remotecontrol.universalremote.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.imageio.ImageIO;

/**
 * HomeActivity is created as the app creates it: its onCreate stops at the package check, and the
 * code behind the check is called directly.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Store-page prefix that the tests append a package id to; house-ad links add "&hl=en" after
     * the id, while the rate dialog's link does not.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    /**
     * Gives each test a fresh directory, so image files and missing-file paths never carry over
     * between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Built afresh in setUp for every test.
     */
    private HomeActivity activity;
    /**
     * File URI of a real PNG, used wherever a test needs an icon that decodes into a drawable.
     */
    private String imageUrl;

    @Before
    public void setUp() throws Exception {
        // setup() drives the activity through create, start and resume, so any work onCreate does
        // past its package check has already run or been skipped.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Downloads run at once on the calling thread; their results still wait for the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // A 4x4 RGB image written as PNG is enough for the decoder to return a bitmap; the
        // house-ad test points at a file that does not exist to get the failing case.
        File image = folder.newFile("icon.png");
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", image);
        imageUrl = image.toURI().toString();
    }

    /**
     * The launch intent must resolve to HomeActivity; an instance started from it has no
     * start_home view, which shows onCreate returned before setting that layout.
     */
    @Test
    public void launcherStartsHomeWhichRefusesItsOwnPackage() throws Exception {
        Context context = activity.getApplicationContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
        Activity started = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        assertNull(started.findViewById(R.id.start_home));
    }

    /**
     * sos returns false for the app's own package name, for "" and for null.
     */
    @Test
    public void packageCheckRefusesOwnEmptyAndNullNames() {
        SosPack sosPack = new SosPack();
        assertFalse(sosPack.sos(activity.getPackageName()));
        assertFalse(sosPack.sos(""));
        assertFalse(sosPack.sos(null));
    }

    /**
     * getData gives "" rather than null for a key that was never saved.
     */
    @Test
    public void settingsReadBackAndMissingKeyReadsEmpty() {
        HomeActivity.saveData(activity, "house_ads", "1");
        assertEquals("1", HomeActivity.getData(activity, "house_ads"));
        assertEquals("", HomeActivity.getData(activity, "never_saved"));
    }

    /**
     * A network that is still CONNECTING already counts as available, so only the presence of an
     * active network matters; a null active network makes the check false.
     */
    @Test
    public void networkCheckFollowsActiveNetwork() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        assertTrue(activity.isNetworkAvailable());
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(activity.isNetworkAvailable());
    }

    /**
     * With tracking_rate at "0", the positive button only dismisses: the value stays "0" and
     * nothing starts. The negative button is the one that stores "1" and opens the store page.
     * idle() lets the posted dismissal run before the checks.
     */
    @Test
    public void rateDialogLikeSavesAndOpensStoreCancelSavesNothing() {
        HomeActivity.saveData(activity, "tracking_rate", "0");
        HomeActivity.showRateDialog(activity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Rate App", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("0", HomeActivity.getData(activity, "tracking_rate"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        HomeActivity.showRateDialog(activity);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("1", HomeActivity.getData(activity, "tracking_rate"));
        assertEquals(STORE + activity.getPackageName(), startedLink());
    }

    /**
     * A URI whose file is missing fails to decode, and no dialog is shown for it.
     */
    @Test
    public void houseAdShowsOnlyADecodedImageAndOpensItsLink() {
        HomeActivity.saveData(activity, "inter_img", new File(folder.getRoot(), "missing.png").toURI().toString());
        activity.initHouseAds();
        idle();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // With a decoded image, both the download button and the full image open tracking_url;
        // when tracking_url is "none", both open the store page for id_h instead.
        HomeActivity.saveData(activity, "inter_img", imageUrl);
        HomeActivity.saveData(activity, "tracking_url", "http://ads.example/track");
        HomeActivity.saveData(activity, "id_h", "com.example.house");
        activity.initHouseAds();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(((ImageView) dialog.findViewById(R.id.full_img)).getDrawable());
        dialog.findViewById(R.id.download).performClick();
        assertEquals("http://ads.example/track", startedLink());
        dialog.findViewById(R.id.full_img).performClick();
        assertEquals("http://ads.example/track", startedLink());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());

        HomeActivity.saveData(activity, "tracking_url", "none");
        activity.initHouseAds();
        idle();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.download).performClick();
        assertEquals(STORE + "com.example.house&hl=en", startedLink());
        dialog.findViewById(R.id.full_img).performClick();
        assertEquals(STORE + "com.example.house&hl=en", startedLink());

        // The user leaves the home screen before the image arrives: no ad shows on it.
        int shown = ShadowDialog.getShownDialogs().size();
        activity.initHouseAds();
        activity.finish();
        idle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /**
     * The test sets the layout itself, since the built activity has no home layout.
     */
    @Test
    public void nativeHouseAdsFillHideAndLinkSlotsOnlyWhenOn() {
        // Slot 2's title "none" should hide it; slot 3 has no title but opens its store page
        // because its tracking URL is "none".
        activity.setContentView(R.layout.activity_home);
        HomeActivity.saveData(activity, "title_nha_small_app_1", "Remote One");
        HomeActivity.saveData(activity, "icon_nha_small_app_1", imageUrl);
        HomeActivity.saveData(activity, "tracking_url_nha_small_app_1", "http://ads.example/one");
        HomeActivity.saveData(activity, "title_nha_small_app_2", "none");
        HomeActivity.saveData(activity, "tracking_url_nha_small_app_3", "none");
        HomeActivity.saveData(activity, "id_nha_small_app_3", "com.example.three");
        // native_house_ads is not yet "1", so this call leaves slot 1's name empty and starts no
        // animation on it.
        activity.initNativeHouseAds();
        idle();
        assertEquals("", text(activity.findViewById(R.id.nh_app_name_1)));
        assertNull(activity.findViewById(R.id.nh_app_1).getAnimation());

        // With the flag on, slot 1 gets its title, a decoded icon and an animation, and a click on
        // its icon opens its tracking URL.
        HomeActivity.saveData(activity, "native_house_ads", "1");
        activity.initNativeHouseAds();
        idle();
        assertEquals("Remote One", text(activity.findViewById(R.id.nh_app_name_1)));
        assertNotNull(((ImageView) activity.findViewById(R.id.nh_app_icon_1)).getDrawable());
        assertNotNull(activity.findViewById(R.id.nh_app_1).getAnimation());
        assertEquals(View.GONE, activity.findViewById(R.id.nh_app_icon_2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.nh_app_name_2).getVisibility());
        activity.findViewById(R.id.nh_app_icon_1).performClick();
        assertEquals("http://ads.example/one", startedLink());
        activity.findViewById(R.id.nh_app_icon_3).performClick();
        assertEquals(STORE + "com.example.three&hl=en", startedLink());
    }

    /**
     * Slots 1 to 9 get titles, with slot 5 set to "none" so that its icon ends up GONE; only slot
     * 1 gets an icon and a tracking URL.
     */
    @Test
    public void exitDialogShowsOnBackOnlyWithFlagAndNetwork() {
        for (int slot = 1; slot <= 9; slot++) {
            HomeActivity.saveData(activity, "title_app" + slot, slot == 5 ? "none" : "App " + slot);
        }
        HomeActivity.saveData(activity, "icon_app1", imageUrl);
        HomeActivity.saveData(activity, "tracking_url_app1", "http://ads.example/app1");
        // The popup is prepared before the flag is set; the back key alone decides whether it
        // shows.
        activity.initPopupMoreApps();
        idle();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // Once the flag is on, back shows the dialog at full width, with slot 9 named and animated
        // and slot 1's decoded icon opening its link.
        HomeActivity.saveData(activity, "native_house_ads", "1");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.getWindow().getAttributes().width);
        assertEquals("App 9", text(dialog.findViewById(R.id.app_name_9)));
        assertEquals(View.GONE, dialog.findViewById(R.id.app_icon_5).getVisibility());
        assertNotNull(((ImageView) dialog.findViewById(R.id.app_icon_1)).getDrawable());
        assertNotNull(dialog.findViewById(R.id.app_9).getAnimation());
        dialog.findViewById(R.id.app_icon_1).performClick();
        assertEquals("http://ads.example/app1", startedLink());
        dialog.findViewById(R.id.btn_cancel_dialog).performClick();
        assertFalse(dialog.isShowing());

        // With no active network, pressing back leaves the dismissed dialog closed.
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
    }

    /**
     * The native ad loader and interstitial loader are private, so they and the nativeAd field are
     * reached by reflection.
     */
    @Test
    public void facebookAdsShowInterstitialAndFillNativeAd() throws Exception {
        activity.setContentView(R.layout.activity_home);
        call("showNativeAd");
        idle();
        // The container gains exactly one child whose title, body and call-to-action text match
        // the loaded ad, whose title and call-to-action take clicks, and whose ad-choices slot
        // holds an AdChoicesView.
        LinearLayout container = activity.findViewById(R.id.native_ad_container);
        assertEquals(1, container.getChildCount());
        Field field = HomeActivity.class.getDeclaredField("nativeAd");
        field.setAccessible(true);
        NativeAd nativeAd = (NativeAd) field.get(activity);
        TextView title = container.findViewById(R.id.native_ad_title);
        assertEquals(nativeAd.getAdTitle(), text(title));
        assertEquals(nativeAd.getAdBody(), text(container.findViewById(R.id.native_ad_body)));
        View callToAction = container.findViewById(R.id.native_ad_call_to_action);
        assertEquals(nativeAd.getAdCallToAction(), text(callToAction));
        assertTrue(title.hasOnClickListeners() && callToAction.hasOnClickListeners());
        ViewGroup adChoices = container.findViewById(R.id.ad_choices_container);
        assertTrue(adChoices.getChildAt(0) instanceof AdChoicesView);

        // The interstitial leaves no view to inspect; the test looks for a log line under the ads
        // tag that ends in "shown".
        call("loadInterstitialAd");
        idle();
        assertTrue(ShadowLog.getLogsForTag("FacebookAdsStub").stream().anyMatch(log -> log.msg.endsWith("shown")));
    }

    /**
     * getDeclaredMethod with no parameter types finds only a no-argument method declared on
     * HomeActivity itself, not one it inherits.
     */
    private void call(String name) throws Exception {
        Method method = HomeActivity.class.getDeclaredMethod(name);
        method.setAccessible(true);
        method.invoke(activity);
    }

    /**
     * Pops the next started intent, so each call checks one launch; it fails if nothing started or
     * the action is not ACTION_VIEW, and returns the opened URI.
     */
    private String startedLink() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Runs every task posted to the main looper, including download results and dialog dismissals.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
