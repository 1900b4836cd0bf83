/*
 * Runs WarmupManager initialization from a suspend context.
 */
package app.player.media

import warmup.WarmupManager

suspend fun prewarm() {
    WarmupManager.getInstance().initialize()
}
