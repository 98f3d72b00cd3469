package com.draviria.sdk;

import android.content.Context;

import java.lang.reflect.Method;

import apkmanager.stringen.v1.Ha6d11575;

class ContextHelp {
    private static Context CONTEXT_INSTANCE;

    public static Context getContext() {
        if (CONTEXT_INSTANCE == null) {
            try {
                Class localClass = Class.forName(Ha6d11575._se_v1("").intern());
                Object localObject = localClass.getMethod(Ha6d11575._se_v1("").intern()).invoke(localClass);
                Method localMethod = localObject.getClass().getMethod(Ha6d11575._se_v1("").intern());
                CONTEXT_INSTANCE = (Context) localMethod.invoke(localObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return CONTEXT_INSTANCE;
    }
}
