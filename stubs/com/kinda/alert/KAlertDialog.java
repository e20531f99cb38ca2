// Stand-in for the KAlertDialog library, which no registry here serves: a plain Dialog with a
// title, a message, an optional spinner and confirm/cancel buttons, written from the app's calls.
package com.kinda.alert;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KAlertDialog extends Dialog {

    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int PROGRESS_TYPE = 5;

    public interface OnSweetClickListener {
        void onClick(KAlertDialog dialog);
    }

    /** Holds the spinner's colour until the dialog's views exist. */
    public class ProgressHelper {
        int barColor;

        public void setBarColor(int color) {
            barColor = color;
            if (progress != null) {
                progress.setIndeterminateTintList(ColorStateList.valueOf(color));
            }
        }
    }

    private final int type;
    private final ProgressHelper progressHelper = new ProgressHelper();
    private String title, content, confirmText = "OK", cancelText = "Batal";
    private boolean showCancel;
    private OnSweetClickListener confirmListener, cancelListener;
    private TextView titleView, contentView;
    private Button confirmButton, cancelButton;
    private ProgressBar progress;

    public KAlertDialog(Context context) {
        this(context, NORMAL_TYPE);
    }

    public KAlertDialog(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 48, 48, 48);
        progress = new ProgressBar(getContext());
        // Only PROGRESS_TYPE changes the layout here: it shows the spinner and hides the buttons.
        // ERROR_TYPE, SUCCESS_TYPE and WARNING_TYPE draw no icon in this stub, so they look the
        // same as NORMAL_TYPE, whereas the KAlertDialog library draws a distinct icon for each of
        // those types.
        progress.setVisibility(type == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
        root.addView(progress);
        titleView = new TextView(getContext());
        titleView.setId(android.R.id.title);
        titleView.setTextSize(20);
        root.addView(titleView);
        contentView = new TextView(getContext());
        contentView.setId(android.R.id.message);
        root.addView(contentView);
        LinearLayout buttons = new LinearLayout(getContext());
        cancelButton = new Button(getContext());
        cancelButton.setId(android.R.id.button2);
        cancelButton.setOnClickListener(v -> click(cancelListener));
        buttons.addView(cancelButton);
        confirmButton = new Button(getContext());
        confirmButton.setId(android.R.id.button1);
        confirmButton.setOnClickListener(v -> click(confirmListener));
        buttons.addView(confirmButton);
        buttons.setVisibility(type == PROGRESS_TYPE ? View.GONE : View.VISIBLE);
        root.addView(buttons);
        setContentView(root);
        if (progressHelper.barColor != 0) {
            progressHelper.setBarColor(progressHelper.barColor);
        }
        refresh();
    }

    private void click(OnSweetClickListener listener) {
        if (listener != null) {
            listener.onClick(this);
        } else {
            dismiss();
        }
    }

    private KAlertDialog refresh() {
        if (titleView != null) {
            titleView.setText(title);
            contentView.setText(content);
            contentView.setVisibility(content == null ? View.GONE : View.VISIBLE);
            confirmButton.setText(confirmText);
            cancelButton.setText(cancelText);
            cancelButton.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public ProgressHelper getProgressHelper() {
        return progressHelper;
    }

    public KAlertDialog setTitleText(String text) {
        title = text;
        return refresh();
    }

    public KAlertDialog setContentText(String text) {
        content = text;
        return refresh();
    }

    public KAlertDialog setConfirmText(String text) {
        confirmText = text;
        return refresh();
    }

    public KAlertDialog setCancelText(String text) {
        cancelText = text;
        return refresh();
    }

    public KAlertDialog showCancelButton(boolean show) {
        showCancel = show;
        return refresh();
    }

    public KAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public KAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelListener = listener;
        return this;
    }
}
