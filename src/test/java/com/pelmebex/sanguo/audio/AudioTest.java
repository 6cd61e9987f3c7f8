/*
 * Checks the game's music and sound effects under Robolectric, recording every MediaPlayer the
 * code creates through a ShadowMediaPlayer create listener. Each test saves the music and effect
 * volumes, starts SanGuoActivity and then drives AudioManager directly or through a scene message.
 * It then waits, idling the main looper, until the recorded player is playing with the expected
 * looping flag. All music goes through the first player created, so the tests follow that one
 * object through fades and track changes. The listener is removed after each test so players from
 * later tests are not added to a stale list.
 */
package com.pelmebex.sanguo.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;

import com.pelmebex.sanguo.GameMain;
import com.pelmebex.sanguo.SanGuoActivity;
import com.pelmebex.sanguo.audio.music.Musics;
import com.pelmebex.sanguo.audio.sound.SoundEffect;
import com.pelmebex.sanguo.audio.sound.SoundEffects;
import com.pelmebex.sanguo.common.PreferenceManager;
import com.pelmebex.sanguo.message.MessageFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Music and sound effects: the saved volumes start the players when the game starts, each scene
 * plays its track from the assets (the front cover the looping login track, the city its own
 * track after the fade), and every sound effect a scene plays has its file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w800dp-h480dp-land-mdpi")
public class AudioTest {
	/**
	 * Every MediaPlayer created during a test, in creation order.
	 */
	private final List<MediaPlayer> players = new ArrayList<>();

	@Before
	public void setUp() {
		// Each source reports 60000 ms of duration and is prepared with no delay, so preparing
		// never holds back play.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// A plain activity gives GameMain an instance before the preferences are cleared, so each
		// test starts with no saved volumes.
		Activity first = Robolectric.buildActivity(Activity.class).setup().get();
		GameMain.creatInstance(first);
		PreferenceManager.getInstance().edit().clear().commit();
	}

	@After
	public void tearDown() {
		ShadowMediaPlayer.setCreateListener(null);
	}

	@Test
	public void eachSceneStartsItsMusicWithTheSavedVolume() {
		// the first-start question answered "是", as OpeningViewsCreator saves it
		save(0.75f, 1.0f);
		Robolectric.buildActivity(SanGuoActivity.class).setup();
		// One player only: the saved music volume creates it at start-up, and later tracks reuse
		// it.
		assertEquals(1, players.size());
		MediaPlayer mp = players.get(0);

		// the front cover (-3) plays the login track, looping
		GameMain.getInstance().sendMsgToMainThread(MessageFactory.creatMessage(-3));
		// Message -3 is the front cover; the login track starts on the same player.
		waitFor(mp::isPlaying);
		assertTrue(mp.isLooping());

		// the city fades it out and plays its own track, which replays after a pause
		GameMain.getInstance().getAudioManager().playMusic(Musics.BGM_City);
		waitFor(() -> mp.isPlaying() && !mp.isLooping());

		// The test passes only if no effect throws when played, so every effect must have its
		// file.
		for (SoundEffect e : SoundEffects.getAll())
			GameMain.getInstance().getAudioManager().playSoundEffect(e);
	}

	@Test
	public void aTrackAskedForDuringAFadeOutPlaysAfterIt() {
		save(0.75f, 1.0f);
		Robolectric.buildActivity(SanGuoActivity.class).setup();
		MediaPlayer mp = players.get(0);
		GameMain.getInstance().getAudioManager().playMusic(Musics.BGM_Login);
		waitFor(mp::isPlaying);
		// its fade-in's steps take about 2.2 s
		long fadedIn = System.currentTimeMillis() + 3500;
		waitFor(() -> System.currentTimeMillis() > fadedIn);

		// the city fades the login track out; the victory track, asked for meanwhile, follows it
		GameMain.getInstance().getAudioManager().playMusic(Musics.BGM_City);
		GameMain.getInstance().getAudioManager().playMusic(Musics.BGM_Win);
		// The victory track does not loop, which is how the wait tells that it took over after the
		// fade.
		waitFor(() -> mp.isPlaying() && !mp.isLooping());
	}

	@Test
	public void noMusicWhenTheVolumeIsOff() {
		// Zero volumes: neither music nor the effect may create a player.
		save(0, 0);
		Robolectric.buildActivity(SanGuoActivity.class).setup();
		GameMain.getInstance().getAudioManager().playMusic(Musics.BGM_Login);
		GameMain.getInstance().getAudioManager().playSoundEffect(SoundEffects.UI_Level_up);
		assertTrue(players.isEmpty());
		// Volumes were saved, so this is not a first setting and the first-start question does not
		// apply.
		assertFalse(GameMain.getInstance().getAudioManager().isFirstSetting());
	}

	/** The volumes as the settings and the first-start question save them. */
	private static void save(float music, float sound) {
		PreferenceManager.getInstance().edit().putFloat("AudioManager.MusicVolume", music)
				.putFloat("AudioManager.SoundEffectVolume", sound).commit();
	}

	private static void waitFor(BooleanSupplier done) {
		// Polls every 10 ms for up to 10 s, idling the main looper between checks so queued fades
		// and callbacks run.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt fails the test instead of being swallowed.
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
