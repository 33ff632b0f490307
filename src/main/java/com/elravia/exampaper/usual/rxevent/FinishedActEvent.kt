/*
 * Serializable event carrying only a groupFlag string that identifies a group.
 */
package com.elravia.exampaper.usual.rxevent

import java.io.Serializable

class FinishedActEvent(val groupFlag: String) : Serializable
