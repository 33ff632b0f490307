/*
 * Makes Glide fetch GlideUrl images through an OkHttp client instead of its default loader. The
 * @GlideModule annotation lets Glide's annotation processor find this module; replace drops the
 * existing GlideUrl-to-InputStream loaders and installs the OkHttp factory.
 */
package com.elravia.exampaper.start.config

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream
import okhttp3.OkHttpClient

@GlideModule
class OkHttpGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {

        // Default builder settings, with no custom timeouts or interceptors.
        val okHttpClient: OkHttpClient = OkHttpClient.Builder()
            .build()
        // 为Glide注册OkHttp作为HTTP引擎
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(okHttpClient)
        )
    }
}
