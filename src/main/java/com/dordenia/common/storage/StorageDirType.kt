package com.dordenia.common.storage

/**
 * 应用存储目录类型
 */
enum class StorageDirType {
    DOWNLOAD,
    UPDATE,
    CACHE,
    VOICE
}
