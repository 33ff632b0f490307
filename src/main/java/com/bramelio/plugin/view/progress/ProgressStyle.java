package com.bramelio.plugin.view.progress;

/**
类：ProgressStyle
类描述：进度样式
 */
public enum ProgressStyle {
    
    /**旋转环*/
    SPIN_INDETERMINATE, 
    
    /**扇形加载*/
    PIE_DETERMINATE, 
    
    /**指示器环*/
    ANNULAR_DETERMINATE, 
    
    /**条形进度*/
    BAR_DETERMINATE;

    /**
     * Declaration order fixes ordinal(); reordering the constants changes their ordinals.
     */
    ProgressStyle() {}
}
