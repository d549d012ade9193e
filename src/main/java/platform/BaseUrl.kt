package platform

/** The app's own HTTP host; the setting app.base.url (a system property) points it at a server. */
fun baseUrl(): String = System.getProperty("app.base.url", "http://127.0.0.1:8765")
