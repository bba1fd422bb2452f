// Stand-in for zhy FlowLayout (com.zhy.view.flowlayout.TagFlowLayout): not served by any registry.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * A FlowLayout of the adapter's tags; a tap selects or deselects a tag (its view shows the
 * checked and selected states), and getSelectedList gives the selected positions.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter adapter;
    private final Set<Integer> selected = new HashSet<>();

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A tap here only toggles the tag: this stub has no tag-click or select listeners, no
     * max_select limit and no preselection through the adapter, all of which the library's
     * TagFlowLayout offers.
     */
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        onChanged();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    /** Rebuilds the tags from the adapter, with none selected. */
    @SuppressWarnings("unchecked")
    public void onChanged() {
        removeAllViews();
        selected.clear();
        if (adapter == null) {
            return;
        }
        int defaultMargin = (int) (5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final TagView tagView = new TagView(getContext());
            MarginLayoutParams params;
            if (tag.getLayoutParams() instanceof MarginLayoutParams) {
                params = new MarginLayoutParams((MarginLayoutParams) tag.getLayoutParams());
            } else {
                params = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(defaultMargin, defaultMargin, defaultMargin, defaultMargin);
            }
            tag.setDuplicateParentStateEnabled(true);
            tagView.addView(tag, new FrameLayout.LayoutParams(
                    params.width == ViewGroup.LayoutParams.MATCH_PARENT ? ViewGroup.LayoutParams.MATCH_PARENT : params.width,
                    params.height == ViewGroup.LayoutParams.MATCH_PARENT ? ViewGroup.LayoutParams.MATCH_PARENT : params.height));
            addView(tagView, params);
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    tagView.setChecked(!tagView.isChecked());
                    if (tagView.isChecked()) {
                        selected.add(position);
                    } else {
                        selected.remove(position);
                    }
                }
            });
        }
    }

    /** Holds one tag view and gives it the checked state. */
    private static class TagView extends FrameLayout implements Checkable {

        private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked != checked) {
                this.checked = checked;
                setSelected(checked);
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }

        @Override
        public int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            if (checked) {
                mergeDrawableStates(state, CHECKED_STATE);
            }
            return state;
        }
    }
}
