/*
 * Holds the settings for a banner page indicator: how many dots, the colors for the normal and
 * selected state, their sizes and the gap between them. It is a plain mutable holder: each getter
 * returns its field and each setter overwrites it with no checks, so callers read it only after
 * setting what they need.
 */
package com.zalnevan.jbui.banner.indicator;

import android.graphics.Color;

import density.DensityUtil;

import java.io.Serializable;

import kotlin.Deprecated;

@Deprecated(message = "See JBUIViewPager")
public final class JBUIBannerIndConfig implements Serializable {
    /**
     * Starts at zero and is not tied to any other field; nothing here keeps it non-negative.
     */
    private int indicatorCount = 0;

    /**
     * Parsed as an ARGB string, so alpha 0x99 (153 of 255) over white, a see-through white.
     */
    private int indicatorNormalColor = Color.parseColor("#99FFFFFF");
    /**
     * -1 as a packed ARGB int is 0xFFFFFFFF, opaque white.
     */
    private int indicatorSelectColor = -1;

    /**
     * All three sizes take DensityUtil.dp2px(3) when the object is built, so they start equal.
     */
    private float indicatorNormalSize = DensityUtil.dp2px(3);
    private float indicatorSelectSize = DensityUtil.dp2px(3);
    private float indicatorSpace = DensityUtil.dp2px(3);

    public final int getIndicatorCount() {
        return indicatorCount;
    }

    public final int getIndicatorNormalColor() {
        return indicatorNormalColor;
    }

    public final float getIndicatorNormalSize() {
        return indicatorNormalSize;
    }

    public final int getIndicatorSelectColor() {
        return indicatorSelectColor;
    }

    public final float getIndicatorSelectSize() {
        return indicatorSelectSize;
    }

    public final float getIndicatorSpace() {
        return indicatorSpace;
    }

    public final void setIndicatorCount(int indicatorCount) {
        this.indicatorCount = indicatorCount;
    }

    public final void setIndicatorNormalColor(int indicatorNormalColor) {
        this.indicatorNormalColor = indicatorNormalColor;
    }

    public final void setIndicatorNormalSize(float indicatorNormalSize) {
        this.indicatorNormalSize = indicatorNormalSize;
    }

    public final void setIndicatorSelectColor(int indicatorSelectColor) {
        this.indicatorSelectColor = indicatorSelectColor;
    }

    public final void setIndicatorSelectSize(float indicatorSelectSize) {
        this.indicatorSelectSize = indicatorSelectSize;
    }

    public final void setIndicatorSpace(float indicatorSpace) {
        this.indicatorSpace = indicatorSpace;
    }
}
