// Stand-in for Forge's TickEvent, made to run MxSoul here.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.bus.EventBus;

public class TickEvent {
    public static class ServerTickEvent {
        public static class Post {
            public static final EventBus<Post> BUS = EventBus.create(Post.class);
        }
    }
}
