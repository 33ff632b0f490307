/*
 * Runs the steps that must wait for privacy consent, in a fixed sequence: the statistics reporter
 * first, then the config fetch, automatic login, OAID start and the conditional log upload.
 */
package bb

import app.account2.AccountManager
import app.bootstrap.AppBootstrap
import app.log.upload.AutoLogUploader
import app.oaid.OaidStarter
import app.statistic.StatisticReporter
import com.elravia.exampaper.config.ConfigThrottle

/**
 * 用户同意隐私协议之后才初始化的部分（统计、账号）
 */
object AppStartInitializer {

    fun initAfterAgreement() {
        StatisticReporter.init(AppBootstrap.application)
        ConfigThrottle().start()
        AccountManager.autoLogin()
        OaidStarter().start()
        AutoLogUploader.maybeUpload()
    }
}
