/*
 * Builds a bottom sheet entirely in code: a Builder subclass gathers texts, sizes, colours and a
 * listener, and create() assembles a vertical root holding a panel (title first, then whatever the
 * subclass's addItemViews lays in) and, below it, an optional cancel text. ListSheetBuilder stacks
 * one text per row with thin dividers, while GridBuilder packs image-over-text items into rows of
 * equal-width cells. Each item's click handler calls back into its builder's onItemClick, which
 * closes the dialog and then tells the listener. create() also stores the cancel view on the
 * dialog so that getCancel can return it later.
 */
package com.cydevan.yingzi.widget.sheet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.widget.BasisDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet that rises from the bottom of the screen: an optional title, the items (a list of
 * texts, or a grid of images with texts) and, under them, a cancel button. Tapping an item tells
 * the listener its position and closes the sheet; cancel only closes it.
 */
public class UIActionSheetDialog extends BasisDialog<UIActionSheetDialog> {

    /**
     * Told which item was tapped: its view and its position in the order the items were added.
     */
    public interface OnItemClickListener {
        /**
         * The position is the item's index in itemTexts, counted across rows in a grid, so in a
         * three-column grid the first item of the second row reports 3.
         */
        void onClick(BasisDialog dialog, View itemView, int position);
    }

    /**
     * Only create() sets this, and only when a cancel text was given.
     */
    private TextView cancel;

    /**
     * Dialogs come only from Builder.create(), which passes this style as the dialog's theme.
     */
    private UIActionSheetDialog(Context context) {
        super(context, R.style.bottom_dialog);
    }

    /**
     * The cancel button (in a vertical LinearLayout), or null when the sheet has none.
     */
    public TextView getCancel() {
        return cancel;
    }

    /**
     * What both kinds of sheet share; T is the builder's own type, so the setters chain.
     */
    @SuppressWarnings("unchecked")
    public abstract static class Builder<T extends Builder> {

        protected final Context context;
        /**
         * The index of a text in this list is the position handed to the listener; GridBuilder
         * keeps itemImages in step with it.
         */
        protected final List<CharSequence> itemTexts = new ArrayList<>();
        protected int itemsTextColor = Color.BLACK;
        protected float itemsTextSize = 16f;
        private CharSequence title;
        private float titleTextSize = 14f;
        private int titleTextColor = Color.GRAY;
        private CharSequence cancelText;
        /**
         * Raw pixels, not dp; the default 0 puts the cancel button directly under the panel.
         */
        private int cancelMarginTop;
        private int cancelTextColor = Color.BLACK;
        private float cancelTextSize = 16f;
        /**
         * 0 means unset, and create() then paints the panel white.
         */
        private int backgroundResource;
        private OnItemClickListener onItemClickListener;

        /**
         * Package-private, so only the builders nested in this class extend it.
         */
        Builder(Context context) {
            this.context = context;
        }

        public T setTitle(CharSequence title) {
            this.title = title;
            // The unchecked cast holds because each subclass passes its own type as T, as
            // ListSheetBuilder and GridBuilder do.
            return (T) this;
        }

        /**
         * Read as sp, because newText applies COMPLEX_UNIT_SP.
         */
        public T setTitleTextSize(float size) {
            this.titleTextSize = size;
            return (T) this;
        }

        public T setTitleTextColorResource(int colorResource) {
            // The resource is turned into a colour value here, at call time, so only the int is
            // kept.
            this.titleTextColor = context.getResources().getColor(colorResource);
            return (T) this;
        }

        public T setItemsTextColorResource(int colorResource) {
            this.itemsTextColor = context.getResources().getColor(colorResource);
            return (T) this;
        }

        public T setItemsTextSize(float size) {
            this.itemsTextSize = size;
            return (T) this;
        }

        /**
         * A null text, the default, makes create() leave the cancel button out.
         */
        public T setCancel(CharSequence text) {
            this.cancelText = text;
            return (T) this;
        }

        public T setCancel(int textResource) {
            // getText keeps any styling in the string resource.
            return setCancel(context.getText(textResource));
        }

        public T setCancelMarginTop(int marginTop) {
            this.cancelMarginTop = marginTop;
            return (T) this;
        }

        public T setCancelTextColorResource(int colorResource) {
            this.cancelTextColor = context.getResources().getColor(colorResource);
            return (T) this;
        }

        public T setCancelTextSize(float size) {
            this.cancelTextSize = size;
            return (T) this;
        }

        /**
         * The background of the panel that holds the title and the items (white without it).
         */
        public T setBackgroundResource(int backgroundResource) {
            this.backgroundResource = backgroundResource;
            return (T) this;
        }

        public T setOnItemClickListener(OnItemClickListener listener) {
            this.onItemClickListener = listener;
            return (T) this;
        }

        /**
         * Lays the items into the panel; each tap goes to onItemClick.
         */
        protected abstract void addItemViews(LinearLayout panel, UIActionSheetDialog dialog);

        /**
         * The dialog is dismissed before the listener runs, so a listener that opens another
         * dialog does so after this one has closed.
         */
        protected void onItemClick(UIActionSheetDialog dialog, View itemView, int position) {
            dialog.dismiss();
            if (onItemClickListener != null) {
                onItemClickListener.onClick(dialog, itemView, position);
            }
        }

        /**
         * Gives no layout params; each caller adds them when it attaches the view.
         */
        protected TextView newText(CharSequence text, float size, int color) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            view.setTextColor(color);
            view.setGravity(Gravity.CENTER);
            return view;
        }

        /**
         * Converts dp to pixels and rounds; at density 2.75, dp(8) is round(22.0) = 22 and dp(48)
         * is 132.
         */
        protected int dp(float value) {
            return Math.round(value * context.getResources().getDisplayMetrics().density);
        }

        /**
         * The order matters: the title must reach the panel before addItemViews, because
         * ListSheetBuilder reads the panel's child count to decide on a divider.
         */
        public UIActionSheetDialog create() {
            final UIActionSheetDialog dialog = new UIActionSheetDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            // Padding on the sides and bottom only, so the sheet sits 8dp in from the screen edges
            // and the bottom.
            root.setPadding(dp(8), 0, dp(8), dp(8));

            LinearLayout panel = new LinearLayout(context);
            panel.setOrientation(LinearLayout.VERTICAL);
            if (backgroundResource != 0) {
                panel.setBackgroundResource(backgroundResource);
            } else {
                panel.setBackgroundColor(Color.WHITE);
            }
            // When present, the title is the panel's first child.
            if (title != null) {
                TextView titleView = newText(title, titleTextSize, titleTextColor);
                titleView.setPadding(dp(12), dp(12), dp(12), dp(12));
                panel.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            addItemViews(panel, dialog);
            root.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            if (cancelText != null) {
                // Unlike the panel, this button sits directly in root, outside the panel, so
                // setBackgroundResource does not reach it.
                TextView cancel = newText(cancelText, cancelTextSize, cancelTextColor);
                cancel.setBackgroundColor(Color.WHITE);
                cancel.setMinHeight(dp(48));
                // Cancel only dismisses; the item listener hears nothing.
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.topMargin = cancelMarginTop;
                root.addView(cancel, params);
                // This hands the view to the dialog so that getCancel returns it.
                dialog.cancel = cancel;
            }

            // The window is adjusted after the content is set; getWindow may return null, so each
            // step is guarded.
            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window lets the root's padding and the cancel margin show as gaps
                // rather than as the window's own background.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                // Full screen width, with height following the content.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // A tap outside the sheet dismisses it without calling the item listener.
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }
    }

    /**
     * A sheet of text items, one under another.
     */
    public static class ListSheetBuilder extends Builder<ListSheetBuilder> {

        public ListSheetBuilder(Context context) {
            super(context);
        }

        public ListSheetBuilder addItem(CharSequence item) {
            itemTexts.add(item);
            return this;
        }

        /**
         * A null array throws NullPointerException in the for-each loop.
         */
        public ListSheetBuilder addItems(CharSequence[] items) {
            for (CharSequence item : items) {
                addItem(item);
            }
            return this;
        }

        @Override
        protected void addItemViews(LinearLayout panel, final UIActionSheetDialog dialog) {
            for (int i = 0; i < itemTexts.size(); i++) {
                // A divider goes before each item except the very first one on an empty panel;
                // with a title, the first item gets one too. For example, a title and three items
                // give: title, divider, item 0, divider, item 1, divider, item 2.
                if (i > 0 || panel.getChildCount() > 0) {
                    View divider = new View(context);
                    divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
                    // The divider is 1 pixel high in raw pixels, whatever the density.
                    panel.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                // This copy is final so the anonymous listener captures this loop's index.
                final int position = i;
                TextView item = newText(itemTexts.get(i), itemsTextSize, itemsTextColor);
                item.setMinHeight(dp(48));
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(dialog, v, position);
                    }
                });
                panel.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * A sheet of items laid in rows of numColumns, each an image over its text.
     */
    public static class GridBuilder extends Builder<GridBuilder> {

        /**
         * This list runs parallel to itemTexts; addItem is the only method that fills either list
         * here, and it adds to both.
         */
        private final List<Integer> itemImages = new ArrayList<>();
        private int numColumns = 3;
        /**
         * 0, the default, means the drawable's intrinsic size is used; width and height are
         * decided separately.
         */
        private int itemsImageWidth;
        private int itemsImageHeight;
        private boolean itemsClickBackgroundEnable = true;

        public GridBuilder(Context context) {
            super(context);
        }

        public GridBuilder addItem(CharSequence text, int imageResource) {
            itemTexts.add(text);
            itemImages.add(imageResource);
            return this;
        }

        public GridBuilder setNumColumns(int numColumns) {
            // Values below 1 become 1, which keeps the modulo in addItemViews from dividing by
            // zero.
            this.numColumns = Math.max(1, numColumns);
            return this;
        }

        public GridBuilder setItemsImageWidth(int width) {
            this.itemsImageWidth = width;
            return this;
        }

        public GridBuilder setItemsImageHeight(int height) {
            this.itemsImageHeight = height;
            return this;
        }

        /**
         * Whether an item shows the pressed highlight when tapped.
         */
        public GridBuilder setItemsClickBackgroundEnable(boolean enable) {
            this.itemsClickBackgroundEnable = enable;
            return this;
        }

        @Override
        protected void addItemViews(LinearLayout panel, final UIActionSheetDialog dialog) {
            LinearLayout row = null;
            for (int i = 0; i < itemTexts.size(); i++) {
                // A new row starts at each multiple of numColumns; with 7 items and 3 columns,
                // rows begin at items 0, 3 and 6.
                if (i % numColumns == 0) {
                    row = new LinearLayout(context);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setPadding(0, dp(10), 0, dp(10));
                    panel.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                final int position = i;
                TextView item = newText(itemTexts.get(i), itemsTextSize, itemsTextColor);
                Drawable image = context.getResources().getDrawable(itemImages.get(i));
                // Setting only one dimension keeps the other intrinsic, so the image can be
                // stretched.
                int width = itemsImageWidth > 0 ? itemsImageWidth : image.getIntrinsicWidth();
                int height = itemsImageHeight > 0 ? itemsImageHeight : image.getIntrinsicHeight();
                // setCompoundDrawables draws the drawable at its bounds as set, so the bounds must
                // be given before it.
                image.setBounds(0, 0, width, height);
                item.setCompoundDrawables(null, image, null, null);
                item.setCompoundDrawablePadding(dp(6));
                if (itemsClickBackgroundEnable) {
                    TypedValue pressed = new TypedValue();
                    // Resolves the theme's selectableItemBackground to a resource id, which gives
                    // the pressed highlight.
                    context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, pressed, true);
                    item.setBackgroundResource(pressed.resourceId);
                }
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(dialog, v, position);
                    }
                });
                // Width 0 with weight 1 gives each cell an equal share of the row.
                row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            // keeps the last row's items as wide as the others
            for (int i = itemTexts.size(); row != null && i % numColumns != 0; i++) {
                // With 7 items and 3 columns, i runs 7 and 8, adding two empty weighted views so
                // the last item keeps a third of the width. When the item count is a multiple of
                // numColumns, or there are no items, nothing is added.
                row.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1));
            }
        }
    }
}
