/*
 * Reports, during composition, whether the localized language string resource is exactly "fr".
 */
package ui.base

import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import app.res.Res
import app.res.language

@Composable
fun isFrench(): Boolean = stringResource(Res.string.language) == "fr"
