/*
 * Carries one agreement record mapped by Gson, where each @SerializedName names the JSON key for
 * its field; the getters and setters read and overwrite the fields with no checks.
 */
package com.zalnevan.pay.objects;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class JBPayAgree implements Serializable {

    @SerializedName("agreement_no")
    @Nullable
    private String agreementNo = null;

    /**
     * Starts at 1; only setStatus or deserialization changes it.
     */
    @SerializedName("status")
    private int status = 1;

    @Nullable
    public final String getAgreementNo() {
        return agreementNo;
    }

    public final int getStatus() {
        return status;
    }

    public final void setAgreementNo(@Nullable String agreementNo) {
        this.agreementNo = agreementNo;
    }

    public final void setStatus(int status) {
        this.status = status;
    }
}
