/*
 * Emoji input that, when delete is pressed with a collapsed cursor, looks for "@nickname " ending
 * right at the cursor for any user in the list given to setNameList. When one is found, the whole
 * mention is deleted and that user is removed from the same list object, so the caller sees the
 * change. In every other case the key goes to the normal handling, which deletes one character.
 */
package com.cydevan.yingzi.widget.at;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.telvivio.rosebar.protobuf.RosebarCommon;

import java.util.List;

import io.github.rockerhieu.emojicon.EmojiconEditText;

/**
 * Emoji input that knows the users mentioned in it ("@nickname "). A delete key pressed right after
 * a mention removes the whole mention and drops that user from the list the host gave.
 */
public class WithAtEmojiconEditText extends EmojiconEditText {

    /**
     * The caller's own list, not a copy; while it is null, mentions are never deleted as a unit.
     */
    private List<RosebarCommon.UserInfo> nameList;

    public WithAtEmojiconEditText(Context context) {
        super(context);
    }

    public WithAtEmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WithAtEmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setNameList(List<RosebarCommon.UserInfo> nameList) {
        this.nameList = nameList;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && deleteMentionBeforeCursor()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean deleteMentionBeforeCursor() {
        int cursor = getSelectionStart();
        // Only a plain cursor past the start qualifies; with a selection, delete removes the
        // selection as usual.
        if (nameList == null || cursor <= 0 || cursor != getSelectionEnd()) {
            return false;
        }
        Editable text = getText();
        String before = text.subSequence(0, cursor).toString();
        // The first matching user wins. Returning right after the remove keeps the loop from
        // continuing over a list that has just changed.
        for (RosebarCommon.UserInfo user : nameList) {
            String mention = "@" + user.getNickname() + " ";
            if (before.endsWith(mention)) {
                // For "hi @Tom " with the cursor at 8, the mention has length 5, so characters 3
                // to 8 are removed.
                text.delete(cursor - mention.length(), cursor);
                nameList.remove(user);
                return true;
            }
        }
        return false;
    }
}
