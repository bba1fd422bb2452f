/*
 * Screen for filling in a user's profile, used both right after registration (mFromType 0) and
 * when editing an existing profile (mFromType 1). initDetailInfo fills the views and selection
 * state from the cached login user. Each picker-backed field is edited through a CitySelectDialog
 * or StringSelectDialog whose listener writes the chosen value back into a view or a selection
 * list. The profession, date program, expectation, education and income options come from
 * mItemListAns, which stays null until dealExtentInfoItem stores it. Saving runs confirmUserInfo,
 * which validates by sex, rebuilds the protobuf profile from the views and hands it to the
 * presenter; dealAddBasicInfoResult and updateUserInfo handle the registration and edit answers,
 * caching the result and closing the screen on success.
 */
package com.cydevan.yingzi.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.event.CommonEvent;
import cn.droidlover.xdroidmvp.log.XLog;

import com.telvivio.messagelibs.MessageApi;
import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.chenenyu.router.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sh.sdk.shareinstall.ShareInstall;
import com.sh.sdk.shareinstall.listener.AppGetInstallListener;
import com.cydevan.yingzi.config.EventTag;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.RoseBarApplication;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.cache.CityCache;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.model.BitmapUploadEntity;
import com.cydevan.yingzi.model.CityModel;
import com.cydevan.yingzi.photo.ImageLoadManager;
import com.cydevan.yingzi.present.login.EditUserInfoPresent;
import com.cydevan.yingzi.thread.ThreadPoolManager;
import com.cydevan.yingzi.thread.UploadImageTask;
import com.cydevan.yingzi.ui.main.MainActivity;
import com.cydevan.yingzi.ui.utils.CommonUtils;
import com.cydevan.yingzi.ui.utils.WindowSoftModeAdjustResizeExecutor;
import com.cydevan.yingzi.upload.UploadFileCallback;
import com.cydevan.yingzi.utils.TrackingUtils;
import com.cydevan.yingzi.widget.CitySelectDialog;
import com.cydevan.yingzi.widget.StringSelectDialog;
import com.cydevan.yingzi.widget.SwitchView;
import com.cydevan.yingzi.widget.radius.RadiusEditText;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reachable through the imyingzi editUser route; reads the intent extras from_type and sex, which
 * default to 0 and 1 when absent.
 */
@Route("imyingzi://platformapi/editUser")
public class EditUserInfoActivity extends BaseActivity<EditUserInfoPresent> {

    @BindView(R.id.register_avatar_layout)
    LinearLayout mRegisterAvatarLayout;
    @BindView(R.id.user_icon)
    ImageView mUserIcon;
    @BindView(R.id.change_user_icon)
    TextView mChangeUserIcon;
    @BindView(R.id.user_nickname)
    EmojiconEditText mUserNickname;
    @BindView(R.id.user_constellation)
    EmojiconEditText mUserProfession;
    @BindView(R.id.wechat_account)
    EmojiconEditText mWechatAccount;
    @BindView(R.id.location_city)
    TextView mLocationCity;
    @BindView(R.id.party_citys)
    TextView mPartyCitys;
    @BindView(R.id.party_items)
    TextView mPartyItems;
    @BindView(R.id.condition)
    TextView mCondition;
    @BindView(R.id.female_age)
    TextView mFemaleAge;
    @BindView(R.id.constellation)
    TextView mConstellation;
    @BindView(R.id.height)
    TextView mHeight;
    @BindView(R.id.weight)
    TextView mWeight;
    @BindView(R.id.education)
    TextView mEducation;
    @BindView(R.id.income)
    TextView mIncome;
    @BindView(R.id.qq_account)
    EmojiconEditText mQqAccount;
    @BindView(R.id.hide_social_account)
    SwitchView mHideSocialAccount;
    @BindView(R.id.personal_desc)
    RadiusEditText mPersonalDesc;
    @BindView(R.id.register_confirm)
    LinearLayout mRegisterConfirm;
    @BindView(R.id.user_info_title)
    TextView mUserInfoTitle;

    /**
     * Multi-city picker for the date range, capped at 5 selections and offering an all option; its
     * listener replaces mPartyCitysSelect with the dialog's list.
     */
    private CitySelectDialog mPartySelectDialog;
    /**
     * Single-city picker for the resident city; its choice becomes mLocationCityModel, which
     * isInputComplete requires whenever sex is not 1.
     */
    private CitySelectDialog mCitySelectDialog;
    private CityModel mLocationCityModel; // 选择的常驻城市

    /**
     * Server option lists; null until dealExtentInfoItem receives a non-null answer, and every
     * picker that draws from it returns early while it is null.
     */
    private RosebarLogin.UserGetExtentInfoItemListAns mItemListAns;

    /**
     * The twelve zodiac names offered by the constellation picker in this order; the chosen text
     * is sent unchanged as the constellation field.
     */
    private String[] CONSTELLATION = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
    private List<CityModel> mPartyCitysSelect = new ArrayList<>(); // 约会范围城市
    private List<String> mPartyItemsSelects = new ArrayList<>();//约会项目
    private List<String> mConditionSelects = new ArrayList<>();//期望对象
    /**
     * Stays empty unless the cache or the ShareInstall install parameters supply a code; it is
     * sent only with a registration submit.
     */
    private String mInviteCode = "";//邀请码
    /**
     * Avatar URL, taken from the cached profile and replaced after a successful upload or by the
     * 2008 result; an empty value fails the avatar check in registration.
     */
    private String mImageUrl;
    /**
     * Only 1 and 2 are compared below: 1 selects the shorter male validation and starred labels,
     * any other value the full checklist.
     */
    private int sex;
    @BindView(R.id.user_nickname_title)
    TextView user_nickname_title;
    @BindView(R.id.user_constellation_des)
    TextView user_constellation_des;
    @BindView(R.id.user_server)
    TextView mUserServer;

    // 0:注册活动进入 1:修改资料进入
    private int mFromType;

    @Override
    public String getBarTitle() {
        // mFromType is assigned only here, while initContainerView, initDetailInfo and
        // confirmUserInfo branch on it, so this getter has to run before initContainerView.
        mFromType = getIntent().getIntExtra("from_type", 0);
        if (mFromType == 1) {
            return "编辑资料";
        } else {
            return "编辑资料";
        }
    }

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        // The right header button saves; in edit mode it is set up again below with an explicit
        // text colour.
        mHeaderView.clearRightView();
        mHeaderView.setRightText("保存");
        mHeaderView.setRightClickListener(view -> confirmUserInfo());
        WindowSoftModeAdjustResizeExecutor.assistActivity(this);
        // Requests the option lists; until mItemListAns is set, the pickers that depend on it
        // ignore taps.
        getP().getEditFilterInfo();

        // Defaults to 1 when the extra is missing; in edit mode it is overwritten with the cached
        // user's sex so validation matches the stored profile.
        sex = getIntent().getIntExtra("sex", 1);
        if (mFromType == 1) {
            sex = UserCache.getInstance().getLoginUserInfo().getUserInfo().getSex();
            // 编辑资料
            mRegisterAvatarLayout.setVisibility(View.VISIBLE);
            mUserInfoTitle.setVisibility(View.VISIBLE);
            mHeaderView.clearRightView();
            mHeaderView.setRightText("保存").setTextColor(CommonUtils.getColor(context, R.color.normal_text_color));
            mHeaderView.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmUserInfo();
                }
            });
        } else {
            // 注册页面
            mRegisterAvatarLayout.setVisibility(View.VISIBLE);
            mRegisterConfirm.setVisibility(View.VISIBLE);
            // 女性用户从列表中选择职业
            if (sex == 2) {
                mUserProfession.setFocusable(false);
                mUserProfession.setFocusableInTouchMode(false);
                mUserProfession.setHint("请选择");
                mUserProfession.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // No option list has arrived yet, so the tap is ignored.
                        if (mItemListAns == null) {
                            return;
                        }
                        StringSelectDialog stringSelectDialog = new StringSelectDialog(EditUserInfoActivity.this);
                        stringSelectDialog.setListener(new StringSelectDialog.OnStringSelectListener() {
                            @Override
                            public void onStringSelect(List<String> strings) {
                                mUserProfession.setText(strings.get(0));
                                updateButton();
                            }
                        });

                        List<String> mSelect = new ArrayList<>();
                        if (!TextUtils.isEmpty(mUserProfession.getText())) {
                            mSelect.add(mUserProfession.getText().toString());
                        }
                        stringSelectDialog.setData(1, "职业", mItemListAns.getProfessionItemsList(), mSelect);
                        stringSelectDialog.show();
                    }
                });
            } else {
                // Any other sex types the profession freely; clearing the click listener keeps
                // taps from opening a picker.
                mUserProfession.setHint("请填写");
                mUserProfession.setOnClickListener(null);
            }
        }

        // Each edit in any of these five fields triggers updateButton through the shared watcher.
        mUserNickname.addTextChangedListener(mTextWatcher);
        mUserProfession.addTextChangedListener(mTextWatcher);
        mQqAccount.addTextChangedListener(mTextWatcher);
        mWechatAccount.addTextChangedListener(mTextWatcher);
        mPersonalDesc.addTextChangedListener(mTextWatcher);

        mPartySelectDialog = new CitySelectDialog(this); // 选择约会城市
        mPartySelectDialog.setNeedAll(true);
        mPartySelectDialog.setListener(new CitySelectDialog.OnCitySelectListener() {
            @Override
            public void onCitySelect(List<CityModel> citys) {
                mPartyCitysSelect = citys;
                updateCityPart();
                updateButton();
            }
        });
        // At most 5 cities; after a choice the comma-joined label is rebuilt by updateCityPart.
        mPartySelectDialog.setMaxSelect(5, "约会范围");

        mCitySelectDialog = new CitySelectDialog(this);
        mCitySelectDialog.setListener(new CitySelectDialog.OnCitySelectListener() {
            @Override
            public void onCitySelect(List<CityModel> citys) {
                // Only the first entry is used, which fits the single-selection limit set below.
                mLocationCityModel = citys.get(0);
                mLocationCity.setText(mLocationCityModel.getName());
                updateButton();
            }
        });
        mCitySelectDialog.setMaxSelect(1, "常驻城市"); // 选择常住城市

        // Uses the cached invite code if there is one, otherwise asks ShareInstall for the install
        // parameters. The code is read only when confirmUserInfo runs, so the value sent is
        // whatever the listener has stored by then.
        if (TextUtils.isEmpty(UserCache.getInstance().getInviteCode())) {
            ShareInstall.getInstance().getInstallParams(new AppGetInstallListener() {
                @Override
                public void onGetInstallFinish(String installInfo) {
                    XLog.d("ShareInstall", "info = " + installInfo);
                    try {
                        JSONObject jsonObject = new JSONObject(installInfo);
                        // optString gives an empty string when the key is absent; malformed JSON
                        // is logged and leaves the code at its empty default.
                        mInviteCode = jsonObject.optString("inviteCode");
                        XLog.d("ShareInstall", "channel = " + installInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            mInviteCode = UserCache.getInstance().getInviteCode();
        }

        // Has to run after both city dialogs are created, because it pushes the cached selections
        // into them.
        initDetailInfo();
        // Male users get starred labels on the fields isInputCompleteMan checks.
        if (sex == 1) {
            mUserInfoTitle.setText("基本资料（带*号为必填）");
            mChangeUserIcon.setText("*点击编辑头像");
            user_nickname_title.setText("*昵称");
            user_constellation_des.setText("*职业");
        }
    }


    /**
     * Copies the cached login profile into the views and selection state, so saving without
     * changes resends the stored values. Numeric fields equal to 0 are left blank, and shown
     * values get the unit suffixes that confirmUserInfo strips again.
     */
    private void initDetailInfo() {
        RosebarCommon.UserDetailInfo userDetailInfo = UserCache.getInstance().getLoginUserInfo();
        mImageUrl = userDetailInfo.getUserInfo().getIcon();
        // A literal "null" icon string is normalised to empty, so the registration avatar check
        // treats it as missing.
        if ("null".equals(mImageUrl)) {
            mImageUrl = "";
        }
        ImageLoadManager.getInstant().displayHeadImageView(this, mUserIcon, mImageUrl, R.drawable.default_user);

        mUserNickname.setText(userDetailInfo.getUserInfo().getNickname());
        mUserNickname.setSelection(mUserNickname.getText().length());


        // The resident city is cached only as a code; its display name is looked up in CityCache
        // and the model is preselected in the city dialog.
        if (!TextUtils.isEmpty(userDetailInfo.getCity())) {
            mLocationCityModel = new CityModel();
            mLocationCityModel.setCode(userDetailInfo.getCity());
            mLocationCityModel.setName(CityCache.getInstance().getCityName(userDetailInfo.getCity()));
            mLocationCity.setText(mLocationCityModel.getName());
            List<CityModel> mSelect = new ArrayList<>();
            mSelect.add(mLocationCityModel);
            mCitySelectDialog.setSelectCity(mSelect);
        }

        // Without extended info only avatar, nickname and city are filled, and the contact switch
        // is not set from the cache.
        if (userDetailInfo.getUserExtentInfo() == null) {
            return;
        }

        mPartyCitysSelect = new ArrayList<>();
        // Empty codes are always skipped; the code "0" is skipped only in registration, so in edit
        // mode it becomes an entry in the list.
        for (String city : userDetailInfo.getUserExtentInfo().getPartyCitysList()) {
            // 注册时跳过代码为 "0" 的城市
            if ((mFromType == 0 && city.equals("0")) || TextUtils.isEmpty(city)) {
                continue;
            }
            CityModel cityModel = new CityModel();
            cityModel.setCode(city);
            cityModel.setName(CityCache.getInstance().getCityName(city));
            mPartyCitysSelect.add(cityModel);
        }
        mPartySelectDialog.setSelectCity(mPartyCitysSelect);
        updateCityPart();

        // Age 0 means unset; 24 is shown as "24岁", which confirmUserInfo turns back into 24 by
        // dropping the last character.
        if (userDetailInfo.getUserExtentInfo().getAge() != 0) {
            mFemaleAge.setText(userDetailInfo.getUserExtentInfo().getAge() + "岁");
        }

        mUserProfession.setText(userDetailInfo.getUserExtentInfo().getProfession());

        // Height 175 shows as "175CM" and weight 60 as "60KG"; confirmUserInfo removes the
        // two-character suffix before parsing.
        if (userDetailInfo.getUserExtentInfo().getHeight() != 0) {
            mHeight.setText(userDetailInfo.getUserExtentInfo().getHeight() + "CM");
        }
        if (userDetailInfo.getUserExtentInfo().getWeight() != 0) {
            mWeight.setText(userDetailInfo.getUserExtentInfo().getWeight() + "KG");
        }
        if (!TextUtils.isEmpty(userDetailInfo.getUserExtentInfo().getConstellation())) {
            mConstellation.setText(userDetailInfo.getUserExtentInfo().getConstellation());
        }
        mEducation.setText(userDetailInfo.getUserExtentInfo().getEducation());
        mIncome.setText(userDetailInfo.getUserExtentInfo().getIncome());

        // These lists come straight from the cached message and are later passed to the pickers as
        // the current selection; each picker listener replaces the field with the dialog's list.
        mPartyItemsSelects = userDetailInfo.getUserExtentInfo().getPartyItemsList();
        updatePartyItems();
        mConditionSelects = userDetailInfo.getUserExtentInfo().getExpectObjectList();
        updateCondition();

        mQqAccount.setText(userDetailInfo.getUserExtentInfo().getContactQq());
        // Cursors are moved to the end of each pre-filled text so editing continues after the
        // existing content.
        mQqAccount.setSelection(mQqAccount.getText().length());

        mWechatAccount.setText(userDetailInfo.getUserExtentInfo().getContactWeixin());
        mWechatAccount.setSelection(mWechatAccount.getText().length());

        mPersonalDesc.setText(userDetailInfo.getPersonalDesc());
        mPersonalDesc.setSelection(mPersonalDesc.getText().length());

        updateButton();
        setAccountState(UserCache.getInstance().getLoginUserInfo().getIsContactSwitch());

    }

    @Override
    public EditUserInfoPresent newP() {
        return new EditUserInfoPresent();
    }

    /**
     * 注册提交资料结果回调
     */
    public void dealAddBasicInfoResult(RosebarCommon.UserDetailInfo userDetailInfo, RosebarLogin.UserAddUserInfoAns userAddUserInfoAns) {
        // The progress dialog is closed first, so it goes away even when the answer is null and
        // nothing else happens.
        dismissDialog();
        if (userAddUserInfoAns == null) {
            return;
        }
        // Result code 0 is success: the returned profile replaces the cache, the reward toast
        // shows if the cache asks for it, and MainActivity starts before this screen finishes.
        if (userAddUserInfoAns.getResultCode() == 0) {
            UserCache.getInstance().setLoginUserInfo(userDetailInfo);
            if (UserCache.getInstance().isNeedShowToast(userDetailInfo)) {
                CommonUtils.showToast(this, "你已获得100金币的新用户奖励！");
            }
            startActivity(new Intent(EditUserInfoActivity.this, MainActivity.class));

            // 保存登录 token，并交给 MessageApi
            UserCache.getInstance().setUserToken(userAddUserInfoAns.getUserLoginToken());
            // The token from the answer is stored in both UserCache and MessageApi so both hold
            // the same session token.
            MessageApi.getInstance().setToken(userAddUserInfoAns.getUserLoginToken());

            // Saving the login account and reporting registration to ShareInstall and tracking
            // happen only on the registration path.
            if (mFromType == 0) {
                // 注册时保存登录账号
                RosebarLogin.UserPlatformInfo userPlatformInfo = UserCache.getInstance().getUserPlatformInfo();
                // Only login types 1 and 6 record the login id as a saved phone account; other
                // types and missing platform info skip it.
                if (userPlatformInfo != null && (userPlatformInfo.getLoginType() == 1 || userPlatformInfo.getLoginType() == 6)) {
                    UserCache.getInstance().addPhone(userPlatformInfo.getLoginId());
                }
                // 注册成功上报
                ShareInstall.getInstance().reportRegister();
                TrackingUtils.registerSuccess();
            }
            finish();
        } else {
            // Any non-zero code leaves the screen open and shows the server's message.
            getvDelegate().toastShort(userAddUserInfoAns.getResultString());
        }
    }

    /**
     * 资料选项列表回调
     */
    public void dealExtentInfoItem(String json) {
        // A null conversion result closes the screen; a non-zero result code still stores the
        // answer, so its lists are used, and the server message is shown.
        RosebarLogin.UserGetExtentInfoItemListAns userGetExtentInfoItemListAns = CommonUtils.converterJson2Pb(json, RosebarLogin.UserGetExtentInfoItemListAns.class);
        if (userGetExtentInfoItemListAns != null) {
            mItemListAns = userGetExtentInfoItemListAns;
            if (userGetExtentInfoItemListAns.getResultCode() != 0) {
                getvDelegate().toastShort(userGetExtentInfoItemListAns.getResultString());
            }
        } else {
            finish();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        // 2007 is the gallery request issued from onClick.
        if (requestCode == 2007) {
            if (data == null || data.getExtras() == null) {
                return;
            }
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList == null || selectList.isEmpty()) {
                return;
            }
            // Only the first selection is used, through its cropped path, because the picker opens
            // for one image with cropping on. The upload runs on the thread pool, and both
            // callbacks switch back to the UI thread because they touch views and dialogs.
            ThreadPoolManager.getInstance().executeThread(new UploadImageTask(selectList.get(0).getCutPath(), context, new UploadFileCallback() {
                @Override
                public void onUploadOk(final String imageUrl, String loadUrl) {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty URL counts as a failed upload, and the previous avatar
                            // stays in place.
                            if (TextUtils.isEmpty(imageUrl)) {
                                dismissDialog();
                                getvDelegate().toastShort("上传头像失败");
                                return;
                            }
                            mImageUrl = imageUrl;
                            updateButton();
                            ImageLoadManager.getInstant().displayHeadImageView(context, mUserIcon, mImageUrl, R.drawable.default_user);
                        }
                    });
                }

                @Override
                public void onUploadFail(int errorCode, final String msg) {
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getvDelegate().toastShort(msg);
                            dismissDialog();
                        }
                    });
                }
            }));
        } else if (requestCode == 2008) { // 修改默认头像 回调
            if (data == null || data.getExtras() == null) {
                return;
            }
            // For 2008 the extras already carry an uploaded URL under "photos", so it is applied
            // directly without another upload.
            BitmapUploadEntity bitmapCallBack = (BitmapUploadEntity) data.getExtras().getSerializable("photos");
            if (bitmapCallBack == null) {
                return;
            }
            mImageUrl = bitmapCallBack.uploadUrl;
            updateButton();
            ImageLoadManager.getInstant().displayHeadImageView(this, mUserIcon, mImageUrl, R.drawable.default_user);
        }
    }

    /**
     * Maps the server's contact switch value onto the hide switch: 1 turns it off, any other
     * value, including 0, turns it on. confirmUserInfo maps back from the switch's own state value
     * rather than from this boolean.
     */
    private void setAccountState(int state) {
        if (state != 1) {
            mHideSocialAccount.setState(true);
        } else {
            mHideSocialAccount.setState(false);
        }
    }

    /**
     * Validates, then builds the full UserDetailInfo from the cached profile and the current
     * views, and sends it to the presenter as a registration or an update depending on mFromType.
     */
    private void confirmUserInfo() {
        // A failed check shows its toast and aborts the save; sex 1 uses the shorter check, all
        // other values the full one.
        if (sex == 1) {
            if (!isInputCompleteMan(true)) {
                return;
            }
        } else {
            if (!isInputComplete(true)) {
                return;
            }
        }

        RosebarCommon.UserDetailInfo userDetailInfo = UserCache.getInstance().getLoginUserInfo();
        // toBuilder keeps every other cached user info field and overrides only icon, sex and
        // nickname.
        RosebarCommon.UserInfo userInfo = userDetailInfo.getUserInfo().toBuilder().setIcon(mImageUrl).setSex(sex).setNickname(mUserNickname.getText().toString()).build();

        // Only the city codes are sent; the names are for display.
        List<String> partyCitys = new ArrayList<>();
        for (CityModel cityModel : mPartyCitysSelect) {
            partyCitys.add(cityModel.getCode());
        }

        String age = mFemaleAge.getText().toString();
        // Drops the one-character suffix, so "25岁" becomes "25"; an empty view becomes "0",
        // matching the 0-means-unset rule used when loading.
        age = !age.isEmpty() ? age.substring(0, age.length() - 1) : "0";
        String height = mHeight.getText().toString();
        // Strips the two-character unit, so "175CM" becomes 175 and "60KG" becomes 60. parseInt
        // depends on the text having been written by the pickers or initDetailInfo, which both use
        // this format.
        int cmHeight = !TextUtils.isEmpty(height) ? Integer.parseInt(height.substring(0, height.length() - 2)) : 0;
        String weight = mWeight.getText().toString();
        int kgWeight = !TextUtils.isEmpty(weight) ? Integer.parseInt(weight.substring(0, weight.length() - 2)) : 0;
        // The extended info starts from a new builder, so only the fields set here are sent and no
        // other extended fields of the cached profile are carried over.
        RosebarCommon.UserExtentInfo userExtentInfo = RosebarCommon.UserExtentInfo.newBuilder()
                .setAge(Integer.parseInt(age))
                .setProfession(mUserProfession.getText().toString())
                .setContactQq(mQqAccount.getText().toString())
                .addAllPartyItems(mPartyItemsSelects)
                .setContactWeixin(mWechatAccount.getText().toString())
                .addAllPartyCitys(partyCitys)
                .setHeight(cmHeight)
                .setWeight(kgWeight)
                .addAllExpectObject(mConditionSelects)
                .setConstellation(mConstellation.getText().toString())
                .setEducation(mEducation.getText().toString())
                .setIncome(mIncome.getText().toString())
                .build();

        // 构建请求的用户资料
        RosebarCommon.UserDetailInfo.Builder builder = userDetailInfo.toBuilder()
                .setUserInfo(userInfo)
                .setUserExtentInfo(userExtentInfo)
                .setPersonalDesc(mPersonalDesc.getText().toString())
                .setIsContactSwitch(mHideSocialAccount.getState() == 4 ? 2 : 1);
        // The city is overwritten only when one has been chosen; otherwise the cached city kept by
        // toBuilder is sent.
        if (mLocationCityModel != null) {
            builder.setCity(mLocationCityModel.getCode());
        }

        // setIsContactSwitch above sends 2 when the hide switch reports state 4 and 1 for any
        // other state.
        userDetailInfo = builder.build();

        // Registration also passes sex and the invite code; editing passes only the profile.
        if (mFromType == 0) {
            getP().editUserInfo(userDetailInfo, sex, mInviteCode);
        } else {
            getP().updateUserInfo(userDetailInfo);
        }
    }

    /**
     * Shorter check for sex 1: avatar (registration only), then nickname, where whitespace alone
     * counts as empty, then profession. With showToast false it gives the same result without
     * toasts.
     */
    private boolean isInputCompleteMan(boolean showToast) {
        if (mFromType == 0 && TextUtils.isEmpty(mImageUrl)) {
            if (showToast) {
                getvDelegate().toastShort("请选择头像");
            }
            return false;
        }

        if (TextUtils.isEmpty(mUserNickname.getText().toString().trim())) {
            if (showToast) {
                getvDelegate().toastShort("请填写昵称");
            }
            return false;
        }

        if (TextUtils.isEmpty(mUserProfession.getText())) {
            if (showToast) {
                getvDelegate().toastShort("请填写职业");
            }
            return false;
        }
        return true;
    }


    /**
     * Full checklist, where the first failure decides the toast: avatar (registration only),
     * nickname, resident city, date programs, age, expectations, constellation, profession. A null
     * or empty selection list fails its check.
     */
    private boolean isInputComplete(boolean showToast) {
        if (mFromType == 0 && TextUtils.isEmpty(mImageUrl)) {
            if (showToast) {
                getvDelegate().toastShort("请选择头像");
            }
            return false;
        }

        if (TextUtils.isEmpty(mUserNickname.getText().toString().trim())) {
            if (showToast) {
                getvDelegate().toastShort("请填写昵称");
            }
            return false;
        }

        if (mLocationCityModel == null) {
            if (showToast) {
                getvDelegate().toastShort("请选择位置");
            }
            return false;
        }


        if (mPartyItemsSelects == null || mPartyItemsSelects.isEmpty()) {
            if (showToast) {
                getvDelegate().toastShort("请选择约会节目");
            }
            return false;
        }

        if (TextUtils.isEmpty(mFemaleAge.getText())) {
            if (showToast) {
                getvDelegate().toastShort("请选择年龄");
            }
            return false;
        }

        if (mConditionSelects == null || mConditionSelects.isEmpty()) {
            if (showToast) {
                getvDelegate().toastShort("请选择期望对象");
            }
            return false;
        }

        if (TextUtils.isEmpty(mConstellation.getText())) {
            if (showToast) {
                getvDelegate().toastShort("请选择星座");
            }
            return false;
        }
        if (TextUtils.isEmpty(mUserProfession.getText())) {
            if (showToast) {
                getvDelegate().toastShort("请选择职业");
            }
            return false;
        }

        return true;
    }

    /**
     * Joins the selected city names with commas, so cities named A and B give "A,B". An empty
     * selection shows "不限范围" in edit mode and stays blank in registration.
     */
    private void updateCityPart() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < mPartyCitysSelect.size(); i++) {
            CityModel cityModel = mPartyCitysSelect.get(i);
            if (i != 0) {
                stringBuffer.append(",");
            }
            stringBuffer.append(cityModel.getName());
        }
        mPartyCitys.setText(stringBuffer);

        if (TextUtils.isEmpty(mPartyCitys.getText()) && mFromType == 1) {
            mPartyCitys.setText("不限范围");
        }
    }

    /**
     * Shows the expectations joined with a comma by CommonUtils.listToString.
     */
    private void updateCondition() {
        mCondition.setText(CommonUtils.listToString(mConditionSelects, ","));
    }

    /**
     * Each item is followed by a space, so ["A", "B"] shows as "A B " with a trailing space.
     */
    private void updatePartyItems() {
        StringBuffer stringBuffer = new StringBuffer();
        for (String item : mPartyItemsSelects) {
            stringBuffer.append(item);
            stringBuffer.append(" ");
        }
        mPartyItems.setText(stringBuffer);
    }

    /**
     * Created as a field initializer, so it exists before initContainerView registers it on the
     * five text fields; only afterTextChanged acts, calling updateButton once per edit.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateButton();
        }
    };

    private void updateButton() {
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_perfect;
    }

    /**
     * Handles the edit-mode save answer: closes the progress dialog, ignores a null answer, and on
     * code 0 posts TAG_NEED_REFRESH_USER on the event bus and finishes; otherwise it shows the
     * server message and stays.
     */
    public void updateUserInfo(RosebarCommon.UserDetailInfo userDetailInfo,
                               RosebarLogin.UserUpdateMyUserInfoAns userUpdateMyUserInfoAns) {
        dismissDialog();
        if (userUpdateMyUserInfoAns == null) {
            return;
        }
        if (userUpdateMyUserInfoAns.getResultCode() == 0) {
            // Here the reward toast needs both isNeedShowDialog and isNeedShowToast, while the
            // registration path checks only isNeedShowToast.
            if (UserCache.getInstance().isNeedShowDialog()) {
                if (UserCache.getInstance().isNeedShowToast(userDetailInfo)) {
                    System.out.println("你已获得100金币的新用户奖励！");
                    CommonUtils.showToast(this, "你已获得100金币的新用户奖励！");
                }
            }
            CommonEvent event = new CommonEvent(EventTag.TAG_NEED_REFRESH_USER);
            BusProvider.getBus().post(event);
            finish();
        } else {
            getvDelegate().toastShort(userUpdateMyUserInfoAns.getResultString());
        }
    }

    // @formatter:off
    @OnClick({R.id.user_icon, R.id.change_user_icon, R.id.location_city, R.id.party_citys, R.id.female_age, R.id.party_items,
            R.id.condition, R.id.height, R.id.weight, R.id.user_server, R.id.education, R.id.income, R.id.constellation})
    public void onClick(View view) {
        // Single-value pickers call setData with 1 and read only the first returned string; the
        // date program and expectation pickers pass 4 and keep the whole returned list. Every
        // picker preselects the field's current value.
        switch (view.getId()) {
            case R.id.user_icon:
            case R.id.change_user_icon:
                // Opens the gallery for one image with camera, a fixed 1:1 crop and compression;
                // the result comes back to onActivityResult under request code 2007.
                PictureSelector.create(EditUserInfoActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)
                        .maxSelectPhotoNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(1)
                        .previewImage(true)// 是否可预览图片
                        .previewVideo(true)// 是否可预览视频
                        .enablePreviewAudio(true) // 是否可播放音频
                        .isCamera(true)// 是否显示拍照按钮

                        .isZoomAnim(true)// 图片列表点击 缩放效果

                        .enableCrop(true)// 是否裁剪
                        .compress(true)// 是否压缩
                        .synOrAsy(true)//同步true或异步false 压缩
                        .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                        .isGif(false)//是否显示gif图片
                        .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                        .withAspectRatio(1, 1)// 裁剪比例 1:1
                        .minimumCompressSize(100)// 小于100kb的图片不压缩
                        .showCropFrame(false)// 是否显示裁剪矩形边框
                        .showCropGrid(false)// 是否显示裁剪矩形网格
                        .forResult(2007);//结果回调onActivityResult code
                break;
            case R.id.location_city:
                mCitySelectDialog.show();
                break;
            case R.id.party_citys:
                mPartySelectDialog.show();
                break;
            case R.id.female_age:
                StringSelectDialog stringSelectDialog = new StringSelectDialog(this);
                stringSelectDialog.setListener(new StringSelectDialog.OnStringSelectListener() {
                    @Override
                    public void onStringSelect(List<String> strings) {
                        mFemaleAge.setText(strings.get(0));
                        updateButton();
                    }
                });


                List<String> strings = new ArrayList<>();
                // Ages 18 to 45, since 46 is an exclusive bound, each with the one-character
                // suffix that confirmUserInfo strips.
                for (int i = 18; i < 46; i++) {
                    strings.add(i + "岁");
                }
                List<String> mSelect = new ArrayList<>();
                if (!TextUtils.isEmpty(mFemaleAge.getText())) {
                    mSelect.add(mFemaleAge.getText().toString());
                }
                stringSelectDialog.setData(1, "年龄", strings, mSelect);
                stringSelectDialog.show();
                break;
            case R.id.constellation:
                StringSelectDialog stringSelectDialog2 = new StringSelectDialog(this);
                stringSelectDialog2.setListener(new StringSelectDialog.OnStringSelectListener() {
                    @Override
                    public void onStringSelect(List<String> strings) {
                        mConstellation.setText(strings.get(0));
                        updateButton();
                    }
                });

                List<String> strings2 = Arrays.asList(CONSTELLATION);
                List<String> mSelect2 = new ArrayList<>();
                if (!TextUtils.isEmpty(mConstellation.getText())) {
                    mSelect2.add(mConstellation.getText().toString());
                }
                stringSelectDialog2.setData(1, "星座", strings2, mSelect2);
                stringSelectDialog2.show();
                break;
            case R.id.party_items:
                // Without the server option lists the tap does nothing; the same guard applies to
                // expectations, education and income.
                if (mItemListAns == null) {
                    break;
                }
                StringSelectDialog stringSelectDialog4 = new StringSelectDialog(this);
                stringSelectDialog4.setListener(new StringSelectDialog.OnStringSelectListener() {
                    @Override
                    public void onStringSelect(List<String> strings) {
                        mPartyItemsSelects = strings;
                        updatePartyItems();
                        updateButton();
                    }
                });
                // The current list is passed as the preselection, and the listener replaces it
                // with the dialog's result before refreshing the label.
                stringSelectDialog4.setData(4, "约会节目", mItemListAns.getDateProgramList(), mPartyItemsSelects);
                stringSelectDialog4.show();
                break;
            case R.id.condition:
                if (mItemListAns == null) {
                    break;
                }
                StringSelectDialog stringSelectDialog3 = new StringSelectDialog(this);
                stringSelectDialog3.setListener(new StringSelectDialog.OnStringSelectListener() {
                    @Override
                    public void onStringSelect(List<String> strings) {
                        mConditionSelects = strings;
                        updateCondition();
                        updateButton();
                    }
                });
                stringSelectDialog3.setData(4, "期望对象", mItemListAns.getExpectObjectList(), mConditionSelects);
                stringSelectDialog3.show();
                break;
            case R.id.height:
                StringSelectDialog stringSelectDialog5 = new StringSelectDialog(this);
                stringSelectDialog5.setListener(new StringSelectDialog.OnStringSelectListener() {
                    @Override
                    public void onStringSelect(List<String> strings) {
                        mHeight.setText(strings.get(0));
                        updateButton();
                    }
                });

                List<String> mSelect5 = new ArrayList<>();
                if (!TextUtils.isEmpty(mHeight.getText())) {
                    mSelect5.add(mHeight.getText().toString());
                }

                List<String> strings5 = new ArrayList<>();
                // 150 to 230 inclusive, 81 options, each with the two-character unit
                // confirmUserInfo removes.
                for (int i = 150; i <= 230; i++) {
                    strings5.add(i + "CM");
                }
                stringSelectDialog5.setData(1, "身高", strings5, mSelect5);
                stringSelectDialog5.show();
                break;
            case R.id.weight:
                StringSelectDialog stringSelectDialog6 = new StringSelectDialog(this);
                stringSelectDialog6.setListener(new StringSelectDialog.OnStringSelectListener() {
                    @Override
                    public void onStringSelect(List<String> strings) {
                        mWeight.setText(strings.get(0));
                        updateButton();
                    }
                });
                List<String> mSelect6 = new ArrayList<>();
                if (!TextUtils.isEmpty(mWeight.getText())) {
                    mSelect6.add(mWeight.getText().toString());
                }

                List<String> strings6 = new ArrayList<>();
                // 30 to 120 inclusive, 91 options, in the same two-character unit format.
                for (int i = 30; i <= 120; i++) {
                    strings6.add(i + "KG");
                }

                stringSelectDialog6.setData(1, "体重", strings6, mSelect6);
                stringSelectDialog6.show();
                break;
            case R.id.user_server:
                // Opens the address in RoseBarApplication.SERVER_URL through the app router.
                CommonUtils.jumpRouter(RoseBarApplication.SERVER_URL, EditUserInfoActivity.this);
                break;
            case R.id.education:
                if (mItemListAns == null) {
                    break;
                }
                StringSelectDialog stringSelectDialog7 = new StringSelectDialog(this);
                stringSelectDialog7.setListener(new StringSelectDialog.OnStringSelectListener() {
                    @Override
                    public void onStringSelect(List<String> strings) {
                        mEducation.setText(strings.get(0));
                        updateButton();
                    }
                });

                List<String> mSelect7 = new ArrayList<>();
                if (!TextUtils.isEmpty(mEducation.getText())) {
                    mSelect7.add(mEducation.getText().toString());
                }

                // Education and income are single-choice lists taken from the server options.
                stringSelectDialog7.setData(1, "学历", mItemListAns.getEducationList(), mSelect7);
                stringSelectDialog7.show();
                break;
            case R.id.income:
                if (mItemListAns == null) {
                    break;
                }
                StringSelectDialog stringSelectDialog8 = new StringSelectDialog(this);
                stringSelectDialog8.setListener(new StringSelectDialog.OnStringSelectListener() {
                    @Override
                    public void onStringSelect(List<String> strings) {
                        mIncome.setText(strings.get(0));
                        updateButton();
                    }
                });

                List<String> mSelect8 = new ArrayList<>();
                if (!TextUtils.isEmpty(mIncome.getText())) {
                    mSelect8.add(mIncome.getText().toString());
                }

                stringSelectDialog8.setData(1, "收入", mItemListAns.getIncomeList(), mSelect8);
                stringSelectDialog8.show();
                break;
        }
    }
    // @formatter:on

}
