package app.player.analytics

/**
 * Marker interface with no members; tests implement it anonymously.
 */
interface AnalyticsEventListener
