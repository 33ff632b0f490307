package com.dordenia.common.utils;

/**
 * @Package com.dordenia.common.utils
 * @ClassName PlaceholderUtils
 */
public final class PlaceholderUtils {
}
