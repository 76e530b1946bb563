/*
 * Runs a full-screen desk clock, calendar and photo slideshow. onCreate asks for ad consent and
 * starts ads only for non-pro users, builds a billing client and sizes views from the screen. It
 * then restores the photo list and slide index from SharedPreferences, applies the saved display
 * mode and starts the slideshow if photos exist. The keys CLOCK_POSITION, IS_24HR, SLIDE_DELAY,
 * IMAGE_URIS, CURR_INDEX and PLAYED_COUNT link onCreate, the menu handlers and onActivityResult.
 * showNextSlide advances and saves the index, loads the photo into photoView and reposts
 * slideTask. onActivityResult merges picked photos, saves and reloads the list, and restarts the
 * slideshow.
 */
package com.meldatia.app.ishow;

import E0.i_2;
import E0.p_2;
import E0.w;

import Q0.h_2;

import V1.U_2;
import V1.V_2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import app.ui.AdEntry;
import app.ui.AdRefreshTask;
import app.ui.AdsLoader;
import app.ui.BaseAdActivity;
import app.ui.ActivityHolder;
import app.ui.BillingListener;
import billing.BillingConnection;
import billing.SubscriptionUpdate;
import app.ui.CalendarAdapter;
import app.ui.ConsentFailureListener;
import app.ui.ConsentFormListener;
import app.ui.ToolbarClickListener;
import app.ui.DialogClickListener;
import app.ui.ExitDialogClickListener;
import app.ui.Hour24CheckListener;
import app.ui.ImageDialogShowListener;
import app.ui.ImageGridAdapter;
import app.ui.ImageLoadFailureHandler;
import app.ui.LabelAdapter;
import app.ui.MenuItemClickListener;
import app.ui.SettingsItemClickListener;
import app.ui.SlideshowRunnable;
import app.ui.ThemeGridAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import v0.e_2;

public class MainActivity extends BaseAdActivity {

    /**
     * A self-reference used wherever a Context or MainActivity is needed; the static
     * handleMenuAction reaches the activity through activity.activity.
     */
    public final MainActivity activity = this;
    public ActivityHolder billingHelper;
    /**
     * The pattern yields ten '|'-separated fields that updateClock reads by index: 0 HH, 1 hh, 2
     * mm, 3 ss, 4 a, 5 EEE, 6 MMM, 7 dd, 8 yyyy, 9 EEEE. Reordering the pattern shifts every index
     * there; '|' is used because AM/PM markers and names may contain spaces.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("HH|hh|mm|ss|a|EEE|MMM|dd|yyyy|EEEE");

    /**
     * The smaller of screenWidth and screenHeight, so it also uses the height with the ad strip
     * removed. Example: 1920x1080 with adHeight 150 gives screenHeight 930 and layoutWidth 930.
     */
    public int layoutWidth;
    public int screenWidth;
    /**
     * The full display height minus adHeight, as read in onCreate; it drives text, calendar cell
     * and menu sizes.
     */
    public int screenHeight;

    /**
     * showNextSlide advances only while this is true. onPause and onDestroy clear it; onResume,
     * onCreate and onActivityResult set it.
     */
    public boolean slideshowRunning = false;
    /**
     * Holds Uri objects in slide order. saveSlideshowState joins them with newlines and
     * loadSavedUris splits them back, so position here equals position in the saved string.
     */
    public final ArrayList photoUris = new ArrayList();

    public TextView hourText, minuteText, dateText, detailText, timeText, emptyHint;
    public ImageView photoView, photoOverlay;

    public RelativeLayout clockPanel;
    public LinearLayout infoLayout;

    public GridView modeGrid, optionGrid;
    public View menuView;
    public ListView menuList;

    /**
     * slideIndex -1 means nothing has been shown yet, so the increment in showNextSlide lands on
     * 0. clockPosition is an index into displayModeNames, 0 to 5.
     */
    public int slideIndex = -1, clockPosition = 2;
    public final String playedCountKey = "PLAYED_COUNT";
    public final String imageUrisKey = "IMAGE_URIS", currIndexKey = "CURR_INDEX";

    public final int[] displayModeIds = {0, 1, 2, 3, 4, 5};
    /**
     * The order matches the case numbers in applyClockPosition; the mode dialog lists these with
     * clockPosition as the selected item.
     */
    public final String[] displayModeNames = {"Photo Only", "Clock Only", "Calendar", "Side Clock", "Overlay Mode", "Small Overlay"};

    public boolean use24Hour = false, uiHidden;
    /**
     * Seconds between slides, multiplied by 1000 when slideTask is posted.
     */
    public int slideDelaySeconds = 300;
    /**
     * Assigned in onCreate only for non-pro users; showUpgradeDialog reads its image or imageRes.
     * Every caller of that dialog in this class checks !isPro first.
     */
    public AdEntry placeholderImage;
    /**
     * Set by a back press that does not exit; a back press while it is true finishes the activity
     * and exits the process.
     */
    public boolean exitPending = false;
    /**
     * Allowed slide delays in seconds, from 3 up to 86400 (one day); handleMenuAction derives the
     * dialog labels from these values.
     */
    public final int[] intervalOptions = {3, 5, 10, 20, 30, 60, 120, 180, 300, 600, 1200,
            1800, 3600, 7200, 10800, 14400, 21600, 28800, 43200, 86400};
    /**
     * Created when the activity object is constructed, so it posts to that thread's Looper;
     * hidePopupMenu uses it for hideUiTask.
     */
    public final Handler handler = new Handler();

    /**
     * Posted on photoView by showNextSlide and removed before each repost, so at most one instance
     * is pending from that path.
     */
    public final SlideshowRunnable slideTask = new SlideshowRunnable(this, 4);

    /**
     * Does nothing when there are no photos. When the slideshow runs and the photo view is
     * visible, it advances the index with wrap-around, saves it and starts an image load. With
     * photos present it reschedules slideTask either way, so the timer keeps running while paused.
     * Example: with 3 photos and slideIndex 2, the increment gives 3, which wraps to 0.
     */
    public final void showNextSlide() {
        if (!photoUris.isEmpty()) {
            if (slideshowRunning && photoView.getVisibility() == View.VISIBLE) {
                slideIndex++;
                if (slideIndex >= photoUris.size()) slideIndex = 0;
                // The index is saved before the load, so a restart resumes from this slide;
                // apply() writes asynchronously.
                prefs.edit().putInt(currIndexKey, slideIndex).apply();
                android.util.Log.i("exampledev", "nextSlide " + slideIndex + ":" + photoUris.get(slideIndex));
                h_2.c(activity, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                // Gets the RequestManager for this activity and starts a Drawable request whose
                // model is the current Uri.
                RequestManager requestManager = Glide.a(activity).n.a(activity);
                Uri uri = (Uri) photoUris.get(slideIndex);
                RequestBuilder builder = new RequestBuilder(requestManager.j, requestManager, Drawable.class, requestManager.k);
                M0.a_2 options = builder.A(uri);
                // Resource URIs are keyed by theme, app version and night mode
                if (uri != null && "android.resource".equals(uri.getScheme())) {
                    Context resourceContext = builder.z;
                    M0.a_2 themedOptions = options.p(resourceContext.getTheme());
                    String packageName = resourceContext.getPackageName();
                    // A shared map from package name to a version key, so resource URIs are cached
                    // separately per app version.
                    ConcurrentHashMap versionKeys = P0.b.a;
                    e_2 versionKey = (e_2) versionKeys.get(packageName);
                    if (versionKey == null) {
                        PackageInfo packageInfo;
                        try {
                            // A missing package falls back to a random UUID. That key is then
                            // stored in the map and reused for as long as the map holds it.
                            packageInfo = resourceContext.getPackageManager().getPackageInfo(resourceContext.getPackageName(), 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            Log.e("AppVersionSignature", "Cannot resolve info for" + resourceContext.getPackageName(), e);
                            packageInfo = null;
                        }
                        String version = packageInfo != null ? String.valueOf(packageInfo.versionCode)
                                : UUID.randomUUID().toString();
                        P0.d_2 newKey = new P0.d_2(version);
                        // putIfAbsent returns the existing value when another caller stored one
                        // first, so every caller ends up with the same key; null means newKey was
                        // stored.
                        versionKey = (e_2) versionKeys.putIfAbsent(packageName, newKey);
                        if (versionKey == null) {
                            versionKey = newKey;
                        }
                    }
                    // Only the night-mode bits enter the cache key.
                    int nightMode = resourceContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                    options = themedOptions.n(new P0.a_2(nightMode, versionKey));
                }
                p_2 fitCenterStrategy = p_2.b;
                // Applies fitCenterStrategy with transformation w to the request options before
                // the view-specific options below.
                RequestBuilder request = (RequestBuilder) options.k(fitCenterStrategy, new w(), true);
                G0.c transition = new G0.c();
                transition.j = new d0.k_2(8, false);
                // Attaches the transition and registers ImageLoadFailureHandler on this request.
                RequestBuilder finalRequest = request.B(transition).z(new ImageLoadFailureHandler(this));
                ImageView targetView = photoView;
                Q0.q_2.a();
                h_2.b(targetView);
                M0.a_2 viewOptions;
                // Pick the transformation matching the view's scale type
                if (!M0.a_2.f(finalRequest.j, 2048) && targetView.getScaleType() != null) {
                    switch (targetView.getScaleType()) {
                        case CENTER_CROP:
                            viewOptions = finalRequest.clone().g(p_2.d, new i_2());
                            break;
                        case CENTER_INSIDE:
                            viewOptions = finalRequest.clone().k(p_2.c, new E0.j_2(), false);
                            break;
                        case FIT_CENTER:
                        case FIT_START:
                        case FIT_END:
                            viewOptions = finalRequest.clone().k(fitCenterStrategy, new w(), false);
                            break;
                        case FIT_XY:
                            viewOptions = finalRequest.clone().k(p_2.c, new E0.j_2(), false);
                            break;
                        default:
                            viewOptions = finalRequest;
                            break;
                    }
                } else {
                    viewOptions = finalRequest;
                }
                // The target kind follows the transcode class: Bitmap uses mode 0, any Drawable
                // subtype uses mode 1, and any other class throws.
                Class transcodeClass = finalRequest.B;
                N0.a_2 target;
                if (Bitmap.class.equals(transcodeClass)) {
                    target = new N0.a_2(targetView, 0);
                } else {
                    if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                        throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                                + ", try .as*(Class).transcode(ResourceTranscoder)");
                    }
                    target = new N0.a_2(targetView, 1);
                }
                // Starts the load into photoView using the view-specific options.
                finalRequest.y(target, viewOptions);
            }
            // Removing first keeps a single pending slideTask. The delay is in milliseconds: 300
            // seconds gives 300000, and the largest option, 86400, gives 86,400,000, which fits in
            // an int.
            photoView.removeCallbacks(slideTask);
            photoView.postDelayed(slideTask, slideDelaySeconds * 1000);
        }
    }

    /**
     * Posted 4 seconds after hidePopupMenu shows the system bars; the earlier post is removed
     * first, so each tap restarts the countdown.
     */
    public final SlideshowRunnable hideUiTask = new SlideshowRunnable(this, 1);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Hides the system bars before the layout is inflated; FLAG_KEEP_SCREEN_ON keeps the
        // display on while this window is visible.
        enableFullscreen();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Every preference key in this class is read from and written to this one file.
        prefs = getSharedPreferences(getPackageName() + "_preferences", Context.MODE_PRIVATE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        billingHelper = new ActivityHolder(this);
        // Cached once here; it decides consent and ads, the placeholder image, the "Remove Ads"
        // menu entry and the upgrade dialog.
        isPro = prefs.getBoolean("IS_PRO", false);
        adContainer = findViewById(R.id.adLayout);

        if (!isPro) {
            // Request consent information before loading ads
            V1.u_2 consentParams = new V1.u_2(14);
            U_2 consentInfo = V1.b.c(this).p.a_4();
            consentManager = consentInfo;
            ConsentFormListener successListener = new ConsentFormListener(this, 5);
            ConsentFailureListener failureListener = new ConsentFailureListener();
            synchronized (consentInfo.c) {
                consentInfo.d = true;
            }
            V1.b consentClient = consentInfo.b;
            V_2 updateTask = new V_2(consentClient, this, consentParams, successListener, failureListener, 0);
            consentClient.l.execute(updateTask);

            // Checked right away rather than in the listener. adLoadStarted.getAndSet(true)
            // returns the previous value, so only the first caller that finds it false starts the
            // ad thread.
            if (consentManager.a()) {
                if (!adLoadStarted.getAndSet(true)) {
                    Thread adThread = new Thread(new AdRefreshTask(this, 2));
                    adThread.start();
                }
            } else
                releaseAdView();
        }

        // Validates the context, purchase listener and pending-purchase setting before choosing
        // the client type.
        BaseAdActivity owner = billingHelper.activity;
        s0.a_2 builder = new s0.a_2(owner);
        builder.c = this;
        builder.a = new SubscriptionUpdate(2);
        if (owner == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        if (builder.c == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        if (builder.a == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        BillingConnection client;
        // builder.c was set to this above, so this branch runs; builder.a() picks between s0.l_2
        // and BillingConnection.
        if (builder.c != null) {
            if (builder.a()) {
                client = new s0.l_2(builder.a, owner, builder.c);
            } else {
                client = new BillingConnection(builder.a, owner, builder.c);
            }
        } else {
            if (builder.a()) {
                client = new s0.l_2(builder.a, owner);
            } else {
                client = new BillingConnection(builder.a, owner);
            }
        }
        billingClient = client;
        // The client is stored in billingClient before BillingListener is registered through e().
        client.e(new BillingListener(this));

        // Metrics are read once, so these sizes do not follow a later rotation or resize within
        // this instance.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels - adHeight;
        layoutWidth = Math.min(screenWidth, screenHeight);

        ImageView background = findViewById(R.id.backC);
        photoView = findViewById(R.id.backPhoto);
        photoOverlay = findViewById(R.id.backT);
        hourText = findViewById(R.id.backHour);
        minuteText = findViewById(R.id.backMinute);
        dateText = findViewById(R.id.backDate);
        detailText = findViewById(R.id.backDetail);
        timeText = findViewById(R.id.backTime);
        emptyHint = findViewById(R.id.backPressMenu);

        clockPanel = findViewById(R.id.clock_layout);
        infoLayout = findViewById(R.id.time_layout);
        modeGrid = findViewById(R.id.gridCalendarMode);
        menuView = findViewById(R.id.main_Menu);
        menuList = findViewById(R.id.sidePanelList);
        optionGrid = findViewById(R.id.gridOptions);

        // Size the popup menu to fit its longest label
        TextView tempText = new TextView(activity);
        tempText.setTextAppearance(activity, android.R.style.TextAppearance_DeviceDefault_Medium);
        Rect bounds = new Rect();
        Paint textPaint = tempText.getPaint();
        textPaint.getTextBounds("Slideshow Time Extra", 0, 20, bounds);
        int menuWidth = bounds.width() + layoutWidth / 8;
        resizeView(menuView, menuWidth, 0);
        // The arithmetic is integer math before the float conversion. Example: screenHeight 930
        // gives largeSize 103, normalSize 1442/10 = 144.0 and shadowRadius 25.0. The hour, minute
        // and date views use largeSize; the detail and time views use the larger normalSize.
        int largeSize = screenHeight / 9;
        float normalSize = largeSize * 14 / 10;
        detailText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize);
        float shadowRadius = largeSize / 4;
        detailText.setShadowLayer(shadowRadius, 0, 0, Color.BLACK);
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize);
        timeText.setShadowLayer(shadowRadius, 0, 0, Color.BLACK);
        int[] clockViewIds = {R.id.backHour, R.id.backMinute, R.id.backDate};
        for (int viewId : clockViewIds) {
            TextView smallText = findViewById(viewId);
            smallText.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeSize);
        }
        clockPosition = prefs.getInt("CLOCK_POSITION", 2);
        use24Hour = prefs.getBoolean("IS_24HR", false);
        // The default here is 5 seconds when nothing is saved.
        slideDelaySeconds = prefs.getInt("SLIDE_DELAY", 5);
        CalendarAdapter calendarAdapter = new CalendarAdapter();
        calendarAdapter.activity = activity;
        // The calendar grid gets one seventh of the usable height per cell.
        calendarAdapter.cellHeight = screenHeight / 7;
        calendarAdapter.days = CalendarAdapter.buildDays();
        modeGrid.setAdapter(calendarAdapter);
        // loadSavedUris must run before applyClockPosition, which shows emptyHint based on whether
        // photoUris is empty.
        updateClock();
        loadSavedUris();
        applyClockPosition();
        if (!photoUris.isEmpty()) {
            slideshowRunning = true;
            // showNextSlide increments before loading, so a saved index of 4 resumes on slide 5.
            showNextSlide();
        }

        if (!isPro) {
            AdEntry sampleImage = new AdEntry();
            sampleImage.image = null;
            // The placeholder shows the squirrelgraph drawable and no bitmap; AdsLoader receives
            // the same entry.
            sampleImage.setContent("", null, R.drawable.squirrelgraph, null, "");
            placeholderImage = sampleImage;

            AdsLoader adsLoader = new AdsLoader(sampleImage, activity);
            adsLoader.start();

            SharedPreferences.Editor editor = prefs.edit();
            // Counts launches for non-pro users; commit() writes synchronously. Once the count is
            // above 2, from the third launch on, back and exit show the upgrade dialog.
            int count = prefs.getInt(playedCountKey, 0) + 1;
            editor.putInt(playedCountKey, count).commit();
        }
    }

    @Override
    public final void resizeView(View view, int width, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (width > 0) {
            layoutParams.width = width;
        }
        if (height > 0) {
            layoutParams.height = height;
        }
        view.setLayoutParams(layoutParams);
    }

    @Override
    public final void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Rebuilds photoUris from the newline-joined preference and keeps only URIs for which the
     * content resolver reports a MIME type. The saved index is reset to -1 and stored when it is
     * past the end. Example: 5 saved, 2 unreadable, saved index 4: 3 remain, and 4 >= 3 gives -1.
     * An empty preference returns early and leaves slideIndex untouched.
     */
    public final void loadSavedUris() {
        photoUris.clear();
        String savedString = prefs.getString(imageUrisKey, "");
        if (savedString.isEmpty()) return;
        String[] uriStrings = savedString.split("\\n");
        ArrayList urisToDelete = new ArrayList();
        // Photos that are no longer accessible are dropped
        for (String uriStr : uriStrings) {
            Uri uri = Uri.parse(uriStr);
            if (activity.getContentResolver().getType(uri) != null)
                photoUris.add(uri);
        }
        slideIndex = prefs.getInt(currIndexKey, -1);
        if (slideIndex >= photoUris.size()) {
            slideIndex = -1;
            prefs.edit().putInt(currIndexKey, slideIndex).apply();
        }
    }

    /**
     * Request code 100 is the one onActivityResult handles; EXTRA_ALLOW_MULTIPLE lets the result
     * carry ClipData.
     */
    public final void pickPhotos() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Marks the bars as hidden and applies immersive full-screen flags; onCreate, window focus
     * gain and the tap handlers call it.
     */
    public final void enableFullscreen() {
        uiHidden = true;
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    /**
     * Joins with the same "\n" that loadSavedUris splits on. Index -1 is stored when the list is
     * empty or the index is out of range.
     */
    public final void saveSlideshowState() {
        String joinedPaths = photoUris.isEmpty() ? "" : TextUtils.join("\n", photoUris);
        int startIndex = -1;
        if (!photoUris.isEmpty() && slideIndex < photoUris.size()) startIndex = slideIndex;
        prefs.edit().putString(imageUrisKey, joinedPaths).putInt(currIndexKey, startIndex).apply();
    }

    /**
     * Reads CLOCK_POSITION from preferences rather than the clockPosition field, so callers must
     * store a new mode before calling. It hides all seven views first, so an unknown position
     * leaves them all hidden. Modes 0, 3 and 5 show emptyHint when there are no photos.
     */
    public final void applyClockPosition() {
        int position = prefs.getInt("CLOCK_POSITION", 2);
        View[] allViews = {clockPanel, photoView, photoOverlay, modeGrid, emptyHint, detailText, timeText};
        for (View v : allViews) v.setVisibility(View.GONE);

        switch (position) { // 0:Photo Only 1:Clock Only 2:Calendar 3:Side Clock 4:Overlay Mode 5:Small Overlay
            case 0:
                setVisible(photoView, photoOverlay);
                if (photoUris.isEmpty()) setVisible(emptyHint);
                break;
            case 1:
                setVisible(detailText);
                // Opaque dark background when the detail text stands alone; mode 4 makes it
                // transparent over the photo.
                detailText.setBackgroundColor(0xFF222222);
                break;
            case 2:
                setVisible(clockPanel, modeGrid);
                break;
            case 3:
                setVisible(clockPanel, photoView, photoOverlay);
                if (photoUris.isEmpty()) setVisible(emptyHint);
                break;
            case 4:
                setVisible(photoView, detailText);
                detailText.setBackgroundColor(0x00000000);
                break;
            case 5:
                setVisible(photoView, timeText);
                if (photoUris.isEmpty()) setVisible(emptyHint);
                break;
        }
    }

    /**
     * Formats the current time once and picks fields by index from dateFormat's pipe-separated
     * output. It rebuilds the calendar days each call and posts SlideshowRunnable mode 3 on
     * infoLayout after 500 ms. Example: at 2:05 PM in 12-hour mode, part 1 is "02", so timeStr is
     * "02:05".
     */
    public final void updateClock() {
        Calendar calendarInstance = Calendar.getInstance();
        String currentDate = dateFormat.format(calendarInstance.getTime());
        String[] parts = currentDate.split("\\|");
        // hourText shows the hour in bold over the minutes; minuteText shows the weekday
        // abbreviation in capitals; dateText shows the month abbreviation over the day number.
        String hourStr = "<big><b>" + (use24Hour ? parts[0] : parts[1]) + "</b><br>" + parts[2] + "</big>";
        String minuteStr = "<small>" + parts[5].toUpperCase() + "</small>";
        String dateStr = "<small>" + parts[6].toUpperCase() + "</small><br>" + "<big>" + parts[7] + "</big>";
        hourText.setText(Html.fromHtml(hourStr));
        minuteText.setText(Html.fromHtml(minuteStr));
        dateText.setText(Html.fromHtml(dateStr));
        String timeStr = (use24Hour ? parts[0] : parts[1]) + ":" + parts[2];
        timeText.setText(Html.fromHtml(timeStr));
        StringBuilder infoBuilder = new StringBuilder();
        // Builds the big HH:mm with the seconds appended. The AM/PM marker appears only in 12-hour
        // mode, followed by the full weekday in white and "MMM dd, yyyy" in green.
        infoBuilder.append("<big>").append(timeStr).append("</big>").append(":").append(parts[3]).append(use24Hour ? "<br>" : " " + parts[4] + "<br>").append("<font color='#ffffff'>").append(parts[9].toUpperCase()).append("</font>").append("<br>").append("<font color='#A5FF7F'>").append(parts[6]).append(" ").append(parts[7]).append(", ").append(parts[8]).append("</font>");
        detailText.setText(Html.fromHtml(infoBuilder.toString()));
        CalendarAdapter calendarAdapter = (CalendarAdapter) modeGrid.getAdapter();
        calendarAdapter.days = CalendarAdapter.buildDays();
        calendarAdapter.notifyDataSetChanged();
        infoLayout.postDelayed(new SlideshowRunnable(this, 3), 500);
    }

    /**
     * First closes an open menu. Otherwise, if the bars are hidden it shows them and schedules
     * hideUiTask in 4 seconds; if they are shown it hides them again.
     */
    public void hidePopupMenu(View view) {
        if (menuView.getVisibility() == View.VISIBLE) {
            menuView.setVisibility(View.GONE);
        } else if (uiHidden) {
            uiHidden = false;
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            handler.removeCallbacks(hideUiTask);
            handler.postDelayed(hideUiTask, 4_000);
        } else {
            enableFullscreen();
        }
    }

    /**
     * Toggles the system bars like hidePopupMenu but ignores the menu. It posts SlideshowRunnable
     * mode 0 on a new Handler after 4 seconds when showing them.
     */
    public void layoutPhotoClicked(View view) {
        if (uiHidden) {
            uiHidden = false;
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            new Handler().postDelayed(new SlideshowRunnable(this, 0), 4000);
        } else {
            enableFullscreen();
        }
    }

    /**
     * Fills the side list and the four-icon option grid and then shows the menu. The drawable id
     * arrays also go to MenuItemClickListener, and handleMenuAction switches on those same
     * drawable ids.
     */
    public void imgMenuClicked(View view) {
        String[] labels = new String[]{"Pick Photos", "Slideshow Time", "Display Mode", "Remove Ads"};
        int[] images = new int[]{R.drawable.selected_photo, R.drawable.selected_time, R.drawable.selected_setting, R.drawable.selected_remove};
        String[] labelsFree = new String[]{"Pick Photos", "Slideshow Time", "Display Mode"};
        int[] imagesFree = new int[]{R.drawable.selected_photo, R.drawable.selected_time, R.drawable.selected_setting};
        // No "Remove Ads" entry for pro users or on Firebase Test Lab
        if (isPro || Boolean.valueOf(android.provider.Settings.System.getString(getContentResolver(), "firebase.test.lab"))) {
            labels = labelsFree;
        }
        if (isPro || Boolean.valueOf(android.provider.Settings.System.getString(getContentResolver(), "firebase.test.lab"))) {
            images = imagesFree;
        }

        ThemeGridAdapter menuAdapter = new ThemeGridAdapter();
        menuAdapter.activity = activity;
        menuAdapter.icons = images;
        menuAdapter.labels = labels;
        menuAdapter.selectedIcon = R.drawable.selected_remove;
        menuList.setAdapter(menuAdapter);
        menuList.setOnItemClickListener(new MenuItemClickListener(this, images, 0));

        int[] imageIds = new int[]{R.drawable.selected_edit, R.drawable.selected_share, R.drawable.selected_about, R.drawable.selected_apps};
        optionGrid.setNumColumns(4);
        ImageGridAdapter gridAdapter = new ImageGridAdapter();
        gridAdapter.activity = activity;
        gridAdapter.images = imageIds;
        optionGrid.setAdapter(gridAdapter);
        optionGrid.setOnItemClickListener(new MenuItemClickListener(this, imageIds, 1));
        setVisible(menuView);
    }

    /**
     * Dispatches on a drawable resource id as the menu action key; ids that are not listed do
     * nothing.
     */
    public static void handleMenuAction(MainActivity activity, int itemId) {
        MainActivity context = activity.activity;
        switch (itemId) {
            case R.drawable.selected_apps:
                new AlertDialog.Builder(context).setTitle("Get More Apps!").setMessage("Do you wish to checkout more apps and games from Example Apps on Google Play Store?").setPositiveButton("GET APPS", new DialogClickListener(activity, 3)).setNegativeButton("CLOSE", null).show();
                break;
            case R.drawable.selected_remove:
                activity.imgRemoveAdsClicked(null);
                break;
            case R.drawable.selected_setting:
                View layoutView = View.inflate(context, R.layout.setting_view, null);
                GridView modeChooser = layoutView.findViewById(R.id.itemsGrid);
                modeChooser.setNumColumns(2);
                modeChooser.setAdapter(new LabelAdapter(context, activity.displayModeNames, activity.clockPosition));
                CheckBox clock24CheckBox = layoutView.findViewById(R.id.clock24Box);
                clock24CheckBox.setChecked(activity.use24Hour);
                activity.resizeView(modeChooser, activity.screenWidth * 8 / 10, 0);
                AlertDialog modeDialog = new AlertDialog.Builder(context).setIcon(R.drawable.selected_setting).setTitle("Set Display Mode").setView(layoutView).setNegativeButton("CLOSE", null).show();
                modeChooser.setOnItemClickListener(new SettingsItemClickListener(activity, modeDialog, 1));
                clock24CheckBox.setOnCheckedChangeListener(new Hour24CheckListener(activity));
                break;
            case R.drawable.selected_edit:
                // For non-pro users after more than two launches, the upgrade dialog replaces
                // exiting. Otherwise finish() is followed by System.exit(0), which ends the
                // process.
                if (!activity.isPro && activity.prefs.getInt(activity.playedCountKey, 0) > 2) {
                    activity.showUpgradeDialog();
                } else {
                    activity.finish();
                    System.exit(0);
                }
                break;
            case R.drawable.selected_about:
                new AlertDialog.Builder(context).setTitle("How to Use").setIcon(R.drawable.tablet_icon).setMessage("Instantly convert your old phone or tablet into a desk clock or digital photo frame.\n\nChange the Display Mode option in Menu to display a clock, calendar or photo slideshow.\n\nWhen adding photos, you may need to long click the photo or use Select All option to enter multi-selection mode.\n\nSlideshow photo timing can be set from a few seconds to once a day.\n\nYou may pick photos from your image gallery or online drives like Google Photos.\n\nAt times, picked photos may no longer be accessible to the app. Such photos are automatically removed from Slideshow. Pick these photos again if needed.").setNegativeButton("CLOSE", null).show();
                break;
            case R.drawable.selected_photo:
                ArrayList gridImages = activity.photoUris;
                // An empty list opens the picker directly; otherwise the dialog offers add
                // (DialogClickListener mode 5) or clear (mode 4).
                if (gridImages.isEmpty()) activity.pickPhotos();
                else {
                    AlertDialog.Builder photoDialog = new AlertDialog.Builder(context);
                    photoDialog.setTitle("Select an Option").setMessage("Your Slideshow list has " + gridImages.size() + " photos.\n\nTo add more photos, select ADD PHOTOS button. Long click a photo to enter multi picker mode, if not enabled.\n\nTo clear the current photos from the list, use CLEAR button.").setPositiveButton("ADD PHOTOS", new DialogClickListener(activity, 5)).setNeutralButton("CLEAR", new DialogClickListener(activity, 4)).setNegativeButton("CANCEL", null).show();
                }
                break;
            case R.drawable.selected_share:
                // Any failure while building or starting the chooser shows share_error instead.
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, activity.getString(R.string.share_body));
                    activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_title)));
                } catch (Exception ignored) {
                    activity.showMessage(activity.getString(R.string.share_error));
                }
                break;
            case R.drawable.selected_time:
                // Falls back to the second option when the saved delay is not listed
                int currentItem = 1;
                for (int i = 0; i < activity.intervalOptions.length; i++) {
                    if (activity.intervalOptions[i] == activity.slideDelaySeconds) {
                        currentItem = i;
                        break;
                    }
                }
                GridView timeChooser = new GridView(context);
                timeChooser.setNumColumns(3);
                String[] dynamicLabels = new String[activity.intervalOptions.length];
                for (int i = 0; i < activity.intervalOptions.length; i++) {
                    int secs = activity.intervalOptions[i];
                    // Integer division gives whole units: 3 gives "3 secs", 120 gives "2 mins",
                    // 7200 gives "2 hrs", and 86400 reaches the "1 day" branch. Every listed value
                    // divides evenly.
                    if (secs < 60) dynamicLabels[i] = secs + " secs";
                    else if (secs < 3600) dynamicLabels[i] = ((secs / 60) + " mins");
                    else if (secs < 86400) dynamicLabels[i] = ((secs / 3600) + " hrs");
                    else dynamicLabels[i] = "1 day";
                }
                timeChooser.setAdapter(new LabelAdapter(context, dynamicLabels, currentItem));
                AlertDialog timeDialog = new AlertDialog.Builder(context).setIcon(R.drawable.selected_time).setTitle("Set Slide Interval").setView(timeChooser).setNegativeButton("CLOSE", null).show();
                timeChooser.setOnItemClickListener(new SettingsItemClickListener(activity, timeDialog, 0));
                // Scrolls the grid so the current delay is in view after the dialog is shown.
                timeChooser.setSelection(currentItem);
                break;
            default:
                break;
        }
    }

    /**
     * Takes any number of views, so callers can show a whole set in one call.
     */
    public static void setVisible(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sizes the promo image to 80% of the shorter screen side with a 528:309 aspect ratio.
     * Example: minSide 1080 gives width 864, height 864*309/528 = 505, and buttons 1080/8 = 135 px
     * tall.
     */
    public final void showUpgradeDialog() {
        View dialogView = View.inflate(activity, R.layout.dialog_exit, null);
        ImageView adImage = dialogView.findViewById(R.id.imgHouseAd);
        ImageView closeButton = dialogView.findViewById(R.id.imgClose);
        ImageView upgradeButton = dialogView.findViewById(R.id.imgExit);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int minSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        int imageWidth = minSide * 8 / 10;
        resizeView(adImage, imageWidth, imageWidth * 309 / 528);
        int buttonHeight = minSide / 8;
        resizeView(closeButton, 0, buttonHeight);
        resizeView(upgradeButton, 0, buttonHeight);
        // A loaded bitmap takes priority over the drawable resource.
        AdEntry entry = placeholderImage;
        Bitmap image = entry.image;
        if (image != null) {
            adImage.setImageBitmap(image);
        } else {
            // With no loaded bitmap, the drawable resource stored in imageRes is shown.
            adImage.setImageResource(entry.imageRes);
        }
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(dialogView).show();
        // Listeners are attached to the dialog's views after show(), since they need the
        // AlertDialog it returns.
        adImage.setOnClickListener(new ExitDialogClickListener(this, dialog, 0));
        dialogView.findViewById(R.id.imgClose).setOnClickListener(new ToolbarClickListener(dialog, 0));
        dialogView.findViewById(R.id.imgExit).setOnClickListener(new ExitDialogClickListener(this, dialog, 1));
        dialog.setOnShowListener(new ImageDialogShowListener(this, dialogView, adImage));
    }

    @Override
    public final void onBackPressed() {
        if (menuView.getVisibility() == View.VISIBLE) {
            hidePopupMenu(null);
        } else if (!isPro && prefs.getInt(playedCountKey, 0) > 2) {
            showUpgradeDialog();
        } else if (exitPending) {
            finish();
            System.exit(0);
        } else {
            exitPending = true;
            showMessage("Press again to exit");
            new Handler().postDelayed(new SlideshowRunnable(this, 2), 2000);
        }
    }

    public void moreClicked(View view) {
        try {
            // The intent is restricted to one store package; if starting it throws,
            // market_link_error2 is shown instead.
            Intent marketLinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.market_link)));
            marketLinkIntent.setPackage("com.android.vending");
            startActivity(marketLinkIntent);
        } catch (Exception ignored) {
            showMessage(getString(R.string.market_link_error2));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data == null) return;
            ArrayList newUris = new ArrayList();
            ClipData clipData = data.getClipData();
            if (clipData != null && clipData.getItemCount() > 0) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    Uri uri = clipData.getItemAt(i).getUri();
                    newUris.add(uri);
                }
            } else {
                Uri uri = data.getData();
                newUris.add(uri);
            }
            if (!newUris.isEmpty()) {
                ArrayList existingUris = photoUris;
                int startSlidesCount = existingUris.size();
                ArrayList existingUriStrings = new ArrayList();
                // Compares by string form. Each new URI is added to existingUriStrings as it is
                // accepted, so duplicates inside the same pick are also skipped.
                for (Uri uri : (ArrayList<Uri>) existingUris) existingUriStrings.add(uri.toString());
                for (Uri newUri : (ArrayList<Uri>) newUris) {
                    if (!existingUriStrings.contains(newUri.toString())) {
                        existingUriStrings.add(newUri.toString());
                        try {
                            // Grants the app's own package read access, with persistable access
                            // where allowed; on IllegalArgumentException it retries read-only. A
                            // SecurityException is ignored, and the URI is still added.
                            int takeFlags = Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                    | Intent.FLAG_GRANT_READ_URI_PERMISSION;
                            activity.grantUriPermission(activity.getPackageName(), newUri, takeFlags);
                        } catch (IllegalArgumentException e) {
                            int takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION;
                            activity.grantUriPermission(activity.getPackageName(), newUri, takeFlags);
                        } catch (SecurityException ignore) {
                        }
                        try {
                            // Taking a persistable read grant lets the URI stay readable after
                            // restarts. If that fails, a later loadSavedUris may drop the photo.
                            activity.getContentResolver().takePersistableUriPermission(newUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } catch (SecurityException ignore) {
                        }
                        existingUris.add(newUri);
                    }
                }
                // Saving then reloading drops unreadable URIs and normalizes the index. The count
                // below uses the reloaded list. Example: 4 existing plus 3 picked with 1
                // duplicate, all readable, gives 6 and the message "2 new photos added".
                saveSlideshowState();
                loadSavedUris();
                showMessage((existingUris.size() - startSlidesCount) + " new photos added to Slideshow");
                // Switch from Calendar to Side Clock once photos are available
                if (clockPosition == 2) {
                    clockPosition = 3;
                    prefs.edit().putInt("CLOCK_POSITION", clockPosition).apply();
                }
                slideshowRunning = true;
                applyClockPosition();
                // Advances from the current index, so the new photos show after the slides already
                // queued.
                showNextSlide();
            }
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-hides the bars whenever the window regains focus, for example after a dialog closes.
        if (hasFocus) enableFullscreen();
    }

    @Override
    public final void onPause() {
        // Only stops advancing; a pending slideTask still fires and reschedules itself without
        // changing the slide.
        slideshowRunning = false;
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        slideshowRunning = true;
    }

    @Override
    public final void onDestroy() {
        // Removes the pending slideTask so it stops rescheduling once the activity is gone.
        photoView.removeCallbacks(slideTask);
        slideshowRunning = false;
        super.onDestroy();
    }
}
