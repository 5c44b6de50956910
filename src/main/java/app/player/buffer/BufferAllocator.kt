package app.player.buffer

/** Hands out the media buffers of one load control. */
class BufferAllocator
