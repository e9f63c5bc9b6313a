/*
 * Serializable snapshot of a game's display data, written by ACache with Java serialization.
 * gameid has a setter but no getter, so it is written but never read back through this class.
 */
package com.quavizo.btgamesy.model.cachebean;

import java.io.Serializable;

/**
 * @Description: 下载中游戏的缓存信息
 * Stored by CacheManager under the game's download URL, so the download list can show a task's
 * game after a restart.
 */
public class CacheGameBean implements Serializable {

    /**
     * Fixed at 1 so that stored entries still deserialize after compatible edits; a change makes
     * ACache hit InvalidClassException, an IOException, and read those entries as null.
     */
    private static final long serialVersionUID = 1L;

    private String gameid;
    private String gamename;
    private String gameicon;
    /**
     * Also the cache key, so two games with the same URL share one entry.
     */
    private String gameDownloadUrl;
    private String gamePackageName;

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getGameicon() {
        return gameicon;
    }

    public void setGameicon(String gameicon) {
        this.gameicon = gameicon;
    }

    public String getGameDownloadUrl() {
        return gameDownloadUrl;
    }

    public void setGameDownloadUrl(String gameDownloadUrl) {
        this.gameDownloadUrl = gameDownloadUrl;
    }

    public String getGamePackageName() {
        return gamePackageName;
    }

    public void setGamePackageName(String gamePackageName) {
        this.gamePackageName = gamePackageName;
    }
}
