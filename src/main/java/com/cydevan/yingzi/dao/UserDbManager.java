/*
 * Keeps the logged-in user's chat messages in a per-user SQLite file. Every method that reads or
 * writes first calls getDb, which reopens the helper whenever the logged-in uid differs from the
 * one it was opened for. Received messages pass through exists before they are inserted; sent ones
 * are upserted on their uuid primary key; later updates and deletes find the row by uuid. toValues
 * and fromCursor map a MessagesInfo to and from a row, storing the protobuf MsgInfo as a blob and
 * copying its show type to a column so one chat can be queried. All public methods are
 * synchronized, so switching helpers and running transactions never interleave.
 */
package com.cydevan.yingzi.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cydevan.yingzi.RoseBarApplication;
import com.cydevan.yingzi.cache.UserCache;
import com.google.protobuf.InvalidProtocolBufferException;
import com.telvivio.aoelailiao.protobuf.AoelailiaoMessage;
import com.telvivio.messagelibs.model.MessagesInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user's chat messages, in an SQLite database of that user's own
 * ("user_<uid>.db"). A message is known by its uuid; a received one also by its server id, so a
 * message delivered twice is stored once.
 */
public class UserDbManager {
    /**
     * Passed to DbHelper: SQLiteOpenHelper runs onCreate for a new file and onUpgrade when a
     * stored file has a lower version.
     */
    private static final int DB_VERSION = 1;
    private static final String TABLE_MESSAGE = "message";
    /** Show type of the customer-service chat's messages. */
    private static final int SHOW_TYPE_CUSTOMER = 5;

    /**
     * Created lazily by getInstant and shared by all callers.
     */
    private static UserDbManager instance;

    /**
     * Open helper for the file of helperUid; null before first use and after reset.
     */
    private DbHelper helper;
    /**
     * Uid whose file helper has open; getDb compares it with the current login uid.
     */
    private int helperUid;

    private UserDbManager() {
    }

    public static synchronized UserDbManager getInstant() {
        if (instance == null) {
            instance = new UserDbManager();
        }
        return instance;
    }

    /**
     * Example: uid 1001 opens "user_1001.db". If the login uid later reads 1002, the old helper is
     * closed and "user_1002.db" is opened, so one user's calls never land in another user's file.
     */
    private synchronized SQLiteDatabase getDb() {
        int uid = UserCache.getInstance().getLoginUserId();
        if (helper == null || helperUid != uid) {
            if (helper != null) {
                // The previous user's helper is closed before it is replaced, so its connection is
                // not left open.
                helper.close();
            }
            helper = new DbHelper(RoseBarApplication.getContext(), "user_" + uid + ".db");
            helperUid = uid;
        }
        // On a file's first use this creates it and runs DbHelper.onCreate.
        return helper.getWritableDatabase();
    }

    /**
     * Stores a received message. False when it is already stored.
     */
    public synchronized boolean addLoadMessage(MessagesInfo messagesInfo) {
        SQLiteDatabase db = getDb();
        // Duplicates are detected as described at exists: by server id, or by uuid.
        if (exists(db, messagesInfo)) {
            return false;
        }
        // insert returns -1 when the row can't be written, for instance on a uuid conflict; that
        // case also becomes false.
        return db.insert(TABLE_MESSAGE, null, toValues(messagesInfo)) != -1;
    }

    /**
     * Stores a batch of received messages; every message's server id goes into msgIds (to be
     * acked), and the messages that were new are returned.
     */
    public synchronized List<MessagesInfo> addMessageInfos(List<MessagesInfo> messagesInfos, List<Long> msgIds) {
        List<MessagesInfo> added = new ArrayList<>();
        SQLiteDatabase db = getDb();
        // The batch is written in one transaction. If an exception escapes the loop,
        // endTransaction runs without setTransactionSuccessful and all of the batch's inserts are
        // rolled back.
        db.beginTransaction();
        try {
            for (MessagesInfo messagesInfo : messagesInfos) {
                // The id is collected before the duplicate check, so messages already stored are
                // still reported in msgIds.
                msgIds.add(messagesInfo.getMsgId());
                // exists sees rows inserted earlier in this same transaction, so a message that
                // appears twice in one batch is stored and returned only once.
                if (!exists(db, messagesInfo)
                        && db.insert(TABLE_MESSAGE, null, toValues(messagesInfo)) != -1) {
                    added.add(messagesInfo);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return added;
    }

    /**
     * Stores a message this user sends, or replaces the stored one with the same uuid.
     */
    public synchronized void addMessage(MessagesInfo messagesInfo) {
        // On a msg_uuid primary-key conflict, REPLACE deletes the old row and inserts this one, so
        // storing the same message again overwrites every column.
        getDb().insertWithOnConflict(TABLE_MESSAGE, null, toValues(messagesInfo), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Saves the message's status, server id and time.
     */
    public synchronized void updateMessageStatus(MessagesInfo messagesInfo) {
        ContentValues values = new ContentValues();
        values.put("status", messagesInfo.getStatus());
        values.put("msg_id", messagesInfo.getMsgId());
        values.put("create_time", messagesInfo.getCreateTime());
        // Only the row with this uuid changes; if no row matches, nothing is written.
        getDb().update(TABLE_MESSAGE, values, "msg_uuid = ?", new String[]{messagesInfo.getMsgUuid()});
    }

    /**
     * Saves the message's content (e.g. the uploaded file's url in place of the local path).
     */
    public synchronized void updateMessageContent(MessagesInfo messagesInfo) {
        // Without a MsgInfo there is nothing to serialize, so the stored blob is left as it is.
        if (messagesInfo.getMsgInfo() == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("msg_info", messagesInfo.getMsgInfo().toByteArray());
        getDb().update(TABLE_MESSAGE, values, "msg_uuid = ?", new String[]{messagesInfo.getMsgUuid()});
    }

    public synchronized void deleteMessage(MessagesInfo messagesInfo) {
        getDb().delete(TABLE_MESSAGE, "msg_uuid = ?", new String[]{messagesInfo.getMsgUuid()});
    }

    /**
     * The newest cnt messages of the customer-service chat, leaving out those whose uuid is in
     * exceptUuids (already shown), oldest first.
     */
    public synchronized List<MessagesInfo> loadCustomerMessageFromDb(int cnt, List<String> exceptUuids) {
        List<MessagesInfo> list = new ArrayList<>();
        // Selects every column of the customer-service rows, newest first, so the loop below can
        // stop after the newest cnt rows it keeps.
        Cursor cursor = getDb().query(TABLE_MESSAGE, null, "show_type = ?",
                new String[]{String.valueOf(SHOW_TYPE_CUSTOMER)}, null, null, "create_time DESC");
        try {
            // A cnt of 0 or less returns an empty list without reading any row.
            while (list.size() < cnt && cursor.moveToNext()) {
                String uuid = cursor.getString(cursor.getColumnIndexOrThrow("msg_uuid"));
                // Skipped rows don't count toward cnt. Example: cnt 2, rows c, b, a (newest
                // first), exceptUuids [c]: b is added, then a goes in front of it, giving [a, b].
                if (exceptUuids != null && exceptUuids.contains(uuid)) {
                    continue;
                }
                MessagesInfo messagesInfo = fromCursor(cursor);
                if (messagesInfo != null) {
                    // Inserting at index 0 turns the newest-first cursor order into oldest first.
                    // A row whose blob fails to parse is dropped and doesn't count.
                    list.add(0, messagesInfo);
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Closes the database on logout; the next user's opens on first use.
     */
    public synchronized void reset() {
        // helperUid is left as it is, but a null helper makes the next getDb open a file anew.
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    /**
     * With a nonzero server id, a row matches on either that id or the uuid. A msg_id of 0 means
     * there is no server id, so matching on it would hit every row that lacks one; only the uuid
     * is checked then. The msg_id index serves the first query.
     */
    private boolean exists(SQLiteDatabase db, MessagesInfo messagesInfo) {
        Cursor cursor;
        if (messagesInfo.getMsgId() != 0) {
            cursor = db.query(TABLE_MESSAGE, new String[]{"msg_uuid"}, "msg_id = ? OR msg_uuid = ?",
                    new String[]{String.valueOf(messagesInfo.getMsgId()), messagesInfo.getMsgUuid()}, null, null, null);
        } else {
            cursor = db.query(TABLE_MESSAGE, new String[]{"msg_uuid"}, "msg_uuid = ?",
                    new String[]{messagesInfo.getMsgUuid()}, null, null, null);
        }
        try {
            // moveToFirst is true when at least one row matched; the cursor is closed in every
            // case.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * Builds a full row; a null MsgInfo is stored as show_type 0 with an empty blob.
     */
    private static ContentValues toValues(MessagesInfo messagesInfo) {
        ContentValues values = new ContentValues();
        values.put("msg_uuid", messagesInfo.getMsgUuid());
        values.put("msg_id", messagesInfo.getMsgId());
        values.put("pre_msg_id", messagesInfo.getPreMsgId());
        values.put("session_id", messagesInfo.getSessionId());
        values.put("from_id", messagesInfo.getFromId());
        values.put("to_id", messagesInfo.getToId());
        values.put("is_group", messagesInfo.getIsGroup());
        values.put("is_send", messagesInfo.isSend);
        values.put("status", messagesInfo.getStatus());
        values.put("create_time", messagesInfo.getCreateTime());
        AoelailiaoMessage.MsgInfo msgInfo = messagesInfo.getMsgInfo();
        values.put("show_type", msgInfo == null ? 0 : msgInfo.getMsgShowType());
        // An empty blob parses as a default MsgInfo in fromCursor, so such rows are still read
        // back.
        values.put("msg_info", msgInfo == null ? new byte[0] : msgInfo.toByteArray());
        return values;
    }

    /**
     * Reads the cursor's current row; returns null when the msg_info blob is not a valid MsgInfo.
     */
    private static MessagesInfo fromCursor(Cursor cursor) {
        MessagesInfo messagesInfo = new MessagesInfo();
        messagesInfo.setMsgUuid(cursor.getString(cursor.getColumnIndexOrThrow("msg_uuid")));
        messagesInfo.setMsgId(cursor.getLong(cursor.getColumnIndexOrThrow("msg_id")));
        messagesInfo.setPreMsgId(cursor.getLong(cursor.getColumnIndexOrThrow("pre_msg_id")));
        messagesInfo.setSessionId(cursor.getInt(cursor.getColumnIndexOrThrow("session_id")));
        messagesInfo.setFromId(cursor.getInt(cursor.getColumnIndexOrThrow("from_id")));
        messagesInfo.setToId(cursor.getInt(cursor.getColumnIndexOrThrow("to_id")));
        messagesInfo.setIsGroup(cursor.getInt(cursor.getColumnIndexOrThrow("is_group")));
        messagesInfo.isSend = cursor.getInt(cursor.getColumnIndexOrThrow("is_send"));
        messagesInfo.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
        messagesInfo.setCreateTime(cursor.getInt(cursor.getColumnIndexOrThrow("create_time")));
        try {
            messagesInfo.setMsgInfo(AoelailiaoMessage.MsgInfo.parseFrom(
                    cursor.getBlob(cursor.getColumnIndexOrThrow("msg_info"))));
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            return null;
        }
        return messagesInfo;
    }

    /**
     * Opens the per-user file named by getDb, at DB_VERSION.
     */
    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context, String name) {
            super(context, name, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // msg_uuid as primary key keeps one row per uuid; addMessage's REPLACE depends on
            // that.
            db.execSQL("CREATE TABLE " + TABLE_MESSAGE + " ("
                    + "msg_uuid TEXT PRIMARY KEY, msg_id INTEGER, pre_msg_id INTEGER, session_id INTEGER, "
                    + "from_id INTEGER, to_id INTEGER, is_group INTEGER, is_send INTEGER, status INTEGER, "
                    + "create_time INTEGER, show_type INTEGER, msg_info BLOB)");
            // Indexes msg_id for the server-id lookups in exists.
            db.execSQL("CREATE INDEX message_msg_id ON " + TABLE_MESSAGE + " (msg_id)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
