package download

import com.dordenia.common.storage.StorageDirType

/**
 * 下载请求
 */
class DownloadRequest(
    var url: String?,
    var fileName: String?,
    var listener: DownloadListener?,
    var storageDirType: StorageDirType = StorageDirType.DOWNLOAD
) {

}
