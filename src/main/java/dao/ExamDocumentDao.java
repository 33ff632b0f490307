/*
 * Room queries over the exam_document table: clearing it, counting rows, looking rows up by csid
 * or did, and listing rows per user sorted by ut or ct, highest first.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.elravia.exampaper.module.database.objects.ExamDocumentEntity;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Dao
public interface ExamDocumentDao extends BaseDao<ExamDocumentEntity> {

    @Query("DELETE FROM exam_document")
    void clear();

    /**
     * Returns null when no row has this csid.
     */
    @Query("SELECT * FROM exam_document WHERE csid=:serverId")
    @Nullable
    ExamDocumentEntity getByServerId(int serverId);

    @Query("SELECT * FROM exam_document WHERE did=:documentId")
    @Nullable
    ExamDocumentEntity getByDocumentId(@NonNull String documentId);

    @Query("SELECT COUNT(*) FROM exam_document")
    int count();


    @Query("SELECT * FROM exam_document")
    @Nullable
    List<ExamDocumentEntity> listAll();

    @Query("SELECT * FROM exam_document WHERE cuid=:userId ORDER BY ut DESC")
    @Nullable
    List<ExamDocumentEntity> listByUser(int userId);

    @Query("SELECT * FROM exam_document WHERE cuid=:userId ORDER BY ct DESC")
    @Nullable
    List<ExamDocumentEntity> listByUserSortedByCreated(int userId);

    /**
     * Room expands the list into the IN clause; an empty list matches no rows.
     */
    @Query("SELECT * FROM exam_document WHERE cuid=:userId AND fc IN (:functions) AND t1=:type ORDER BY ct DESC")
    @Nullable
    List<ExamDocumentEntity> listByFunctionsAndType(@NonNull List<Integer> functions, int userId,
            int type);

    /**
     * The text is wrapped in % wildcards, so it matches anywhere in name; any % or _ inside the
     * text also acts as a wildcard.
     */
    @Query("SELECT * FROM exam_document WHERE cuid=:userId AND (name LIKE '%' || :searchText || '%')")
    @Nullable
    List<ExamDocumentEntity> searchByUserAndName(@NonNull String searchText, int userId);

    /**
     * Only rows with a positive csid are returned.
     */
    @Query("SELECT * FROM exam_document WHERE csid > 0")
    @Nullable
    List<ExamDocumentEntity> listSynced();

    /**
     * Uses the same order as listByUser, capped at the first 10 rows.
     */
    @Query("SELECT * FROM exam_document WHERE cuid=:userId ORDER BY ut DESC LIMIT 10")
    @Nullable
    List<ExamDocumentEntity> listRecentByUser(int userId);
}
