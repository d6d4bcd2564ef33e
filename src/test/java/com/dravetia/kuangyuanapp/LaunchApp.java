package com.dravetia.kuangyuanapp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The app's start (see README): mvn -q test -Dtest=LaunchApp [-Dsteps=file]
 * Starts the backend stand-in and the launcher activity, prints the TEXT lines of the shown screen
 * and writes its PNG under target/screens/; then follows the steps file, one step a line:
 * click <id-name> | tap <text> | swipe up|down|left|right [<id-name>] | type <id-name> <text> |
 * search <id-name> <text> | back | wait <ms>
 * (# starts a comment), printing the toasts shown (TOAST lines) and the screen after each step.
 * Not matched by surefire's default includes, so `mvn verify` skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp") // a common phone's screen
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Screens.startApp();
        Screens.show("0");
        String steps = System.getProperty("steps", "");
        if (steps.isEmpty()) return;
        int n = 0;
        for (String line : Files.readAllLines(Paths.get(steps), StandardCharsets.UTF_8)) {
            String[] w = line.trim().split("\\s+", 3);
            if (w[0].isEmpty() || w[0].startsWith("#")) continue;
            System.out.println("STEP " + line.trim());
            switch (w[0]) {
                case "click": Screens.click(w[1]); break;
                case "tap": Screens.tap(line.trim().substring(3).trim()); break;
                case "swipe": Screens.swipe(w[1], w.length > 2 ? w[2] : null); break;
                case "type": Screens.type(w[1], w.length > 2 ? w[2] : ""); break;
                case "search": Screens.search(w[1], w.length > 2 ? w[2] : ""); break;
                case "back": Screens.back(); break;
                case "wait": Screens.waitFor(Long.parseLong(w[1])); break;
                default: throw new IllegalArgumentException("unknown step: " + line);
            }
            Screens.show(String.valueOf(++n));
        }
    }
}
