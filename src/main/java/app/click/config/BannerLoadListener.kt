/*
 * Logs load results: e() writes a debug line, and d() writes a warning that includes the error
 * code.
 */
package app.click.config

import c.c.b.a.a.c
import clicklog.ClickLogger

class BannerLoadListener : c() {
    override fun e() {
        ClickLogger.log { "Banner ad loaded" }
    }

    override fun d(errorCode: Int) {
        ClickLogger.logWarning { "Banner ad failed to load, error code: $errorCode" }
    }
}
