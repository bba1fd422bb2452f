/*
 * Binds ServerMessageFragment to BaseFragmentPresent and declares no methods or fields of its own.
 */
package com.cydevan.yingzi.present.message;

import com.cydevan.yingzi.base.present.BaseFragmentPresent;
import com.cydevan.yingzi.ui.main.fragment.ServerMessageFragment;

public class ServerMessagePresent extends BaseFragmentPresent<ServerMessageFragment> {
}
