/*
 * Gives search criteria value equality: two instances are equal only when all twelve properties
 * match, and hashCode mixes the same twelve so equal instances hash alike.
 */
package app.media2

import channels.IntHashSteps
import hashing.HashSteps
import metadata.MetadataCache
import search.BaseCriteria

class SearchCriteria(
    val tags: List<String>,
    val title: String?,
    val subtitle: String,
    val imageUrl: String?,
    val link: String,
    val author: String,
    val count: Int,
    val category: String,
    val description: String,
    val keywords: List<String>,
    val region: String,
    @kotlin.jvm.Transient val metadataCache: MetadataCache,
) : BaseCriteria() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchCriteria) return false
        if (tags != other.tags) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (imageUrl != other.imageUrl) return false
        if (link != other.link) return false
        if (author != other.author) return false
        if (count != other.count) return false
        if (category != other.category) return false
        if (description != other.description) return false
        if (keywords != other.keywords) return false
        if (region != other.region) return false
        // The cache is compared too, even though it is marked transient for serialization, so
        // criteria that differ only in their cache are unequal.
        if (metadataCache != other.metadataCache) return false
        return true
    }

    override fun hashCode(): Int {
        // A null title or imageUrl adds 0; each step folds the next property into the running
        // value, and the cache hash is added last without a further multiply.
        var h = tags.hashCode() * 31
        h = HashSteps.withString((h + (title?.hashCode() ?: 0)) * 31, subtitle)
        h = HashSteps.withString(HashSteps.withString((h + (imageUrl?.hashCode() ?: 0)) * 31, link), author)
        h = HashSteps.withString(
            (HashSteps.withString(HashSteps.withString(IntHashSteps.withInt(count, h), category), description) +
                keywords.hashCode()) * 31,
            region,
        )
        return metadataCache.hashCode() + h
    }
}
