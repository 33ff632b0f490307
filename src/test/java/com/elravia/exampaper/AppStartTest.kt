package com.elravia.exampaper

import app.network.StandInSupport
import app.privacy.PrivacyPolicyStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import statistic.OaidStore
import storage.SPManager

/** The app's start: OpenCV's native library comes with it; once consent was given, a start runs the post-consent start. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun startAfterConsentRegistersTheStatisticsDeviceAndOpenCvIsLoaded() {
        StandInSupport.start()
        PrivacyPolicyStore.markAccepted()
        SPManager.remove("stat_device_id_key")
        // the next start of the process, consent given in an earlier one
        RuntimeEnvironment.getApplication().onCreate()
        StandInSupport.awaitMain { !OaidStore.getDeviceId().isNullOrEmpty() }
        // no test loaded OpenCV: the start did
        assertEquals(1, Mat(1, 1, CvType.CV_8UC1).rows())
    }
}
