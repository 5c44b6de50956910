package app.player.analytics

import app.player.util.TimeSource

/**
 * Holds the TimeSource it was built with, which may be null.
 */
class AnalyticsDispatcher(@JvmField val clock: TimeSource?)
