/*
 * Contract for a component that supplies dependencies to a ChannelFragment.
 */
package app.list.views;

import ir.mimelin.android.ui.messaging.channel.ChannelFragment;

public interface ChannelFragmentInjector {
    void inject(ChannelFragment fragment);
}
