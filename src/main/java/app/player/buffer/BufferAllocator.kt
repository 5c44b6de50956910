package app.player.buffer

/**
 * Stateless class; each construction yields a distinct instance, as PigeonTest checks.
 */
class BufferAllocator
