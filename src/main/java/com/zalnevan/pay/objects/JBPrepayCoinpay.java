/*
 * Wraps the one "type" string of the entry JBPrepayInfo reads under the "coin" key; the value is
 * stored as given and may be null.
 */
package com.zalnevan.pay.objects;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class JBPrepayCoinpay implements Serializable {

    @SerializedName("type")
    @Nullable
    private String type = null;

    public final void setType(@Nullable String type) {
        this.type = type;
    }

    @Nullable
    public final String getType() {
        return type;
    }
}
