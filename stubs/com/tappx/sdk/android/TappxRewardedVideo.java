// Stands in for the Tappx SDK's TappxRewardedVideo: its controller loads no ad.
package com.tappx.sdk.android;

public class TappxRewardedVideo {
    private final Controller controller = new Controller();

    public static Controller a(TappxRewardedVideo ad) { return ad.controller; }

    public static final class Controller {
        public AdRequest lastRequest;

        /** Loads the request: the stand-in has no ad to give. */
        public void a(AdRequest request) { lastRequest = request; }
    }
}
