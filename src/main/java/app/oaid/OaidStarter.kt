/*
 * Starts the OAID identifier SDK when the app starts and stores the identifier it delivers. The
 * companion loads the native library once, and initSdk installs the certificate and starts the SDK
 * with one shared listener. The listener's callback saves the OAID and passes it to OaidSyncer,
 * and getOaid reads back whatever was last saved.
 */
package app.oaid

import android.content.Context
import android.os.Build
import app.log.AppLogger
import cert.CertConfig
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.dordenia.common.utils.SystemUtils
import starter.OaidSyncer
import starter.Starter

class OaidStarter : Starter {
    companion object {
        /**
         * Set only once InitCert returns true, so later initSdk calls skip certificate setup after
         * one success.
         */
        private var initCertSuccess = false

        private val identifierListener: IIdentifierListener =
            IIdentifierListener { supplier -> onSupplierReady(supplier) }

        init {
            try {
                // Runs when the companion is first initialised, before any initSdk call reaches
                // the SDK.
                System.loadLibrary("msaoaidsec")
            } catch (e: Throwable) {
            }
        }

        private fun onSupplierReady(supplier: IdSupplier?) {
            if (supplier == null) {
                return
            }
            try {
                val oaid = supplier.oaid
                AppLogger.errorTagged("JBOaidStarter", "oaid return: $oaid")
                // Null or empty OAIDs are logged but neither saved nor synced.
                if (oaid.isNullOrEmpty()) {
                    return
                }
                storeOaid(oaid)
                OaidSyncer.sync(oaid)
            } catch (e: Throwable) {
            }
        }

        private fun storeOaid(oaid: String) {
           SystemUtils.saveOaid(oaid)
        }


        /**
         * True when Build.MODEL exactly matches one of three hard-coded model strings; initSdk
         * does nothing on those devices.
         */
        fun isExcludedDevice(): Boolean {
            val buildModel = Build.MODEL
            return (
                (buildModel == "Lenovo L38111" ||
                    buildModel == "Lenovo L78051" ||
                    buildModel == "Lenovo L78071")
            )
        }

        fun initSdk(appContext: Context?, retryOnFail: Boolean = false) {
            try {
                if (appContext == null || isExcludedDevice()) {
                    return
                }

                if (!initCertSuccess) {
                    initCertSuccess = MdidSdkHelper.InitCert(appContext, CertConfig.getCert())
                }
                // The same identifierListener is passed on every call, so each SDK result arrives
                // at onSupplierReady.
                val errCode = MdidSdkHelper.InitSdk(appContext, true, identifierListener)
                AppLogger.errorTagged("JBOaidStarter", "MdidSdkHelper.InitSdk = $errCode")
                // When InitSdk returns this code and retryOnFail is false, CertConfig is reset;
                // start() always passes false.
                if (errCode == 1008616 && !retryOnFail) {
                    //第二次仍然返回该错误码不处理，避免循环重试
                    CertConfig.reset()
                }
            } catch (e: Throwable) {
                AppLogger.errorThrowable("Utils.runSafety", e)
            }
        }

        fun getOaid(): String? {
            return SystemUtils.getStoredOaid()
        }
    }

    override fun start() {
        initSdk(application as Context?, false)
    }



}
