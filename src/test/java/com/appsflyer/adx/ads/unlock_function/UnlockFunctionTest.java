/*
 * Exercises the unlock sessions and the views built on them. Each session starts locked, unlocks
 * for its length after setUnlock(), and locks again once the looper clock reaches that length. The
 * views show a locked label and take the first click to unlock through a reward. Later clicks pass
 * to the listener until the session ends, and a detached view stops following its session until it
 * is attached again. Time is moved forward with idleFor on the main looper, not by sleeping.
 */
package com.appsflyer.adx.ads.unlock_function;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.android.wallpaper.TestSupport;
import com.zedge.wallpaper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Instrumented so that the sessions' System.currentTimeMillis follows the looper's clock.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.appsflyer.adx.ads.unlock_function")
public class UnlockFunctionTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    private static void assertLocked(List<UnlockFunctionSession<?>> sessions, boolean locked) {
        for (UnlockFunctionSession<?> session : sessions) {
            // The class name is the assertion message, so a failure says which session type broke.
            assertEquals(session.getClass().getSimpleName(), locked, session.isLock());
        }
    }

    @Test
    public void sessionsStartLockedAndUnlockForTheSessionLength() {
        SharedPreferences preferences = context.getSharedPreferences("sessions", Context.MODE_PRIVATE);
        // All three types share one preferences file under different keys, each with a length of
        // 1000 ms.
        List<UnlockFunctionSession<?>> sessions = Arrays.asList(
                new BooleanUnlockFunctionSession(preferences, "b", 1000),
                new IntegerUnlockFunctionSession(preferences, "i", 1000),
                new StringUnlockFunctionSession(preferences, "s", 1000));
        assertLocked(sessions, true);
        for (UnlockFunctionSession<?> session : sessions) {
            session.setUnlock();
        }
        // At 999 ms all are still unlocked; one more millisecond reaches the 1000 ms length and
        // every session locks, so the end counts as locked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(999));
        assertLocked(sessions, false);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertLocked(sessions, true);
    }

    @Test
    public void viewFromXmlUnlocksThroughRewardUntilTheSessionEnds() {
        // Inflated from unlock_function_example, so its session comes from the layout instead of
        // initWith.
        UnlockFunctionView view = (UnlockFunctionView) LayoutInflater.from(context).inflate(R.layout.unlock_function_example, null);
        List<View> clicks = new ArrayList<>();
        view.setOnClickListener(clicks::add);
        assertEquals("Watch a video to unlock", view.getText().toString());

        // The first click while locked unlocks the view and changes its label, without reaching
        // the click listener.
        view.performClick();
        assertEquals("Open", view.getText().toString());
        assertTrue(clicks.isEmpty());
        // Once unlocked, clicks reach the listener, which receives the view itself.
        view.performClick();
        assertEquals(Arrays.asList(view), clicks);

        // A minute later the layout's session has ended, so the locked label returns and the next
        // click is swallowed again.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals("Watch a video to unlock", view.getText().toString());
        view.performClick();
        assertEquals(1, clicks.size());
    }

    @Test
    public void imageViewMadeInCodeUnlocksThroughInitWith() {
        // Built in code, the view has no session until initWith supplies one.
        UnlockFunctionImageView view = new UnlockFunctionImageView(context);
        BooleanUnlockFunctionSession session = new BooleanUnlockFunctionSession(
                context.getSharedPreferences("image", Context.MODE_PRIVATE), "image", 1000);
        view.initWith(session);
        List<View> clicks = new ArrayList<>();
        view.setOnClickListener(clicks::add);
        view.performClick();
        // The click unlocked the very session that was passed in, so the view and the session
        // share state.
        assertFalse(session.isLock());
        view.performClick();
        assertEquals(Arrays.asList(view), clicks);
    }

    @Test
    public void detachedViewLeavesItsSessionAndRejoinsWhenShownAgain() {
        FrameLayout root = new FrameLayout(context);
        // The view sits in a live activity's content, so removeView really detaches it.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(root);
        UnlockFunctionView view = (UnlockFunctionView) LayoutInflater.from(context).inflate(R.layout.unlock_function_example, root, false);
        root.addView(view);
        view.performClick();
        // While detached, the view stops following its session: a minute later it still shows
        // Open.
        root.removeView(view);
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals("Open", view.getText().toString());
        // Reattaching reads the session again, which has ended by now, so the locked label comes
        // back.
        root.addView(view);
        assertEquals("Watch a video to unlock", view.getText().toString());
    }
}
