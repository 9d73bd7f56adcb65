package emoji;

import F1.f_2;

import android.content.Context;

import j1.h_2;

public class EmojiCompatConfigLoader extends F1.a_2.c_2 {
    public EmojiCompatConfigLoader(Context context) {
        super(new BackgroundLoaderFactory(context));
    }

    private static class BackgroundLoaderFactory implements F1.a_2.f_2 {
        private final Context appContext;

        BackgroundLoaderFactory(Context context) {
            // The application context is kept so a pending load does not hold an Activity alive.
            this.appContext = context.getApplicationContext();
        }

        @Override
        public void a(F1.a_2.g_2 loaderCallback) {
            // The null check runs before the thread starts, so a bad callback fails on the
            // caller's thread.
            h_2.h(loaderCallback, "loaderCallback cannot be null");
            final FontLoadTask fontLoadTask = new FontLoadTask(appContext, loaderCallback);
            Thread thread = new Thread(fontLoadTask);
            // The thread is non-daemon, so the JVM does not exit while the font is still loading.
            thread.setDaemon(false);
            thread.start();
        }
    }

    private static class FontLoadTask implements Runnable {
        private final Context context;
        private final F1.a_2.g_2 callback;

        FontLoadTask(Context context, F1.a_2.g_2 callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Any Throwable, including errors, goes to the callback instead of ending the thread
            // silently.
            try {
                f_2 metadata = f_2.b(
                        context.getAssets(), "NotoColorEmojiCompat.ttf");
                callback.b(metadata);
            } catch (Throwable t) {
                callback.a(t);
            }
        }
    }
}
