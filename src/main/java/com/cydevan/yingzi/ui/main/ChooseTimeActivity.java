/*
 * Lets the user pick a date and time, shows it in the text view, and uploads it through
 * MessageApi.sendAppInfo as whole seconds since the epoch. The picker callback stores the choice
 * in mDate, and the upload button reads mDate, sending 0 when nothing was picked. The send
 * callback moves to the UI thread to close the waiting dialog. It then either finishes the screen
 * on success or shows a toast for the failure.
 */
package com.cydevan.yingzi.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvivio.messagelibs.MessageApi;
import com.telvivio.messagelibs.model.SendPacketCallBack;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.protobuf.Message;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.utils.DateUtil;

import java.util.Date;

public class ChooseTimeActivity extends BaseActivity {


    @BindView(R.id.choose_time)
    Button mChooseTime;
    @BindView(R.id.choose_time_text)
    TextView mChooseTimeText;
    @BindView(R.id.choose_time_upload)
    Button mChooseTimeUpload;
    /**
     * Null until the picker reports a selection; the upload branch uses it to choose between the
     * picked seconds and 0.
     */
    private Date mDate;

    @Override
    public void initContainerView(Bundle savedInstanceState) {

    }

    @Override
    public String getBarTitle() {
        return "设置时间";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_choose_time;
    }

    @Override
    public Object newP() {
        // No presenter is created, because this screen calls MessageApi directly.
        return null;
    }

    @OnClick({R.id.choose_time, R.id.choose_time_upload})
    public void onClick(View view) {
        // Both buttons share this handler, so the view id decides which action runs.
        switch (view.getId()) {
            case R.id.choose_time:
                TimePickerBuilder timePickerBuilder = new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Stored so that a later upload tap sends this exact instant; choosing
                        // again overwrites it.
                        mDate = date;
                        mChooseTimeText.setText(DateUtil.getDay(date, "yyyy年MM月dd日 HH:mm:ss"));

                    }
                });
                // Six true flags turn on every wheel down to seconds, matching the
                // seconds-precision pattern used to display the choice.
                timePickerBuilder.setType(new boolean[]{true, true, true, true, true, true}).build().show();
                break;
            case R.id.choose_time_upload:
                // getTime() returns milliseconds, so dividing by 1000 gives seconds. For example,
                // 1,700,000,000,123 ms becomes 1,700,000,000, which fits an int. Values past
                // 2,147,483,647 seconds would wrap when cast.
                if (mDate != null) {
                    showWaitingDialog();
                    // send the chosen time in seconds
                    MessageApi.getInstance().sendAppInfo((int) (mDate.getTime() / 1000), new SendPacketCallBack() {
                        @Override
                        public void onSendPacketCallBack(int resultCode, String resultString, Message responseMessage) {
                            // runOnUiThread puts the dialog and toast work on the main thread,
                            // whatever thread the callback arrives on.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                    // A result code of 0 succeeds and closes the screen, a
                                    // negative value is shown as a timeout, and any positive value
                                    // shows the server's resultString.
                                    if (resultCode == 0) {
                                        getvDelegate().toastShort("设置成功");
                                        finish();
                                    } else if (resultCode < 0) {
                                        getvDelegate().toastShort("设置超时");
                                    } else {
                                        getvDelegate().toastShort(resultString);
                                    }
                                }
                            });
                        }
                    });
                } else {
                    // With no time picked, the same request goes out with 0 and gets the same
                    // result handling.
                    showWaitingDialog();
                    MessageApi.getInstance().sendAppInfo(0, new SendPacketCallBack() {
                        @Override
                        public void onSendPacketCallBack(int resultCode, String resultString, Message responseMessage) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dismissDialog();
                                    if (resultCode == 0) {
                                        getvDelegate().toastShort("设置成功");
                                        finish();
                                    } else if (resultCode < 0) {
                                        getvDelegate().toastShort("设置超时");
                                    } else {
                                        getvDelegate().toastShort(resultString);
                                    }
                                }
                            });
                        }
                    });
                }

                break;
        }
    }
}
