package com.rennobex.chaptervitamins;

import com.rennobex.TestPhone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The splash screen's root check. The tests run as an unrooted phone (no su on the PATH). A rooted phone is a
 * PATH that reaches su and which: the JVM fixes its PATH at start, so a second JVM is started with
 * such a PATH and runs {@link RootedPhone} there, where the app's own check runs su.
 */
public class RootCheckTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void refusesWhenSuIsReachable() throws Exception {
        File bin = tmp.newFolder("bin");
        write(new File(bin, "su"), "#!/bin/sh\nexec /bin/sh\n");
        write(new File(bin, "which"), "#!/bin/sh\nexit 0\n");
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("java.home") + "/bin/java");
        command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add(JUnitCore.class.getName());
        command.add(RootedPhone.class.getName());
        File output = tmp.newFile("output.txt");
        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(output);
        builder.environment().put("PATH", bin.getPath());
        int exit = builder.start().waitFor();
        assertEquals(new String(Files.readAllBytes(output.toPath()), "UTF-8"), 0, exit);
    }

    private static void write(File file, String script) throws Exception {
        Files.write(file.toPath(), script.getBytes("UTF-8"));
        assertTrue(file.setExecutable(true));
    }

    /** Run only by the test above, on a PATH with su: the splash refuses and goes nowhere. */
    @RunWith(RobolectricTestRunner.class)
    public static class RootedPhone {
        @Test
        public void splashRefuses() throws Exception {
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertTrue(TestPhone.texts(dialog.getWindow().getDecorView()).toString().contains("not compatible"));
            Thread.sleep(SplashScreen.SPLASH_SCREEN_DELAY + 1000);
            assertNull(shadowOf(splash).getNextStartedActivity());
        }
    }
}
