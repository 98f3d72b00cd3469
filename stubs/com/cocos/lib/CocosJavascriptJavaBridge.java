/*
 * Stand-in for the Cocos engine's bridge into the game's script, which can't be had here: with no
 * script engine, it keeps and prints each script it is handed.
 */
package com.cocos.lib;

import java.util.ArrayList;
import java.util.List;

public final class CocosJavascriptJavaBridge {

    private static final List<String> scripts = new ArrayList<>();

    private CocosJavascriptJavaBridge() {
    }

    public static synchronized void evalString(String script) {
        scripts.add(script);
        System.out.println("[script] " + script);
    }

    /** The scripts handed in so far, oldest first. */
    public static synchronized List<String> getScripts() {
        return new ArrayList<>(scripts);
    }
}
