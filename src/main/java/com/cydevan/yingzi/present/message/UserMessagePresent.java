/*
 * Binds UserMessageFragment to BaseFragmentPresent and adds no members.
 */
package com.cydevan.yingzi.present.message;

import com.cydevan.yingzi.base.present.BaseFragmentPresent;
import com.cydevan.yingzi.ui.main.fragment.UserMessageFragment;

public class UserMessagePresent extends BaseFragmentPresent<UserMessageFragment>{
}
