package com.zalnevan.pay.objects;

import java.io.Serializable;

import le.e_2;

import r2.c;

public final class JBPayAgree implements Serializable {

    @c("agreement_no")
    @e_2
    private String agreementNo = null;

    @c("status")
    private int status = 1;

    @e_2
    public final String getAgreementNo() {
        return agreementNo;
    }

    public final int getStatus() {
        return status;
    }

    public final void setAgreementNo(@e_2 String agreementNo) {
        this.agreementNo = agreementNo;
    }

    public final void setStatus(int status) {
        this.status = status;
    }
}
