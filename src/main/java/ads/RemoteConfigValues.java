package ads;

/**
 * Remote settings for ads: how many rating points a user has before an interstitial is shown.
 */
public final class RemoteConfigValues {
    public int minRatingCount;
}
