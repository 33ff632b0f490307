/*
 * Serializable event reporting a change to one integer data type, with an operator code that
 * defaults to insert and an optional effectId.
 */
package com.elravia.exampaper.usual.rxevent

import java.io.Serializable

class DataChangedEvent(val type: Int, val operator: Int = DataChangedEvent.OPERATOR_INSERT, val effectId: String? = null) : Serializable {
    companion object {
        const val OPERATOR_REPLACE = 0
        const val OPERATOR_INSERT = 1
        /**
         * OPERATOR_UPDATE shares the value 1 with OPERATOR_INSERT, so a receiver cannot tell the
         * two apart.
         */
        const val OPERATOR_UPDATE = OPERATOR_INSERT
        const val OPERATOR_DELETE = 2
    }
}
