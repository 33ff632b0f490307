package dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.elravia.exampaper.module.database.objects.ExamScanFileEntity;

import java.util.List;

import annotations.NonNull2;
import annotations.Nullable2;

@Dao
public interface ExamScanFileDao extends BaseDao<ExamScanFileEntity> {

    @Query("DELETE FROM exam_scanfile")
    void clear();

    @Query("SELECT COUNT(*) FROM exam_scanfile")
    int count();


    @Query("DELETE FROM exam_scanfile WHERE pid=:documentId")
    void deleteByDocumentId(@NonNull2 String documentId);

    @Query("SELECT * FROM exam_scanfile WHERE did=:scanFileId")
    @Nullable2
    ExamScanFileEntity getByScanFileId(@NonNull2 String scanFileId);

    @Query("SELECT * FROM exam_scanfile WHERE pid=:documentId ORDER BY oi")
    @Nullable2
    List<ExamScanFileEntity> listByDocumentId(@NonNull2 String documentId);

}
