// Stands in for the Tappx SDK's ad request (the Tappx SDK is not served by any registry).
package com.tappx.sdk.android;

public class AdRequest {
}
