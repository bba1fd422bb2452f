/*
 * Lets the user mark an album photo as needing a red packet and set its amount. The photo list
 * comes from the intent, and photos already flagged by getPhotoNeedRedpacket()==1 start out
 * selected in a three-column grid. On confirm, the header's right button compares the grid
 * selection with the photo that was already flagged. It sends presenter operations 7 and 6, and
 * sends 6 after 7 only once 7 has succeeded. The last answer of each chain goes to
 * dealOperationPhotoInfo, which reloads user details and closes the screen on success.
 */
package com.cydevan.yingzi.ui.photo;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.adapter.RedPacketPhotoAdapter;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.photo.ImageLoadManager;
import com.cydevan.yingzi.present.photo.RedPacketPhotoPresent;
import com.cydevan.yingzi.ui.main.SettingActivity;
import com.cydevan.yingzi.ui.photoselector.util.CommonUtils;
import com.cydevan.yingzi.widget.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class RedPacketPhotoActivity extends BaseActivity<RedPacketPhotoPresent> {
    @BindView(R.id.gv_photos_ar)
    RecyclerView mGvPhotosAr;


    private RedPacketPhotoAdapter    mAdapter;
    /**
     * The full list from the intent; on confirm it is scanned again to find the photo that was
     * flagged before any change.
     */
    private List<RosebarCommon.PhotoInfo> mPhotoInfos;

    @Override
    public String getBarTitle() {
        return "设置红包照片";
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_redpacket_photo;
    }

    @Override
    public void initContainerView(Bundle savedInstanceState) {

        mPhotoInfos = (List<RosebarCommon.PhotoInfo>) getIntent().getSerializableExtra("user_photo");
        // Without the intent extra there is nothing to show, so the activity closes before any
        // view setup.
        if (mPhotoInfos==null){
            finish();
            return;
        }

        mAdapter = new RedPacketPhotoAdapter(this);

        mAdapter.setItemWidth(CommonUtils.getWidthPixels(this));
        List<RosebarCommon.PhotoInfo> selectPhotoInfo = new ArrayList<>();

        // Preselects every already flagged photo, so the grid opens showing the current flag.
        for (RosebarCommon.PhotoInfo photo : mPhotoInfos){
            if (photo.getPhotoNeedRedpacket()==1){
                selectPhotoInfo.add(photo);
            }
        }

        mGvPhotosAr.setLayoutManager(new GridLayoutManager(this,3));
        int space = com.cydevan.yingzi.ui.utils.CommonUtils.dip2px(5,context);
        // space is 5dp in pixels; with 15 px the decoration gets 15, 7, 15, 7 by integer division,
        // and the last argument matches the grid's span count of 3.
        mGvPhotosAr.addItemDecoration(new SpacesItemDecoration(space,space/2,space,space/2,0,3));

        mAdapter.setSelectInfos(selectPhotoInfo);
        mGvPhotosAr.setAdapter(mAdapter);
        mAdapter.setData(mPhotoInfos);

        mHeaderView.clearLeftView();
        mHeaderView.setLeftText("取消");
        mHeaderView.setRightText("确定").setTextColor(com.cydevan.yingzi.ui.utils.CommonUtils.getColor(this,R.color.normal_text_color));
        mHeaderView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final List<RosebarCommon.PhotoInfo> selectInfos = (List<RosebarCommon.PhotoInfo>) mAdapter.getSelectInfos();
                // If several photos are flagged, pre ends up as the last one in list order.
                RosebarCommon.PhotoInfo pre = null;
                for (RosebarCommon.PhotoInfo photo : mPhotoInfos){
                    if (photo.getPhotoNeedRedpacket()==1){
                       pre = photo;
                    }
                }

                // With nothing selected and nothing flagged before, nothing changes and the screen
                // just closes; otherwise operation 7 is sent for the previously flagged photo.
                if (selectInfos.isEmpty()){
                    if (pre==null){
                        finish();
                    }else {
                        getP().operationUserPhotoInfo(pre,7,new RedPacketPhotoPresent.RedPacketPhotoCallBack() {
                            @Override
                            public void onOperationPhotoCallback(RosebarLogin.UserOperateAlbumPhotoAns albumPhotoAns) {
                                dealOperationPhotoInfo(albumPhotoAns);
                            }
                        });
                    }


                }else {
                    // Copied into a final local so the anonymous callbacks below can read it.
                    final RosebarCommon.PhotoInfo prePhotoInfo = pre;
                    showPhotoPayMoneyInput(new AmountInputCallback() {
                        @Override
                        public void onResult(int amount) {
                            // Only the first selected photo is used; the entered amount goes into
                            // a rebuilt copy, so the list entry itself keeps its old amount.
                            final RosebarCommon.PhotoInfo pretInfo = selectInfos.get(0).toBuilder().setPhotoRedpacketAmount(amount).build();
                            // With no earlier flag, operation 6 is sent at once. Otherwise
                            // operation 7 goes first for the old photo, and operation 6 for the
                            // new one follows only if that answer has result code 0; any other
                            // code shows its message and keeps the screen open.
                            if (prePhotoInfo==null){
                                getP().operationUserPhotoInfo(pretInfo,6,new RedPacketPhotoPresent.RedPacketPhotoCallBack() {
                                    @Override
                                    public void onOperationPhotoCallback(RosebarLogin.UserOperateAlbumPhotoAns albumPhotoAns) {
                                        dealOperationPhotoInfo(albumPhotoAns);
                                    }
                                });
                            }else {
                                getP().operationUserPhotoInfo(prePhotoInfo,7,new RedPacketPhotoPresent.RedPacketPhotoCallBack() {
                                    @Override
                                    public void onOperationPhotoCallback(RosebarLogin.UserOperateAlbumPhotoAns albumPhotoAns) {
                                        if (albumPhotoAns==null)return;
                                        if (albumPhotoAns.getResultCode()==0){
                                            getP().operationUserPhotoInfo(pretInfo,6,new RedPacketPhotoPresent.RedPacketPhotoCallBack() {
                                                @Override
                                                public void onOperationPhotoCallback(RosebarLogin.UserOperateAlbumPhotoAns albumPhotoAns) {
                                                    dealOperationPhotoInfo(albumPhotoAns);
                                                }
                                            });
                                        }else {
                                            dismissDialog();
                                            getvDelegate().toastShort(albumPhotoAns.getResultString());
                                        }
                                    }
                                });
                            }

                        }
                    });

                }
            }
        });
    }


    /**
     * The amount dialog, held in a field so the confirm listener can dismiss it after a valid
     * entry.
     */
    private Dialog dialog;
    interface AmountInputCallback {
        void onResult(int amount);
    }
    /**
     * Shows a centred dialog with the logged-in user's icon, nickname and an amount field; the
     * callback runs only for an amount from 10 to 9990 inclusive.
     */
    private void showPhotoPayMoneyInput(AmountInputCallback callback) {
        final View                                                view   = LayoutInflater.from(context).inflate(R.layout.layout_input_photo_count, null, false);
        final SettingActivity.PhotoPayMoneyHolder holder = new SettingActivity.PhotoPayMoneyHolder(view);
        holder.mPopConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = holder.mInput.getText().toString();
                // An empty, non-numeric or too-large entry leaves value at 0, which fails the
                // range check; "abc" gives 0 and the range message, while "25" passes and reaches
                // the callback.
                int value = 0;
                try {
                    value = Integer.parseInt(amount);
                }catch (Throwable e){
                    e.printStackTrace();
                }
                if (value<10 || value > 9990){
                    getvDelegate().toastShort("红包金额 10-9990 金币");
                    return;
                }
                callback.onResult(value);
                dialog.dismiss();
            }
        });

        ImageLoadManager.getInstant().displayHeadImageView(context,holder.mUserIcon, UserCache.getInstance().getLoginUserInfo().getUserInfo().getIcon(), R.drawable.default_user);
        holder.mUserName.setText(UserCache.getInstance().getLoginUserInfo().getUserInfo().getNickname());
        dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params =window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        dialog.show();
    }

    @Override
    public RedPacketPhotoPresent newP() {
        return new RedPacketPhotoPresent();
    }

    /**
     * Ends each operation chain: it always calls dismissDialog() and ignores a null answer. On
     * result code 0 it asks the presenter to reload user details and then finishes. Any other code
     * shows the server's message and leaves the screen open.
     */
    public void dealOperationPhotoInfo(RosebarLogin.UserOperateAlbumPhotoAns answer){
        dismissDialog();
        if (answer==null){
            return;
        }

        if (answer.getResultCode()==0){
            getP().loadUserDetailInfo(null);
            finish();
        }else {
            getvDelegate().toastShort(answer.getResultString());
        }
    }
    @Override
    protected int getActivityType() {
        return 3;
    }

}
