package raterflow;

/**
 * The rater's host: moves on after the step page's answer.
 */
public interface RaterNavigationListener {
    void showPage(boolean positive);
}
