/*
 * Empty FileProvider subclass; all of its behavior comes from the support library FileProvider.
 */
package com.cydevan.yingzi.utils;

import android.support.v4.content.FileProvider;

public class XiaomiFileProvider extends FileProvider {
}
