/*
 * Declares the shared Room insert, update and delete operations for entity types built on
 * ExamScanColumns. Inserts replace a conflicting row, and the single insert returns the new row
 * id. Updates and deletes match rows by primary key.
 */
package dao;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

import com.elravia.exampaper.module.database.objects.ExamScanColumns;

import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface BaseDao<T extends ExamScanColumns> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(T data);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NonNull T... data);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@Nullable List<? extends T> list);


    @Update
    void update(T data);

    @Update
    void update(@Nullable List<? extends T> list);


    @Delete
    void delete(T data);

    @Delete
    void delete(@Nullable List<? extends T> list);
}
