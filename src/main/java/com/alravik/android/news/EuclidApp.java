/*
 * Sets up the app process, but only in the main process: onCreate looks up the current process
 * name through getCurrentProcessName and returns at once in any other process, so secondary
 * processes skip all setup. In the main process it sets up consent first and then brings up
 * analytics, ads, content networking, tracking and push SDKs in a fixed order. Adjust and Krux are
 * started only when their consent status is not DENIED, and Firebase is skipped when
 * Utils.isAmazonBuild() is true. The AppActivityLifecycleCallbacks instance registered at the end
 * passes activity resumes and pauses to Adjust once the app configuration has loaded. The static
 * initInstallReferrer and its listener fetch the install referrer and store it through
 * PreferencesManager until one lookup succeeds.
 */
package com.alravik.android.news;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.adjust.sdk.Adjust;
import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.alravik.android.ads.AdUtility;
import com.alravik.android.ads.ComScoreSidecarKt;
import com.alravik.android.ads.ConsentService;
import com.alravik.android.content.news.articles.NewsContent;
import com.alravik.android.content.utils.NavigationUtils;
import com.alravik.android.core_networking.ContentRetriever;
import com.alravik.android.euclid_repository.tracking.SessionTracker;
import com.alravik.android.euclid_repository.tracking.usertracking.UserTrackingUtility;
import com.alravik.android.euclid_repository.tracking.usertracking.UserTrackingUtilityImpl;
import com.alravik.android.news.features.base.analytics.AnalyticsUtility;
import com.alravik.android.news.features.base.utils.TaboolaUtils;
import com.alravik.android.news.features.base.utils.Utils;
import com.alravik.android.news.features.configuration.ApplicationConfiguration;
import com.alravik.android.news.features.deeplinks.DeepLinkUtilities;
import com.alravik.android.news.features.local_storage.PreferencesManager;
import com.alravik.android.news.receiver.PushIntentReceiver;
import com.alravik.android.utils.AnalyticsServiceKt;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.krux.androidsdk.aggregator.KruxConsentCallback;
import com.krux.androidsdk.aggregator.KruxEventAggregator;
import com.krux.androidsdk.aggregator.KruxSegments;
import com.urbanairship.Autopilot;

import dagger.hilt.android.HiltAndroidApp;

import io.flutter.embedding.engine.FlutterEngineGroup;

import java.util.List;

@HiltAndroidApp
public class EuclidApp extends Hilt_EuclidApp {

    /**
     * Read and written only through isLocalyticsConfigured and setLocalyticsConfigured, and reset
     * to false in every main-process onCreate; it is protected, so subclasses can also reach it
     * directly.
     */
    protected boolean localyticsConfigured;
    /**
     * Stays null until the first getUserTrackingUtility call creates it.
     */
    private UserTrackingUtility userTrackingUtility = null;

    /**
     * Created once in onCreate and public so other code can spawn Flutter engines from it; engines
     * spawned from one group share resources. It stays null in non-main processes because onCreate
     * returns before creating it.
     */
    public FlutterEngineGroup engines;

    /**
     * Reads the user-visible label the package manager reports for this app; onCreate passes it to
     * ComScore init as the application name.
     */
    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return context.getPackageManager().getApplicationLabel(applicationInfo).toString();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // If this PID is missing from the running-process list, getCurrentProcessName returns "",
        // which also fails the check below, so setup is skipped then too. A null process list
        // yields the package name, so setup goes ahead.
        String processName = getCurrentProcessName();

        // We only care about the main process
        if (!processName.equals(getPackageName())) {
            return;
        }

        // setDataDirectorySuffix exists from API 28 (P) and must be called before the process
        // first uses a WebView. Giving the main process its own suffix keeps its WebView data
        // directory apart from those of other processes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WebView.setDataDirectorySuffix("_mainproc");
        }

        // Consent Manager Initialization
        ConsentService.init(getApplicationContext(), getString(R.string.onetrust_app_id));
        // Initialize Adjust if consent is anything other than denied (e.g. approved or uncategorized)
        if (ConsentService.authorizationStatus(getApplicationContext(), ConsentService.ADJUST_ID) != ConsentService.DENIED) {
            AnalyticsUtility.initAdjust(getApplicationContext());
        } else {
            // Consent is read only once here; if the consent status changes later, this method
            // does not apply the change.
            Adjust.setEnabled(false);
        }

        // Registers AnalyticsUtility.Companion as the instance behind AnalyticsServiceKt, so code
        // that reaches analytics through AnalyticsServiceKt uses it from here on.
        AnalyticsServiceKt.setInstance(AnalyticsUtility.Companion);

        AdUtility.initDeviceTargetingId(this);

        engines = new FlutterEngineGroup(this);

        // Calls the overridable initializeContentRetrievers, so a subclass that overrides it
        // changes the content and networking setup for the whole app.
        initializeContentRetrievers();

        EuclidAppSidecarKt.initialize(this);

        // Instantiate ComScore publisher configuration.
        ComScoreSidecarKt.init(this,getString(R.string.comscore_customer_id),getString(R.string.comscore_publisher_secret),getApplicationName(getApplicationContext()));

        localyticsConfigured = false;

        String kruxId = getResources().getString(R.string.krux_config_id);

        // Krux starts only when R.string.krux_config_id is non-empty and the KRUX_ID consent
        // status is not DENIED; an empty id skips Krux whatever the consent.
        if ((kruxId != null && !kruxId.equals("")) &&
                ConsentService.authorizationStatus(getApplicationContext(), ConsentService.KRUX_ID) != ConsentService.DENIED) {
            // Segment results are only written to the debug log under the "krux" tag; nothing else
            // here receives them.
            KruxSegments krux = new KruxSegments() {
                @Override
                public void getSegments(String segments) {
                    Log.d("krux", "getSegments: " + segments);
                }
            };

            // Each consent callback only logs its own name at debug level; the response and error
            // strings are neither logged nor kept.
            KruxConsentCallback kruxConsentCallback = new KruxConsentCallback() {
                @Override
                public void handleConsentGetResponse(String response) {
                    Log.d("KruxConsent", "handleConsentGetResponse: ");
                }

                @Override
                public void handleConsentGetError(String error) {
                    Log.d("KruxConsent", "handleConsentGetError: ");
                }

                @Override
                public void handleConsentSetResponse(String response) {
                    Log.d("KruxConsent", "handleConsentSetResponse: ");
                }

                @Override
                public void handleConsentSetError(String error) {
                    Log.d("KruxConsent", "handleConsentSetError: ");
                }

                @Override
                public void handleConsumerRemoveResponse(String response) {
                    Log.d("KruxConsent", "handleConsumerRemoveResponse: ");
                }

                @Override
                public void handleConsumerRemoveError(String error) {
                    Log.d("KruxConsent", "handleConsumerRemoveError: ");
                }

                @Override
                public void handleConsumerPortabilityResponse(String response) {
                    Log.d("KruxConsent", "handleConsumerPortabilityResponse: ");
                }

                @Override
                public void handleConsumerPortabilityError(String error) {
                    Log.d("KruxConsent", "handleConsumerPortabilityError: ");
                }
            };

            KruxEventAggregator.initialize(getApplicationContext(), kruxId, krux, false, kruxConsentCallback);
        }

        SessionTracker.initialize(this);

        // The lambda captures this Application, so each time NavigationUtils asks whether a URL
        // can be shown, DeepLinkUtilities.canDisplayUrl runs with the app context.
        NavigationUtils.setNavModuleUrlChecker(url -> DeepLinkUtilities.canDisplayUrl(this, url));

        // Lets AppCompat load vector drawables from resources when they are nested inside other
        // drawable containers on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        if (!Utils.isAmazonBuild()) {
            // Firebase setup
            boolean isProductionUA = PreferencesManager.getIsUrbanAirshipInProduction(this);
            // Registers a named FirebaseApp under the name in R.string.firebase_app, not the
            // default instance. The sender id depends on the stored flag: true selects
            // R.string.gcmSender and false selects R.string.gcm_defaultSenderId.
            FirebaseApp.initializeApp(this,
                    new FirebaseOptions.Builder()
                            .setProjectId(getString(R.string.project_id))
                            .setApplicationId(getString(R.string.google_app_id))
                            .setApiKey(getString(R.string.google_api_key))
                            .setGcmSenderId(getString(isProductionUA ? R.string.gcmSender : R.string.gcm_defaultSenderId))
                            .build(),
                    getString(R.string.firebase_app));
        }

        Autopilot.automaticTakeOff(this);

        // Registered last, so lifecycle events reach Adjust only after the consent and Adjust
        // setup above has run; in non-main processes the early return means no callbacks are
        // registered.
        registerActivityLifecycleCallbacks(new AppActivityLifecycleCallbacks());
    }

    /**
     * Sets up the news content layer and Retrofit networking. It is protected so a subclass can
     * replace it, and onCreate calls it after creating the Flutter engine group.
     */
    protected void initializeContentRetrievers() {
        NewsContent.init();
        // The resource is a format string, and "6.12.3" fills its first placeholder to build the
        // user-agent version.
        ContentRetriever.setUserAgentVersion(getString(R.string.app_user_agent_version, "6.12.3"));
        ContentRetriever.initRetrofit(getApplicationContext());

        // Read as a regular expression, the third pattern matches an eight-digit path segment
        // starting with 200, 201 or 202. For example, "/20123456/" matches: "20", then "1" from
        // [0-2], then the five digits "23456".
        String[] patterns = {"/in-depth/", "/storytelling/", "/20[0-2][0-9]{5}/"};
        NewsContent.setPromoUrlPatterns(patterns);
    }

    public boolean isLocalyticsConfigured() {
        return localyticsConfigured;
    }

    public void setLocalyticsConfigured(boolean configured) {
        localyticsConfigured = configured;
    }

    /**
     * Starts a lookup only while PreferencesManager reports that referrer info has not been sent.
     * After an OK result is stored, later calls do nothing; any other response leaves the flag
     * unset, so the next call tries again.
     */
    public static void initInstallReferrer(Context context) {
        if (!PreferencesManager.hasSentReferrerInfo(context)) {
            InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
            referrerClient.startConnection(new InstallReferrerListener(context, referrerClient));
        }
    }

    /**
     * Keeps the client so the callback can read the referrer and close the connection itself.
     */
    static class InstallReferrerListener implements InstallReferrerStateListener {
        private Context appContext;
        private InstallReferrerClient referrerClient;

        InstallReferrerListener(Context context, InstallReferrerClient client) {
            appContext = context;
            referrerClient = client;
        }

        @Override
        public void onInstallReferrerSetupFinished(int responseCode) {
            // Only OK is handled; other codes, such as service unavailable or feature not
            // supported, skip straight to endConnection with nothing stored.
            switch (responseCode) {
                case InstallReferrerClient.InstallReferrerResponse.OK:
                    try {
                        PreferencesManager.referrerInfoSent(appContext, true);
                        PreferencesManager.setInstallReferrer(appContext,
                                referrerClient.getInstallReferrer().getInstallReferrer());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // Ends the connection after every setup result, OK or not, so each client serves
            // exactly one lookup.
            referrerClient.endConnection();
        }

        /**
         * Disconnects are ignored with no reconnect; a new lookup happens only through a later
         * initInstallReferrer call while the flag is unset.
         */
        @Override
        public void onInstallReferrerServiceDisconnected() {
        }
    }

    /**
     * Hook that returns the broadcast receiver class for push intents; a subclass can override it
     * to supply another receiver.
     */
    protected Class<? extends BroadcastReceiver> getIntentReceiver() {
        return PushIntentReceiver.class;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files right after the base context is attached, before
        // onCreate runs, so classes outside the main dex can load; on platform versions with
        // built-in multidex support the call does nothing.
        MultiDex.install(this);
    }

    /**
     * Static nested class, so it holds no reference to the Application; it sends resume and pause
     * events to Adjust only when the loaded app configuration enables Adjust.
     */
    static class AppActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        /**
         * Returns false until ApplicationConfiguration has loaded, so activity resumes and pauses
         * that happen before that skip Adjust.
         */
        private Boolean isAdjustEnabled(@NonNull Context context) {
            return ApplicationConfiguration.isConfigLoaded()
                    && ApplicationConfiguration.getAppConfig(context).isAdjustEnabled(context);
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            if (isAdjustEnabled(activity.getApplicationContext())) {
                Adjust.onResume();
            }
            // Runs on every resume whether or not Adjust is enabled, so TaboolaUtils always holds
            // the most recently resumed activity.
            TaboolaUtils.setLastActivePair(activity);
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
            if (isAdjustEnabled(activity.getApplicationContext())) {
                Adjust.onPause();
            }
        }

        /**
         * No other lifecycle event needs handling here.
         */
        @Override
        public void onActivityCreated(@NonNull Activity activity, Bundle bundle) { }

        @Override
        public void onActivityStarted(@NonNull Activity activity) { }
        @Override
        public void onActivityStopped(@NonNull Activity activity) { }
        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) { }
        @Override
        public void onActivityDestroyed(@NonNull Activity activity) { }

    }

    /**
     * Creates a UserTrackingUtilityImpl on the first call and returns that same instance on every
     * later call.
     */
    public UserTrackingUtility getUserTrackingUtility() {
        if (userTrackingUtility == null) {
            userTrackingUtility = new UserTrackingUtilityImpl();
        }
        return userTrackingUtility;
    }

    /**
     * Sets StrictMode to log violations rather than crash: every thread-policy check, plus the
     * listed VM-policy leak and exposure checks.
     */
    private void enableStrictMode() {
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build());
        StrictMode.VmPolicy.Builder vmPolicyBuilder = new StrictMode.VmPolicy.Builder()
                .detectActivityLeaks()
                .detectFileUriExposure()
                .detectLeakedClosableObjects()
                .detectLeakedRegistrationObjects()
                .detectLeakedSqlLiteObjects()
                .penaltyLog();
        // detectUnsafeIntentLaunch exists only from API 31, so it is added only behind this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { //31
            vmPolicyBuilder.detectUnsafeIntentLaunch();
        }
        StrictMode.setVmPolicy(vmPolicyBuilder.build());
    }
    /**
     * Finds the process name by matching this PID against ActivityManager's running processes. For
     * example, if PID 1234 is listed as "pkg:remote", that name is returned, and onCreate then
     * stops early because it differs from the package name.
     */
    public String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = manager != null
                ? manager.getRunningAppProcesses()
                : null;
        if (runningApps != null) {
            for (ActivityManager.RunningAppProcessInfo process : runningApps) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
            // Our PID should always be found. If we didn't find it, things are really wrong.
            return "";
        } else {
            /* If we didn't get any processes back, then the best guess we can make
             * is to assume that the app will only have one process.
             */
            return getPackageName();
        }
    }
}
