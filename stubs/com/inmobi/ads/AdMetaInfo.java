// Stand-in for the InMobi SDK's ad meta info (not served): only passed along.
package com.inmobi.ads;

public final class AdMetaInfo {
}
