/*
 * Holds a single integer point, x and y, read from one element of a pos array in
 * ExamPaperCutCInfo; missing coordinates read as 0.
 */
package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class ExamPaperCutPosition implements Serializable {

    @SerializedName("x")
    private int x;

    @SerializedName("y")
    private int y;

    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final void setY(int y) {
        this.y = y;
    }

}
