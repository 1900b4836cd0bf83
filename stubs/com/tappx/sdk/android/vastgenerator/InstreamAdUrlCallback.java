// Stands in for the Tappx SDK's in-stream ad URL callback.
package com.tappx.sdk.android.vastgenerator;

public interface InstreamAdUrlCallback {
    void onInstreamAdUrlLoaded(String url);
}
