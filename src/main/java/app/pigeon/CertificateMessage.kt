package app.pigeon

/** The channel error: a code, a message and details for the other side. */
class CertificateMessage(@JvmField val code: String, message: String?, @JvmField val details: Any?) : Throwable(message)
