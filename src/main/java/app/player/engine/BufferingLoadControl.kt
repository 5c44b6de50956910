package app.player.engine

import app.player.buffer.BufferAllocator

/**
 * Immutable bundle of one allocator, buffering limits in milliseconds and bytes, and two flags; it
 * only holds the values and checks none of them.
 */
class BufferingLoadControl(
    @JvmField val allocator: BufferAllocator,
    @JvmField val minBufferMs: Int,
    @JvmField val maxBufferMs: Int,
    @JvmField val bufferForPlaybackMs: Int,
    @JvmField val bufferForPlaybackAfterRebufferMs: Int,
    @JvmField val targetBufferBytes: Int,
    @JvmField val prioritizeTimeOverSize: Boolean,
    @JvmField val backBufferDurationMs: Int
)
