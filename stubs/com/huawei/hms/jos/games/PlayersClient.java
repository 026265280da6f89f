package com.huawei.hms.jos.games;

import com.huawei.hmf.tasks.Task;

/** Stand-in for the outside SDK's PlayersClient, not the real one: getting the game player succeeds. */
public class PlayersClient {
    /**
     * The real method gives a Task<Player>; this has no player.
     */
    public Task<Void> getGamePlayer() {
        return new Task<>(null, null);
    }
}
