package app.support

import android.util.Log
import app.pigeon.CertificateMessage

/**
 * A CertificateMessage keeps its own fields; any other throwable becomes simple class name,
 * toString text, and a cause-plus-stack-trace string.
 */
object ErrorWrapper {
    /** The error reply list: code, message and details. */
    fun wrap(e: Throwable): List<Any?> {
        if (e is CertificateMessage) {
            return listOf(e.code, e.message, e.details)
        }
        return listOf(e.javaClass.simpleName, e.toString(), "Cause: " + e.cause + ", Stacktrace: " + Log.getStackTraceString(e))
    }
}
