/*
 * Exposes a single shared instance through INSTANCE. Its isVip answer comes directly from
 * RemoteConfig.INSTANCE.isVipExitDialogEnabled(). The static vipOverride flag is set to true or
 * false by the two methods below, and its value is shared by all callers.
 */
package com.elravia.exampaper.module.uservip;

import com.elravia.exampaper.config.RemoteConfig;

import org.jetbrains.annotations.NotNull;

public final class UserVipManager {

    @NotNull
    public static final UserVipManager INSTANCE = new UserVipManager();

    /**
     * Public and static, so it can be changed without going through INSTANCE or the two methods
     * below.
     */
    public static boolean vipOverride = false;

    /**
     * 是否是VIP用户
     */
    public final boolean isVip() {
        return RemoteConfig.INSTANCE.isVipExitDialogEnabled();
    }

    public final void clearVipOverride() {
        vipOverride = false;
    }

    public final void setVipOverride() {
        vipOverride = true;
    }
}
