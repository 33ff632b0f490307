// Stands in for the MSA OAID SDK's (com.bun.miitmdid, not served) identifier supplier.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}
