/*
 * Loads an image from a path relative to the platform base URL, with memory and disk caching, an
 * optional click handler and debug logging on failure. In inspection mode it draws a plain colored
 * box instead, so previews need no network.
 */
package ui.base

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import coil3.compose.AsyncImage
import coil3.memory.MemoryCache
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import platform.baseUrl
import app.usecase.Logger

@Composable
fun CustomAsyncImage(
    modifier: Modifier = Modifier,
    model: String,
    version: Int? = null,
    contentScale: ContentScale = ContentScale.Fit,
    alignment: Alignment = Alignment.Center,
    contentDescription: String? = null,
    onClick: (() -> Unit)? = null,
) {
    // Assumes model is a relative path; a leading slash yields a double slash after the base
    // URL.
    val urlComplete = "${baseUrl()}/$model"

    if (LocalInspectionMode.current) {
        // Preview: plain placeholder box instead of loading the image
        val clickableModifier = onClick?.let { modifier.clickable(onClick = it) } ?: modifier
        Box(modifier = clickableModifier.background(MaterialTheme.colors.onBackground))
    } else {
        // With model "a.png" and version 3 the request URL becomes "<base>/a.png?v=3"; a null
        // version leaves the URL unchanged.
        val urlVersion = version?.let { "$urlComplete?v=$version" } ?: urlComplete

        // The error listener logs urlComplete without the version suffix, and wraps it in
        // AsyncImageErrorMessage so the text is built only when that message is invoked.
        val request = ImageRequest.Builder(LocalContext.current)
            .data(urlVersion)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            // Cache key ignores the version suffix
            .memoryCacheKey(MemoryCache.Key(urlComplete))
            .listener(
                onError = { _, error ->
                    Logger.debug(
                        AsyncImageErrorMessage(
                            url = urlComplete,
                            result = error,
                        )
                    )
                }
            )
            .build()

        // Only a non-null onClick adds clickable, so images without a handler stay
        // non-interactive.
        val clickableModifier = onClick?.let { modifier.clickable(onClick = it) } ?: modifier
        AsyncImage(
            model = request,
            contentDescription = contentDescription,
            modifier = clickableModifier,
            alignment = alignment,
            contentScale = contentScale,
        )
    }
}
