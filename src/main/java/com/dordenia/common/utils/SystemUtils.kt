/*
 * Collects app and device identity for the rest of the app: signing-certificate SHA1, channel,
 * stored hardware and account IDs, version, process name, screen size and basic build fields. It
 * also wraps the system download, share and clipboard services. The AID, IMEI and IMSI getters
 * share one pattern: return the value cached in SPManager if there is one, refuse with null until
 * PrivacyPolicyStore.isAccepted is true, then read the system value and cache it through the
 * matching save function. The save functions skip null and empty values, so a failed read never
 * overwrites a good cached one. Almost every method catches Throwable and returns null, 0 or false
 * instead of throwing.
 */
package com.dordenia.common.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.app.DownloadManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.telephony.TelephonyManager
import app.bootstrap.AppBootstrap
import download.DownloadFileUtils
import app.privacy.PrivacyPolicyStore
import seo.SeoChannelManager
import storage.SPManager
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.FileReader
import java.lang.reflect.Proxy
import java.security.MessageDigest
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Locale
import java.util.zip.ZipFile

/**
 * 系统相关（分享、进程、APK、AppInfo等...）
 *
 * 敏感信息（AID、IMEI、IMSI）需同意隐私政策后获取
 *
 */
object SystemUtils {

    /**
     * SPManager keys for the cached identifiers; each pair of get and save functions below must
     * use the same key.
     */
    const val AID_STORAGE_KEY = "sp_aid_storage_key"
    const val IMEI_STORAGE_KEY = "sp_imei_storage_key"
    const val IMSI_STORAGE_KEY = "sp_imsi_storage_key"
    const val OAID_STORAGE_KEY = "sp_oaid_storage_key"

    /**
     * 读取APK中META-INF下的.RSA证书，计算其SHA1
     */
    @SuppressLint("PackageManagerGetSignatures")
    fun getApkSignatureSha1(context: Context?) : String? {
        // A null context cannot reach applicationInfo.sourceDir, so there is no APK to open.
        if(context == null) {
            return null
        }

        return try {
            var signatureStr : String? = null

            // Opens the installed APK itself as a zip and scans its entries, rather than asking
            // PackageManager for the signature.
            val zipFile = ZipFile(context.applicationInfo.sourceDir)
            val entries = zipFile.entries()
            entries?.let {
                while (entries.hasMoreElements()) {
                    val entry = entries.nextElement()
                    val name = entry.name
                    // Only the first META-INF entry ending in .RSA is used; the break below stops
                    // the scan. An APK with no such entry leaves signatureStr null, and
                    // getCertificateSha1 then falls back.
                    if (name.startsWith("META-INF/") && name.endsWith(".RSA")) {
                        val signStream = zipFile.getInputStream(entry)
                        // The entry bytes are read fully into memory and parsed from a
                        // ByteArrayInputStream.
                        val signBytesCache = signStream.readBytes()
                        val signStreamCache = ByteArrayInputStream(signBytesCache)

                        val certFactory = CertificateFactory.getInstance("X.509")
                        // The cast assumes the .RSA block parses as an X.509 certificate; any
                        // parse or cast failure falls into the catch and yields null.
                        val x509Cert = certFactory.generateCertificate(signStreamCache) as X509Certificate

                        // The digest covers the DER encoding of the certificate, so the result
                        // matches the usual colon-separated SHA1 fingerprint.
                        val messageDigest = MessageDigest.getInstance("SHA1")
                        val signature = messageDigest.digest(x509Cert.encoded)
                        val builder = StringBuilder()
                        for(i in signature.indices) {
                            if(i != 0) {
                                builder.append(":")
                            }
                            // Masking with 0xFF turns signed bytes into 0..255, e.g. byte -1
                            // becomes 255, which is "ff" and then "FF".
                            val tmp = Integer.toHexString(signature[i].toInt() and 0xFF)
                            val tmpUpper = tmp.uppercase(Locale.US)
                            // Single-digit hex is left-padded, so byte 0x0A gives "A" padded to
                            // "0A". A 20-byte SHA1 therefore becomes 20 pairs with 19 colons, 59
                            // characters in all.
                            if(tmpUpper.length == 1) {
                                builder.append("0")
                            }
                            builder.append(tmpUpper)
                        }

                        signatureStr = builder.toString()
                        break
                    }
                }
            }

            signatureStr
        } catch (ignore: Throwable) {
            // Any I/O, zip or certificate error is swallowed and reported as null.
            null
        }
    }

    /**
     * 通过PackageInfo的签名计算SHA1
     */
    fun getPackageSignatureSha1(context: Context?) : String? {
        return try {
            if(context == null) {
                return null
            }

            // Uses the deprecated GET_SIGNATURES flag, which is why the lint warning on the other
            // method is suppressed.
            val packageInfo = context.packageManager
                ?.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
                ?: return null

            // Only the first signature is hashed; an empty or null array returns null.
            val signature = packageInfo.signatures?.firstOrNull()
            val signBytes = signature?.toByteArray() ?: return null

            val messageDigest = MessageDigest.getInstance("SHA1")
            val tmp = messageDigest.digest(signBytes)
            // uppercase split ":"
            val builder = StringBuilder()
            // Same uppercase, zero-padded, colon-separated formatting as getApkSignatureSha1, so
            // both sources give comparable strings.
            for(i in tmp.indices) {
                if(i != 0) {
                    builder.append(":")
                }
                val hex = Integer.toHexString(tmp[i].toInt() and 0xFF)
                val hexUpper = hex.uppercase(Locale.US)
                if(hexUpper.length == 1) {
                    builder.append("0")
                }
                builder.append(hexUpper)
            }

            return builder.toString()
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Tries the APK's .RSA file first and uses the PackageManager signature only when that yields
     * null.
     */
    fun getCertificateSha1(context: Context?) : String? {
        var signature = getApkSignatureSha1(context)
        if(signature == null) {
            signature = getPackageSignatureSha1(context)
        }
        return signature
    }

    fun getPackageName(context: Context?): String? {
        return context?.packageName
    }

    /**
     * 默认渠道（非平台授予渠道）
     */
    const val DEFAULT_CHANNEL = "UMENG_CHANNEL_VALUE"

    /**
     * 获取渠道(自定义>AndroidManifest>默认)
     */
    fun getChannel(context: Context?): String {
        // 动态修改指定渠道
        val seoChannel = SeoChannelManager.getChannel()
        // Precedence is the SeoChannelManager value, then AppBootstrap.channelValue, then the
        // manifest meta-data, then DEFAULT_CHANNEL. The first non-empty value wins, so this
        // function never returns null or an empty string.
        if(!seoChannel.isNullOrEmpty()) {
            return seoChannel
        }

        val channelValue = AppBootstrap.channelValue
        if(!channelValue.isNullOrEmpty()) {
            return channelValue
        }
        // AndroidManifest中meta-data的渠道
        val metaChannel = getMetaData(context, "JB_CHANNEL")
        // getMetaData itself returns DEFAULT_CHANNEL for this key when isPackageManagerHooked
        // reports true.
        if(!metaChannel.isNullOrEmpty()) {
            return metaChannel
        }

        // 默认渠道
        return DEFAULT_CHANNEL
    }

    fun getStoredAid() : String? {
        return SPManager.getString(AID_STORAGE_KEY)
    }

    /**
     * 保存 - AID
     */
    fun saveAid(aid: String?) {
        // Null and empty values are ignored, so a failed lookup cannot erase an earlier cached
        // value.
        if(!aid.isNullOrEmpty()) {
            SPManager.putString(AID_STORAGE_KEY, aid)
        }
    }

    /**
     * 需要启动App显示隐私政策后，在调用本函数。
     * 获取 - AID
     */
    fun getAid(context: Context?): String? {
        // 优先使用保存的AID
        val aid = getStoredAid()
        // 有效AID
        if(!aid.isNullOrEmpty()) {
            // A cached value is returned even when the privacy policy has not been accepted; the
            // consent check only gates fresh reads.
            return aid
        }

        // 隐私政策未同意，不能获取AID
        if(!PrivacyPolicyStore.isAccepted) {
            return null
        }

        // 执行到此处，AID无效，需要重新获取
        var androidId: String? = null
        try {
            // Reads ANDROID_ID through Settings.System; any exception leaves androidId null, and
            // saveAid then stores nothing.
            androidId = Settings.System.getString(context?.contentResolver, Settings.System.ANDROID_ID)
        } catch (ignore: Throwable) {
        }

        // 记录AID
        saveAid(androidId)

        // 返回获取的AID
        return androidId
    }

    /**
     * 需要启动App显示隐私政策后，在调用本函数。
     * 获取 - IMEI
     */
    @SuppressLint("HardwareIds", "MissingPermission")
    fun getImei(context: Context?): String? {
        // 优先使用保存的IMEI
        val imei = getStoredImei()
        // IMEI有效
        if(!imei.isNullOrEmpty()) {
            // A cached IMEI short-circuits both the consent and the permission checks.
            return imei
        }

        // 隐私政策未同意，不能获取IMEI
        if(!PrivacyPolicyStore.isAccepted) {
            return null
        }

        // 执行到此处，IMEI无效，需要重新获取
        return try {
            // Returns null without calling TelephonyManager when there is no context or
            // READ_PHONE_STATE is not granted, so nothing is cached in those cases.
            val packageManager = context?.packageManager
            if(context == null || packageManager == null) {
                null
            } else if(packageManager.checkPermission(
                    Manifest.permission.READ_PHONE_STATE,
                    context.packageName) != PackageManager.PERMISSION_GRANTED
            ) {
                null
            } else {
                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                val fetchedImei = if(Build.VERSION.SDK_INT >= 26) {
                    // From API 26 the imei property is used instead of the older deviceId.
                    telephonyManager?.imei
                } else {
                    telephonyManager?.deviceId
                }

                // 记录IMEI
                saveImei(fetchedImei)
                // 返回获取的IMEI
                fetchedImei
            }
        } catch (ignore: Throwable) {
            null
        }
    }

    /**
     * 保存 - IMEI
     */
    fun saveImei(imei: String?) {
        if(!imei.isNullOrEmpty()) {
            SPManager.putString(IMEI_STORAGE_KEY, imei)
        }
    }

    /**
     * 获取 - IMSI
     */
    @SuppressLint("HardwareIds", "MissingPermission")
    fun getImsi(context: Context?): String? {
        // 优先使用保存的IMSI
        val imsi = getStoredImsi()
        // IMSI有效
        if(!imsi.isNullOrEmpty()) {
            return imsi
        }

        // 隐私政策未同意，不能获取IMSI
        if(!PrivacyPolicyStore.isAccepted) {
            return null
        }

        // 执行到此处，IMSI无效，需要重新获取
        return try {
            val packageManager = context?.packageManager
            if(context == null || packageManager == null) {
                null
            } else if(packageManager.checkPermission(
                    Manifest.permission.READ_PHONE_STATE,
                    context.packageName) != PackageManager.PERMISSION_GRANTED
            ) {
                null
            } else {
                // Both API branches read subscriberId; the result is cached only when it is
                // non-empty.
                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                val fetchedImsi = if(Build.VERSION.SDK_INT >= 26) {
                    // API 26
                    // 本机IMSI
                    telephonyManager?.subscriberId
                } else {
                    telephonyManager?.subscriberId
                }

                // 记录IMSI
                saveImsi(fetchedImsi)
                // 返回获取的IMSI
                fetchedImsi
            }
        } catch (ignore: Throwable) {
            // A SecurityException or any other failure gives null and leaves the cache untouched.
            null
        }
    }

    fun getStoredImsi() : String? {
        return SPManager.getString(IMSI_STORAGE_KEY)
    }

    /**
     * 保存 - IMSI
     */
    fun saveImsi(imsi: String?) {
        if(!imsi.isNullOrEmpty()) {
            SPManager.putString(IMSI_STORAGE_KEY, imsi)
        }
    }

    fun getStoredImei() : String? {
        return SPManager.getString(IMEI_STORAGE_KEY)
    }

    /**
     * 保存 - OAID
     */
    fun saveOaid(oaid: String?) {
        if(!oaid.isNullOrEmpty()) {
            SPManager.putString(OAID_STORAGE_KEY, oaid)
        }
    }

    /**
     * 不代表获取的OAID最新，但是可以保证有时的OAID缓存可用。
     *
     * 获取 - OAID
     */
    fun getStoredOaid(): String? {
        // Nothing in this file fetches an OAID; this returns only what saveOaid last stored, or
        // null.
        return SPManager.getString(OAID_STORAGE_KEY)
    }

    /**
     * 获得版本名
     */
    fun getVersionName(context: Context?): String? {
        if(context == null) {
            return null
        }

        return try {
            val packageManager = context.packageManager
            // The package's own PackageInfo is read; a missing PackageManager or a lookup failure
            // both give null.
            val packageInfo = packageManager?.getPackageInfo(context.packageName, PackageManager.GET_CONFIGURATIONS)
            packageInfo?.versionName
        } catch (ignore: Throwable) {
            null
        }
    }

    /**
     * 获取应用名称
     *
     * @param context android.content.Context 如果context为null则返回null
     * @return 应用程序名称
     */
    fun getAppName(context: Context?): String? {
        return try {
            val packageManager = context?.packageManager ?: return null

            // The label comes from PackageManager.getApplicationLabel and is turned into a plain
            // String.
            val applicationInfo = packageManager.getApplicationInfo(context.packageName, 0) ?: return null

            context.packageManager.getApplicationLabel(applicationInfo).toString()
        } catch (ignore: Throwable) {
            null
        }
    }

    /**
     * 获取版本号
     */
    fun getVersionCode(context: Context?): Int {
        if(context == null) {
            return 0
        }
        return try {
            val packageManager = context.packageManager
            val packageInfo = packageManager?.getPackageInfo(context.packageName, PackageManager.GET_CONFIGURATIONS)
            // Below API 28 the int versionCode is used. From 28 on, longVersionCode.toInt() keeps
            // only the low 32 bits of the long value.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                packageInfo?.versionCode ?: 0
            } else {
                if(packageInfo == null) 0 else packageInfo.longVersionCode.toInt()
            }
        } catch (ignore: Throwable) {
            0
        }
    }

    /**
     * 获取当前进程名
     */
    @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
    fun getProcessName() : String? {
        // API 28 and later expose the process name directly; older releases fall back to
        // reflection on the hidden ActivityThread class.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        } else {
            try {
                // 低版本通过反射ActivityThread.currentProcessName()获取
                val clazz = Class.forName("android.app.ActivityThread",
                    false, Application::class.java.classLoader)
                // currentProcessName is a static, no-argument method, hence the empty argument
                // arrays and the null receiver in invoke.
                val method = clazz.getDeclaredMethod("currentProcessName", *arrayOfNulls(0))
                method.isAccessible = true
                // A non-String result, or any reflection failure, ends at the final return null.
                val result = method.invoke(null, *arrayOfNulls(0))
                if(result is String) {
                    return result
                }
            } catch (ignore: Throwable) {
            }
        }
        return null
    }

    /**
     * 当前进程名
     * 优先使用getProcessName获取，获取不到时根据pid获取
     */
    fun getCurrentProcessName(context: Context?): String? {
        // Falls back to reading /proc when getProcessName gives null or empty; the context
        // parameter is not used.
        var currentProcessName = getProcessName()
        val flag = !currentProcessName.isNullOrEmpty()
        if (flag) {
            return currentProcessName
        }
        // 根据当前Pid获取进程名
        val pid = android.os.Process.myPid()
        currentProcessName = getProcessNameByPid(pid)
        return currentProcessName
    }

    /**
     * 当前进程是否为主进程（进程名与包名一致）
     */
    fun isMainProcess(context: Context): Boolean {
        return try {
            val packageName = context.packageName
            var processName = getProcessName()
            if(processName.isNullOrEmpty()) {
                processName = getProcessNameByPid(android.os.Process.myPid())
            }
            // The process counts as main only if its name exactly equals the package name, e.g.
            // "pkg:push" is not main for package "pkg". An unknown name gives false.
            !processName.isNullOrEmpty() && processName == packageName
        } catch (ignore: Throwable) {
            false
        }
    }

    /**
     * 根据pid读取/proc/{pid}/cmdline获取进程名
     * @param pid 进程id
     * @return 进程名
     */
    fun getProcessNameByPid(pid: Int): String? {
        var bufferedReader: BufferedReader? = null
        return try {
            // cmdline holds the process's argument list; only its first line is read.
            bufferedReader = BufferedReader(FileReader("/proc/" + pid + "/cmdline"))
            val processName = bufferedReader.readLine()
            if(!processName.isNullOrEmpty()) {
                // Surrounding whitespace is trimmed; an empty or unreadable file gives null.
                processName.trim()
            } else {
                null
            }
        } catch (ignore: Throwable) {
            null
        } finally {
            // Runs on both the success and the failure path; the reader may still be null if
            // opening the file threw.
            closeQuietly(bufferedReader)
        }
    }

    /**
     * 查询下载队列中是否已有该地址且未失败的任务
     */
    fun isDownloadQueued(downloadManager: DownloadManager?, url: String?) : Boolean {
        if(downloadManager == null || url.isNullOrEmpty()) {
            return false
        }

        var isQueued = false
        val downloadQuery = DownloadManager.Query()
        // An unfiltered Query returns every download the DownloadManager knows about, so each row
        // is scanned in turn.
        val downloadCursor = downloadManager.query(downloadQuery)
        if(downloadCursor != null) {
            val uriColumn = downloadCursor.getColumnIndex(DownloadManager.COLUMN_URI)
            val statusColumn = downloadCursor.getColumnIndex(DownloadManager.COLUMN_STATUS)

            while(downloadCursor.moveToNext()) {
                val queuedUri = downloadCursor.getString(uriColumn)
                val queuedStatus = downloadCursor.getInt(statusColumn)
                // Matching is by exact URI string. A failed earlier download does not count, so
                // the same URL can be enqueued again.
                if(url == queuedUri && queuedStatus != DownloadManager.STATUS_FAILED) {
                    isQueued = true
                    break
                }
            }
        }
        // The cursor is handed to closeQuietly even when query returned null.
        closeQuietly(downloadCursor)

        return isQueued
    }

    /**
     * 调用系统下载工具，下载文件
     * @param context
     * @param url 下载文件地址
     * @param customMediaType 自定义文件媒体类型（.apk文件固定使用apk的MimeType）
     * @return 是否成功，已在下载队列中也返回true
     */
    fun startDownload(context: Context?, url: String?, customMediaType: String? = null) : Boolean {
        if(context == null || url.isNullOrEmpty()) {
            return false
        }
        return try {
            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
            val isDownloadQueued = isDownloadQueued(downloadManager, url)
            if (isDownloadQueued) {
                // 已经加入下载队列中
                ToastUtils.showShortToast("已加入下载队列")
            } else {
                val uri = Uri.parse(url)
                val request = DownloadManager.Request(uri)
                //设置保存路径
                val extractedFileName = DownloadFileUtils.extractFileName(url)
                // The file name is derived from the URL by DownloadFileUtils and placed in the
                // public Downloads directory.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, extractedFileName)
                request.allowScanningByMediaScanner()
                // 文件下载提示设置（下载中、下载完成）
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                //设置Apk文件类型的MimeType
                if(url.endsWith(".apk")) {
                    // A URL ending in ".apk" always gets the package-archive MIME type, even if
                    // customMediaType is given; otherwise a null customMediaType leaves the type
                    // unset.
                    request.setMimeType("application/vnd.android.package-archive")
                } else {
                    if(customMediaType != null) {
                        request.setMimeType(customMediaType)
                    }
                }
                downloadManager?.enqueue(request)
            }
            // true covers both a new enqueue and an already-queued URL; any exception while
            // building or enqueuing the request gives false.
            true
        } catch (ignore: Throwable) {
            false
        }
    }

    /**
     * @param text 分享文本
     * @param shareTitle 分享标题
     */
    fun shareText(context: Context?, text: String?, shareTitle: String = "分享") {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_TEXT, text)
        // Launches through a chooser titled shareTitle rather than sending the intent directly; a
        // null text still builds the intent.
        AppUtils.startActivityIntent(context, Intent.createChooser(shareIntent, shareTitle))
    }

    /**
     * 获取AndroidManifest中meta-data的值
     */
    fun getMetaData(context: Context?, key: String?): String? {
        if (context == null || key.isNullOrEmpty()) {
            return null
        }

        // PackageManager被Hook时渠道返回默认渠道
        if(key == "JB_CHANNEL") {
            // The hook check happens only for the channel key; other keys always read the
            // manifest.
            val isPackageManagerHooked = isPackageManagerHooked(context)
            if(isPackageManagerHooked) {
                return DEFAULT_CHANNEL
            }
        }

        var outputValue : String? = null
        try {
            val packageManager = context.packageManager
            val applicationInfo = packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )

            // If the application has no meta-data bundle, the exception is swallowed and null is
            // returned.
            outputValue = applicationInfo.metaData.getString(key)
        } catch (ignore: Throwable) {
        }

        return outputValue
    }

    /**
     * 检测PackageManager是不是被Hook了
     */
    fun isPackageManagerHooked(context: Context?) : Boolean {
        if(context != null) {
            try {
                // Reads the private mPM field that the PackageManager implementation holds for its
                // system binder interface.
                val mPMField = context.packageManager.javaClass.getDeclaredField("mPM")
                mPMField.isAccessible = true

                val value = mPMField.get(context.packageManager)
                // The manager counts as hooked when that stored object is a
                // java.lang.reflect.Proxy instance.
                return Proxy::class.java.isAssignableFrom(value.javaClass)
            } catch (ignore: Throwable) {
            }
        }

        // Reached with a null context or when the reflection throws (for example, the field does
        // not exist), so those cases are all reported as hooked.
        return true
    }

    /**
     * 获取系统密度
     */
    fun getDensity(): Float {
        // Uses the system Resources, so this is the device density regardless of any app-level
        // configuration.
        return Resources.getSystem().displayMetrics.density
    }

    /**
     * 获取设备高度(低概率获取不到DisplayMetrics返回默认值)
     */
    fun getScreenHeight(): Int {
        // Prefers the app context's metrics. The fallback takes the larger system dimension, e.g.
        // 1080x2340 yields 2340 in either orientation.
        return AppBootstrap.appContext.resources?.displayMetrics?.heightPixels
            ?: maxOf(Resources.getSystem().displayMetrics.widthPixels, Resources.getSystem().displayMetrics.heightPixels)
    }

    /**
     * 获取设备宽度(低概率获取不到DisplayMetrics返回默认值)
     */
    fun getScreenWidth(): Int {
        // The fallback mirrors getScreenHeight and takes the smaller system dimension, e.g. 1080
        // for a 1080x2340 screen.
        return AppBootstrap.appContext.resources?.displayMetrics?.widthPixels
            ?: minOf(Resources.getSystem().displayMetrics.widthPixels, Resources.getSystem().displayMetrics.heightPixels)
    }

    fun getBrand() : String {
        return Build.BRAND
    }

    fun getModel() : String {
        return Build.MODEL
    }

    fun getOsVersion() : String {
        return Build.VERSION.RELEASE
    }

    /**
     * 复制到剪贴板
     */
    fun copyToClipboard(context: Context?, s: String?) {
        // A null context, a missing ClipboardManager or any exception makes this a silent no-op.
        // The clip is created with a null label.
        if(context != null) {
            try {
                val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                clipboardManager?.setPrimaryClip(ClipData.newPlainText(null, s))
            } catch (ignore: Throwable) {
            }
        }
    }
}
