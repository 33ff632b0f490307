package com.dordenia.common.utils;

/**
 * @Package com.dordenia.common.utils
 * @ClassName ReservedUtils
 */
public final class ReservedUtils {
}
