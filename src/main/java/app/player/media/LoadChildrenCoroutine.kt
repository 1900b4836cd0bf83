package app.player.media

import app.speedtest.data.BrowseTree
import com.garlano.ituner.media.service2.MediaService2
import location.LocationProvider
import logging.Logger

suspend fun loadChildren(
        api: BrowseTree,
        parentId: String,
        service: MediaService2,
        result: x0.l
    ) {
    try {
        val list = api.getChildren(parentId)
        if (parentId == "NAV_NEAR_ME") {
            LocationProvider.awaitLocation(service, 3_000L)
        }
        result.f(list?.let { ArrayList(it) })
    } catch (t: Throwable) {
        Logger.instance.logError(t, "Unexpected error loading children")
        runCatching {
            result.e()
        }
    }
    service.lastParentId = parentId
}
