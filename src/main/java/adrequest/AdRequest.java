package adrequest;

/**
 * An ad request that waits for the consent answer.
 */
public final class AdRequest {
}
