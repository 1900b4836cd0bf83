// Stand-in for the InMobi SDK's ad request status (not served): only passed along.
package com.inmobi.ads;

public final class InMobiAdRequestStatus {
}
