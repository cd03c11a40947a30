// Stands in for GalleryFinal's CoreConfig. The stand-in draws no screens of its own, so the image loader,
// theme, pause listener and the animation and debug flags are taken and not used.
package cn.finalteam.galleryfinal;

import android.content.Context;

public class CoreConfig {
    private final Context context;

    private CoreConfig(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            this.context = context;
        }

        public Builder setFunctionConfig(FunctionConfig config) {
            return this;
        }

        public Builder setPauseOnScrollListener(PauseOnScrollListener listener) {
            return this;
        }

        public Builder setNoAnimcation(boolean noAnimation) {
            return this;
        }

        public Builder setDebug(boolean debug) {
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(context);
        }
    }
}
