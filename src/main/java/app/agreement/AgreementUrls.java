/*
 * Holds the fixed agreement page URLs and opens each one in ExamWebViewActivity with a localized
 * title, using the application context from AppBootstrap.
 */
package app.agreement;

import android.content.Context;

import com.elravia.exampaper.R;
import com.elravia.exampaper.module.webview.ExamWebViewActivity;

import app.bootstrap.AppBootstrap;
import androidx.annotation.NonNull;
import resource.ResourceManager;

public final class AgreementUrls {
    /**
     * Stateless singleton, so every caller shares the same constants and open methods.
     */
    @NonNull public static final AgreementUrls INSTANCE = new AgreementUrls();

    // 协议服务
    @NonNull public final static String USER_AGREEMENT_URL = "https://cdn.agreement.example/paper/xieyi/user2.html";
    /**
     * VIP_URL is used both by openMembersAgreement and by getVipUrl.
     */
    @NonNull public final static String VIP_URL = "https://cdn.agreement.example/paper/xieyi/vip2.html";
    @NonNull public final static String PRIVACY_URL = "https://cdn.agreement.example/paper/xieyi/privacy2.html";
    /**
     * CHILD_PRIVACY_URL is the only URL with no getter; it is reached only through
     * openChildPrivacy.
     */
    @NonNull public final static String CHILD_PRIVACY_URL = "https://cdn.agreement.example/paper/xieyi/childprivacy2.html";

    /**
     * Each open method resolves its title through ResourceManager.getString2 at call time, so the
     * text follows the current locale, then starts the page with the constant URL and a trailing
     * 0.
     */
    public void openServiceAgreement() {
        // The application context is passed instead of an Activity, so the start call receives no
        // Activity context.
        Context context = AppBootstrap.INSTANCE.getAppContext();
        String title = ResourceManager.getString2(R.string.protocol_service_agreement);
        ExamWebViewActivity.Companion.start(context, USER_AGREEMENT_URL, title, 0);
    }

    public void openPrivacyAgreement() {
        Context context = AppBootstrap.INSTANCE.getAppContext();
        String title = ResourceManager.getString2(R.string.protocol_privacy_agreement);
        ExamWebViewActivity.Companion.start(context, PRIVACY_URL, title, 0);
    }

    public void openChildPrivacy() {
        Context context = AppBootstrap.INSTANCE.getAppContext();
        String title = ResourceManager.getString2(R.string.protocol_privacy_children);
        ExamWebViewActivity.Companion.start(context, CHILD_PRIVACY_URL, title, 0);
    }

    public void openMembersAgreement() {
        Context context = AppBootstrap.INSTANCE.getAppContext();
        String title = ResourceManager.getString2(R.string.protocol_members_agreement);
        ExamWebViewActivity.Companion.start(context, VIP_URL, title, 0);
    }

    /**
     * The three getters return the same constants the open methods load, so a caller can show a
     * page without the title lookup.
     */
    @NonNull
    public String getVipUrl() {
        return VIP_URL;
    }

    @NonNull
    public String getPrivacyUrl() {
        return PRIVACY_URL;
    }

    @NonNull
    public String getUserUrl() {
        return USER_AGREEMENT_URL;
    }
}
