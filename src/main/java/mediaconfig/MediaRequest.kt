/*
 * Carries one enabled flag for a media request, exposed as a Java field.
 */
package mediaconfig

class MediaRequest(@JvmField val enabled: Boolean)
