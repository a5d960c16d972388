/*
 * Builds and shows, in one call, a titleless dialog whose only content is a spinner on a rounded,
 * translucent black panel. The caller keeps the returned dialog to dismiss it later.
 */
package com.dalvolor.read.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 可取消的加载对话框
 */
public class ProgressHUD extends Dialog {

    public ProgressHUD(Context context) {
        super(context);
    }

    public static ProgressHUD show(Context context, boolean indeterminate, boolean cancelable,
                                   DialogInterface.OnCancelListener cancelListener) {
        ProgressHUD dialog = new ProgressHUD(context);
        // Must come before setContentView; requesting a window feature after content is set
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 20dp in pixels, which is 40px at density 2; the corner radius is half of it.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(indeterminate);
        progressBar.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        // The alpha byte 0xCC makes the black panel about 80% opaque.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(padding / 2f);
        progressBar.setBackground(bg);
        dialog.setContentView(progressBar);

        // The window background is made transparent so only the rounded panel shows, not the
        // dialog's default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(cancelable);
        // A touch outside never cancels the dialog; back cancels it only when cancelable is true,
        // and then cancelListener runs.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
