package com.elravia.exampaper.module.detail.puzzle;

import androidx.fragment.app.Fragment;

import le.d_2;

public interface PuzzleListener {

    void showPuzzle();

    void hideLoading();

    boolean handlePuzzleFragment(@d_2 Fragment fragment);

    void onFinish();
}
