package value.holder

/**
 * 选择器中的一项：显示名 [name] 与其对应的取值 [value]（通常是列表下标）。
 */
data class NamedValue(val name: String?, val value: Int) {
    override fun toString(): String = name ?: ""
}
