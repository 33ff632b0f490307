/*
 * Carries one capture session between screens: function mode, origin, a random flag, operator,
 * target document and the list of scan files. saveToIntent writes each field under its key, and
 * restoreFromIntent or restoreFromBundle read the fields back. copyFrom moves values from one
 * instance to another. release and clearScanFiles both end a session, but release deletes files
 * while clearScanFiles only forgets them.
 */
package exam.capture.params

import android.content.Intent
import android.os.Bundle
import com.dordenia.common.utils.RandomUtils
import com.elravia.exampaper.module.database.objects.ExamDocumentEntity
import com.elravia.exampaper.module.database.objects.ExamScanFileEntity

class ExamCaptureParams{
    companion object{
        const val FUNCTION_NORMAL = 0
        const val FUNCTION_ALT = 1
        const val FUNCTION_EXTRA = 2

        const val OPERATOR_NONE = 0
        const val OPERATOR_ONE = 1
        const val OPERATOR_TWO = 2

        // params key
        const val KEY_FUNCTION = "p_function"
        const val KEY_FROM = "p_from"
        const val KEY_FLAG = "p_flag"
        const val KEY_INDEX = "p_index"
        const val KEY_OPERATOR = "p_operator"
        const val KEY_DOCUMENT = "p_document"
        const val KEY_REPLACED = "p_replaced"
        const val KEY_SCAN_FILE = "p_scanfile"
    }

    var from = 0

    var operator = OPERATOR_NONE

    var document: ExamDocumentEntity? = null

    var replaced: String? = null

    var index: Int = -1

    /**
     * Random for each instance. copyFrom takes the source flag unless isSaveFlag is false, and the
     * restore methods keep the current flag when the key is absent.
     */
    var flag: String = RandomUtils.randomString()

    /**
     * Starts at 1, the value of FUNCTION_ALT.
     */
    var function = 1

    var scanFiles: MutableList<ExamScanFileEntity> = mutableListOf()
    val scanFileCount: Int
        get() = scanFiles.size

    fun getFirstScanFile(): ExamScanFileEntity? = scanFiles.firstOrNull()

    fun isOperatorOne(): Boolean = operator == OPERATOR_ONE

    fun isOperatorTwo(): Boolean = operator == OPERATOR_TWO

    /**
     * With a null intent every put is skipped. Scan files go in as a new ArrayList holding the
     * same entities, and the key is left out when the list is empty.
     */
    fun saveToIntent(intent: Intent?) {
        intent?.putExtra(KEY_FUNCTION, function)

        intent?.putExtra(KEY_FROM, from)
        intent?.putExtra(KEY_FLAG, flag)
        intent?.putExtra(KEY_INDEX, index)

        intent?.putExtra(KEY_OPERATOR, operator)
        intent?.putExtra(KEY_DOCUMENT, document)
        intent?.putExtra(KEY_REPLACED, replaced)

        if(scanFiles.isNotEmpty()){
            val arrayList = ArrayList<ExamScanFileEntity>()
            arrayList.addAll(scanFiles)
            intent?.putParcelableArrayListExtra(KEY_SCAN_FILE, arrayList)
        }
    }

    fun addScanFile(scanFile: ExamScanFileEntity?) {
        scanFile?.let { scanFiles.add(scanFile) }
    }

    fun addScanFiles(scanList: List<ExamScanFileEntity>?) {
        scanList?.let {
            if (scanList.isNotEmpty()) {
                scanFiles.addAll(scanList)
            }
        }
    }

    /**
     * The document is deleted and cleared only when there is no operator. With operator one or two
     * it stays set, while each scan file's files are deleted either way.
     */
    fun release(){
        // OPERATOR_NONE 时连同文档目录一起删除
        if(operator == OPERATOR_NONE){
            document?.deleteRootDir()
            document = null
        }

        for(scanFile in scanFiles){
            scanFile.deleteAllFiles()
        }
        scanFiles.clear()
    }

    // only copy value to this instance.
    fun copyFrom(params: ExamCaptureParams?, isSaveFlag: Boolean = true) {
        if(params == null) return
        this.function = params.function
        from = params.from
        if(isSaveFlag) flag = params.flag
        operator = params.operator
        document = params.document
        replaced = params.replaced
        index = params.index
        this.scanFiles.addAll(params.scanFiles)
    }

    fun restoreFromBundle(bundle: Bundle?) {
        if (bundle == null) {
            return
        }

        function = bundle.getInt(KEY_FUNCTION, function)

        from = bundle.getInt(KEY_FROM, from)
        flag = bundle.getString(KEY_FLAG) ?: flag
        index = bundle.getInt(KEY_INDEX, index)

        operator = bundle.getInt(KEY_OPERATOR, operator)
        // Unlike the int and flag fields, document and replaced become null when their key is
        // missing, instead of keeping their current value.
        document = bundle.getParcelable(KEY_DOCUMENT)
        replaced = bundle.getString(KEY_REPLACED)

        // Restored files are appended to any already in the list.
        val scanFiles = bundle.getParcelableArrayList<ExamScanFileEntity>(KEY_SCAN_FILE)
        if(scanFiles?.isNotEmpty() == true){
            this.scanFiles.addAll(scanFiles)
        }
    }

    fun restoreFromIntent(intent: Intent?) {
        if (intent == null) {
            return
        }

        function = intent.getIntExtra(KEY_FUNCTION, function)

        from = intent.getIntExtra(KEY_FROM, from)
        flag = intent.getStringExtra(KEY_FLAG) ?: flag
        index = intent.getIntExtra(KEY_INDEX, index)

        operator = intent.getIntExtra(KEY_OPERATOR, operator)
        document = intent.getParcelableExtra(KEY_DOCUMENT)
        replaced = intent.getStringExtra(KEY_REPLACED)

        val scanFiles = intent.getParcelableArrayListExtra<ExamScanFileEntity>(KEY_SCAN_FILE)
        if(scanFiles?.isNotEmpty() == true){
            this.scanFiles.addAll(scanFiles)
        }
    }

    fun clearScanFiles() {
        scanFiles.clear()
    }

}
