/*
 * Stand-in for the Cocos engine's activity, which can't be had here: a plain Activity with no
 * engine, renderer or game thread behind it. It keeps itself for CocosHelper.
 */
package com.cocos.lib;

import android.app.Activity;
import android.os.Bundle;

public class CocosActivity extends Activity {

    static CocosActivity current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
    }
}
