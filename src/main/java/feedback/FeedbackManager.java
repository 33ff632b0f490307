/*
 * Passes feedback settings from the app into the shared FeedbackConfig object and opens the
 * feedback screen. Each setter writes straight into FeedbackConfig.INSTANCE, so values persist
 * across calls and are shared by all code using that object. Null arguments are skipped, and some
 * setters also skip empty strings. This means a setting can be replaced but never cleared through
 * this class.
 */
package feedback;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.StyleRes;

import com.zalnevan.feedback.FeedbackConfig;
import com.zalnevan.feedback.activity.FeedbackMainActivity;
import com.dordenia.common.utils.AppUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FeedbackManager {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_SIMPLE = 1;
    public static final int TYPE_ADVANCED = 2;

    @NonNull
    public static final FeedbackManager INSTANCE = new FeedbackManager();

    public final void setTheme(@StyleRes int theme) {
        FeedbackConfig.INSTANCE.setTheme(theme);
    }

    public final void setTitle(@Nullable String title) {
        if (title != null) {
            FeedbackConfig.INSTANCE.setTitle(title);
        }
    }

    /**
     * Mask bits 4, 8 and 16 turn title, description and extra into null. Because configure skips
     * nulls, those settings keep whatever value they had before. For example, mask 24 forwards
     * only the name, value and title.
     */
    public static /* synthetic */ void configure$default(
            FeedbackManager feedbackManager,
            String str, String str2, String str3, String str4, String str5,
            int i, Object obj) {
        if ((i & 4) != 0) {
            str3 = null;
        }
        if ((i & 8) != 0) {
            str4 = null;
        }
        if ((i & 16) != 0) {
            str5 = null;
        }
        feedbackManager.configure(str, str2, str3, str4, str5);
    }

    /**
     * Each argument is applied on its own, and passing null leaves that setting unchanged.
     */
    public final void configure(@Nullable String basicInfoName,
            @Nullable String basicInfoValue,
            @Nullable String title,
            @Nullable String description,
            @Nullable String extra) {
        if (basicInfoName != null) {
            FeedbackConfig.INSTANCE.setBasicInfoName(basicInfoName);
        }
        if (basicInfoValue != null) {
            FeedbackConfig.INSTANCE.setBasicInfoValue(basicInfoValue);
        }
        if (title != null) {
            FeedbackConfig.INSTANCE.setTitle(title);
        }
        if (description != null) {
            FeedbackConfig.INSTANCE.setDescription(description);
        }
        if (extra != null) {
            FeedbackConfig.INSTANCE.setExtra(extra);
        }
    }

    /**
     * Empty ids are skipped as well as null ones, unlike setDescription and setExtra, which accept
     * empty text.
     */
    public final void setUserId(@Nullable String str) {
        if (str != null && str.length() != 0) {
            FeedbackConfig.INSTANCE.setUserId(str);
        }
    }

    public final void setAppVersion(@Nullable String str) {
        if (str != null && str.length() != 0) {
            FeedbackConfig.INSTANCE.setAppVersion(str);
        }
    }

    /**
     * The value is forwarded without any check.
     */
    public final void setMode(int i) {
        FeedbackConfig.INSTANCE.setMode(i);
    }

    public final void setChannel(@Nullable String str) {
        if (str != null && str.length() != 0) {
            FeedbackConfig.INSTANCE.setChannel(str);
        }
    }

    /**
     * Has the same effect as the first two arguments of configure.
     */
    public final void setBasicInfo(@Nullable String str, @Nullable String str2) {
        if (str != null) {
            FeedbackConfig.INSTANCE.setBasicInfoName(str);
        }
        if (str2 != null) {
            FeedbackConfig.INSTANCE.setBasicInfoValue(str2);
        }
    }

    public final void setCategory(@Nullable String str) {
        if (str != null && str.length() != 0) {
            FeedbackConfig.INSTANCE.setCategory(str);
        }
    }

    public final void setDescription(@Nullable String str) {
        if (str != null) {
            FeedbackConfig.INSTANCE.setDescription(str);
        }
    }

    public final void setExtra(@Nullable String str) {
        if (str != null) {
            FeedbackConfig.INSTANCE.setExtra(str);
        }
    }

    /**
     * A null context does nothing; otherwise the feedback activity is started through AppUtils
     * with an explicit intent.
     */
    public final void openFeedback(@Nullable Context context) {
        if (context == null) {
            return;
        }
        AppUtils.startActivityIntent(context, new Intent(context, FeedbackMainActivity.class));
    }
}
