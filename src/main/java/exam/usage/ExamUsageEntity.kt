/*
 * Holds one usage record and turns it into the form fields of a usage report.
 */
package exam.usage

/**
 * 一次功能用量：caseId 为功能类型（feature_code），次数/字数/时长按需填写
 */
class ExamUsageEntity(val caseId: Int) {
    var usedTimes: Int? = null
    var usedWords: Int? = null
    var usedDuration: Int? = null

    /** 上报 /api/dosage/v2/report 的表单字段（与查询结果的字段同名） */
    fun toJson(): MutableMap<String?, String?> {
        // feature_code is always sent, and each count is added only when set. For example, caseId
        // 5 with usedTimes 1 gives feature_code=5 and times=1 and no other keys.
        val map = mutableMapOf<String?, String?>("feature_code" to caseId.toString())
        usedTimes?.let { map["times"] = it.toString() }
        usedWords?.let { map["words_count"] = it.toString() }
        usedDuration?.let { map["duration_seconds"] = it.toString() }
        return map
    }

    override fun toString(): String {
        return "ExamUsageEntity(caseId=$caseId, usedTimes=$usedTimes, usedWords=$usedWords, usedDuration=$usedDuration)"
    }
}
