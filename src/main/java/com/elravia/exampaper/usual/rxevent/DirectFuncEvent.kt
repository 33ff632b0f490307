/*
 * Serializable message whose only payload is an integer function code.
 */
package com.elravia.exampaper.usual.rxevent

import java.io.Serializable

class DirectFuncEvent(val function: Int) : Serializable
