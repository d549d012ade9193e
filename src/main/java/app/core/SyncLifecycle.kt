/*
 * Ties user-data sync to app visibility: while the app is visible it polls the sync workflow on a
 * fixed interval, and each time it becomes hidden it runs one sync. Both effects are keyed on the
 * visibility value, so each flip cancels the running effect and restarts both, each checking which
 * state it handles.
 */
package app.core

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.sync2.SyncUserDataWorkflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import org.koin.compose.koinInject

@Composable
fun SyncLifecycleHandler() {
    val syncUserData: SyncUserDataWorkflow = koinInject()
    val visibility: AppVisibility = koinInject()
    val appVisibility by visibility.visibility.collectAsState()

    // Periodic sync while the app is in the foreground
    LaunchedEffect(appVisibility) {
        if (appVisibility) {
            // With delayFirst the first run comes 120 seconds after becoming visible, then every
            // interval after that.
            pollWhenVisibleFlow(syncUserData, 120, delayFirst = true).collect()
        }
    }

    // One sync when the app goes to the background
    LaunchedEffect(appVisibility) {
        if (!appVisibility) {
            // Runs the workflow once to completion; becoming visible again cancels it if it is
            // still running.
            syncUserData.execute(Unit).collect()
        }
    }
}

// Runs the workflow every intervalSeconds; with delayFirst the first run waits one interval
private fun pollWhenVisibleFlow(
    workflow: SyncUserDataWorkflow,
    intervalSeconds: Long,
    delayFirst: Boolean
): Flow<Unit> = flow {
    var isFirst = true
    while (true) {
        // With delayFirst the first pass skips the run and only waits; without it, the workflow
        // runs immediately on every pass.
        if (!delayFirst || !isFirst) {
            workflow.execute(Unit).collect { emit(it) }
        }
        isFirst = false
        // The wait starts only after the run's results are collected, so runs are spaced by the
        // run time plus the interval.
        delay(intervalSeconds * 1_000)
    }
}
