/*
 * Robolectric tests that drive the app from its launcher intent and check intents, views and
 * MediaPlayer state. setUp makes every media source last 185000 ms and then builds the main
 * screen. The helpers chain: open taps a row, started builds whichever activity main last
 * requested, and player reads DetailActivity's mPlayer by reflection. Timing checks advance the
 * paused main looper through idle, so the player's once-a-second ticker runs only when a test
 * moves the clock.
 */
package com.vallatia.ikilagu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.vallatia.ikilagu.Utils.GDPR;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Exact link that the exit screen's share and rate buttons must carry.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.example.musicapp";

    private MainActivity main;

    @Before
    public void setUp() {
        // The host's decoder: every track lasts 3:05.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(185000, 0));
        // Resolving the launcher intent proves the manifest makes MainActivity the entry point,
        // instead of building that class directly.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.vallatia.ikilagu");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the list is filled before
        // any test body runs.
        main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /** Starts the activity that main last asked for, after checking that it is of type. */
    private <T extends android.app.Activity> ActivityController<T> started(Class<T> type) {
        // getNextStartedActivity removes the oldest unread intent, so each call consumes one
        // start; if nothing was started it returns null and the next line throws.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // Building from the started intent gives the new activity exactly what main sent.
        return Robolectric.buildActivity(type, started).setup();
    }

    /** Taps the entry at position on the main screen and starts the player that it asks for. */
    private DetailActivity open(int position) {
        ListView list = main.findViewById(R.id.listView);
        // A null view is enough, because MainActivity's listener reads only position.
        list.performItemClick(null, position, position);
        return started(DetailActivity.class).get();
    }

    private static MediaPlayer player(DetailActivity a) throws Exception {
        // The field is looked up by name, so renaming mPlayer in DetailActivity makes every caller
        // fail with NoSuchFieldException.
        java.lang.reflect.Field f = DetailActivity.class.getDeclaredField("mPlayer");
        f.setAccessible(true);
        return (MediaPlayer) f.get(a);
    }

    private static boolean shows(DetailActivity a, int icon) {
        // getDrawable returns a fresh Drawable each time, but drawables loaded from the same
        // resource share one ConstantState, so comparing those identifies the icon.
        return a.imageButton.getDrawable().getConstantState() == a.getDrawable(icon).getConstantState();
    }

    private static void assertTrack(DetailActivity a, int track, String title) throws Exception {
        assertEquals(title, a.txt_nama_huruf.getText().toString());
        assertEquals("file:///android_asset/lirik" + track + ".html", shadowOf(a.wv).getLastLoadedUrl());
        assertTrue(player(a).isPlaying());
    }

    private static void idle(int seconds) {
        // Advances the looper clock and runs every task due by then; idle(0) runs only tasks
        // already due and moves no time.
        ShadowLooper.idleMainLooper(seconds, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void startListsTheTwelveTracks() {
        ListView list = main.findViewById(R.id.listView);
        // Titles appear exactly as stored: the first carries a number prefix and the twelfth does
        // not.
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("1. Salah Apa Aku", list.getAdapter().getItem(0));
        assertEquals("Wegah Kelangan", list.getAdapter().getItem(11));
    }

    @Test
    public void tapOpensThePlayerOnThatTrack() throws Exception {
        // Position 2 becomes track 3 through position + 1 in MainActivity.
        DetailActivity a = open(2);
        assertEquals("3. Pamer Bojo/Cendol Dawet", DetailActivity.sData.name);
        assertEquals(3, DetailActivity.sData.id_);
        assertTrack(a, 3, "3. Pamer Bojo/Cendol Dawet");
        assertEquals("0:00", a.txtCurrentDurasi.getText().toString());
        // The 185000 ms from setUp formats as 3:05, and a newly opened track starts at 0:00 and
        // already playing.
        assertEquals("3:05", a.txtDurasi.getText().toString());
        assertTrue(shows(a, R.drawable.ic_pause_circle_outline_black_24dp));
    }

    @Test
    public void playButtonPausesAndResumes() throws Exception {
        DetailActivity a = open(0);
        // On a playing track, the first click pauses and shows the play icon; the second resumes
        // and shows the pause icon again.
        a.imageButton.performClick();
        assertFalse(player(a).isPlaying());
        assertTrue(shows(a, R.drawable.ic_play_arrow_black_24dp));
        a.imageButton.performClick();
        assertTrue(player(a).isPlaying());
        assertTrue(shows(a, R.drawable.ic_pause_circle_outline_black_24dp));
    }

    @Test
    public void previousAndNextWrapAtBothEnds() throws Exception {
        DetailActivity a = open(11);
        // Pausing first shows that changing track resumes playback and restores the pause icon.
        a.imageButton.performClick();
        // Next from track 12 wraps round to track 1.
        a.btn_next.performClick();
        assertTrack(a, 1, "1. Salah Apa Aku");
        assertTrue(shows(a, R.drawable.ic_pause_circle_outline_black_24dp));
        a.btn_next.performClick();
        assertTrack(a, 2, "2. Balungan Kere");
        a.btn_prev.performClick();
        // Two steps back go from 2 to 1 and then wrap to 12.
        a.btn_prev.performClick();
        assertTrack(a, 12, "Wegah Kelangan");
        a.btn_prev.performClick();
        assertTrack(a, 11, "Cidro");
    }

    @Test
    public void onlyTheUsersDragSeeks() throws Exception {
        DetailActivity a = open(0);
        // Calling the listener with fromUser true mimics a drag; progress counts seconds, so 60
        // seeks to 60000 ms.
        shadowOf(a.sb).getOnSeekBarChangeListener().onProgressChanged(a.sb, 60, true);
        idle(0);
        assertEquals(60000, player(a).getCurrentPosition());
        // setProgress from code reports fromUser false, so the position stays at 60000 while the
        // bar shows 150; idle(0) adds no play time.
        a.sb.setProgress(150);
        idle(0);
        assertEquals(60000, player(a).getCurrentPosition());
    }

    @Test
    public void tickerMovesTheBarAndAdvancesOneSecondBeforeTheEnd() throws Exception {
        DetailActivity a = open(11);
        // The bar's maximum is the duration in seconds: 185000 / 1000 = 185.
        assertEquals(185, a.sb.getMax());
        // Five one-second ticks move the progress to 5 and the label to 0:05.
        idle(5);
        assertEquals(5, a.sb.getProgress());
        assertEquals("0:05", a.txtCurrentDurasi.getText().toString());
        // At 183 s, two seconds before the 185 s end, track 12 is still playing.
        idle(178);
        assertEquals("Wegah Kelangan", a.txt_nama_huruf.getText().toString());
        // At 184 s, one second before the end, the player advances and wraps from 12 to 1.
        idle(1);
        assertTrack(a, 1, "1. Salah Apa Aku");
    }

    @Test
    public void backArrowAndBackKeyStopThePlayerAndClose() throws Exception {
        DetailActivity a = open(0);
        MediaPlayer playing = player(a);
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // The navigation arrow is an ImageButton child of the Toolbar, so clicking each such child
        // reaches it without a view id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // END is the state reached after release(), so the arrow must release the player, not just
        // pause it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        assertTrue(a.isFinishing());

        a = open(1);
        playing = player(a);
        a.onBackPressed();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        assertTrue(a.isFinishing());

        // A rotation destroys the screen with neither: its player must not play on.
        ((ListView) main.findViewById(R.id.listView)).performItemClick(null, 2, 2);
        // started is used instead of open because recreate needs the controller.
        ActivityController<DetailActivity> rotated = started(DetailActivity.class);
        playing = player(rotated.get());
        // recreate destroys the old instance and builds a new one: the old player must reach END,
        // and the new one replays track 3 from sData, which lives on as a static.
        rotated.recreate();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        assertTrack(rotated.get(), 3, "3. Pamer Bojo/Cendol Dawet");
    }

    @Test
    public void bannerAsksForNonPersonalisedAdsAndShowsWhenLoaded() {
        DetailActivity a = open(0);
        // npa set to "1" asks for non-personalised ads.
        assertEquals("1", GDPR.getBundleAd(a).getString("npa"));
        // AdView.loadAd always posts onAdLoaded here, so this checks the loaded case.
        assertEquals(View.VISIBLE, a.findViewById(R.id.adView).getVisibility());
    }

    private ExitActivity exitScreen() {
        // Back on main starts ExitActivity rather than finishing, so that start is the next one
        // recorded.
        main.onBackPressed();
        return started(ExitActivity.class).get();
    }

    @Test
    public void backOnMainOpensExitScreenWithItsNativeAd() {
        ExitActivity exit = exitScreen();
        // AdLoader always delivers a blank native ad and onAdLoaded, so the template is expected
        // to be visible.
        assertEquals(View.VISIBLE, exit.findViewById(R.id.iklannative).getVisibility());
    }

    @Test
    public void shareSendsTheStoreLink() {
        ExitActivity exit = exitScreen();
        // Clicking id_cancel must send ACTION_SEND as text/plain, with the shareit string followed
        // by STORE.
        exit.findViewById(R.id.id_cancel).performClick();
        Intent sent = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(exit.getString(R.string.shareit) + STORE, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheStoreLink() {
        ExitActivity exit = exitScreen();
        // Clicking id_rate must open STORE with ACTION_VIEW.
        exit.findViewById(R.id.id_rate).performClick();
        Intent view = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(STORE, view.getDataString());
    }

    @Test
    public void exitFinishesBothScreens() {
        ExitActivity exit = exitScreen();
        // id_exit finishes the exit screen and, through MainActivity.fa, the main screen as well.
        exit.findViewById(R.id.id_exit).performClick();
        assertTrue(exit.isFinishing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void timerFormatsSecondsMinutesAndHours() {
        // milliSecondsToTimer runs on a bare instance with no lifecycle.
        DetailActivity a = new DetailActivity();
        // Seconds pad to two digits but minutes do not: 9000 ms gives 0:09.
        assertEquals("0:09", a.milliSecondsToTimer(9000));
        assertEquals("1:05", a.milliSecondsToTimer(65000));
        // 4205000 ms is 1 h 10 min 5 s, which gives 1:10:05; the hour field appears once the value
        // reaches an hour.
        assertEquals("1:10:05", a.milliSecondsToTimer(3600000 + 605000));
    }
}
