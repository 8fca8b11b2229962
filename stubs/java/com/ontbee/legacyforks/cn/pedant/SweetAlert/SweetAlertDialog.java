// Stand-in for the unserved SweetAlert dialog library: a plain dialog with a title, a text and
// confirm and cancel buttons, each calling its listener.
package com.ontbee.legacyforks.cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SweetAlertDialog extends Dialog {

    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    /**
     * The type is only stored here, and no icon is drawn; the library shows one per type, such as
     * a red cross for ERROR_TYPE.
     */
    public final int alertType;
    private final TextView title;
    private final TextView content;
    private final Button confirm;
    private final Button cancel;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        this.alertType = alertType;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        title = new TextView(context);
        content = new TextView(context);
        confirm = new Button(context);
        cancel = new Button(context);
        cancel.setVisibility(View.GONE);
        layout.addView(title);
        layout.addView(content);
        layout.addView(confirm);
        layout.addView(cancel);
        setContentView(layout);
        confirm.setText("OK");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses at once, whereas the library's default confirm action dismisses the
                // dialog with an animation.
                dismiss();
            }
        });
    }

    public SweetAlertDialog setTitleText(String text) {
        title.setText(text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        content.setText(text);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirm.setText(text);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancel.setText(text);
        cancel.setVisibility(View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirm.setOnClickListener(clicks(listener));
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancel.setOnClickListener(clicks(listener));
        return this;
    }

    private View.OnClickListener clicks(final OnSweetClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(SweetAlertDialog.this);
            }
        };
    }
}
