package drag

/**
 * 列表拖拽排序回调
 */
interface DragListener {
    /** 把 [from] 位置的项移到 [to]，返回是否已移动 */
    fun onMove(from: Int, to: Int): Boolean

    /** 拖拽结束 */
    fun onIdle()
}
