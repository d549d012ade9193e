/*
 * Holds two singleton composable lambdas, one wrapping DefaultContentLambda.instance and one
 * wrapping NavHostLambda.instance, each created once under a fixed key.
 */
package app.nav

import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Objeto que contiene las instancias de composables.
 */
object MainComposables {
    val composableFunction = composableLambdaInstance(1431259695, false, DefaultContentLambda.instance)
    val composableLambda = composableLambdaInstance(-1802790058, false, NavHostLambda.instance)
}
