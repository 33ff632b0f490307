package dao;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

import com.elravia.exampaper.module.database.objects.ExamScanColumns;

import java.util.List;

import annotations.NonNull2;
import annotations.Nullable2;

public interface BaseDao<T extends ExamScanColumns> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(T data);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NonNull2 T... data);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@Nullable2 List<? extends T> list);


    @Update
    void update(T data);

    @Update
    void update(@Nullable2 List<? extends T> list);


    @Delete
    void delete(T data);

    @Delete
    void delete(@Nullable2 List<? extends T> list);
}
