/*
 * Room queries over the exam_scanfile table, which ties rows to a document through pid and orders
 * them by oi.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.elravia.exampaper.module.database.objects.ExamScanFileEntity;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Dao
public interface ExamScanFileDao extends BaseDao<ExamScanFileEntity> {

    @Query("DELETE FROM exam_scanfile")
    void clear();

    @Query("SELECT COUNT(*) FROM exam_scanfile")
    int count();


    /**
     * Removes every row whose pid equals the given id and leaves the rows of other documents.
     */
    @Query("DELETE FROM exam_scanfile WHERE pid=:documentId")
    void deleteByDocumentId(@NonNull String documentId);

    @Query("SELECT * FROM exam_scanfile WHERE did=:scanFileId")
    @Nullable
    ExamScanFileEntity getByScanFileId(@NonNull String scanFileId);

    /**
     * Sorted by oi ascending; when no row has this pid, the list is empty.
     */
    @Query("SELECT * FROM exam_scanfile WHERE pid=:documentId ORDER BY oi")
    @Nullable
    List<ExamScanFileEntity> listByDocumentId(@NonNull String documentId);

}
