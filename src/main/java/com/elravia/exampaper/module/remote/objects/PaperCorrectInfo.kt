/*
 * Holds one graded question parsed by Gson; isRight derives correctness from result.
 */
package com.elravia.exampaper.module.remote.objects

import android.graphics.Point
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * 试卷判题信息公共类
 * result = right   题号= title
 *
 */
class PaperCorrectInfo : Serializable {

    @SerializedName("title")
    var title: String? = null

    @SerializedName("result")
    var result: String? = null

    @SerializedName("pos")
    var pos: List<Point>? = null

    /**
     * True only for the exact string "right"; null or any other value counts as wrong.
     */
    val isRight: Boolean
        get() = result == "right"
}
