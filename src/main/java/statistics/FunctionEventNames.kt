/*
 * Maps a numeric function id to a short name, then prefixes it per screen, so a click on the same
 * function yields different event names on the home and tool pages.
 */
package statistics

/**
 * 功能编号 -> 功能点击的统计事件名（首页与工具页分开统计）
 */
object FunctionEventNames {

    /**
     * Ids 0 and below, 27 to 29 and above 30 have no entry, so both lookups give null;
     * StatisticsTracker.onEvent drops a null id. For example, id 3 gives home_func_translate and
     * tool_func_translate.
     */
    private val names = mapOf(
        1 to "smart_scan", 2 to "text_scan", 3 to "translate", 4 to "paper_clean",
        5 to "paper_correct", 6 to "pai_to_word", 7 to "pai_to_excel", 8 to "pdf_to_word",
        9 to "pdf_to_excel", 10 to "pdf_to_img", 11 to "pdf_to_limg", 12 to "pdf_to_ppt",
        13 to "img_to_word", 14 to "img_to_excel", 15 to "img_to_ppt", 16 to "img_to_pdf",
        17 to "remove_watermark", 18 to "add_watermark", 19 to "pai_exam", 20 to "pai_note",
        21 to "pai_error", 22 to "error_print", 23 to "search_err", 24 to "yyy_trans",
        25 to "puzzle", 26 to "cor_write", 30 to "exam_marking",
    )

    /** 首页功能点击事件 */
    fun homeEvent(func: Int): String? = names[func]?.let { "home_func_$it" }

    /** 工具页功能点击事件 */
    fun toolEvent(func: Int): String? = names[func]?.let { "tool_func_$it" }
}
