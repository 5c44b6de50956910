package app.player

/**
 * Marker interface with no members, passed to iteration-finished callbacks.
 */
interface EventFlags
