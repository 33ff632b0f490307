/*
 * Callback contract a puzzle screen's host implements to show the puzzle, hide loading, handle a
 * fragment and finish.
 */
package com.elravia.exampaper.module.detail.puzzle;

import androidx.fragment.app.Fragment;

import org.jetbrains.annotations.NotNull;

public interface PuzzleListener {

    void showPuzzle();

    void hideLoading();

    boolean handlePuzzleFragment(@NotNull Fragment fragment);

    void onFinish();
}
