package com.selraren.mobileframe.util;

/**
 * Text helpers: the same as com.hr.lib's StringUtils (nullToEmpty, colorSpan).
 */
public class StringUtils extends com.hr.lib.utils.StringUtils {
}
