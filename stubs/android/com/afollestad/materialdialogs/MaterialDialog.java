// Stands in for MaterialDialog of com.afollestad:material-dialogs, which no registry serves: the Builder
// members this app calls, on android.app.AlertDialog.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * This stub shows the platform AlertDialog's layout for the title, message and buttons, not the
 * library's own Material layout.
 */
public class MaterialDialog extends AlertDialog {

    protected MaterialDialog(Context context) {
        super(context);
    }

    public static abstract class ButtonCallback {
        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title, content, positiveText, negativeText;
        private Integer contentColor;
        private boolean cancelable = true, canceledOnTouchOutside = true, progress;
        private ButtonCallback callback;
        private ListAdapter adapter;
        private ListCallback listCallback;
        private View customView;
        private boolean wrapInScrollView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder contentColor(int color) {
            this.contentColor = color;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Only the indeterminate spinner is drawn; max is not used.
         */
        public Builder progress(boolean indeterminate, int max) {
            this.progress = true;
            return this;
        }

        public Builder adapter(ListAdapter adapter, ListCallback callback) {
            this.adapter = adapter;
            this.listCallback = callback;
            return this;
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            this.customView = view;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public MaterialDialog build() {
            final MaterialDialog dialog = new MaterialDialog(context);
            if (title != null) {
                dialog.setTitle(title);
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            if (progress) {
                LinearLayout layout = new LinearLayout(context);
                int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
                layout.setPadding(pad, pad, pad, pad);
                layout.addView(new ProgressBar(context));
                TextView text = new TextView(context);
                text.setText(content);
                text.setPadding(pad, 0, 0, 0);
                text.setGravity(Gravity.CENTER_VERTICAL);
                layout.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                dialog.setView(layout);
            } else if (content != null) {
                dialog.setMessage(content);
            }
            if (contentColor != null) {
                dialog.setOnShowListener(new OnShowListener() {
                    @Override
                    public void onShow(DialogInterface d) {
                        ((TextView) dialog.findViewById(android.R.id.message)).setTextColor(contentColor);
                    }
                });
            }
            if (adapter != null) {
                ListView list = new ListView(context);
                list.setAdapter(adapter);
                list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        listCallback.onSelection(dialog, view, position, String.valueOf(adapter.getItem(position)));
                    }
                });
                dialog.setView(list);
            }
            if (customView != null) {
                View view = customView;
                if (wrapInScrollView) {
                    ScrollView scroll = new ScrollView(context);
                    scroll.addView(customView);
                    view = scroll;
                }
                dialog.setView(view);
            }
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) {
                            callback.onPositive(dialog);
                        }
                    }
                });
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) {
                            callback.onNegative(dialog);
                        }
                    }
                });
            }
            return dialog;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
