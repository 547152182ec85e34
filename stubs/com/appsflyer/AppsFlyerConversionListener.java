package com.appsflyer;

import java.util.Map;

/**
 * Stand-in for AppsFlyer's 4.x conversion listener (no 4.x SDK is served).
 */
public interface AppsFlyerConversionListener {

    void onInstallConversionDataLoaded(Map<String, String> conversionData);

    void onInstallConversionFailure(String errorMessage);

    void onAppOpenAttribution(Map<String, String> conversionData);

    void onAttributionFailure(String errorMessage);
}
