/*
 * Replays a text file of channel calls against a Robolectric MainActivity and prints each reply,
 * then every message recorded as sent to Dart. The file is taken from the calls system property,
 * or examples/calls.txt when that is unset.
 */
package com.ralledor.player.nova_player;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs MainActivity and plays the Dart side from a file of calls, one a line:
 * {@code <channel> <method> <JSON arguments>}. Run by name only (README); it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRunner {
    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dart dart = new Dart(activity);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "examples/calls.txt")))) {
            // Splitting into at most three parts keeps any spaces inside the JSON argument. A
            // blank line yields one part and is skipped, as are lines starting with #.
            String[] parts = line.trim().split("\\s+", 3);
            if (parts.length < 2 || parts[0].startsWith("#")) continue;
            // A line with no third part sends null arguments.
            Object arguments = parts.length < 3 ? null : toJava(new JSONTokener(parts[2]).nextValue());
            System.out.println(parts[0] + " " + parts[1] + " -> " + dart.call(parts[0], parts[1], arguments));
        }
        for (Object[] sent : activity.engine.b.s.sentToDart()) {
            System.out.println("to Dart: " + sent[0] + " " + sent[1] + " " + sent[2]);
        }
    }

    /**
     * Converts recursively into the plain values the channel code receives: JSONObject.NULL
     * becomes null, objects become LinkedHashMaps in keys() order, and arrays become lists.
     * Strings, numbers and booleans pass through as the tokener produced them.
     */
    private static Object toJava(Object json) {
        if (json == JSONObject.NULL) return null;
        if (json instanceof JSONObject object) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(object.opt(key)));
            }
            return map;
        }
        if (json instanceof JSONArray array) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) list.add(toJava(array.opt(i)));
            return list;
        }
        return json;
    }
}
