package mappers

import metadata.StreamMetadata
import notifications.NotificationMetadata
import playables.Playable

object NotificationMappers {
    /** The stream's title and art win over the playable's when the stream has them. */
    fun toNotificationMetadata(playable: Playable, metadata: StreamMetadata?) = NotificationMetadata(
        metadata?.title ?: playable.getTitle(),
        metadata?.subtitle() ?: playable.getSubTitle(null),
        metadata?.artUri ?: playable.getImageURL(),
    )
}
