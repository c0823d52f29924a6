/*
 * Entry points into the assistant module through ARouter: opening it, launching pages by scene,
 * sending messages, checking entries, reporting a session, and showing a video ad or a fail
 * result.
 */
package com.special.connector.assistant;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The assistant module (AssistantServiceProvider), reached through ARouter. */
public interface IAssistantProvider extends IProvider {

    void open();

    void launchPage(Activity activity, int scene);

    void launchPage(Activity activity, int scene, int type);

    void sendMessage(int what);

    void startScene(int scene);

    /**
     * Answers yes or no for an entry given by module, point and point name.
     */
    boolean isEntryAllowed(int module, int enterPoint, String enterPointName);

    void reportSession();

    void showVideoAd(Activity activity, int scene, int sourceId);

    void showFailResult(Context context, int scene);
}
