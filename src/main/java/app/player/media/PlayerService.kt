package app.player.media

/** The service the player publishes to; the jobs cast it back to MediaService2. */
interface PlayerService
