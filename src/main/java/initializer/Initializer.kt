package initializer

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import app.core.context

/** What push notifications need on Android: the context and the channel they are shown in. */
class InitializerInput(val context: Context, val channelId: String, val channelName: String)

class InitializerConfig(val input: InitializerInput)

fun createInitializerInput() = InitializerInput(context, "push", "Notifications")

/** Sets up the notification channel that push messages are shown in. */
object Initializer {
    fun initialize(config: InitializerConfig) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = config.input.context.getSystemService(NotificationManager::class.java)
            manager?.createNotificationChannel(
                NotificationChannel(config.input.channelId, config.input.channelName, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
    }
}
