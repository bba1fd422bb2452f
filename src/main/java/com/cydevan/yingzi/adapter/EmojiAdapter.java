/*
 * Feeds Emojicon items to an ArrayAdapter, showing each as an EmojiconTextView from emojicon_item
 * with the item's emoji string. The four constructors take a list or an array, and
 * useSystemDefault defaults to false. getView inflates a view and tags it with a holder only for
 * new cells, and every cell then gets its text from getItem.
 */
package com.cydevan.yingzi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.cydevan.yingzi.R;

import io.github.rockerhieu.emojicon.EmojiconTextView;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.util.List;

public class EmojiAdapter extends ArrayAdapter<Emojicon> {

    /**
     * Read only when a cell is first created; the initializer and each constructor set it.
     */
    private boolean useSystemDefault = false;

    public EmojiAdapter(Context context, List<Emojicon> data) {
        super(context, R.layout.emojicon_item, data);
        this.useSystemDefault = false;
    }

    public EmojiAdapter(Context context, List<Emojicon> data, boolean useSystemDefault) {
        super(context, R.layout.emojicon_item, data);
        this.useSystemDefault = useSystemDefault;
    }


    public EmojiAdapter(Context context, Emojicon[] data) {
        super(context, R.layout.emojicon_item, data);
        this.useSystemDefault = false;
    }

    public EmojiAdapter(Context context, Emojicon[] data, boolean useSystemDefault) {
        super(context, R.layout.emojicon_item, data);
        this.useSystemDefault = useSystemDefault;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View emojiView = convertView;
        if (emojiView == null) {
            emojiView = View.inflate(getContext(), R.layout.emojicon_item, null);
            EmojiHolder viewHolder = new EmojiHolder();
            viewHolder.emojiText = (EmojiconTextView) emojiView.findViewById(R.id.emojicon_icon);
            // Applied once per created view; recycled views keep the flag they were built with,
            // which is this adapter's own value.
            viewHolder.emojiText.setUseSystemDefault(useSystemDefault);
            emojiView.setTag(viewHolder);
        }

        // The holder comes from the tag set when the view was created, which also covers views
        // passed back for reuse.
        Emojicon emoji = getItem(position);
        ((EmojiHolder) emojiView.getTag()).emojiText.setText(emoji.getEmoji());
        return emojiView;
    }

    class EmojiHolder {
        EmojiconTextView emojiText;
    }
}
