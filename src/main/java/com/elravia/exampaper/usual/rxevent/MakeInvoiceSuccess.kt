/*
 * Serializable class with no state, so an instance conveys only its type.
 */
package com.elravia.exampaper.usual.rxevent

import java.io.Serializable

class MakeInvoiceSuccess : Serializable
