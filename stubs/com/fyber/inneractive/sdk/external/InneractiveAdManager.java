// Stand-in for the Fyber (DT Exchange) SDK's ad manager (not served): it keeps the mute setting
// the app hands it and shows no ad.
package com.fyber.inneractive.sdk.external;

public final class InneractiveAdManager {
    private static boolean muteVideo;

    private InneractiveAdManager() {
    }

    public static void setMuteVideo(boolean mute) {
        muteVideo = mute;
    }

    public static boolean getMuteVideo() {
        return muteVideo;
    }
}
