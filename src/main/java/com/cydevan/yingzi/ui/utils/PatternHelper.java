package com.cydevan.yingzi.ui.utils;

import android.text.TextUtils;

import java.util.List;

/**
 * The app's pattern lock, kept (as its digest) in the preferences. Setting one takes two equal
 * drawings of at least four cells; validateForSetting and validateForChecking take each drawing and
 * leave the outcome in isOk, getMessage and isFinish.
 */
public class PatternHelper {
    private static final String KEY_PATTERN = "pattern_lock";
    private static final int MIN_CELLS = 4;
    private static final int MAX_TRIES = 5;

    private String firstPattern;
    private String message;
    private boolean isOk;
    private boolean isFinish;
    private int tries;

    public void validateForSetting(List<Integer> cells) {
        isOk = false;
        isFinish = false;
        if (cells == null || cells.size() < MIN_CELLS) {
            message = "至少连接" + MIN_CELLS + "个点，请重新绘制";
            return;
        }
        String pattern = toText(cells);
        if (firstPattern == null) {
            firstPattern = pattern;
            message = "请再次绘制解锁图案";
            isOk = true;
        } else if (firstPattern.equals(pattern)) {
            SharedPreferencesUtil.getInstance().saveString(KEY_PATTERN, ShaUtils.shaEncrypt(pattern));
            message = "设置成功";
            isOk = true;
            isFinish = true;
        } else {
            firstPattern = null;
            message = "与上次绘制的不一致，请重新绘制";
        }
    }

    /**
     * Checks a drawing against the kept lock; isFinish is set on success or once the tries run out.
     */
    public void validateForChecking(List<Integer> cells) {
        isOk = cells != null && ShaUtils.shaEncrypt(toText(cells)).equals(SharedPreferencesUtil.getInstance().getString(KEY_PATTERN));
        if (isOk) {
            message = "解锁成功";
            isFinish = true;
            return;
        }
        tries++;
        isFinish = tries >= MAX_TRIES;
        message = isFinish ? "错误次数过多，请重新登录" : "图案错误，还可以再试" + (MAX_TRIES - tries) + "次";
    }

    public boolean isSetPattern() {
        return !TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getString(KEY_PATTERN));
    }

    /**
     * Removes the lock (logout).
     */
    public static void resetPattern() {
        SharedPreferencesUtil.getInstance().saveString(KEY_PATTERN, "");
    }

    public String getMessage() {
        return message;
    }

    public boolean isOk() {
        return isOk;
    }

    public boolean isFinish() {
        return isFinish;
    }

    private static String toText(List<Integer> cells) {
        StringBuilder sb = new StringBuilder();
        for (Integer cell : cells) {
            sb.append(cell).append(',');
        }
        return sb.toString();
    }
}
