/*
 * Loads recent contacts from MessageCache, sorts them newest message first and hands them to
 * RecentContactFragment; deleting removes a contact from the cache and does not call back into the
 * view.
 */
package com.cydevan.yingzi.present.main;

import com.cydevan.yingzi.base.present.BaseFragmentPresent;
import com.cydevan.yingzi.cache.MessageCache;
import com.cydevan.yingzi.model.RecentContact;
import com.cydevan.yingzi.ui.main.fragment.RecentContactFragment;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 最近联系人的Present层
 */
public class RecentContactPresent extends BaseFragmentPresent<RecentContactFragment> {


    public void loadRecentContact(){

        List<RecentContact> recentContacts = MessageCache.getInstant().getContacts();

        // An empty list skips sorting but is still passed to initRecentContact.
        if (!recentContacts.isEmpty()) {

            // 按最后消息时间倒序排列
            Collections.sort(recentContacts, new Comparator<RecentContact>() {
                @Override
                public int compare(RecentContact o1, RecentContact o2) {

                    // Null entries, and two entries with the same contact id, compare as equal, so
                    // they keep no defined order against each other.
                    if (o1 == null) {
                        return 0;
                    }

                    if (o2 == null) {
                        return 0;
                    }

                    if (o2 == o1 || o2.getContactId() == o1.getContactId()) {
                        return 0;
                    }


                    int messageTime1 = o1.getLastMessageTime();
                    int messageTime2 = o2.getLastMessageTime();

                    // Later time first: with o1 at 100 and o2 at 250 the result is 150, which is
                    // positive, so o2 sorts ahead of o1.
                    return messageTime2 - messageTime1;
                }
            });
        }

        getView().initRecentContact(recentContacts);

    }

    public void deleteRecentContact(RecentContact recentContact){
        MessageCache.getInstant().removeRecentContact(recentContact);
    }

}
