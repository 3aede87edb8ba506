/*
 * Runs the game in the host under Robolectric with native graphics and replays a text script. Each
 * line is split on whitespace, blank and '#' lines are skipped, the first word picks an action in
 * run, and the rest are its arguments. After every command, report prints the game state and each
 * intent returned by startedIntents. The loop stops early once GameHost.exitStatus is set, meaning
 * the game ended the process. On request, dialog texts are printed and screenshots written as PNG
 * files.
 */
package com.obmevia.quotables;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the game in its host and plays the script named by -Dplay.script, one command a line
 * (see README.md). Not a test: a plain "mvn test" does not run it, and it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GameHost.DISPLAY)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play {
    private final GameHost host = new GameHost();

    @Test
    public void play() throws Exception {
        // Sends Android log output to the console, so it appears among the echoed commands and
        // reports.
        ShadowLog.stream = System.out;
        host.start();
        report();
        BufferedReader script = Files.newBufferedReader(Paths.get(System.getProperty("play.script")));
        String line;
        while ((line = script.readLine()) != null) {
            // Trimming before the split keeps leading spaces from giving an empty first word; a
            // blank line still yields one empty word, which the next check skips.
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty() || words[0].startsWith("#")) continue;
            System.out.println("> " + line.trim());
            run(words);
            report();
            // Checked after report, so the last command's state and intents are still printed
            // before stopping.
            if (GameHost.exitStatus != null) {
                System.out.println("the game ended the process: exit " + GameHost.exitStatus);
                return;
            }
        }
    }

    private void run(String[] words) throws Exception {
        // Arguments are parsed without checks: a missing word throws
        // ArrayIndexOutOfBoundsException and a non-number NumberFormatException, either of which
        // ends the run.
        switch (words[0]) {
            case "wait":
                host.pass(Long.parseLong(words[1]));
                break;
            case "tap":
                host.tap(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                break;
            case "back":
                host.back();
                break;
            case "shot":
                try (OutputStream out = new FileOutputStream(words[1])) {
                    // PNG is lossless, so the quality argument of 100 has no effect on the output.
                    host.shot().compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("wrote " + words[1]);
                break;
            case "dialog":
                printDialog(host.dialog());
                break;
            case "click":
                host.click(words[1]);
                break;
            case "result":
                host.result(Integer.parseInt(words[1]));
                break;
            case "restart":
                host.stop();
                host.start();
                break;
            default:
                System.out.println("unknown command: " + words[0]);
        }
    }

    private void printDialog(Dialog dialog) {
        if (dialog == null) {
            System.out.println("no dialog showing");
            return;
        }
        // Walks every view under the dialog's decor view and prints only the TextViews that are
        // shown, each labelled by its id name, so hidden texts are left out.
        for (View view : GameHost.views(dialog.getWindow().getDecorView())) {
            if (view instanceof TextView && view.isShown()) {
                System.out.println(GameHost.idName(view) + ": " + ((TextView) view).getText());
            }
        }
    }

    private void report() {
        System.out.println("state: " + host.panel.getGameState());
        for (Intent intent : host.startedIntents()) {
            StringBuilder text = new StringBuilder("intent: ").append(intent.getAction());
            // Each intent is printed as its action, followed by its data URI and then every extra
            // as key=value, each only when present.
            if (intent.getData() != null) text.append(" ").append(intent.getData());
            Bundle extras = intent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) text.append(" ").append(key).append("=").append(extras.get(key));
            }
            System.out.println(text);
        }
    }
}
