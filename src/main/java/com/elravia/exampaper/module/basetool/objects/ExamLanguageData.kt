/*
 * Serializable Gson model for one language entry, with each field bound to the JSON key of the
 * same name. isAuto marks the entry whose code is "auto".
 */
package com.elravia.exampaper.module.basetool.objects

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ExamLanguageData : Serializable {
    @SerializedName("code")
    var code: String? = null

    @SerializedName("key")
    var key: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("icon")
    var icon: Int = 0

    @SerializedName("speaker")
    var speaker: String? = null

    @SerializedName("baidu")
    var baidu: String? = null

    @SerializedName("chinese")
    var chinese: String? = null

    /**
     * Comparing against the literal first makes a null code return false.
     */
    fun isAuto() = "auto" == code
}
