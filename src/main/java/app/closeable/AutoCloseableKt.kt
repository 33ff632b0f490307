/*
 * Runs a close action after a block finishes. use records any exception the block throws and
 * always passes the resource and that exception to closeFinally, which does nothing for a null
 * resource and otherwise closes it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.closeable

import kotlin.SinceKotlin

@kotlin.internal.InlineOnly
@SinceKotlin("2.0")
public inline fun autoCloseable(crossinline closeAction: () -> Unit): AutoCloseable {
    return object : AutoCloseable {
        override fun close() = closeAction()
    }
}

@kotlin.internal.InlineOnly
@SinceKotlin("2.0")
public inline fun noOp() {}

@PublishedApi
@SinceKotlin("1.2")
internal fun closeFinally(closeable: AutoCloseable?, cause: Throwable?) {
    when {
        closeable == null -> {}
        cause == null -> closeable.close()
        else ->
            try {
                closeable.close()
            } catch (closeException: Throwable) {
                // Keeps the block's exception primary: a failing close is attached to it instead
                // of replacing it.
                cause.addSuppressed(closeException)
            }
    }
}

@kotlin.internal.InlineOnly
@SinceKotlin("1.2")
public inline fun <T : AutoCloseable?, R> T.use(block: (T) -> R): R {
    var finalException: Throwable? = null
    try {
        return block(this)
    } catch (e: Throwable) {
        finalException = e
        throw e
    } finally {
        closeFinally(this, finalException)
    }
}
