/*
 * Holds the text for a permission tip: a list of permission names, a title and a description, all
 * nullable and null by default. The setter stores the given list reference itself and the getter
 * hands back that same reference, so later changes to the list by either side show up in this
 * object.
 */
package com.zalnevan.permission;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class JBPermissionTips implements Serializable {

    /**
     * 权限列表
     */
    @Nullable
    private List<String> permissions = null;

    /**
     * 权限标题
     */
    @Nullable
    private String permissionTitle = null;

    /**
     * 权限说明
     */
    @Nullable
    private String permissionDesc = null;

    @Nullable
    public final String getPermissionDesc() {
        return permissionDesc;
    }

    @Nullable
    public final String getPermissionTitle() {
        return permissionTitle;
    }

    @Nullable
    public final List<String> getPermissions() {
        return permissions;
    }

    public final void setPermissionDesc(@Nullable String permissionDesc) {
        this.permissionDesc = permissionDesc;
    }

    public final void setPermissionTitle(@Nullable String permissionTitle) {
        this.permissionTitle = permissionTitle;
    }

    public final void setPermissions(@Nullable List<String> permissions) {
        this.permissions = permissions;
    }
}
