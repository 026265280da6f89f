package com.huawei.hms.jos.games;

import android.app.Activity;

/** Stand-in for the outside SDK's Games, not the real one: one buoy for the process. */
public class Games {
    public static final BuoyClient BUOY = new BuoyClient();

    public static BuoyClient getBuoyClient(Activity activity) {
        return BUOY;
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return new PlayersClient();
    }
}
