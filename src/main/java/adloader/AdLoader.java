package adloader;

import adrequest.AdRequest;

/**
 * An ad loader that consent answers reset and reload with the pending request.
 */
public interface AdLoader {
    void reset();

    void load(AdRequest request);
}
