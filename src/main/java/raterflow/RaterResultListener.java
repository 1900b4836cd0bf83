package raterflow;

/**
 * The rater's host, as the done page sees it.
 */
public interface RaterResultListener {
}
