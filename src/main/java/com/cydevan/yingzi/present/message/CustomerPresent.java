/*
 * Binds CustomerMessageActivity to BaseActivityPresent and adds no members of its own.
 */
package com.cydevan.yingzi.present.message;

import com.cydevan.yingzi.base.present.BaseActivityPresent;
import com.cydevan.yingzi.ui.message.CustomerMessageActivity;

public class CustomerPresent extends BaseActivityPresent<CustomerMessageActivity>{
}
