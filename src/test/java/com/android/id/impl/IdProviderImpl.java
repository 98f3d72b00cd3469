package com.android.id.impl;

import android.content.Context;

/** The system class that some makers' firmware carries, here answering a fixed id. */
public class IdProviderImpl {

    public String getOAID(Context context) {
        return "oaid-reflected";
    }
}
