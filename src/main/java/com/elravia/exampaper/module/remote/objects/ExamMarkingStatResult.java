/*
 * Holds the three counters parsed by Gson from a marking-statistics JSON object with the keys
 * corrected, all and correcting. A key absent from the JSON leaves its counter at 0, and the class
 * can also be stored with Java serialization.
 */
package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class ExamMarkingStatResult implements Serializable {

    @SerializedName("corrected")
    private int corrected;

    @SerializedName("all")
    private int all;

    @SerializedName("correcting")
    private int correcting;

    public final int getAll() {
        return all;
    }

    public final void setAll(int all) {
        this.all = all;
    }

    public final int getCorrected() {
        return corrected;
    }

    public final void setCorrected(int corrected) {
        this.corrected = corrected;
    }

    public final int getCorrecting() {
        return correcting;
    }

    public final void setCorrecting(int correcting) {
        this.correcting = correcting;
    }

}
