/*
 * Wraps the full VIP purchase page response. It carries the list of ExamVIPProduct plans, two
 * URLs, a notice text stored as serviceIntro, and a can_trial flag. Gson fills the fields by their
 * SerializedName keys. Any of the references may be null when a key is absent.
 */
package com.elravia.exampaper.module.ucenter.objects;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import com.google.gson.annotations.SerializedName;

public final class ExamVIPProducts implements Serializable {

    /**
     * Raw int from can_trial; isCanTrial treats only 1 as allowed, so 0 and any other value both
     * mean no trial.
     */
    @SerializedName("can_trial")
    private int canTrial;

    @SerializedName("notices")
    @Nullable
    private String serviceIntro;

    @SerializedName("vip_agreement_url")
    @Nullable
    private String vipAgreementUrl;

    /**
     * May be null as well as empty, so callers iterating the plans need to handle both.
     */
    @SerializedName("plans")
    @Nullable
    private List<ExamVIPProduct> vipProducts;

    @SerializedName("vip_service_url")
    @Nullable
    private String vipServiceUrl;

    /**
     * Returns true only when canTrial equals 1; getCanTrial still exposes the raw number for other
     * checks.
     */
    public final boolean isCanTrial() {
        return this.canTrial == 1;
    }

    public final int getCanTrial() {
        return this.canTrial;
    }

    @Nullable
    public final String getServiceIntro() {
        return this.serviceIntro;
    }

    @Nullable
    public final String getVipAgreementUrl() {
        return this.vipAgreementUrl;
    }

    @Nullable
    public final List<ExamVIPProduct> getVipProducts() {
        return this.vipProducts;
    }

    @Nullable
    public final String getVipServiceUrl() {
        return this.vipServiceUrl;
    }

    public final void setCanTrial(int canTrial) {
        this.canTrial = canTrial;
    }

    public final void setServiceIntro(@Nullable String serviceIntro) {
        this.serviceIntro = serviceIntro;
    }

    public final void setVipAgreementUrl(@Nullable String vipAgreementUrl) {
        this.vipAgreementUrl = vipAgreementUrl;
    }

    public final void setVipProducts(@Nullable List<ExamVIPProduct> vipProducts) {
        this.vipProducts = vipProducts;
    }

    public final void setVipServiceUrl(@Nullable String vipServiceUrl) {
        this.vipServiceUrl = vipServiceUrl;
    }
}
