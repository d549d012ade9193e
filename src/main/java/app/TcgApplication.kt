package app

import android.app.Application
import android.os.Build
import app.core.AppVisibilityObserver
import app.core.GameType
import app.core.appVersionCode
import app.core.appVersionName
import app.core.context
import app.core.deviceModel
import app.core.osVersion
import app.core.startKoin
import app.core.tcg
import app.di.AndroidKoinModule
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import java.util.Properties

/** The app's process: it sets the shared state that the code reads, then starts Koin. */
class TcgApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        context = this
        // The game is a setting of the build (app.game in the pom).
        tcg = GameType.valueOf(Properties().apply { TcgApplication::class.java.classLoader!!.getResourceAsStream("app.properties").use { load(it) } }.getProperty("game"))
        val info = packageManager.getPackageInfo(packageName, 0)
        appVersionName = info.versionName ?: ""
        appVersionCode = info.longVersionCode.toInt()
        osVersion = Build.VERSION.RELEASE
        deviceModel = Build.MODEL
        AndroidKoinModule.applicationContext = this
        // A test host may create the application more than once in one process.
        if (GlobalContext.getOrNull() != null) stopKoin()
        startKoin(AppVisibilityObserver())
    }
}
