package app.player.util

/** The player's clock. */
interface TimeSource
