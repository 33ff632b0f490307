// Stands in for the MSA OAID SDK's (com.bun.miitmdid, not served) identifier callback.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
