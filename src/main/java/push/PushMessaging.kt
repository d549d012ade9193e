package push

import com.google.firebase.messaging.FirebaseMessaging

/** Hands the device's push token to the listener that the app sets. */
object PushMessaging {
    interface Listener {
        fun onNewToken(token: String)
    }

    fun setListener(listener: Listener) {
        FirebaseMessaging.getInstance().token.addOnSuccessListener { listener.onNewToken(it) }
    }
}
