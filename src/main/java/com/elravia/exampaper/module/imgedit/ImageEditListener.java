package com.elravia.exampaper.module.imgedit;

import com.elravia.exampaper.module.database.objects.ExamScanFileEntity;
import com.elravia.exampaper.module.imgedit.objects.ImageEditFragmentType;

import le.d_2;
import le.e_2;

public interface ImageEditListener {

    void showFragment(@d_2 ImageEditFragmentType fragmentType );

    void switchFragment(@d_2 ImageEditFragmentType fragmentType, boolean isPop );

    void onScanFileSelected(@e_2 ExamScanFileEntity scanFile );

    void setLoading( boolean isLoading );

    void onSave();
}
