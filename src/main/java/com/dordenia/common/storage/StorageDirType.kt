package com.dordenia.common.storage

/**
 * 文件存放的缓存子目录类别（见 storage.CacheDirs）
 */
enum class StorageDirType {
    DOWNLOAD, UPDATE, CACHE, VOICE
}
