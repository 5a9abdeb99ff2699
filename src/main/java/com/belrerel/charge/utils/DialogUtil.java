/*
 * Shows a two-button download question and passes the user's answer to a ConfirmListener.
 */
package com.belrerel.charge.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.belrerel.charge.R;

/**
 * 对话框工具
 */
public class DialogUtil {

    /**
     * Asks whether to download the app of the given name; the answer goes to the listener.
     */
    public static void showDownloadHint(Context context, String name, final ConfirmListener listener) {
        // The listener must not be null, because each button calls it without checking. Closing
        // the dialog without a button, for example with back, calls neither method.
        new AlertDialog.Builder(context)
                .setTitle(R.string.download_hint_title)
                .setMessage(context.getString(R.string.download_hint_msg, name))
                .setPositiveButton(R.string.download_hint_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.confirm();
                    }
                })
                .setNegativeButton(R.string.download_hint_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.cancle();
                    }
                })
                .show();
    }

    /**
     * Exactly one method runs per button press: cancle for the negative button, confirm for the
     * positive one.
     */
    public interface ConfirmListener {
        void cancle();

        void confirm();
    }
}
