/*
 * Builds a Dialog from a Builder that collects the context, content view, theme, size and
 * outside-touch setting. build() passes the builder to the private constructor, which applies the
 * settings in a fixed order. The width and height are written straight into the window's
 * LayoutParams.
 */
package com.lanlevio.platfrom.view.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * Dialog around a caller's view, sized in pixels (or -1 match / -2 wrap) with the given theme.
 */
public class CustomDialog extends Dialog {

    /**
     * The content view is set before the size. The window attributes are read, changed and written
     * back, so the theme's other layout settings are kept.
     */
    private CustomDialog(Builder builder) {
        super(builder.context, builder.style);
        setContentView(builder.view);
        setCanceledOnTouchOutside(builder.cancelTouchout);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = builder.width;
        lp.height = builder.height;
        getWindow().setAttributes(lp);
    }

    public static final class Builder {
        private final Context context;
        private View view;
        /**
         * Defaults to false, so touching outside does not close the dialog unless this is set.
         */
        private boolean cancelTouchout;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        /**
         * Defaults to 0, which Dialog resolves to the context's default dialog theme.
         */
        private int style;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder cancelTouchout(boolean cancelTouchout) {
            this.cancelTouchout = cancelTouchout;
            return this;
        }

        public Builder view(View view) {
            this.view = view;
            return this;
        }

        public Builder widthpx(int width) {
            this.width = width;
            return this;
        }

        public Builder heightpx(int height) {
            this.height = height;
            return this;
        }

        public Builder style(int style) {
            this.style = style;
            return this;
        }

        /**
         * Each call makes a new dialog from the builder's current values, so one builder can
         * produce several dialogs.
         */
        public CustomDialog build() {
            return new CustomDialog(this);
        }
    }
}
