package com.quavizo.btgamesy.base;

/**
 * @Description: Presenter基类
 * Only a type: every screen's getPresenter() returns null.
 */
public interface BasePresenter {
}
