/*
 * Shares one process-wide thread pool through executor and keeps a started flag. markStarted sets
 * the flag unless ExceptionGuard has disabled this class.
 */
package solvalia

import guard.ExceptionGuard
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object SolvaLiaManager
{
    private val tag = SolvaLiaManager::class.java.toString()
    /**
     * Cached thread pool, created on first use.
     */
    val executor: ExecutorService by lazy { Executors.newCachedThreadPool() }
    private val started = AtomicBoolean(false)

    @JvmStatic
    fun markStarted()
    {
        // When disabled, return before touching state; any throwable goes to ExceptionGuard rather
        // than reaching the caller.
        if (ExceptionGuard.isDisabled(SolvaLiaManager::class.java)) return
        try {
            started.set(true)
        } catch (e: Throwable) {
            ExceptionGuard.handleThrowable(e, SolvaLiaManager::class.java)
        }
    }
}
