/*
 * Supplies EmojiCompat with emoji metadata built from a font bundled in the app's assets. The
 * config hands EmojiCompat a loader. When EmojiCompat calls load, the loader starts a new thread
 * that runs the font task. The task builds the metadata repository and reports it, or the failure,
 * back through the callback it was given.
 */
package emoji;

import android.content.Context;

import androidx.core.util.Preconditions;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;

public class EmojiCompatConfigLoader extends EmojiCompat.Config {
    public EmojiCompatConfigLoader(Context context) {
        super(new BackgroundMetadataLoader(context));
    }

    /**
     * Keeps only the application context, so the loader does not hold on to the context passed to
     * the config.
     */
    private static class BackgroundMetadataLoader implements EmojiCompat.MetadataRepoLoader {
        private final Context appContext;

        BackgroundMetadataLoader(Context context) {
            this.appContext = context.getApplicationContext();
        }

        @Override
        public void load(EmojiCompat.MetadataRepoLoaderCallback loaderCallback) {
            Preconditions.checkNotNull(loaderCallback, "loaderCallback cannot be null");
            final FontLoadTask fontLoadTask = new FontLoadTask(appContext, loaderCallback);
            Thread thread = new Thread(fontLoadTask);
            thread.setDaemon(false);
            thread.start();
        }
    }

    private static class FontLoadTask implements Runnable {
        private final Context context;
        private final EmojiCompat.MetadataRepoLoaderCallback callback;

        FontLoadTask(Context context, EmojiCompat.MetadataRepoLoaderCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void run() {
            try {
                MetadataRepo metadata = MetadataRepo.create(
                        context.getAssets(), "NotoColorEmojiCompat.ttf");
                callback.onLoaded(metadata);
            } catch (Throwable t) {
                callback.onFailed(t);
            }
        }
    }
}
