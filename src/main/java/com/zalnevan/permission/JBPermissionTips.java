package com.zalnevan.permission;

import java.io.Serializable;
import java.util.List;

import le.e_2;

public final class JBPermissionTips implements Serializable {

    /**
     * 权限列表
     */
    @e_2
    private List<String> permissions = null;

    /**
     * 权限标题
     */
    @e_2
    private String permissionTitle = null;

    /**
     * 权限说明
     */
    @e_2
    private String permissionDesc = null;

    @e_2
    public final String getPermissionDesc() {
        return permissionDesc;
    }

    @e_2
    public final String getPermissionTitle() {
        return permissionTitle;
    }

    @e_2
    public final List<String> getPermissions() {
        return permissions;
    }

    public final void setPermissionDesc(@e_2 String permissionDesc) {
        this.permissionDesc = permissionDesc;
    }

    public final void setPermissionTitle(@e_2 String permissionTitle) {
        this.permissionTitle = permissionTitle;
    }

    public final void setPermissions(@e_2 List<String> permissions) {
        this.permissions = permissions;
    }
}
