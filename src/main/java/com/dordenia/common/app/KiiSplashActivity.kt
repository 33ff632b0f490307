/*
 * Base splash activity that detects a first launch or an app update by comparing a stored version
 * string with the running one. It calls the matching hook and then stores the current version.
 */
package com.dordenia.common.app

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import app.bootstrap.AppBootstrap
import com.dordenia.common.utils.SystemUtils
import storage.SPManager

abstract class KiiSplashActivity<T: ViewBinding>: KiiBaseActivity<T>() {

    companion object {
        // 标记应用版本
        const val APP_VERSION_KEY = "sp_flag_app_version_key"
    }

    fun getAppVersion(): String {
        val context = AppBootstrap.appContext
        // Joins version name and code, so for example 1.2.0 and 12 give 1.2.0-12.
        return SystemUtils.getVersionName(context) + "-" + SystemUtils.getVersionCode(context)
    }

    fun isFirstLaunch(): Boolean {
        val appVersion = SPManager.getString(APP_VERSION_KEY, null)
        return appVersion.isNullOrEmpty()
    }

    fun isVersionChanged(): Boolean {
        // A missing stored value means a first launch, so it is not reported as a version change.
        val appVersion = SPManager.getString(APP_VERSION_KEY, null) ?: return false
        return appVersion != getAppVersion()
    }

    open fun onFirstLaunch() {

    }

    open fun onVersionChanged() {

    }

    fun saveCurrentVersion() {
        SPManager.putString(APP_VERSION_KEY, getAppVersion())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFirstLaunch()) {
            onFirstLaunch()
        }
        if (isVersionChanged()) {
            onVersionChanged()
        }
        // Saved after both checks so the next launch compares against this run.
        saveCurrentVersion()
    }
}
