/*
 * main runs the single test through JUnit and exits with status 0 if it passes, 1 otherwise. After
 * each line the main looper is drained. Any answer, new toast, started activity or finish is then
 * printed with a "> " prefix.
 */
package com.zalvedex.warrior;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calsanex.unity.app.RedEyeBridge;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.Arrays;

/**
 * The start: plays the game's Unity side. It launches the app as Android does, then reads one call
 * a line from standard input until EOF: CALL|ACTION|PARAM|..., CALL being void, bool, int, float or
 * string (RedEyeBridge.OnMsgByUnity...), meta (AppReadMeta(ACTION)), or wait|MS to let MS pass.
 * What Unity hears shows as the log lines of tag Unity.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(UnityHost.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // sequence counts bridge calls from 1, one per typed or void call; toasts holds how many
        // toasts were already printed.
        int sequence = 0, toasts = 0;
        for (String line; (line = in.readLine()) != null; ) {
            // The -1 limit keeps trailing empty fields, so "void|AppToast|hi|" passes params
            // ["hi", ""].
            String[] p = line.split("\\|", -1);
            // params is everything after CALL and ACTION; Math.min gives an empty array for a
            // two-field line such as "wait|500".
            String[] params = Arrays.copyOfRange(p, Math.min(2, p.length), p.length);
            Object answer = null;
            switch (p[0]) {
                case "void":
                    RedEyeBridge.OnMsgByUnity(++sequence, p[1], params);
                    break;
                case "bool":
                    answer = RedEyeBridge.OnMsgByUnityBool(++sequence, p[1], params);
                    break;
                case "int":
                    answer = RedEyeBridge.OnMsgByUnityInt(++sequence, p[1], params);
                    break;
                case "float":
                    answer = RedEyeBridge.OnMsgByUnityFloat(++sequence, p[1], params);
                    break;
                case "string":
                    answer = RedEyeBridge.OnMsgByUnityString(++sequence, p[1], params);
                    break;
                case "meta":
                    answer = RedEyeBridge.AppReadMeta(p[1]);
                    break;
                case "wait":
                    // Advances the looper clock by MS and runs the timers that fall due, such as
                    // RedEyeTimer's ticks.
                    looper.idleFor(Duration.ofMillis(Long.parseLong(p[1])));
                    break;
            }
            // Runs whatever the call posted for now, so answers sent through the handler appear
            // before the next line.
            looper.idle();
            // Typed calls and meta print their answer; an unknown CALL word prints "> null".
            if (!p[0].equals("void") && !p[0].equals("wait")) System.out.println("> " + answer);
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("> toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Drains every started activity; for a chooser it also prints the intent it wraps.
            for (Intent started; (started = shadowOf(act).getNextStartedActivity()) != null; ) {
                Intent inner = started.getParcelableExtra(Intent.EXTRA_INTENT);
                System.out.println("> started: " + started.toUri(0) + (inner == null ? "" : " of " + inner.toUri(0)));
            }
            if (act.isFinishing()) {
                System.out.println("> activity finished");
                // Stops reading once the activity finishes, for example after AppGameExit.
                break;
            }
        }
    }
}
