package dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.elravia.exampaper.module.database.objects.ExamDocumentEntity;

import java.util.List;

import annotations.NonNull2;
import annotations.Nullable2;

@Dao
public interface ExamDocumentDao extends BaseDao<ExamDocumentEntity> {

    @Query("DELETE FROM exam_document")
    void clear();

    @Query("SELECT * FROM exam_document WHERE csid=:serverId")
    @Nullable2
    ExamDocumentEntity getByServerId(int serverId);

    @Query("SELECT * FROM exam_document WHERE did=:documentId")
    @Nullable2
    ExamDocumentEntity getByDocumentId(@NonNull2 String documentId);

    @Query("SELECT COUNT(*) FROM exam_document")
    int count();


    @Query("SELECT * FROM exam_document")
    @Nullable2
    List<ExamDocumentEntity> listAll();

    @Query("SELECT * FROM exam_document WHERE cuid=:userId ORDER BY ut DESC")
    @Nullable2
    List<ExamDocumentEntity> listByUser(int userId);

    @Query("SELECT * FROM exam_document WHERE cuid=:userId ORDER BY ct DESC")
    @Nullable2
    List<ExamDocumentEntity> listByUserSortedByCreated(int userId);

    @Query("SELECT * FROM exam_document WHERE cuid=:userId AND fc IN (:functions) AND t1=:type ORDER BY ct DESC")
    @Nullable2
    List<ExamDocumentEntity> listByFunctionsAndType(@NonNull2 List<Integer> functions, int userId,
            int type);

    @Query("SELECT * FROM exam_document WHERE cuid=:userId AND (name LIKE '%' || :searchText || '%')")
    @Nullable2
    List<ExamDocumentEntity> searchByUserAndName(@NonNull2 String searchText, int userId);

    @Query("SELECT * FROM exam_document WHERE csid > 0")
    @Nullable2
    List<ExamDocumentEntity> listSynced();

    @Query("SELECT * FROM exam_document WHERE cuid=:userId ORDER BY ut DESC LIMIT 10")
    @Nullable2
    List<ExamDocumentEntity> listRecentByUser(int userId);
}
