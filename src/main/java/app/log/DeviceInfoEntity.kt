/*
 * Produces a block of device and app details, one key:value line each, framed by rule lines;
 * LogWriter writes it at the top of each newly created log file.
 */
package app.log

import app.bootstrap.AppBootstrap
import com.dordenia.common.utils.ScreenUtils
import com.dordenia.common.utils.SystemUtils

/**
 * 手机设备基本信息
 */
class DeviceInfoEntity : LogEntity() {

    override fun formatEntry(): String {
        val ctx = AppBootstrap.appContext
        // Values are read when the entry is formatted, not when it is constructed. Resolution
        // prints height before width.
        return "===========================================================================\n" +
                "brand:${SystemUtils.getBrand()}\n" +
                "model:${SystemUtils.getModel()}\n" +
                "cid:${SystemUtils.getAid(ctx)}\n" +
                "oaid:${SystemUtils.getStoredOaid()}\n" +
                "version-name:${SystemUtils.getVersionName(ctx)}\n" +
                "version-code:${SystemUtils.getVersionCode(ctx)}\n" +
                "os-version:${SystemUtils.getOsVersion()}\n" +
                "channel:${SystemUtils.getChannel(ctx)}\n" +
                "resolution:${ScreenUtils.getWindowHeight()}x${ScreenUtils.getWindowWidth()}\n" +
                "signatureSha1:${SystemUtils.getCertificateSha1(ctx)}\n" +
                "app-name:${SystemUtils.getAppName(ctx)}\n" +
                "==========================================================================="
    }
}
