/*
 * Wraps a failed image load's URL and error as a lazily built log message.
 */
package ui.base

import coil3.request.ErrorResult

class AsyncImageErrorMessage(
    val url: String,
    val result: ErrorResult
) : () -> String {
    override fun invoke() = "CustomAsyncImage: onError $url / error=${result.throwable}"
}
