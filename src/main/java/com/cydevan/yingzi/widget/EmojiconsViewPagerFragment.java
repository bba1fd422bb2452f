/*
 * Shows the People, Nature, Objects, Places and Symbols emoji sets as one paged grid of 36 emojis
 * per page. A tab row jumps to each set's first page, and a dot row shows the position within the
 * current set. onCreateView builds the page list plus two parallel lists (page to set, and pages
 * per set), which onPageSelected, getPreCnt and createIndexDots read to map a flat page index to a
 * tab and a dot. Grid taps go to the host's emoji listener, and the backspace view repeats while
 * held through RepeatListener; the static input and backspace helpers apply those events to an
 * EditText.
 */
package com.cydevan.yingzi.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.adapter.EmojiAdapter;
import com.cydevan.yingzi.adapter.ViewPagerAdapter;
import com.cydevan.yingzi.ui.utils.CommonUtils;

import io.github.rockerhieu.emojicon.EmojiconGridFragment.OnEmojiconClickedListener;
import io.github.rockerhieu.emojicon.EmojiconRecents;
import io.github.rockerhieu.emojicon.EmojiconRecentsManager;
import io.github.rockerhieu.emojicon.EmojiconsFragment.OnEmojiconBackspaceClickedListener;
import io.github.rockerhieu.emojicon.emoji.Emojicon;
import io.github.rockerhieu.emojicon.emoji.Nature;
import io.github.rockerhieu.emojicon.emoji.Objects;
import io.github.rockerhieu.emojicon.emoji.People;
import io.github.rockerhieu.emojicon.emoji.Places;
import io.github.rockerhieu.emojicon.emoji.Symbols;

import java.util.ArrayList;
import java.util.List;

public class EmojiconsViewPagerFragment extends Fragment implements ViewPager.OnPageChangeListener,
        AdapterView.OnItemClickListener, EmojiconRecents {

    private static final String USE_SYSTEM_DEFAULTS_KEY = "useSystemDefaults";

    private OnEmojiconBackspaceClickedListener backspaceListener;
    private OnEmojiconClickedListener emojiconClickedListener;
    /**
     * Five tab views, indexed like emojiData, so a tab index is also a category index.
     */
    private EmojiTabView[] tabViews;
    private PagerAdapter pagerAdapter;
    private EmojiconRecentsManager recentsManager;
    private LinearLayout indexView;
    private ArrayList<View> pageViews;
    private ArrayList<ImageView> indexImages;
    private int currentPage = -1;
    /**
     * Read from the arguments in onCreate and passed to each page's EmojiAdapter, so it must be
     * set before onCreateView builds the pages.
     */
    private boolean useSystemDefaults = false;
    private ViewPager viewPager = null;
    //数据准备
    //保存每页的category
    private List<Integer> pageCategories = new ArrayList<>();
    //保存每个分类的具体信息
    private List<Emojicon[]> emojiData = new ArrayList<>();
    //保存每个页码数
    private List<Integer> pageCounts = new ArrayList<>();
    /**
     * Category whose dots are currently in indexView; it is reset to 0 together with
     * createIndexDots(0) so that onPageSelected knows when the dots must be rebuilt.
     */
    private int lastCategory = 0;

    /**
     * The flag goes into the arguments bundle rather than a field, so onCreate can read it back
     * even when the system recreates the fragment.
     */
    public static EmojiconsViewPagerFragment newInstance(boolean useSystemDefaults) {
        EmojiconsViewPagerFragment fragment = new EmojiconsViewPagerFragment();
        Bundle args = new Bundle();
        args.putBoolean(USE_SYSTEM_DEFAULTS_KEY, useSystemDefaults);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.emojicons_viewpager, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.emoji_viewpager);
        indexView = (LinearLayout) view.findViewById(R.id.emoji_index_view);
        //准备数据
        emojiData.clear();
        pageCategories.clear();
        pageCounts.clear();
        lastCategory = 0;
        // The order added here fixes each category index, 0 for People through 4 for Symbols, and
        // must match tabViews and the tab drawables below.
        emojiData.add(People.DATA);
        emojiData.add(Nature.DATA);
        emojiData.add(Objects.DATA);
        emojiData.add(Places.DATA);
        emojiData.add(Symbols.DATA);
        //调用初始化方法
        setupPages();
        // Replaces the listener that setupViewPager installed, so from here on page changes go to
        // this fragment's onPageSelected, which also switches tabs and rebuilds dots.
        viewPager.setOnPageChangeListener(this);
        tabViews = new EmojiTabView[5];
        tabViews[0] = (EmojiTabView) view.findViewById(R.id.emojis_tab_1_people);
        tabViews[0].setUnselectedImage(getResources().getDrawable(R.drawable.ic_emoji_people_light_normal));
        tabViews[0].setSelectedImage(getResources().getDrawable(R.drawable.ic_emoji_people_light_activated));
        tabViews[1] = (EmojiTabView) view.findViewById(R.id.emojis_tab_2_nature);
        tabViews[1].setUnselectedImage(getResources().getDrawable(R.drawable.ic_emoji_nature_light_normal));
        tabViews[1].setSelectedImage(getResources().getDrawable(R.drawable.ic_emoji_nature_light_activated));
        tabViews[2] = (EmojiTabView) view.findViewById(R.id.emojis_tab_3_objects);
        tabViews[2].setUnselectedImage(getResources().getDrawable(R.drawable.ic_emoji_objects_light_normal));
        tabViews[2].setSelectedImage(getResources().getDrawable(R.drawable.ic_emoji_objects_light_activated));
        tabViews[3] = (EmojiTabView) view.findViewById(R.id.emojis_tab_4_cars);
        tabViews[3].setUnselectedImage(getResources().getDrawable(R.drawable.ic_emoji_places_light_normal));
        tabViews[3].setSelectedImage(getResources().getDrawable(R.drawable.ic_emoji_places_light_activated));
        tabViews[4] = (EmojiTabView) view.findViewById(R.id.emojis_tab_5_punctuation);
        tabViews[4].setUnselectedImage(getResources().getDrawable(R.drawable.ic_emoji_symbols_light_normal));
        tabViews[4].setSelectedImage(getResources().getDrawable(R.drawable.ic_emoji_symbols_light_activated));

        for (int i = 0; i < tabViews.length; i++) {
            final int position = i;
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //切换页码
                    viewPager.setCurrentItem(getPreCnt(position));
                    selectTab(position);
                }
            });
        }

        View backSpace = view.findViewById(R.id.emojis_backspace);
        // Fires once at touch down, again after 1000 ms, then every 50 ms until release.
        backSpace.setOnTouchListener(new RepeatListener(1000, 50, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (backspaceListener != null) {
                    backspaceListener.onEmojiconBackspaceClicked(v);
                }
            }
        }));

        recentsManager = EmojiconRecentsManager.getInstance(view.getContext());
        // The saved value is a flat page index in this pager, written by onPageSelected.
        int page = recentsManager.getRecentPage();
        // If there are no recents, open page 1 instead
        if (page == 0 && recentsManager.size() == 0) {
            page = 1;
        }
        // Page 0 is already current after setupViewPager, so onPageSelected is called directly to
        // draw its dots, select its tab and save the page; any other page is reached by an
        // unanimated jump that goes through the listener.
        if (page == 0) {
            onPageSelected(page);
        } else {
            viewPager.setCurrentItem(page, false);
        }

        return view;
    }

    /**
     * 处理tab位置效果
     */
    private void selectTab(int i) {
        // Exactly one tab ends up selected when i is 0 to 4; an out-of-range index leaves all of
        // them unselected.
        for (int j = 0; j < tabViews.length; j++) {
            if (j == i) {
                tabViews[j].setSelectedButton(true);
            } else {
                tabViews[j].setSelectedButton(false);
            }
        }
    }

    /**
     * 初始化方法
     */

    private void setupPages() {
        //創建頁卡
        createPages();
        //根据pageNum生成小点
        createIndexDots(0);
        //初始化ViewPager
        setupViewPager();

    }

    /**
     * 初始化ViewPager
     */
    private void setupViewPager() {
        // Pages were appended category by category, so the adapter's flat page list lines up with
        // pageCategories.
        viewPager.setAdapter(new ViewPagerAdapter(pageViews));
        viewPager.setCurrentItem(0);
        currentPage = 0;
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                //更新小圆点状态
                draw_Point(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 创建小圆点
     */
    private void createIndexDots(int currentIndex) {
        // Dots are rebuilt from scratch for one category: the old views are removed and
        // indexImages is replaced, so draw_Point indexes only this category's dots.
        indexImages = new ArrayList<>();
        indexView.removeAllViews();
        //创建指示点bar
        int count = pageCounts.get(currentIndex);
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setBackgroundResource(R.drawable.icon_jw_face_index_nor);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            //外边距
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            // The margins are raw pixels, while the dot size is 7dp converted to pixels.
            layoutParams.width = CommonUtils.dip2px(7F, getActivity());
            layoutParams.height = CommonUtils.dip2px(7F, getActivity());
            indexView.addView(imageView, layoutParams);
            // The first dot starts highlighted; onPageSelected redraws the dots for the actual
            // page.
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.icon_jw_face_index_prs);
            }
            indexImages.add(imageView);
        }

    }


    /**
     * 创建页卡
     */
    private void createPages() {
        // A fresh list, while pageCategories and pageCounts are only appended to, so those two
        // must already have been cleared.
        pageViews = new ArrayList<>();
        //创建表情页
        for (int i = 0; i < emojiData.size(); i++) {
            addEmojiPages(emojiData.get(i), i);
        }
    }

    /**
     * 根据数据添加视图
     */
    @SuppressLint("InflateParams")
    private void addEmojiPages(Emojicon[] data, int category) {
        //计算loop
        //TODO 动态获取每行每列数量
        int loop = (int) Math.ceil(data.length / 36D);

        // loop is the page count rounded up: 100 emojis give ceil(100/36.0) = 3 pages of 36, 36
        // and 28. An empty array gives 0 pages but still records 0 in pageCounts.
        for (int i = 0; i < loop; i++) {
            // Inflated with no parent because the ViewPager adapter attaches it later.
            GridView view = (GridView) LayoutInflater.from(getActivity()).inflate(
                     R.layout.emojicon_grid, null);
            Emojicon[] emojicons;
            // Every page but the last takes a full 36; the last takes what is left, data.length -
            // i*36, which is 28 for i = 2 in the example above.
            if (i != loop - 1) {
                emojicons = new Emojicon[36];
                for (int j = 0; j < emojicons.length; j++) {
                    emojicons[j] = data[i * 36 + j];
                }
            } else {
                emojicons = new Emojicon[data.length - i * 36];
                for (int j = 0; j < data.length - i * 36; j++) {
                    emojicons[j] = data[i * 36 + j];
                }
            }
            view.setAdapter(new EmojiAdapter(view.getContext(), emojicons, useSystemDefaults));
            // All grids share this fragment as click handler; onItemClick reads the emoji back
            // from the clicked grid's adapter.
            view.setOnItemClickListener(this);
            //添加一页
            pageViews.add(view);
            //添加对应分类
            pageCategories.add(category);
        }

        //加入页数
        pageCounts.add(loop);

    }


    /**
     * 绘制小圆点
     */
    public void draw_Point(int index) {
        // index is the dot position within the current category; any other value leaves every dot
        // unhighlighted.
        for (int i = 0; i < indexImages.size(); i++) {
            if (index == i) {
                indexImages.get(i).setBackgroundResource(R.drawable.icon_jw_face_index_prs);
            } else {
                indexImages.get(i).setBackgroundResource(R.drawable.icon_jw_face_index_nor);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The backspace listener comes from the host activity first, else from the parent
        // fragment; if neither implements it, attaching fails with an exception.
        if (getActivity() instanceof OnEmojiconBackspaceClickedListener) {
            backspaceListener = (OnEmojiconBackspaceClickedListener) getActivity();
        } else if (getParentFragment() instanceof OnEmojiconBackspaceClickedListener) {
            backspaceListener = (OnEmojiconBackspaceClickedListener) getParentFragment();
        } else {
            throw new IllegalArgumentException(activity
                    + " must implement interface " + OnEmojiconBackspaceClickedListener.class.getSimpleName());
        }

        // Same lookup for the emoji click listener, with the activity passed in checked first.
        if (activity instanceof OnEmojiconClickedListener) {
            emojiconClickedListener = (OnEmojiconClickedListener) activity;
        } else if (getParentFragment() instanceof OnEmojiconClickedListener) {
            emojiconClickedListener = (OnEmojiconClickedListener) getParentFragment();
        } else {
            throw new IllegalArgumentException(activity
                    + " must implement interface " + OnEmojiconClickedListener.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        backspaceListener = null;
        super.onDetach();
    }

    public static void input(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }

        // A negative start means there is no cursor, so the emoji is appended at the end.
        // Otherwise it replaces the selected range, and min/max handle a backward selection: start
        // 5, end 2 replaces characters 2 to 5.
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            editText.append(emojicon.getEmoji());
        } else {
            editText.getText().replace(Math.min(start, end),
                    Math.max(start, end), emojicon.getEmoji(), 0,
                    emojicon.getEmoji().length());
        }
    }

    public static void backspace(EditText editText) {
        // Builds a DEL key-down event flagged as coming from the soft keyboard, so the EditText
        // deletes as if its delete key had been pressed.
        KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
        editText.dispatchKeyEvent(event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Finds the dot: with preCnt 3 pages before this category, flat page 4 is dot 1 of the
        // category.
        int category = pageCategories.get(position);
        int preCnt = getPreCnt(category);
        // Dots are rebuilt only when a swipe crosses into another category, since each category
        // has its own dot count.
        if (category == lastCategory) {
            //滑动时转换到对应的小圆點
            draw_Point(position - preCnt);
        } else {
            //如果類別不同就換
            createIndexDots(category);
            //滑動時轉換到對應的點
            draw_Point(position - preCnt);
            lastCategory = category;
        }
        //设置tabView
        selectTab(category);
        // Save the page that the user has last opened
        recentsManager.setRecentPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public int getPreCnt(int position) {
        // Sums the page counts of all categories before the given category index, which gives its
        // first flat page; index 0 gives 0.
        int result = 0;
        for (int i = 0; i < position; i++) {
            result += pageCounts.get(i);
        }

        return result;
    }

    /**
     * A class, that can be used as a TouchListener on any view (e.g. a Button).
     * It cyclically runs a clickListener, emulating keyboard-like behaviour. First
     * click is fired immediately, next one after the initialInterval, and subsequent
     * ones after the normalInterval.
     *
     */
    public static class RepeatListener implements View.OnTouchListener {

        /**
         * Created on the thread that builds the listener, here the UI thread in onCreateView, so
         * repeated clicks run there.
         */
        private Handler handler = new Handler();

        private int initialInterval;
        private final int normalInterval;
        private final View.OnClickListener clickListener;

        /**
         * Non-null only while a press is active; it also serves as the token for every scheduled
         * repeat.
         */
        private View touchedView;

        private Runnable repeatRunnable = new Runnable() {
            @Override
            public void run() {
                // Stops once the press ends; pending callbacks are removed before reposting so
                // that only one repeat is ever scheduled.
                if (touchedView == null) return;
                handler.removeCallbacksAndMessages(touchedView);
                handler.postAtTime(this, touchedView, SystemClock.uptimeMillis() + normalInterval);
                clickListener.onClick(touchedView);
            }
        };

        /**
         * @param initialInterval The interval after first click event
         * @param normalInterval  The interval after second and subsequent click
         *                        events
         * @param clickListener   The OnClickListener, that will be called
         *                        periodically
         */
        public RepeatListener(int initialInterval, int normalInterval, View.OnClickListener clickListener) {
            if (clickListener == null)
                throw new IllegalArgumentException("null runnable");
            if (initialInterval < 0 || normalInterval < 0)
                throw new IllegalArgumentException("negative interval");

            this.initialInterval = initialInterval;
            this.normalInterval = normalInterval;
            this.clickListener = clickListener;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // On press, the first click fires immediately and the repeat is scheduled
                    // initialInterval later; returning true keeps the following events coming to
                    // this listener.
                    touchedView = view;
                    handler.removeCallbacks(repeatRunnable);
                    handler.postAtTime(repeatRunnable, touchedView, SystemClock.uptimeMillis() + initialInterval);
                    clickListener.onClick(view);
                    return true;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    // Removes every pending repeat tagged with the pressed view, then clears
                    // touchedView so that a run already under way returns at once.
                    handler.removeCallbacksAndMessages(touchedView);
                    touchedView = null;
                    return true;
            }
            return false;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, system defaults stay off.
        if (getArguments() != null) {
            useSystemDefaults = getArguments().getBoolean(USE_SYSTEM_DEFAULTS_KEY);
        } else {
            useSystemDefaults = false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is the Emojicon held by the grid's adapter; it is forwarded to the host when a
        // listener is attached.
        if (emojiconClickedListener != null) {
            emojiconClickedListener.onEmojiconClicked((Emojicon) parent.getItemAtPosition(position));
        }
        if (this != null) {
            addRecentEmoji(view.getContext(), ((Emojicon)parent.getItemAtPosition(position)));
        }
    }

    @Override
    public void addRecentEmoji(Context context, Emojicon emojicon) {
    }

}
