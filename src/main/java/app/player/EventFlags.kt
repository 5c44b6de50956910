package app.player

/** The set of events that happened in one iteration. */
interface EventFlags
