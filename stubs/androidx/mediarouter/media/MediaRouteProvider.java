package androidx.mediarouter.media;

/**
 * Stands in for androidx.mediarouter's route provider: its route controllers.
 */
public abstract class MediaRouteProvider {
    public static class RouteController {
    }

    public static class DynamicGroupRouteController extends RouteController {
    }
}
