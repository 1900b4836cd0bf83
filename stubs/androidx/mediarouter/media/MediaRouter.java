/*
 * Imitates the router's route bookkeeping: a route's unique id joins its provider package and
 * descriptor id.
 */
package androidx.mediarouter.media;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stands in for androidx.mediarouter's router internals (mediarouter is not on Maven Central): the
 * routes, their providers and the global router's selected and requested route.
 */
public final class MediaRouter {
    public static final class ProviderInfo {
        public final String packageName;

        public ProviderInfo(String packageName) {
            this.packageName = packageName;
        }
    }

    public static class RouteInfo {
        private final ProviderInfo provider;
        public final String descriptorId;
        public final String uniqueId;
        public MediaRouteDescriptor descriptor;
        public final List<Object> dynamicDescriptors = new ArrayList<>();

        public RouteInfo(ProviderInfo provider, String descriptorId, String uniqueId, boolean isSystemRoute) {
            this.provider = provider;
            this.descriptorId = descriptorId;
            this.uniqueId = uniqueId;
        }

        public ProviderInfo getProviderInfo() {
            return provider;
        }

        /** Keeps a new descriptor; 1 when it changed, else 0. */
        public int maybeUpdateDescriptor(MediaRouteDescriptor descriptor) {
            if (this.descriptor == descriptor) {
                return 0;
            }
            this.descriptor = descriptor;
            return 1;
        }

        public void updateDynamicDescriptors(Collection<?> descriptors) {
            dynamicDescriptors.clear();
            if (descriptors != null) {
                dynamicDescriptors.addAll(descriptors);
            }
        }
    }

    public static final class GlobalMediaRouter {
        public RouteInfo mRequestedRoute;
        public MediaRouteProvider.RouteController mRequestedRouteController;
        public RouteInfo mSelectedRoute;
        public MediaRouteProvider.RouteController mSelectedRouteController;

        public String assignRouteUniqueId(ProviderInfo provider, String routeDescriptorId) {
            return provider.packageName + ":" + routeDescriptorId;
        }

        /** Makes the route the selected one, with its controller and members. */
        public void notifyTransfer(GlobalMediaRouter router, RouteInfo route, MediaRouteProvider.RouteController controller,
                int reason, RouteInfo requestedRoute, Collection<?> memberRoutes) {
            router.mSelectedRoute = route;
            router.mSelectedRouteController = controller;
            route.updateDynamicDescriptors(memberRoutes);
        }

        /**
         * The library posts route-changed callbacks when the descriptor changes, but this stub
         * only stores the descriptor.
         */
        public void updateRouteDescriptorAndNotify(RouteInfo route, MediaRouteDescriptor descriptor) {
            route.maybeUpdateDescriptor(descriptor);
        }
    }
}
