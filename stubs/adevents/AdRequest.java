package adevents;

/**
 * Stands in for the ad mediation SDK's ad request: its id.
 */
public class AdRequest {
    public final String id;

    public AdRequest(String id) {
        this.id = id;
    }
}
