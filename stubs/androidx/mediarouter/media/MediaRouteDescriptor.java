package androidx.mediarouter.media;

/**
 * Stands in for androidx.mediarouter's route descriptor (mediarouter is not on Maven Central).
 */
public final class MediaRouteDescriptor {
    private final String id;

    public MediaRouteDescriptor(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
