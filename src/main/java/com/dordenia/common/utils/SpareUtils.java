package com.dordenia.common.utils;

/**
 * @Package com.dordenia.common.utils
 * @ClassName SpareUtils
 */
public final class SpareUtils {
}
