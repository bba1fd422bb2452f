/*
 * Shows location search results in a list, drawing the first case-insensitive match of the search
 * keyword inside each name and address in a highlight color. Rows are filled through convert,
 * which the list base calls with a holder built by newViewHolder. The keyword comes from the
 * three-argument constructor or from setKeyword, and it must not be null before any row is
 * converted, because both highlight methods lowercase it.
 */
package com.cydevan.yingzi.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.droidlover.xdroidmvp.base.SimpleListAdapter;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.model.SearchLocationInfo;

import java.util.List;

public class SearchListAdapter extends SimpleListAdapter<SearchLocationInfo, SearchListAdapter.SearchViewHolder> {
    private String keyword;

    public SearchListAdapter(Context context, List<SearchLocationInfo> datas, String keyword) {
        super(context);
        this.keyword = keyword;
        // The keyword is stored before the data is added, so rows drawn from that data can use it.
        addData(datas);
    }

    public SearchListAdapter(Context context) {
        super(context);
    }

    @Override
    protected SearchViewHolder newViewHolder(View view) {
        return new SearchViewHolder(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_location_search;
    }

    @Override
    protected void convert(SearchViewHolder holder, SearchLocationInfo info, int pos) {
        highlightText(holder.tvName, info.getName(), keyword);
        highlightDoubleText(holder.tvAddress, info.getAddress(), keyword);
    }

    /**
     * A plain holder rather than a RecyclerView one, because this adapter feeds a list-style base
     * that takes any holder type.
     */
    class SearchViewHolder {
        @BindView(R.id.rc_search_name)
        TextView tvName;
        @BindView(R.id.rc_search_address)
        TextView tvAddress;
        SearchViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Lowercases both strings to find the match position, then colors that span on the original
     * text. For example, with name "Beijing Road" and keyword "road", the match starts at 8 and
     * the span covers 8 to 12. An empty keyword matches at 0 and gives an empty span. With no
     * match, the plain name is shown.
     */
    private void highlightText(TextView tv, String name, String keyword) {
        SpannableStringBuilder item = new SpannableStringBuilder();

        SpannableStringBuilder highlight = new SpannableStringBuilder(name);
        String lowerStr = name.toLowerCase();
        String lowerKey = keyword.toLowerCase();
        int start = lowerStr.indexOf(lowerKey);
        if (start >= 0) {
            ForegroundColorSpan span;
            span = new ForegroundColorSpan(context.getResources().getColor(R.color.normal_text_color));
            // INCLUSIVE_EXCLUSIVE makes text inserted at the start of the span take the color,
            // while text inserted at its end does not.
            highlight.setSpan(span, start, start + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            item.append(highlight);
            tv.setText(item);
        } else {
            tv.setText(name);
        }
    }

    /**
     * Uses the same matching and coloring as highlightText, applied here to the address line.
     */
    private void highlightDoubleText(TextView tv, String name, String keyword) {
        SpannableStringBuilder item = new SpannableStringBuilder();

        SpannableStringBuilder highlight = new SpannableStringBuilder(name);
        String lowerStr = name.toLowerCase();
        String lowerKey = keyword.toLowerCase();
        int start = lowerStr.indexOf(lowerKey);
        if (start >= 0) {
            ForegroundColorSpan span;
            span = new ForegroundColorSpan(context.getResources().getColor(R.color.normal_text_color));
            highlight.setSpan(span, start, start + keyword.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            item.append(highlight);
            tv.setText(item);
            tv.setText(item);
        } else {
            tv.setText(name);
        }
    }

    /**
     * Changes only later conversions; rows already on screen keep their old highlight until they
     * are redrawn.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
