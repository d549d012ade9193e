/*
 * Runs a suspend block directly on a coroutine object without interception and turns its outcome
 * into what a suspending caller expects: a value, `COROUTINE_SUSPENDED`, or a thrown exception.
 * `invokeRethrowing` and `invokeSuppressing` differ only in the flag they pass to
 * `invokeWithFlag`. `startCoroutine` reports failures through the completion rather than to its
 * caller. Both paths unwrap a `b0_2` to its cause.
 */
package channels

import Da.K0_2
import Da.b0_2
import Da.e1_2
import Ia.C_2
import Ia.N_2
import ia.h_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Completes [channel] exceptionally with the cause of [caused] and rethrows that cause.
 */
fun rethrowCloseCause(channel: C_2<*>, caused: b0_2): Nothing {
    channel.o0(Da.C_2(caused.cause))
    // Throws `caused.cause`, not `caused`, so the caller sees the same throwable that was passed
    // to `o0`.
    throw caused.cause
}

/**
 * Returns true unless [e] is an [e1_2] that belongs to [channel].
 */
fun isForeignCloseCause(channel: C_2<*>, e: Throwable): Boolean =
    e !is e1_2 || e.a !== channel

/**
 * Starts [this] with [receiver] in the context of [completion] without dispatching.
 * An exception thrown while starting resumes [completion] with a failure instead of propagating.
 */
@Suppress("UNCHECKED_CAST")
internal fun <R, T> (suspend (R) -> T).startCoroutine(receiver: R, completion: Continuation<T>) {
    val coroutine = h_2.a(completion)
    val result: Any? = try {
        val context = coroutine.context
        val oldValue = N_2.i(context, null)
        try {
            h_2.b(coroutine)
            startCoroutineUninterceptedOrReturn(receiver, coroutine)
        } finally {
            // This is in `finally` so the value saved from `N_2.i` reaches `N_2.f` even when
            // starting the block throws.
            N_2.f(context, oldValue)
        }
    } catch (e: Throwable) {
        // A `b0_2` is reported through its cause; any other exception is passed on unchanged.
        val originalException = if (e is b0_2) e.cause else e
        coroutine.resumeWith(Result.failure(originalException))
        // Returning here keeps the success branch below from resuming the completion a second
        // time.
        return
    }
    // A suspended block resumes the completion itself later, so only an immediate result is
    // delivered here.
    if (result !== COROUTINE_SUSPENDED) coroutine.resumeWith(Result.success(result as T))
}

/**
 * Runs [block] with [receiver] in this coroutine; an exception the coroutine completes with is always rethrown.
 */
public fun <E, S> C_2<S>.invokeRethrowing(
    receiver: E,
    block: suspend E.() -> S
): Any? {
    return invokeWithFlag(true, receiver, block)
}

/**
 * Runs [block] with [receiver] in this coroutine; an exception the coroutine completes with is rethrown only if
 * [isForeignCloseCause] holds for it or the block itself failed.
 */
public fun <E, S> C_2<S>.invokeSuppressing(
    receiver: E,
    block: suspend E.() -> S
): Any? {
    return invokeWithFlag(false, receiver, block)
}

/**
 * Runs [block] with [receiver] using this coroutine as its continuation and completes the coroutine with the result.
 * Returns [COROUTINE_SUSPENDED] if the block or the completion suspends.
 * On exceptional completion the cause is rethrown when [handleExceptionCloseChannel] is set or
 * [isForeignCloseCause] holds; otherwise the block's own exception, if any, is rethrown.
 */
fun <E, S> C_2<S>.invokeWithFlag(
    handleExceptionCloseChannel: Boolean,
    receiver: E,
    block: suspend E.() -> S
): Any? {
    var rc: Any? = try {
        // This coroutine is the block's continuation, so any later resumption goes to this same
        // object.
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: b0_2) {
        return rethrowCloseCause(this, e)
    } catch (e: Throwable) {
        // Any other failure is kept as `Da.C_2(e)` and goes to `p0` below like an ordinary result.
        Da.C_2(e)
    }
    if (rc === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val closed = p0(rc)
    // A `p0` result identical to `K0_2.b` is reported to the caller as `COROUTINE_SUSPENDED`.
    if (closed === K0_2.b) return COROUTINE_SUSPENDED
    b1()
    if (closed is Da.C_2) {
        // With the flag clear, `closed.a` propagates only if it is not an `e1_2`, or is an `e1_2`
        // whose `a` is some other channel.
        if (handleExceptionCloseChannel || isForeignCloseCause(this, closed.a)) throw closed.a
        // If neither throw applies, the block's own result `rc` is returned unchanged.
        if (rc is Da.C_2) throw rc.a
    } else {
        // A non-failure value from `p0` is passed through `K0_2.h` to form the returned result.
        rc = K0_2.h(closed)
    }
    return rc
}
