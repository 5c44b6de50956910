package app.player.analytics

import app.player.util.TimeSource

/** Sends the player's analytics events, timed by clock. */
class AnalyticsDispatcher(@JvmField val clock: TimeSource?)
