// Stands in for Guava's message-digest hasher (private in Guava): a hasher over its digest.
package app.hashing

import java.security.MessageDigest

class DigestHasher(@JvmField val digest: MessageDigest)
