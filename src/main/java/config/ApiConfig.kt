package config

/** The app's own HTTP host (ping.txt, card pictures); the start or a test points [url] at it. */
object ApiConfig {
    var url: String = "http://127.0.0.1"

    fun baseUrl(): String = url
}
