package com.zalnevan.pay.objects;

import java.io.Serializable;

import le.e_2;

import r2.c;

public final class JBPrepayCoinpay implements Serializable {

    @c("type")
    @e_2
    private String type = null;

    public final void setType(@e_2 String type) {
        this.type = type;
    }

    @e_2
    public final String getType() {
        return type;
    }
}
