package adformats;

/**
 * Stands in for the ad mediation SDK's loaded ad. The stand-in loads none.
 */
public class LoadedAd {
}
