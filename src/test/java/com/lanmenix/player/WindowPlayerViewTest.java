/*
 * Robolectric tests of the store's window video player. setUp registers a clip with Robolectric's
 * shadow media player, builds and initialises the view, and records listener callbacks. The tests
 * start, pause, seek and stop that clip and tap the controller's buttons. They idle the main
 * looper so the shadow player's preparation completes, then check the play state, the reported
 * duration and progress, and the order of callbacks. One test opens the demo screen to check its
 * player size, and one taps a bare controller.
 */
package com.lanmenix.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lanmenix.base.util.AppContextHolder;
import com.lanmenix.rule.common.player.PlayerListener;
import com.lanmenix.rule.common.player.PlayerState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** The store's video widget (com.lanmenix.player.widget.WindowPlayerView) playing a clip. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WindowPlayerViewTest {
    /**
     * The shadow media player can only play the source registered in setUp; the address is never
     * fetched.
     */
    private static final String URL = "http://127.0.0.1/clip.mp4";

    private final List<String> events = new ArrayList<>();
    /**
     * Holds the last progress and duration reported; it is an array so the anonymous listener can
     * write to it.
     */
    private final float[] lastProgress = new float[2];
    private com.lanmenix.player.widget.WindowPlayerView view;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        // MediaInfo gives the clip a 200000 ms duration and no preparation delay, so one idle of
        // the looper is enough to prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(200000, 0));
        view = new com.lanmenix.player.widget.WindowPlayerView(app);
        view.init();
        view.setPlayerListener(new PlayerListener() {
            @Override public void onStartPlay() { events.add("start"); }
            @Override public void onEnd() { events.add("end"); }
            @Override public void onPause(boolean userPause) { events.add("pause"); }
            @Override public void onPlaying() { events.add("playing"); }
            @Override public void onLoading() { events.add("loading"); }
            @Override public void onSoundMuteChange(boolean mute) { events.add("mute " + mute); }
            @Override public void toFullScreen() { }
            @Override public void exitFullScreen() { }
            @Override public void updateProgress(float progress, float duration) {
                lastProgress[0] = progress;
                lastProgress[1] = duration;
            }
            @Override public void updatePlayBufferedProgress(int bufferedPercent) { }
        });
    }

    @Test
    public void playsPausesAndStopsAClip() {
        view.startPlay(URL);
        // Right after startPlay the view is LOADING; preparation completes only when the looper is
        // idled.
        assertEquals(PlayerState.LOADING, view.getPlayState());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(PlayerState.PLAYING, view.getPlayState());
        assertTrue(view.isPlaying());
        assertEquals(200000f, lastProgress[1], 0f);

        view.pause();
        assertEquals(PlayerState.PAUSE, view.getPlayState());
        assertFalse(view.isPlaying());

        view.stop();
        assertEquals(PlayerState.END, view.getPlayState());
        assertEquals(0f, lastProgress[0], 0f);
        // Across the whole run only these three callbacks arrive, in this order.
        assertEquals(List.of("loading", "pause", "end"), events);
    }

    @Test
    public void emptyPathIsIgnored() {
        view.startPlay("");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(view.isPlaying());
        assertTrue(events.isEmpty());
    }

    @Test
    public void seekGoesToThePercentOfTheDurationAndResumes() {
        view.startPlay(URL);
        shadowOf(Looper.getMainLooper()).idle();
        view.pause();

        // Seeking from a paused clip also resumes it, and playing is then the last callback.
        view.seekTo(25);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(50f, view.getCurrentProgress(), 0.5f);
        assertEquals(PlayerState.PLAYING, view.getPlayState());
        assertEquals("playing", events.get(events.size() - 1));
    }

    @Test
    public void theControllersButtonsPauseReplayAnEndedClipAndMute() {
        view.startPlay(URL);
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View play = view.findViewById(com.lanmenix.community.R.id.iv_play_state);

        play.performClick();
        assertEquals(PlayerState.PAUSE, view.getPlayState());

        // Stopping first ends the clip, so the next tap on the same button replays it.
        view.stop();
        // The button lets one tap through per half second.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        play.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlayerState.PLAYING, view.getPlayState());
        assertEquals("loading", events.get(events.size() - 1));

        view.findViewById(com.lanmenix.community.R.id.iv_sound_state).performClick();
        assertEquals("mute true", events.get(events.size() - 1));
    }

    @Test
    public void demoScreenShowsASquarePlayerAcrossTheScreen() {
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // start is given the host activity, and the intent it starts is used to build the demo
        // screen.
        com.lanmenix.player.view.RmPlayerDemoActivity.start(host);
        android.app.Activity demo = org.robolectric.Robolectric.buildActivity(
                com.lanmenix.player.view.RmPlayerDemoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();

        android.view.View player = demo.findViewById(com.lanmenix.community.R.id.view_player);
        int width = demo.getResources().getDisplayMetrics().widthPixels;
        // The player is sized to the screen width in both directions, which makes it square.
        assertEquals(width, player.getLayoutParams().width);
        assertEquals(width, player.getLayoutParams().height);
    }

    @Test
    public void muteTappedBeforeACallbackIsSetOnlyFlipsTheIcon() {
        // A controller built on its own with no callback set; a tap on sound must still switch the
        // icon to the mute drawable.
        WindowPlayerControllerView controller = new WindowPlayerControllerView(RuntimeEnvironment.getApplication());
        android.widget.ImageView sound = controller.findViewById(com.lanmenix.community.R.id.iv_sound_state);

        sound.performClick();

        assertEquals(com.lanmenix.community.R.drawable.player_sound_mute,
                shadowOf(sound.getDrawable()).getCreatedFromResId());
    }
}
