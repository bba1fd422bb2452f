/*
 * Builds a search screen for other users. A header with a back button and a nickname box goes into
 * the toolbar, and three drag bars pick height, weight and age ranges. Three tag layouts get their
 * options from the presenter's getExtendInfo through dealExtendInfo. getFilterInfo turns the
 * current UI state into a list of UserFilterInfo entries. The search key opens
 * SearchResultActivity directly, while the confirm button first sends a query and lets
 * dealHomePageInfo open the results only when the server accepts. Range and tag filters are sent
 * only when isShowFilter is set from the login user's auth info.
 */
package com.cydevan.yingzi.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.DialogNoticeClickListener;

import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;
import com.cydevan.yingzi.R;
import com.cydevan.yingzi.adapter.FilterUserAdapter;
import com.cydevan.yingzi.base.view.BaseActivity;
import com.cydevan.yingzi.cache.UserCache;
import com.cydevan.yingzi.present.main.FilterUserPresent;
import com.cydevan.yingzi.widget.ATDragView;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterUserActivity extends BaseActivity<FilterUserPresent> {

    @BindView(R.id.height_drag)
    ATDragView mHeightDrag;

    @BindView(R.id.weight_drag)
    ATDragView mWeightDrag;

    @BindView(R.id.age_drag)
    ATDragView mAgeDrag;

    @BindView(R.id.height_text)
    TextView mHeightText;

    @BindView(R.id.weight_text)
    TextView mWeightText;

    @BindView(R.id.age_text)
    TextView mAgeText;

    @BindView(R.id.flow_constellation)
    TagFlowLayout mFlowConstellation;

    @BindView(R.id.flow_program)
    TagFlowLayout mFlowProgram;

    @BindView(R.id.flow_condition)
    TagFlowLayout mFlowCondition;

    @BindView(R.id.filter_layout)
    LinearLayout mFilterLayout;

    /**
     * Holder for the search header inflated into the toolbar, built with SearchUserActivity's
     * holder type; getFilterInfo reads the nickname text through it.
     */
    private SearchUserActivity.ViewHolder mViewHolder;

    /**
     * Set once in initContainerView. When false, getFilterInfo sends only the nickname text and
     * the search key requires non-empty text.
     */
    private boolean isShowFilter = false;

    private RosebarLogin.UserGetExtentInfoItemListAns mItemListAns;

    /**
     * The drag bars index straight into these arrays, so left and right positions map to labels;
     * for height and weight the unit suffix is stripped before sending.
     */
    private String[] heightItems = {"150CM", "155CM", "160CM", "165CM", "170CM", "175CM", "180CM", "185CM", "190CM", "195CM", "200CM", "205CM", "210CM", "215CM", "220CM", "225CM", "230CM"};
    private String[] weightItems = {"30KG", "35KG", "40KG", "45KG", "50KG", "55KG", "60KG", "65KG", "70KG", "75KG", "80KG", "85KG", "90KG", "95KG", "100KG", "105KG", "110KG", "115KG", "120KG"};
    private String[] ageItems = {"18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32", "33", "34", "35", "36", "37", "38", "39", "40", "41", "42", "43", "44", "45"};
    private String[] CONSTELLATION = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座",};

    /**
     * Option lists behind the three tag layouts. They stay null until dealExtendInfo succeeds, and
     * getFilterInfo maps selected tag positions back to strings through them.
     */
    private List<String> mSelectConditions;
    private List<String> mSelectProgramItems;
    private List<String> mSelectConstellations;

    private FilterUserAdapter proAdapter;
    private FilterUserAdapter conAdapter;
    private FilterUserAdapter constellationAdapter;

    @Override
    public void initContainerView(Bundle savedInstanceState) {
        // Empties the toolbar so the search header replaces its content; inflate with mToolbar as
        // root attaches the layout and returns the toolbar itself, which the holder then searches.
        mToolbar.removeAllViews();

        // Shows the full ranges before any drag, e.g. "150CM -- 230CM" and "30KG -- 120KG".
        mHeightText.setText(heightItems[0] + " -- " + heightItems[heightItems.length - 1]);
        mWeightText.setText(weightItems[0] + " -- " + weightItems[weightItems.length - 1]);

        View headerView = LayoutInflater.from(context).inflate(R.layout.layout_search_header, mToolbar);
        mViewHolder = new SearchUserActivity.ViewHolder(headerView);

        mViewHolder.mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RosebarCommon.UserDetailInfo info = UserCache.getInstance().getLoginUserInfo();
        // Range and tag filters are enabled only for the two auth-info values checked here.
        isShowFilter = info.getUserAuthLabelInfo().getAuthLabel() == 5 || info.getUserAuthLabelInfo().getIsVip() == 3;
        info.getUserInfo().getSex();

        mViewHolder.mSearchContent.setHint("输入对方昵称进行搜索");
        mViewHolder.mSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { //修改回车键功能
                    // A user without filter rights and with an empty box would send an empty
                    // filter list, so the search is refused with a toast. Returning true consumes
                    // the search key.
                    if (isShowFilter || !TextUtils.isEmpty(mViewHolder.mSearchContent.getText())) {
                        Intent intent = new Intent(context, SearchResultActivity.class);
                        intent.putExtra("filter_info", getFilterInfo());
                        startActivity(intent);
                        return true;
                    } else {
                        getvDelegate().toastShort("请输入搜索条件");
                        return false;
                    }
                }
                return false;
            }
        });

        /*** 条件筛选 **/
        getP().getExtendInfo();

        mHeightDrag.setData(Arrays.asList(heightItems), new ATDragView.OnDragFinishedListener() {
            @Override
            public void dragFinished(int min, int max) {
                // Reads positions from the drag bar instead of the min and max arguments;
                // positions 2 and 5 show "160CM -- 175CM".
                mHeightText.setText(heightItems[mHeightDrag.getLeftPosition()] + " -- " + heightItems[mHeightDrag.getRightPosition()]);
            }
        });

        mWeightDrag.setData(Arrays.asList(weightItems), new ATDragView.OnDragFinishedListener() {
            @Override
            public void dragFinished(int min, int max) {
                mWeightText.setText(weightItems[mWeightDrag.getLeftPosition()] + " -- " + weightItems[mWeightDrag.getRightPosition()]);
            }
        });

        mAgeDrag.setData(Arrays.asList(ageItems), new ATDragView.OnDragFinishedListener() {
            @Override
            public void dragFinished(int min, int max) {
                mAgeText.setText(ageItems[mAgeDrag.getLeftPosition()] + " -- " + ageItems[mAgeDrag.getRightPosition()]);
            }
        });

    }

    @Override
    public FilterUserPresent newP() {
        return new FilterUserPresent();
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.activity_filter_info;
    }

    @Override
    public String getBarTitle() {
        return "条件搜索";
    }

    @OnClick({R.id.btn_filter_confirm, R.id.btn_filter_reset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_filter_reset:
                // onChanged rebuilds each tag layout from its adapter and drops its current
                // selection; the drag bars and their texts keep their ranges.
                mFlowConstellation.onChanged();
                mFlowProgram.onChanged();
                mFlowCondition.onChanged();

                break;
            case R.id.btn_filter_confirm:
                // Asks the presenter for a first page that matches the filters; dealHomePageInfo
                // opens the result screen only on success.
                getP().getHomePageUser(getFilterInfo(), new ArrayList<Integer>(), true);
                break;
        }
    }

    /**
     * Builds the filter list for the server, with one UserFilterInfo per active criterion, each
     * tagged by a numeric filter type. Nickname text is added whenever present, and the other
     * criteria only when isShowFilter is set.
     */
    public ArrayList<RosebarLogin.UserFilterInfo> getFilterInfo() {
        ArrayList<RosebarLogin.UserFilterInfo> filterInfos = new ArrayList<>();
        if (!TextUtils.isEmpty(mViewHolder.mSearchContent.getText())) {
            RosebarLogin.UserFilterInfo man = RosebarLogin.UserFilterInfo.newBuilder()
                    .setFilterType(21)
                    .setFilterDesc(mViewHolder.mSearchContent.getText().toString()).build();
            filterInfos.add(man);
        }

        if (isShowFilter) {

            // Height range as "min,max" without units: positions 2 and 5 give "160CM,175CM", which
            // becomes "160,175".
            RosebarLogin.UserFilterInfo height = RosebarLogin.UserFilterInfo.newBuilder()
                    .setFilterType(31)
                    .setFilterDesc((heightItems[mHeightDrag.getLeftPosition()] + "," + heightItems[mHeightDrag.getRightPosition()]).replace("CM", "")).build();
            filterInfos.add(height);

            RosebarLogin.UserFilterInfo weight = RosebarLogin.UserFilterInfo.newBuilder()
                    .setFilterType(38)
                    .setFilterDesc((weightItems[mWeightDrag.getLeftPosition()] + "," + weightItems[mWeightDrag.getRightPosition()]).replace("KG", "")).build();
            filterInfos.add(weight);

            RosebarLogin.UserFilterInfo age = RosebarLogin.UserFilterInfo.newBuilder()
                    .setFilterType(37)
                    .setFilterDesc(ageItems[mAgeDrag.getLeftPosition()] + "," + ageItems[mAgeDrag.getRightPosition()]).build();
            filterInfos.add(age);

            // Selected positions are mapped back to option strings and joined with commas, and the
            // trailing comma is cut, so positions 0 and 2 of [a, b, c] give "a,c". The isEmpty
            // check keeps substring from running on an empty buffer.
            if (!mFlowProgram.getSelectedList().isEmpty()) {
                StringBuffer programBuffer = new StringBuffer();
                for (int pro : mFlowProgram.getSelectedList()) {
                    programBuffer.append(mSelectProgramItems.get(pro));
                    programBuffer.append(",");
                }
                RosebarLogin.UserFilterInfo program = RosebarLogin.UserFilterInfo.newBuilder()
                        .setFilterType(34)
                        .setFilterDesc(programBuffer.substring(0, programBuffer.length() - 1)).build();
                filterInfos.add(program);
            }

            if (!mFlowConstellation.getSelectedList().isEmpty()) {
                StringBuffer constellationBuffer = new StringBuffer();
                for (int con : mFlowConstellation.getSelectedList()) {
                    constellationBuffer.append(mSelectConstellations.get(con));
                    constellationBuffer.append(",");
                }
                RosebarLogin.UserFilterInfo constellation = RosebarLogin.UserFilterInfo.newBuilder()
                        .setFilterType(41)
                        .setFilterDesc(constellationBuffer.substring(0, constellationBuffer.length() - 1)).build();
                filterInfos.add(constellation);
            }

            if (!mFlowCondition.getSelectedList().isEmpty()) {
                StringBuffer conBuffer = new StringBuffer();
                for (int con : mFlowCondition.getSelectedList()) {
                    conBuffer.append(mSelectConditions.get(con));
                    conBuffer.append(",");
                }
                RosebarLogin.UserFilterInfo condition = RosebarLogin.UserFilterInfo.newBuilder()
                        .setFilterType(35)
                        .setFilterDesc(conBuffer.substring(0, conBuffer.length() - 1)).build();
                filterInfos.add(condition);
            }

        }

        return filterInfos;
    }

    /**
     * Callback for getExtendInfo. A null answer closes the screen, and a non-zero result code
     * toasts the server message and closes it. On success the lists are stored and each tag layout
     * gets its adapter.
     */
    public void dealExtendInfo(RosebarLogin.UserGetExtentInfoItemListAns userGetExtentInfoItemListAns) {
        if (userGetExtentInfoItemListAns == null) {
            finish();
            return;
        }
        if (userGetExtentInfoItemListAns.getResultCode() == 0) {
            mItemListAns = userGetExtentInfoItemListAns;

            mSelectConditions = mItemListAns.getExpectObjectList();
            mSelectProgramItems = mItemListAns.getDateProgramList();
            // Constellation options come from the fixed local array, not from the server answer.
            mSelectConstellations = Arrays.asList(CONSTELLATION);

            proAdapter = new FilterUserAdapter(context, mSelectProgramItems);
            mFlowProgram.setAdapter(proAdapter);

            conAdapter = new FilterUserAdapter(context, mSelectConditions);
            mFlowCondition.setAdapter(conAdapter);

            constellationAdapter = new FilterUserAdapter(context, mSelectConstellations);
            mFlowConstellation.setAdapter(constellationAdapter);

        } else {
            getvDelegate().toastShort(userGetExtentInfoItemListAns.getResultString());
            finish();
        }
    }

    /**
     * Callback for the confirm request. Message code 0 opens SearchResultActivity with a filter
     * list rebuilt from the current UI. Code 40702 shows the VIP-only dialog with the server text,
     * and any other code or a failed result toasts the server message. isRefresh is not read.
     */
    public void dealHomePageInfo(RosebarLogin.GetHomePageUserListAns getHomePageUserListAns, boolean isRefresh) {
        if (getHomePageUserListAns == null) return;
        if (getHomePageUserListAns.getResultCode() == 0) {
            if (getHomePageUserListAns.getMessageCode() == 0) {
                Intent intent = new Intent(context, SearchResultActivity.class);
                intent.putExtra("filter_info", getFilterInfo());
                startActivity(intent);
            } else if (getHomePageUserListAns.getMessageCode() == 40702) {
                showOnlyVIPDialog(getHomePageUserListAns.getMessageString(), new DialogNoticeClickListener() {
                    @Override
                    public void onDialogClick(int which, Object obj) {

                    }
                });
            } else {
                getvDelegate().toastShort(getHomePageUserListAns.getMessageString());
            }

        } else {
            getvDelegate().toastShort(getHomePageUserListAns.getResultString());
        }
    }

    /**
     * Binds a back button and a search box with ButterKnife; its generated binder is
     * FilterUserActivity$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.back)
        TextView mBack;
        @BindView(R.id.search_content)
        EditText mSearchContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
