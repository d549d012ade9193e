package app.transport

import android.content.Context
import app.transport.impl.TransportServiceImpl

/**
 * ServiceFactory
 *
 * Creates the transport service.
 */
object ServiceFactory {

    /**
     * Create service
     */
    @JvmStatic
    fun createService(context: Context): TransportService {
        // Each call builds a new instance; no instance is cached here.
        return TransportServiceImpl(context)
    }

}
