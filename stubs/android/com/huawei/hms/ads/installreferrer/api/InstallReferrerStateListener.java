/*
 * Stand-in for InstallReferrerStateListener of Huawei's install referrer API
 * (com.huawei.hms:ads-installreferrer), which no registry here serves. Branch 5.2.0 is built
 * against it as an optional library: StoreReferrerHuaweiAppGallery names this interface. A JVM
 * (Robolectric) must load it to verify that Branch class, which Branch touches on the first
 * session start, so without it the first activity to resume throws NoClassDefFoundError; ART on a
 * device does not need it. Branch uses the Huawei API only when the class
 * com.huawei.hms.ads.installreferrer.api.InstallReferrerClient exists, and that stays absent, so
 * nothing calls this interface.
 */
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {

    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
