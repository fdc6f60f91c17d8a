/*
 * Callback contract for UI actions: panorama control and display switches that return an int,
 * progress and seek events, orientation, play, reset and definition requests, and a generic event
 * code with a Bundle.
 */
package com.lecloud.skin.ui;

import android.os.Bundle;

public interface LetvUIListener {
    int onSwitchPanoControllMode(int index);

    int onSwitchPanoDisplayMode(int index);

    void onProgressChanged(int progress);

    void onSeekTo(float progress);

    void onStartSeek();

    void setRequestedOrientation(int index);

    void resetPlay();

    void onClickPlay();

    void onSetDefination(int deftn);

    void onUIEvent(int event,Bundle bundle);
}
