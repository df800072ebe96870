/*
 * Robolectric tests launch MainActivity from the launcher intent, then drive its clip list, six
 * beat toggles, volume bar, pause handling and options menu. Each test gets a fresh activity from
 * launch(), which also gives every media source a 500 ms length so the main looper can be run past
 * a clip's end. The tests read the activity's myPlayer and beatPlayer fields to see which
 * MediaPlayer is live, and the shadow state END to check that a replaced or stopped player was
 * released. Two helpers check that a player plays a given raw resource and which beat toggle shows
 * as active.
 */
package solrotec.de.ytp_masseffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Parsed once so assertBeats can compare it as an int with getCurrentTextColor of a checked
     * toggle.
     */
    private static final int GREEN = Color.parseColor("#22cc77");

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** Starts MainActivity from the intent the launcher uses; the host knows every clip as 500 ms long. */
    @Before
    public void launch() {
        // MediaInfo(500, 0) gives every data source a 500 ms duration and no preparation delay, so
        // idleFor(600) later runs a clip to completion.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("solrotec.de.ytp_masseffect");
        // setup() takes the activity through create, start, resume and visible, so each test
        // begins with a resumed activity whose views are laid out.
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        activity = controller.get();
    }

    @Test
    public void startsAsTheLauncherStartsIt() {
        assertEquals(Intent.ACTION_MAIN, activity.getIntent().getAction());
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        assertTrue(activity.getSupportActionBar().isShowing());
        View bar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        int[] barAt = new int[2], contentAt = new int[2];
        bar.getLocationOnScreen(barAt);
        activity.beat1.getLocationOnScreen(contentAt);
        // The first beat toggle must begin at or below the bottom edge of the action bar, so the
        // bar does not cover the content.
        assertTrue(contentAt[1] >= barAt[1] + bar.getHeight());
        for (int id : new int[] {R.id.Spalte1Liste, R.id.volume, R.id.tbBeat1, R.id.tbBeat2,
                R.id.tbBeat3, R.id.tbBeat4, R.id.tbBeat5, R.id.tbBeat6}) {
            assertTrue(activity.findViewById(id).isShown());
        }
    }

    @Test
    public void listShowsEveryLabelInOrder() {
        ListView list = activity.findViewById(R.id.Spalte1Liste);
        // The adapter must report 32 rows, and the loop then checks each row's label against
        // activity.text at the same index.
        assertEquals(32, list.getAdapter().getCount());
        for (int i = 0; i < 32; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(activity.text[i], ((TextView) row.findViewById(R.id.list_itemText)).getText());
        }
    }

    @Test
    public void tappingARowPlaysItsClip() {
        ListView list = activity.findViewById(R.id.Spalte1Liste);
        shadowOf(list).performItemClick(0);
        MediaPlayer first = activity.myPlayer;
        assertPlays(R.raw.aboutmeandme, first);

        // Tapping a second row must release the first player, which the shadow reports as END,
        // before row 31's clip starts.
        shadowOf(list).performItemClick(31);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        MediaPlayer last = activity.myPlayer;
        assertPlays(R.raw.whatthefuck, last);

        // 600 ms passes the 500 ms duration set in launch(), so the completion callback runs and
        // the activity should release the player and clear myPlayer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(last).getState());
        assertNull(activity.myPlayer);

        // A tap after completion, with myPlayer null, must still start a new clip.
        shadowOf(list).performItemClick(14);
        assertPlays(R.raw.fuckemall, activity.myPlayer);
    }

    @Test
    public void onlyOneBeatLoopsAtATime() {
        activity.beat1.performClick();
        MediaPlayer beat1 = activity.beatPlayer;
        assertPlays(R.raw.beat1, beat1);
        assertTrue(beat1.isLooping());
        assertBeats(activity.beat1);

        // Starting a second beat must release the looping first one rather than mix the two.
        activity.beat2.performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(beat1).getState());
        assertPlays(R.raw.beat2, activity.beatPlayer);
        assertBeats(activity.beat2);

        activity.beat1.performClick();
        assertPlays(R.raw.beat1, activity.beatPlayer);
        assertBeats(activity.beat1);

        activity.beat2.performClick();
        assertPlays(R.raw.beat2, activity.beatPlayer);

        // Tapping the beat that is already playing stops it, clears beatPlayer and leaves every
        // toggle unchecked and white.
        activity.beat2.performClick();
        assertNull(activity.beatPlayer);
        assertBeats(null);
    }

    @Test
    public void volumeBarSetsTheRunningBeatsVolume() {
        assertEquals(10, activity.volume.getMax());
        // Progress is set before any beat plays; the value checked below comes from the change to
        // 5 made while beat6 runs.
        activity.volume.setProgress(4);
        activity.beat6.performClick();
        activity.volume.setProgress(5);
        // 5 of a maximum of 10 is expected to become 0.5 on both channels, so volume is progress
        // divided by max.
        assertEquals(0.5f, shadowOf(activity.beatPlayer).getLeftVolume(), 0.001f);
        assertEquals(0.5f, shadowOf(activity.beatPlayer).getRightVolume(), 0.001f);
    }

    @Test
    public void pausingStopsAndReleasesClipAndBeat() {
        shadowOf((ListView) activity.findViewById(R.id.Spalte1Liste)).performItemClick(3);
        activity.beat3.performClick();
        MediaPlayer clip = activity.myPlayer;
        MediaPlayer beat = activity.beatPlayer;
        // pause() runs onPause, which must release both players and null both fields.
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(clip).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(beat).getState());
        assertNull(activity.myPlayer);
        assertNull(activity.beatPlayer);
    }

    @Test
    public void moreAppsOpensTheStorePage() {
        Toolbar actionBar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        assertEquals("Weitere Apps", actionBar.getMenu().findItem(R.id.bWeitereApps).getTitle());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.bWeitereApps));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID",
                store.getDataString());

        // A freshly generated id matches no menu entry, so the activity must return false and
        // leave the item unhandled.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(View.generateViewId())));
    }

    private static void assertPlays(int resId, MediaPlayer player) {
        // The source resource id is compared, so the player must have been created from a raw
        // resource rather than a path or URI.
        assertEquals(resId, shadowOf(player).getSourceResId());
        assertTrue(player.isPlaying());
    }

    /** Only the given toggle (none for null) is checked and green; the others are unchecked and white. */
    private void assertBeats(ToggleButton playing) {
        for (ToggleButton beat : new ToggleButton[] {activity.beat1, activity.beat2, activity.beat3,
                activity.beat4, activity.beat5, activity.beat6}) {
            // Toggles are matched by reference, so passing null expects every toggle to be
            // unchecked.
            assertEquals(beat == playing, beat.isChecked());
            assertEquals(beat == playing ? GREEN : Color.WHITE, beat.getCurrentTextColor());
        }
    }
}
