/*
 * Runs the splash screen. It picks a start path from the launch intent and initializes handlers
 * and libraries. It takes the user through the privacy dialog and the permission screen, then
 * tries to show a splash ad before moving on to Main. Moving to Main goes through one
 * MainJumpTask, either posted on the main-thread handler or run directly from onResume. Ad
 * outcomes, timers and the skip view all reschedule it through scheduleJump, which cancels the
 * pending post before posting again. The ad listeners feed an RxJava stream that tries the
 * configured ads in order until one presents.
 */
package com.garretix.children;

import acore.Logic.AppCommon;
import acore.Logic.OnlineConfig;
import acore.override.XHApplication;
import acore.tools.ChannelUtil;
import acore.tools.CollectionsUtil;
import acore.tools.Tools;
import acore.tools.ToolsDevice;

import amodule.activity.WebActivity;
import amodule.activity.main.Main;
import amodule.model.AdBean;
import amodule.view.HomeAdControl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.privacylib.PrivacyManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.xh.manager.DialogManager;
import com.xh.manager.ViewManager;
import com.xh.view.HButtonView;
import com.xh.view.MessageView;
import com.xh.view.TitleView;
import com.garretix.children.permission.PermissionsActivity;
import com.garretix.children.permission.PermissionsManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import plug.basic.LoadImage;
import plug.basic.ReqInternet;
import plug.basic.XHConf;

import third.ad.tools.AdConfigTools;
import third.ad.tools.GdtAdTools;
import third.ad.tools.TTAdTools;
import third.umeng.XHClick;

public class Welcome extends AppCompatActivity {

    private static final String TAG = "dev-Welcome";
    /**
     * Static, so every Welcome instance shares it; this class flips it to false on the first
     * window focus and never sets it back to true.
     */
    public static boolean firstFocus = true;

    /**
     * Handler on the HandlerThread created in initHandlers; it runs the delayed crash-report
     * setup, and BuglyInitTask nulls it when that task runs.
     */
    Handler workHandler;

    /**
     * Main-thread handler that carries mainTask. It is null before initHandlers and after
     * MainJumpTask runs, and scheduleJump does nothing while it is null.
     */
    Handler mainHandler;

    private int flag;

    /**
     * Set in onPause. onResume reads it as a sign that the user came back from another screen and
     * jumps straight to Main.
     */
    boolean paused;

    /**
     * The task nulls this field when it runs, so later startSplashTimer calls post nothing.
     */
    Runnable buglyTask = new BuglyInitTask(this);

    /**
     * The task also nulls this field when it runs; that null marks the jump as done for
     * scheduleJump and onResume.
     */
    Runnable mainTask = new MainJumpTask(this);

    private ViewGroup bottomContainer;



    private ViewGroup adContainer;

    private View skipView;

    private TextView skipText;

    /**
     * Runs once permissions are granted. It schedules BuglyInitTask on the worker thread after
     * 2000 ms and calls initBugly directly. It then starts the ad flow with the "welcome" tag and
     * refreshes home ad data, promotion data and online config.
     */
    private void startApp() {
        startSplashTimer();
        initBugly();

        loadAd(false);

        HomeAdControl.getInstance().getAdData(this);
        AppCommon.saveRandPromotionData(this);
        OnlineConfig.getInstance().updateOnlineConfig();

    }

    /**
     * When checkAppPermissions fails, this opens PermissionsActivity and leaves startApp to
     * onActivityResult; otherwise it starts the app directly.
     */
    private void requestPermissions() {
        if (!PermissionsManager.checkAppPermissions(this)) {
            Intent intentPermission = new Intent(this, PermissionsActivity.class);
            // REQUEST_RESULT_CODE is the request code, but onActivityResult tests the result code
            // against it, so PermissionsActivity must return it as its result code.
            startActivityForResult(intentPermission, PermissionsManager.REQUEST_RESULT_CODE);
        } else {
            startApp();
        }
    }

    private void initComponents() {
        // Handlers come first, because scheduleJump and startSplashTimer do nothing while the
        // handlers are still null.
        initHandlers();

        initLibraries();

        initStatistics();
    }

    private void startSplashTimer() {
        if (workHandler != null && buglyTask != null) {
            // Clearing everything queued on the worker before posting keeps a repeated call from
            // queuing the task twice.
            workHandler.removeCallbacksAndMessages(null);
            workHandler.postDelayed(buglyTask, 2000);
        }
    }

    private void initLibraries() {
        LoadImage.init(this);
        XHConf.init(this);
        ReqInternet.init(getApplicationContext());
    }

    /**
     * Sets up crash reporting for the given context with its channel, a 5000 ms report delay, the
     * app id from R.string.bugly_id and the IS_INTERNAL flag. It then tags reports with the device
     * id from ToolsDevice.
     */
    public static void initBugly(Context context) {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppChannel(ChannelUtil.getChannel(context));
        strategy.setAppReportDelay(5000);
        CrashReport.initCrashReport(
                context,
                context.getString(R.string.bugly_id),
                BuildConfig.IS_INTERNAL,
                strategy
        );
        CrashReport.setUserId(ToolsDevice.getXhIMEI(context));
    }

    private void initHandlers() {
        mainHandler = new Handler(Looper.getMainLooper());
        // Each call starts a new HandlerThread named after this class. getLooper waits until that
        // thread has prepared its looper, which is why start must come before it.
        HandlerThread handlerThread = new HandlerThread(Welcome.class.getSimpleName());
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * Registers activity-lifecycle tracking, the install channel and a one-minute send period
     * before starting the stats service. An MtaSDkException is only printed, so startup carries
     * on.
     */
    private void initStatistics() {
        StatConfig.setDebugEnable(true);
        StatService.registerActivityLifecycleCallbacks(getApplication());
        StatConfig.setInstallChannel(this, ChannelUtil.getChannel(this));
        StatConfig.setSendPeriodMinutes(1);
        StatService.setContext(getApplication());
        try {
            StatService.startStatService(this, "YOUR_MTA_APP_KEY", BuildConfig.VERSION_NAME);
        } catch (MtaSDkException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each launch path calls this right after setContentView, because the ad code later uses these
     * views.
     */
    private void bindViews() {
        bottomContainer = findViewById(R.id.welcome_bottom);
        adContainer = findViewById(R.id.relativelalyout);
        skipView = findViewById(R.id.skip);
        skipText = findViewById(R.id.tv_skip);
    }

    /**
     * True when the lower-cased manufacturer equals the literal and the API level is 23 or below.
     * On such devices onActivityResult does not reopen the permission screen after a refusal.
     */
    private boolean isGioneeOldDevice() {
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        return TextUtils.equals(manufacturer, "gionee") && Build.VERSION.SDK_INT <= 23;
    }

    /**
     * If Main is not alive, a push launch behaves like a normal launch; otherwise Welcome just
     * finishes.
     */
    private void handleWelcomePush() {
        Tools.showLog("Welcome onCreate:onWelcomePush");
        if (Main.instance == null) {
            handleSystemLaunch();
        } else {
            finish();
        }
    }

    /**
     * Path for intents that carry the isSecond extra. Only the handlers are set up here, not
     * libraries, statistics or the privacy dialog. With permissions already granted, ads load with
     * the "welcome2" tag. If the permission screen opens instead, its result leads to startApp,
     * which loads ads with the "welcome" tag.
     */
    private void handleSecondLaunch() {
        Tools.showLog("Welcome onCreate:onWelcomeSecondLaunch");
        setContentView(R.layout.a_welcome);

        // 绑定视图
        bindViews();

        // These timestamps only feed the two log lines that measure setup time and
        // permission-check time.
        long start_t = System.currentTimeMillis();
        initHandlers();
        long before_t = System.currentTimeMillis();
        Tools.showLog("Welcome onCreate: beforePermission " + (before_t - start_t));

        if (!PermissionsManager.checkAppPermissions(this)) {
            Intent intentPermission = new Intent(this, PermissionsActivity.class);
            startActivityForResult(intentPermission, PermissionsManager.REQUEST_RESULT_CODE);
        } else {
            loadAd(true);
        }

        long current_t = System.currentTimeMillis();
        Log.d(XHApplication.TAG, "onCreate: afterPermission " + (current_t - before_t));
    }

    /**
     * Full cold-start path: views, handlers, libraries and statistics, then the privacy and
     * permission gates.
     */
    private void handleSystemLaunch() {
        Tools.showLog("Welcome onCreate:onWelcomeSys");
        setContentView(R.layout.a_welcome);

        // 绑定视图
        bindViews();

        long start_t = System.currentTimeMillis();
        initComponents();

        long before_t = System.currentTimeMillis();
        Tools.showLog("Welcome onCreate: beforePermission " + (before_t - start_t));

        // checkPrivacy returns as soon as it has shown a dialog or started PermissionsActivity, so
        // the second timing covers only that call, not the user's answer.
        checkPrivacy();

        long current_t = System.currentTimeMillis();
        Log.d(XHApplication.TAG, "onCreate: afterPermission " + (current_t - before_t));


    }

    /**
     * Shows the privacy dialog when PrivacyManager calls for it, and accepting leads to
     * requestPermissions. Declining opens a confirmation whose buttons either reopen the privacy
     * dialog or finish the activity. When no dialog is due, requestPermissions runs at once.
     */
    private void checkPrivacy() {
        final boolean shouldShowPrivacy = PrivacyManager.checkShowEnable(this);
        if (shouldShowPrivacy) {
            final PrivacyManager privacyManager = new PrivacyManager(this);
            privacyManager.setColor(getResources().getString(R.color.colorPrimary));
            // The agreement links use startSuperActivity so that the overridden startActivity does
            // not open Main underneath the web page.
            privacyManager.setPrivacyTextClickListener(() ->
            {
                // The app label is URL-encoded so that spaces and non-ASCII characters survive as
                // a query value.
                String url = "http://appweb.vendor.example/vip/userPrivacy?isHasHead=2&" +
                        "appName=" + Uri.encode(getPackageManager().getApplicationLabel(getApplicationInfo()).toString());
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "隐私协议");
                intent.putExtra("url", url);
                startSuperActivity(intent);
            });
            privacyManager.setUserTextClickListener(() -> {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "file:///android_asset/user_agreement.html");
                startSuperActivity(intent);
            });
            privacyManager.setOnNegativeClickListener(() -> {
                DialogManager dialogManager = new DialogManager(this);
                ViewManager viewManager = new ViewManager(dialogManager);
                viewManager.setView(
                        new TitleView(this)
                                .setText("温馨提示")
                ).setView(
                        new MessageView(this)
                                .setText("您需同意并接受《用户协议》和《隐私政策》全部条款后才可使用我们的服务")
                ).setView(new HButtonView(this)
                        .setPositiveText("去同意", v -> {
                            dialogManager.cancel();
                            privacyManager.showPrivacyDialog();
                        })
                        .setNegativeText("退出应用", v -> {
                            dialogManager.cancel();
                            finish();
                        })
                );
                // Not cancelable, so back or an outside tap cannot dismiss it without a choice.
                dialogManager.setCancelable(false)
                        .createDialog(viewManager)
                        .show();
            });
            privacyManager.setOnPositiveClickListener(this::requestPermissions);
            privacyManager.showPrivacyDialog();
        } else {
            requestPermissions();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Handles the permission screen's answer in order. A granted flag starts the app and a finish
     * flag closes Welcome. Otherwise a fresh permission check decides between starting the app and
     * reopening the screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent with result code REQUEST_RESULT_CODE would throw here.
        if (resultCode == PermissionsManager.REQUEST_RESULT_CODE) {
            // The return from the permission screen is handled here, so onResume does not take it
            // for a return from an ad page.
            paused = false;
            if (data.getBooleanExtra(PermissionsManager.EXTRA_PERMISSIONS_RESULT, false)) {
                startApp();
            } else {
                if (data.getBooleanExtra(PermissionsManager.EXTRA_FINISH, false)) {
                    finish();
                } else {
                    if (PermissionsManager.checkAppPermissions(this)) {
                        startApp();
                    } else {
                        // On matching devices nothing further happens after a refusal, and no jump
                        // is scheduled from here.
                        if (!isGioneeOldDevice()) {
                            Intent intentPermission = new Intent(this, PermissionsActivity.class);
                            startActivityForResult(intentPermission, PermissionsManager.REQUEST_RESULT_CODE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Does not call super, so the back key is ignored on the splash screen apart from a log line.
     */
    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed::onAdFailed");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes before
        // super.onCreate and any setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        int way = WelcomeHelper.getOpenWayByIntent(getIntent());
        switch (way) {
            case WelcomeHelper.WAY_SYSTEM:
                handleSystemLaunch();
                break;

            case WelcomeHelper.WAY_SECOND_LAUNCH:
                handleSecondLaunch();
                break;

            case WelcomeHelper.WAY_PUSH:

                handleWelcomePush();
                break;

            default:
                handleSystemLaunch();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Set before super.onPause so the flag is in place whenever the activity leaves the
        // foreground.
        paused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A resume after a pause, while the jump is still pending and no privacy dialog is due,
        // means the user went to another screen. The jump then runs now instead of waiting for the
        // timer.
        if (paused && mainTask != null && !PrivacyManager.checkShowEnable(this)) {
            mainTask.run();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && firstFocus) {
            firstFocus = false;
        }
    }

    /**
     * Every plain startActivity call on this activity becomes a two-activity launch with Main
     * below the target, so leaving the target lands on Main. Main receives the extras of Welcome's
     * launch intent.
     */
    @Override
    public void startActivity(Intent intent) {
        Intent mainIntent = new Intent(this, Main.class);
        mainIntent.putExtras(getIntent());
        startActivities(new Intent[]{mainIntent, intent});
    }

    /**
     * Bypasses the override above and launches exactly the given intent; the jump to Main and the
     * agreement pages use it.
     */
    public void startSuperActivity(Intent intent) {
        super.startActivity(intent);
    }

    /**
     * Chooses the ad list by tag and keeps only shown gdt and tt entries. It then tries them one
     * by one until an ad presents. Any path that ends without a shown ad jumps to Main at once.
     */
    @SuppressLint("CheckResult")
    private void loadAd(boolean isSecond) {
        // The global switch defaults to "2" when the config lacks it, so ads are attempted unless
        // the config sets another value.
        boolean isShow = TextUtils.equals("2", AdConfigTools.getInstance().getAdConfigValue("isShow", "2"));
        if (!isShow) {
            // With delay false, scheduleJump ignores the 1000 ms and posts the jump with no delay.
            scheduleJump(false, 1000);
        } else {

            Log.d(TAG, "loadAd::isShowAd=" + isShow);

            Log.d(XHApplication.TAG, "loadAd: ");

            String tag = isSecond ? "welcome2" : "welcome";
            List<AdBean> adList = AdConfigTools.getInstance().getAdListByTag(tag);

            // 过滤广告列表
            if (adList != null) {
                // remove(i --) steps the index back so the element that slid into slot i is
                // checked next. For example, with [bad, good], index 0 is removed, i goes to -1
                // and then back to 0, landing on good. The list is changed in place.
                for (int i = 0; i < adList.size(); i ++) {
                    AdBean adBean = adList.get(i);
                    if (!TextUtils.equals("2", adBean.getIsShow())) {
                        adList.remove(i --);
                        continue;
                    }

                    if (!TextUtils.equals("gdt", adBean.getType())
                            && !TextUtils.equals("tt", adBean.getType())) {
                        adList.remove(i --);
                    }
                }
            }

            if (CollectionsUtil.isEmpty(adList)) {
                scheduleJump(false, 1000);
            } else {

                Log.d(TAG, String.format("loadAd: size= %d, tag=%s ", adList.size(), tag));

                // Posts a fallback jump 8000 ms out so the splash leaves even if no listener
                // callback arrives; a presented ad later replaces it with a 5000 ms jump.
                scheduleDefaultJump(true);

                // One-element arrays let the lambdas update values that must be effectively final;
                // adIndex keeps its value across resubscription, so each retry picks the next ad.
                final int[] adIndex = {0};
                final long[] firstTime = {System.currentTimeMillis()};
                // retry(size - 1) gives one attempt per ad: with three ads, two failures move on
                // to the second and third ad, and a third failure reaches onError. The timeout
                // sits after retry, so its 8 seconds bound the wait for the first item across all
                // attempts and end in onError. Subscribing on the main thread keeps the ad SDK
                // calls on the UI thread.
                Observable<String> observable = Observable.create((ObservableEmitter<String> emitter) -> {
                    // Each subscription, whether the first or a retry, shows the ad at adIndex.
                    // Its listener then ends the attempt with onNext plus onComplete, or with
                    // onError.
                    AdBean adBean = adList.get(adIndex[0]);

                    Log.d(TAG, String.format("loadAd: adIndex= %d, type=%s ,isSecond=%d"
                            , adIndex[0], adBean.getType(), isSecond ? 1 : 0
                    ));

                    // Advancing before showing means the retry after a failed attempt already
                    // points at the following ad.
                    adIndex[0] ++;

                    if (TextUtils.equals("gdt", adBean.getType())) {
                        showGdtAd(adBean.getAdId(), emitter);
                    } else if (TextUtils.equals("tt", adBean.getType())) {
                        showTtAd(adBean.getAdId(), emitter);
                    } else {
                        emitter.onComplete();
                    }
                })
                        .retry(adList.size() - 1)
                        .timeout(8, TimeUnit.SECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread());

                observable.subscribe(
                        (String s) -> {
                            long currentTime = System.currentTimeMillis();

                            Log.d(TAG, String.format("onNext: onNext=%s," +
                                            "firstTime=%d, currentTime=%d"
                                    , s, firstTime[0], currentTime));

                            // Integer division means only 6000 ms or more counts as late. At 5999
                            // ms the result is 5 and the ad is kept; at 6000 ms it is 6 and the
                            // splash jumps at once.
                            if ((currentTime - firstTime[0]) / 1000 > 5) {
                                scheduleJump(false, 1000);
                                return;
                            }

                            bottomContainer.setVisibility(View.VISIBLE);
                            skipText.setVisibility(View.VISIBLE);
                            // Tapping skip jumps to Main immediately, since delay false drops the
                            // 8000 ms.
                            skipView.setOnClickListener(v -> scheduleDefaultJump(false));
                            XHClick.onEvent(this, "splash_ad", "Successed");
                            // scheduleJump removes the pending post first, so this replaces the
                            // 8000 ms fallback with a 5000 ms display window.
                            scheduleJump(true, 5000);
                        },
                        (Throwable throwable) -> {
                            long currentTime = System.currentTimeMillis();

                            Log.d(TAG, String.format("onError: onError=%s," +
                                            "firstTime=%d, currentTime=%d"
                                    , throwable.getMessage(), firstTime[0], currentTime));
                            // Reached when every ad has failed or when the timeout expires.
                            scheduleJump(false, 1000);
                        },
                        () -> {
                        });
            }

        }
    }

    /**
     * Same setup as initBugly(Context), using the application context from XHApplication.in();
     * BuglyInitTask calls it on the worker thread.
     */
    public static void initBugly() {
        Context context = XHApplication.in();
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppChannel(ChannelUtil.getChannel(context));
        strategy.setAppReportDelay(5000);
        CrashReport.initCrashReport(
                context,
                context.getString(R.string.bugly_id),
                BuildConfig.IS_INTERNAL,
                strategy
        );
        CrashReport.setUserId(ToolsDevice.getXhIMEI(context));
    }

    @MainThread
    private void showTtAd(String id, ObservableEmitter<String> emitter) {
        // The ad area gets the full screen width and the screen height minus the dp_105 dimension.
        // For example, a 1920 px screen with dp_105 at 315 px leaves 1605 px.
        int height = Tools.getPhoneHeight() - Tools.getDimen(XHApplication.in(), R.dimen.dp_105);
        int width = Tools.getPhoneWidth();
        Log.e("dev-tt", "displayTTAd::" + width + "," + height);
        // A new TtSplashListener for each attempt starts currentType at -1, so the first present
        // callback of that attempt always emits.
        TTAdTools.newInstance()
                .showSplashAD(Welcome.this, adContainer, id
                        , new TtSplashListener(Welcome.this, emitter)
                        , width, height);
    }

    private void showGdtAd(String id, @NonNull ObservableEmitter<String> emitter) {
        // GdtAdTools also receives skipView, the same view that gets the skip click listener after
        // an ad presents.
        GdtAdTools.newInstance().showSplashAD(
                Welcome.this,
                adContainer, skipView,
                id,
                new GdtSplashListener(Welcome.this, emitter)
        );
    }

    /**
     * With delay false the 8000 ms is ignored and Main opens at once. The listeners call it that
     * way on dismiss and click, while loadAd calls it with true for the 8000 ms fallback.
     */
    void scheduleDefaultJump(boolean delay) {
        scheduleJump(delay, 8000);
    }

    /**
     * Removing mainTask first keeps at most one jump pending from this method. Once MainJumpTask
     * has nulled these fields, every call does nothing.
     */
    private void scheduleJump(boolean delay, long delayTime) {
        if (mainHandler != null && mainTask != null) {
            mainHandler.removeCallbacks(mainTask);
            mainHandler.postDelayed(mainTask, delay ? delayTime : 0L);
        }
    }
}
