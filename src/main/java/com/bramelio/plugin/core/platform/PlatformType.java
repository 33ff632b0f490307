/*
 * Maps each of the two platforms to a fixed string code, "0" for Android and "1" for iOS.
 */
package com.bramelio.plugin.core.platform;

/**
类：PlatformType 
类描述：平台类型
 */
public enum PlatformType{
    
    /**
     * 平台类型：Android
     */
    ANDROID("0"),
    
    /**
     * 平台类型：iOS
     */
    IOS("1");
    
    private String code;

    private PlatformType(String code) {
        this.code = code;
    }

    public final String getCode() {
        return code;
    }
    
}
