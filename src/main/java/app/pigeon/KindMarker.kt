package app.pigeon

/** Selects kind 0 of PigeonCallbacks. */
class KindMarker
