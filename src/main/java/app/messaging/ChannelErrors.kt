package app.messaging

import app.pigeon.CertificateMessage

/**
 * Builds the CertificateMessage throwable that carries a channel error's code, message and
 * details.
 */
object ChannelErrors {
    fun create(code: String, message: String?, details: Any?): CertificateMessage {
        return CertificateMessage(code, message, details)
    }
}
