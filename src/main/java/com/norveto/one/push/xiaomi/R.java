package com.norveto.one.push.xiaomi;

public final class R {
    public static final class string {
        public static final int app_name = 2131623966;
        public static final int arrive_notification_message = 2131623969;
        public static final int cancel = 2131623976;
        public static final int click_notification_message = 2131623980;
        public static final int end_time = 2131623986;
        public static final int ok = 2131624152;
        public static final int pause_push = 2131624161;
        public static final int recv_passthrough_message = 2131624228;
        public static final int register_fail;
        public static final int register_success;
        public static final int resume_push = 2131624236;
        public static final int set_accept_time = 2131624241;
        public static final int set_accept_time_fail;
        public static final int set_accept_time_success;
        public static final int set_account = 2131624244;
        public static final int set_account_fail;
        public static final int set_account_success;
        public static final int set_alias = 2131624247;
        public static final int set_alias_fail;
        public static final int set_alias_success;
        public static final int start_time = 2131624254;
        public static final int subscribe_topic = 2131624257;
        public static final int subscribe_topic_fail;
        public static final int subscribe_topic_success;
        public static final int unset_account = 2131624289;
        public static final int unset_account_fail;
        public static final int unset_account_success;
        public static final int unset_alias = 2131624292;
        public static final int unset_alias_fail;
        public static final int unset_alias_success;
        public static final int unsubscribe_topic = 2131624295;
        public static final int unsubscribe_topic_fail;
        public static final int unsubscribe_topic_success;

        static {
            register_fail = 2131624231;
            register_success = 2131624232;
            set_accept_time_fail = 2131624242;
            set_accept_time_success = 2131624243;
            set_account_fail = 2131624245;
            set_account_success = 2131624246;
            set_alias_fail = 2131624248;
            set_alias_success = 2131624249;
            subscribe_topic_fail = 2131624258;
            subscribe_topic_success = 2131624259;
            unset_account_fail = 2131624290;
            unset_account_success = 2131624291;
            unset_alias_fail = 2131624293;
            unset_alias_success = 2131624294;
            unsubscribe_topic_fail = 2131624296;
            unsubscribe_topic_success = 2131624297;
        }
    }
}
