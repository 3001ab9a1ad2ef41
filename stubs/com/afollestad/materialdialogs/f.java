package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for Material Dialogs' dialog (not served here): a plain Android dialog with a title,
 * content and two buttons, whose buttons call the callbacks and close it.
 */
public class f extends AlertDialog {

    f(Context context) {
        super(context);
    }

    /** A button callback. */
    public interface j {
        void a(f dialog, b which);
    }

    /** The builder: a(int) title, c(int) content, d(int)/e(int) button texts, c() shows. */
    public static class a {
        private final Context context;
        private int title, content, positiveText, negativeText;
        private j onPositive, onNegative;

        public a(Context context) {
            this.context = context;
        }

        public a a(int title) {
            this.title = title;
            return this;
        }

        public a c(int content) {
            this.content = content;
            return this;
        }

        public a d(int positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public a e(int negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public a a(j callback) {
            onPositive = callback;
            return this;
        }

        public a b(j callback) {
            onNegative = callback;
            return this;
        }

        /**
         * Builds a plain AlertDialog in this stub, while Material Dialogs draws its own layout on
         * a Dialog; there is no neutral button or any other option here.
         */
        public f c() {
            f dialog = new f(context);
            if (title != 0) dialog.setTitle(title);
            if (content != 0) dialog.setMessage(context.getText(content));
            if (positiveText != 0) dialog.setButton(BUTTON_POSITIVE, context.getText(positiveText), call(dialog, onPositive, b.POSITIVE));
            if (negativeText != 0) dialog.setButton(BUTTON_NEGATIVE, context.getText(negativeText), call(dialog, onNegative, b.NEGATIVE));
            dialog.show();
            return dialog;
        }

        private static DialogInterface.OnClickListener call(final f dialog, final j callback, final b which) {
            return (d, button) -> {
                if (callback != null) callback.a(dialog, which);
            };
        }
    }
}
