// Stand-in for the NiceVideoPlayer fork's manager of the playing player. Nothing plays and no
// player goes full screen here, so there is nothing to release and Back is never consumed.
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {
    private static NiceVideoPlayerManager manager;

    public static synchronized NiceVideoPlayerManager instance() {
        if (manager == null) {
            manager = new NiceVideoPlayerManager();
        }
        return manager;
    }

    public void releaseNiceVideoPlayer() {
    }

    public boolean onBackPressd() {
        return false;
    }
}
