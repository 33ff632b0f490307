/*
 * Gson-mapped result holding one integer read from the res key.
 */
package com.elravia.exampaper.module.remote.objects;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class ExamIdAuthResult implements Serializable {
    @SerializedName("res")
    private int result;

    public final int getResult() {
        return result;
    }

    /**
     * Only 0 counts as success; res 1 or -1 gives false. A missing key also reads 0 and so returns
     * true.
     */
    public final boolean isSuccess() {
        return result == 0;
    }

    public final void setResult(int result) {
        this.result = result;
    }
}
