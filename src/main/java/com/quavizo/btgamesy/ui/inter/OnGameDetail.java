package com.quavizo.btgamesy.ui.inter;

/**
 * @Description: 打开游戏详情
 * Implemented by the screens whose list holders open a game's detail page.
 */
public interface OnGameDetail {

    void goGameDetail(String gameid);
}
