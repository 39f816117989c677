package app.inject.channel;

import ir.mimelin.android.ui.messaging.channel.self.ChannelActivity;

/**
 * Injects dependencies into ChannelActivity (Hilt's generated entry point, written here).
 */
public interface ChannelActivityInjector {
    void inject(ChannelActivity activity);
}
