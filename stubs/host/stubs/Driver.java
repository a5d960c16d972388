/*
 * The run driver behind stubs/run: starts the backend stand-in and the app's launcher activity under
 * Robolectric, then runs commands one a line from the file named by -Ddriver.commands (none: it prints
 * the launcher's screen and ends). After each command it prints the top activity, the visible texts,
 * new toasts and intents sent outside the app.
 *
 *   start <activity>        start one of the app's activities by class name, as `am start -n` does
 *   tap <id|text>           tap a view by its id name (or tag: the menu's img0..img3) or its text
 *   type <id> <text>        type text into a text box
 *   send <id>               press the keyboard's send key on a text box
 *   swipe <id|text> <up|down|left|right>
 *   back                    press back (closes a popup or dialog first)
 *   wait <ms>               let the clock run
 *   network <off|on>        off: no active network and the backend stand-in down (flight mode); on: Wi-Fi again
 *   print                   print the screen again
 *   shot <file.png>         write a screenshot (needs -Drobolectric.graphicsMode=NATIVE)
 */
package stubs;

import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Driver {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(Driver.class, "run"));
        for (Failure f : result.getFailures()) System.out.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // as a phone, before the app is created
        ApiServer.start();
        String file = System.getProperty("driver.commands", "");
        List<String> commands = file.isEmpty() ? Collections.<String>emptyList()
                : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
        Device device = new Device();
        device.launch();
        System.out.print(device.screen());
        for (String line : commands) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] w = line.split("\\s+", 3);
            switch (w[0]) {
                case "start": device.launch(new Intent().setClassName(RuntimeEnvironment.getApplication(), w[1])); break;
                case "tap": device.tap(line.substring(4).trim()); break;
                case "type": device.type(w[1], w.length > 2 ? w[2] : ""); break;
                case "send": device.send(w[1]); break;
                case "swipe": device.swipe(w[1], w[2]); break;
                case "back": device.back(); break;
                case "wait": device.waitFor(Long.parseLong(w[1])); break;
                case "network": device.network("on".equals(w[1])); break;
                case "print": break;
                case "shot": device.screenshot(w[1]); System.out.println("screenshot: " + w[1]); break;
                default: System.out.println("unknown command: " + w[0]); continue;
            }
            System.out.print(device.screen());
        }
    }
}
