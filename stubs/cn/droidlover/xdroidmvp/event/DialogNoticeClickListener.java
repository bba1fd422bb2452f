// Stand-in for the XDroidMvp library fork (cn.droidlover.xdroidmvp), which no registry serves.
package cn.droidlover.xdroidmvp.event;

/**
 * Told which choice of a notice dialog was taken (a code), with its data.
 */
public interface DialogNoticeClickListener {

    void onDialogClick(int code, Object data);
}
