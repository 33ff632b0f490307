/*
 * Serializable event carrying a target ExamHomeTabTypes tab and an optional Bundle of extras.
 */
package com.elravia.exampaper.usual.rxevent

import android.os.Bundle
import com.elravia.exampaper.home.tablet.ExamHomeTabTypes
import java.io.Serializable

class ChangeToTabEvent(val change: ExamHomeTabTypes, val extra: Bundle? = null) : Serializable
