package com.google.android.gms.ads;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.internal.client.zzft;
import com.google.android.gms.ads.internal.client.zzfv;
import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.ads.mediation.rtb.RtbAdapter;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.zzbcl;
import com.google.android.gms.internal.ads.zzbtv;
import com.google.android.gms.internal.ads.zzbyu;
import com.google.android.gms.internal.ads.zzfve;

import f.MapUtil;

import f4.AdConfig;
import f4.AdRequestFactory;
import f4.AdsService;
import f4.AdsManager;
import f4.InspectorCallback;
import f4.PreloadCallback;
import f4.PreloadCounter;

import i4.AdLog;

import j5.ObjectWrapper;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import o.NavigationCallback;
import o.CustomTabsSession;
import o.CustomTabsSessionCallback;

import q4.PreloadCallbackListener;
import q4.PreloadConfiguration;

import z3.AdInspectorError;
import z3.AdServiceProvider;
import z3.AdFormat;
import z3.AdInspectorListener;
import z3.RequestConfiguration;
import z3.VersionInfo;

/**
 * Factory class used to configure global ad settings, initialize the Mobile Ads SDK, and get a
 * {@link RequestConfiguration} instance.
 */
public class MobileAds {

  /** Ad network error domain. */
  public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

  /**
   * Disables the initialization of mediation adapters.
   *
   * @param context a context.
   */
  public static void disableMediationAdapterInitialization(Context context) {
    AdsManager manager = AdsManager.getInstance();

    synchronized (manager.lock) {
      // The context is handed to the manager under the lock before the service call.
      manager.setContext(context);
      try {
        manager.service.zzi();
      } catch (RemoteException e) {
        AdLog.d("Unable to disable mediation adapter initialization.");
      }
    }
  }

  /**
   * Gets initialization status for mediation adapters.
   *
   * @return initialization status for mediation adapters
   */
  public static InitializationStatus getInitializationStatus() {
    return AdsManager.getInstance().getInitStatus();
  }

  private static String getInternalVersion() {
    AdsManager manager = AdsManager.getInstance();

    synchronized (manager.lock) {
      // Fails fast when initialize() has not been called, because the version comes from the
      // service.
      Preconditions.checkState(manager.service != null,
          "MobileAds.initialize() must be called prior to getting version string.");
      try {
        return zzfve.zzc(manager.service.zzf());
      } catch (RemoteException e) {
        AdLog.e("Unable to get internal version.", e);
        // An empty string is returned when the remote call fails.
        return "";
      }
    }
  }

  /**
   * Retrieves current settings applied with {@link #setRequestConfiguration(RequestConfiguration)}.
   *
   * @return request configuration.
   */
  public static RequestConfiguration getRequestConfiguration() {
    return AdsManager.getInstance().requestConfiguration;
  }

  /**
   * Returns the version of the Mobile Ads SDK, or 0.0.0 if it can't be parsed.
   *
   * @return the version of the Mobile Ads SDK.
   */
  public static VersionInfo getVersion() {
    AdsManager.getInstance();
    // The version string is fixed; any shape other than three numeric parts gives 0.0.0.
    String[] split = TextUtils.split("23.6.0", "\\.");
    if (split.length != 3) {
      return new VersionInfo(0, 0, 0);
    }
    try {
      return new VersionInfo(
          Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
    } catch (NumberFormatException unused) {
      return new VersionInfo(0, 0, 0);
    }
  }

  /**
   * Initializes the Google Mobile Ads SDK.
   *
   * @param context a context.
   */
  public static void initialize(Context context) {
    initialize(context, null);
  }

  /**
   * Initializes the Google Mobile Ads SDK.
   *
   * @param context a context.
   * @param initializationCompleteCallback an {@link OnInitializationCompleteListener} that's
   *     called when initialization completes, or {@code null}.
   */
  public static void initialize(Context context,
      final OnInitializationCompleteListener initializationCompleteCallback) {
    AdsManager.getInstance().initialize(context, initializationCompleteCallback);
  }

  /**
   * Opens the ad inspector.
   *
   * @param context a context in your application.
   * @param listener an {@link AdInspectorListener} to be executed after the ad inspector has been
   *     closed.
   */
  public static void openAdInspector(Context context,
      final AdInspectorListener listener) {
    AdsManager manager = AdsManager.getInstance();

    synchronized (manager.lock) {
      manager.setContext(context);
      // The listener is stored before the service call, so it is in place whether the call
      // succeeds or fails.
      manager.inspectorListener = listener;
      try {
        manager.service.zzm(new InspectorCallback());
      } catch (RemoteException e) {
        AdLog.d("Unable to open the ad inspector.");
        // On failure the listener is told with error code 0 and the ad error domain.
        if (listener != null) {
          listener.onAdInspectorClosed(new AdInspectorError(0, "Ad inspector had an internal error.", ERROR_DOMAIN));
        }
      }
    }
  }

  /**
   * Opens the debug menu for the given ad unit ID.
   *
   * @param context a context in your application.
   * @param adUnitId the ad unit ID to show in the debug menu.
   */
  public static void openDebugMenu(Context context, String adUnitId) {
    AdsManager manager = AdsManager.getInstance();

    synchronized (manager.lock) {
      Preconditions.checkState(manager.service != null, "MobileAds.initialize() must be called prior to opening debug menu.");
      try {
        manager.service.zzn(new ObjectWrapper(context), adUnitId);
      } catch (RemoteException e) {
        AdLog.e("Unable to open debug menu.", e);
      }
    }
  }

  /**
   * Enables or disables the publisher first-party ID.
   *
   * @param enabled indicates whether the publisher first-party ID should be enabled or disabled.
   * @return {@code true} if the operation succeeded, otherwise, return {@code false}.
   */
  public static boolean putPublisherFirstPartyIdEnabled(boolean enabled) {
    AdsManager manager = AdsManager.getInstance();

    synchronized (manager.lock) {
      Preconditions.checkState(manager.service != null,
          "MobileAds.initialize() must be called prior to enable/disable the publisher first-party ID.");
      try {
        manager.service.zzj(enabled);
        return true;
      } catch (RemoteException e) {
        AdLog.e("Unable to " + (enabled ? "enable" : "disable") + " the publisher first-party ID.", e);
        return false;
      }
    }
  }

  /**
   * Registers a custom tabs session with the query info generator. Must be called on the main
   * thread.
   *
   * @param context an application context.
   * @param customTabsNavigationCallback the custom tabs navigation callback for the session.
   * @param adUnitId the ad unit ID of the current ad unit.
   * @param customTabsCallback the custom tabs session callback.
   * @return the registered CustomTabsSession, or {@code null} if registration failed.
   */
  public static CustomTabsSession registerCustomTabsSession(Context context, NavigationCallback customTabsNavigationCallback, String adUnitId, CustomTabsSessionCallback customTabsCallback) {
    AdsManager.getInstance();
    // Fails unless called on the main thread, before any other work.
    Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
    zzbyu queryInfoGenerator = zzbtv.zza(context);
    if (queryInfoGenerator == null) {
      AdLog.d("Internal error, query info generator is null.");
      return null;
    } else {
      CustomTabsSession session = null;
      try {
        // Null is returned when the remote call throws or the unwrapped result is null.
        session = (CustomTabsSession)ObjectWrapper.unwrap(queryInfoGenerator.zze(new ObjectWrapper(context), new ObjectWrapper(customTabsNavigationCallback), adUnitId, new ObjectWrapper(customTabsCallback)));
      } catch (RemoteException | IllegalArgumentException e) {
        AdLog.e("Unable to register custom tabs session. Error: ", e);
      }
      return session;
    }
  }

  /**
   * Registers an RTB adapter.
   *
   * @param adapterClass the RTB adapter class to be registered.
   */
  public static void registerRtbAdapter(Class<? extends RtbAdapter> adapterClass) {
    AdsManager manager = AdsManager.getInstance();

    synchronized (manager.lock) {
      try {
        // Unlike most setters, there is no initialization check here; only the canonical class
        // name is sent.
        manager.service.zzh(adapterClass.getCanonicalName());
      } catch (RemoteException e) {
        AdLog.e("Unable to register RtbAdapter", e);
      }
    }
  }

  /**
   * Registers a webview with the query info generator. Must be called on the main thread.
   *
   * @param webview the webview to register.
   */
  public static void registerWebView(WebView webview) {
    AdsManager.getInstance();
    Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
    // A null webview is logged and ignored, without throwing.
    if (webview == null) {
      AdLog.d("The webview to be registered cannot be null.");
      return;
    }
    zzbyu queryInfoGenerator = zzbtv.zza(webview.getContext());
    if (queryInfoGenerator == null) {
      AdLog.d("Internal error, query info generator is null.");
      return;
    }
    try {
      queryInfoGenerator.zzj(new ObjectWrapper(webview));
    } catch (RemoteException e) {
      AdLog.e("", e);
    }
  }

  /**
   * Sets the app's mute state.
   *
   * @param muted {@code true} if the app's sounds should be muted.
   * @see #setAppVolume(float)
   */
  public static void setAppMuted(boolean muted) {
    AdsManager manager = AdsManager.getInstance();

    synchronized (manager.lock) {
      Preconditions.checkState(manager.service != null, "MobileAds.initialize() must be called prior to setting app muted state.");
      try {
        manager.service.zzp(muted);
      } catch (RemoteException e) {
        AdLog.e("Unable to set app mute state.", e);
      }
    }
  }

  /**
   * Sets the app volume in the range [0.0, 1.0].
   *
   * @param volume A volume in the range [0.0, 1.0].
   * @see #setAppMuted(boolean)
   */
  public static void setAppVolume(float volume) {
    AdsManager manager = AdsManager.getInstance();
    // The range is checked before the lock and before the initialization check, so an out-of-range
    // volume fails even before initialization.
    Preconditions.checkArgument(volume >= 0.0f && volume <= 1.0f, "The app volume must be a value between 0 and 1 inclusive.");
    synchronized (manager.lock) {
      Preconditions.checkState(manager.service != null, "MobileAds.initialize() must be called prior to setting the app volume.");
      try {
        manager.service.zzq(volume);
      } catch (RemoteException e) {
        AdLog.e("Unable to set app volume.", e);
      }
    }
  }

  private static void setPlugin(String pluginName) {
    AdsManager manager = AdsManager.getInstance();

    synchronized (manager.lock) {
      Preconditions.checkState(manager.service != null, "MobileAds.initialize() must be called prior to setting the plugin.");
      try {
        manager.service.zzt(pluginName);
      } catch (RemoteException e) {
        AdLog.e("Unable to set plugin.", e);
      }
    }
  }

  /**
   * Sets settings for future requests.
   *
   * @param requestConfiguration the new {@link RequestConfiguration}.
   */
  public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    AdsManager manager = AdsManager.getInstance();
    // Rejects null before taking the lock, so a null configuration never replaces the stored one.
    Preconditions.checkArgument(requestConfiguration != null, "Null passed to setRequestConfiguration.");

    synchronized (manager.lock) {
      RequestConfiguration oldConfig = manager.requestConfiguration;
      manager.requestConfiguration = requestConfiguration;
      AdsService service = manager.service;
      // The service is only notified when field a or b changes. Other changes are stored locally
      // without being pushed. Before initialization the new configuration is just stored.
      if (service != null && (oldConfig.a != requestConfiguration.a
          || oldConfig.b != requestConfiguration.b)) {
        try {
          service.zzu(new zzfv(requestConfiguration));
        } catch (RemoteException e) {
          AdLog.e("Unable to set request configuration parcel.", e);
        }
      }
    }
  }

  /**
   * Starts loading preloaded ads.
   *
   * @param context a context.
   * @param preloadConfigurations a list of preload configurations.
   * @param callbackListener a preload callback listener; not used here.
   */
  public static void startPreload(Context context,
      List<PreloadConfiguration> preloadConfigurations,
      PreloadCallbackListener callbackListener) {
    AdsManager manager = AdsManager.getInstance();
    Status resultStatus = Status.RESULT_SUCCESS;

    Set<String> messages = new HashSet<>();
    boolean hasSizeError = false;
    Map<String, Integer> adUnitToFormat = new HashMap<>();

    for (PreloadConfiguration config : preloadConfigurations) {
      // The key joins ad format and ad unit ID with '#', so the same unit used with two formats
      // counts as two distinct entries.
      String unitFormat = String.format("%s#%s", config.adFormat, config.adUnitId);
      int count = adUnitToFormat.getOrDefault(unitFormat, 0) + 1;
      adUnitToFormat.put(unitFormat, count);
    }

    for (Map.Entry<String, Integer> entry : adUnitToFormat.entrySet()) {
      // One duplicated unit/format pair is enough to fail the whole call; the loop stops after the
      // first, so the message is added only once.
      if (entry.getValue() > 1) {
        messages.add("Preload configurations include duplicated ad unit IDs and ad format combinations");
        hasSizeError = true;
        break;
      }
    }

    // Number of preload configurations per supported ad format.
    Map<AdFormat, Integer> formatToCounters = new HashMap<>();

    for (PreloadConfiguration config : preloadConfigurations) {
      AdFormat format = config.adFormat;
      // Configurations with unsupported formats are reported and skipped, so they add nothing to
      // the per-format totals checked below.
      if (!AdsManager.PRELOAD_FORMATS.contains(format)) {
        messages.add("PreloadConfiguration ad format is not supported:" + String.valueOf(config.adFormat));
        hasSizeError = true;
        continue;
      }
      // Increments this format's configuration count, starting from the counter's initial value
      // when the format is first seen.
      MapUtil.compute(formatToCounters, format, new PreloadCounter());
      int bufferSize = config.bufferSize;
      // The accepted buffer size range is 0 to 15 inclusive. A size of 0 is allowed here and is
      // later replaced by the per-format default.
      if (bufferSize > 15) {
        messages.add(String.format(Locale.US, "Preload configurations' buffer size exceeds the maximum limit %d for %s", 15, format.name()));
        hasSizeError = true;
      } else if (bufferSize < 0) {
        messages.add(String.format(Locale.US, "Preload configurations' buffer size less than 0 for %s", format.name()));
        hasSizeError = true;
      }
    }

    Map.Entry<?, ?>[] limitEntries = {
        new AbstractMap.SimpleEntry<>(AdFormat.APP_OPEN_AD, (Integer) AdConfig.DEFAULT.settings.zza(zzbcl.zzeB)),
        new AbstractMap.SimpleEntry<>(AdFormat.INTERSTITIAL, (Integer) AdConfig.DEFAULT.settings.zza(zzbcl.zzez)),
        new AbstractMap.SimpleEntry<>(AdFormat.REWARDED, (Integer) AdConfig.DEFAULT.settings.zza(zzbcl.zzeA))};
    Map<AdFormat, Integer> limits = new HashMap<>(3);
    for (Map.Entry<?, ?> limit : limitEntries) {
      AdFormat key = (AdFormat) Objects.requireNonNull(limit.getKey());
      Integer value = (Integer) Objects.requireNonNull(limit.getValue());
      // A repeated format key throws instead of letting the later value overwrite the earlier one,
      // so each cap is set exactly once.
      if (limits.put(key, value) != null) {
        throw new IllegalArgumentException("duplicate key: " + String.valueOf(key));
      }
    }
    Map<AdFormat, Integer> maxSizes = Collections.unmodifiableMap(limits);

    for (Map.Entry<AdFormat, Integer> entry : formatToCounters.entrySet()) {
      AdFormat format = entry.getKey();
      int total = entry.getValue();
      // A format with no configured cap defaults to 0, so even one configuration counts as
      // exceeding it.
      int maxAllowed = maxSizes.getOrDefault(format, 0);
      if (total > maxAllowed) {
        String msg = String.format(Locale.US, "Preload configurations' size exceeds the maximum limit %d for %s", maxAllowed, format.name());
        messages.add(msg);
        hasSizeError = true;
      }
    }

    // All problems are gathered before failing, so one error status lists every rule broken.
    // Messages sit in a HashSet, so their order in the text is not fixed.
    if (hasSizeError) {
      StringBuilder sb = new StringBuilder();
      for (Iterator<String> iter = messages.iterator(); iter.hasNext(); ) {
        String msg = iter.next();
        sb.append(msg);
        if (iter.hasNext()) {
          sb.append(", ");
        }
      }
      String fullMessage = sb.toString();
      AdLog.d(fullMessage);
      // Status code 13 carries the joined messages. Without errors the default status is kept and
      // the check below passes.
      resultStatus = new Status(13, fullMessage, null, null);
    }

    String statusMsg = resultStatus.getStatusMessage() == null ? "" : resultStatus.getStatusMessage();
    // Throws with the collected messages when the status is not a success, so no preload request
    // is sent for a list that is partly invalid.
    Preconditions.checkArgument(resultStatus.isSuccess(), statusMsg);
    // Settings are loaded for this context before the per-format values below are read.
    zzbcl.zza(context);

    // Builds and sends the whole batch under the preload lock, so concurrent calls don't
    // interleave their request lists.
    synchronized (manager.preloadLock) {
      List<zzft> preloadRequests = new ArrayList<>();
      for (PreloadConfiguration config : preloadConfigurations) {
        zzm adRequest = AdRequestFactory.create(context, config.adRequest.extras);
        // Marks each request as an SDK preload, not an ordinary ad load.
        adRequest.d.putBoolean("is_sdk_preload", true);

        int bufferSize = config.bufferSize;
        // A size of 0 or less means no size was given, so the per-format default from settings is
        // used. Formats other than the three listed fall back to 1.
        if (bufferSize <= 0) {
          switch (config.adFormat) {
            case APP_OPEN_AD:
              bufferSize = ((Integer) AdConfig.DEFAULT.settings.zza(zzbcl.zzE)).intValue();
              break;
            case INTERSTITIAL:
              bufferSize = ((Integer) AdConfig.DEFAULT.settings.zza(zzbcl.zzF)).intValue();
              break;
            case REWARDED:
              bufferSize = ((Integer) AdConfig.DEFAULT.settings.zza(zzbcl.zzG)).intValue();
              break;
            default:
              bufferSize = 1;
              break;
          }
        }

        int maxFill;
        switch (config.adFormat) {
          case APP_OPEN_AD:
            maxFill = ((Integer) AdConfig.DEFAULT.settings.zza(zzbcl.zzB)).intValue();
            break;
          case INTERSTITIAL:
            maxFill = ((Integer) AdConfig.DEFAULT.settings.zza(zzbcl.zzC)).intValue();
            break;
          case REWARDED:
            maxFill = ((Integer) AdConfig.DEFAULT.settings.zza(zzbcl.zzD)).intValue();
            break;
          default:
            maxFill = 1;
            break;
        }
        // Clamps the per-format maximum into [1, 15]. For example, 20 becomes 15 and 0 becomes 1,
        // matching the 15 limit checked above.
        int minFill = Math.max(Math.min(maxFill, 15), 1);

        int threshold;
        switch (config.adFormat) {
          case APP_OPEN_AD:
            threshold = ((Integer) AdConfig.DEFAULT.settings.zza(zzbcl.zzH)).intValue();
            break;
          case INTERSTITIAL:
            threshold = ((Integer) AdConfig.DEFAULT.settings.zza(zzbcl.zzI)).intValue();
            break;
          case REWARDED:
            threshold = ((Integer) AdConfig.DEFAULT.settings.zza(zzbcl.zzJ)).intValue();
            break;
          default:
            threshold = 1;
            break;
        }
        // The threshold is kept at or below the clamped maximum, so the final size below never
        // goes over it.
        int boundedThreshold = Math.min(threshold, minFill);

        // Final size = max(min(requested, max), threshold). For example, requested 10 with max 5
        // and threshold 2 gives 5, and requested 1 gives 2. A requested size never drops below the
        // threshold.
        int finalBufferSize = Math.max(Math.min(bufferSize, minFill), boundedThreshold);
        preloadRequests.add(new zzft(config.adUnitId, config.adFormat.formatId, adRequest, finalBufferSize));
      }
      try {
        AdServiceProvider.getService(context).zzi(preloadRequests, new PreloadCallback(manager));
      } catch (RemoteException e) {
        AdLog.e("Unable to start preload.", e);
      }
    }
  }
  /** Unused constructor. */
  private MobileAds() {}
}
