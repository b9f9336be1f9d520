/*
 * Drives the music app under Robolectric from a tapped track row through to the music service and
 * back to the screens. Robolectric only records the service starts the app asks for, so deliver()
 * takes each queued start intent and feeds it to one MusicService kept in a field, idling the main
 * looper between commands. Tests call it after every click, broadcast or notification action that
 * should reach the service. Playback state is read from the PlayerManager singleton and the shadow
 * of its MediaPlayer. Screen state is read from the panel in the main activity and from a
 * MusicPlayerActivity built from the intent the panel tap starts.
 */
package com.belvelor.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.PopupMenu;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvelor.musicplayer.fragment.FragmentTracks;
import com.belvelor.musicplayer.playerservice.MusicService;
import com.freeMusicDownload.telechargerMusicGratuite.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.util.DataSource;

import unnamed.NotificationHelper;
import unnamed.PlayerManager;
import unnamed.Track;

/**
 * Playback: a tapped track plays in the service and shows in the panel and the player screen; the
 * controls, media buttons and notification buttons change what the service plays; errors are told.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

	/**
	 * The Robolectric application, used to read queued service starts, send broadcasts and reach
	 * the audio manager.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private MainActivity main;
	private ListView list;
	/**
	 * Created by deliver() from the first start intent and reused for every later one, so the
	 * service keeps its state across commands as a running service does; JUnit builds a new test
	 * instance per test, so each test begins with null here.
	 */
	private MusicService service;

	@Before
	public void setUp() {
		// Every data source reports a 30 000 ms duration and no preparation delay, so a track can
		// load and play; the slider check later relies on this length.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(30000, 0));
	}

	private void launch() throws Exception {
		main = AppRunner.launch();
		list = (ListView) main.tabFragments.get(0).getView().findViewById(R.id.list_tracks);
		// Waits until more than five rows are loaded, because the tests tap rows up to index 4 and
		// step to the next track from there.
		AppRunner.waitFor(() -> list.getCount() > 5);
	}

	private View row(ListView view, int position) {
		// Builds a fresh row from the adapter instead of taking a child of the list, so it works
		// whether or not the list has laid out its children.
		return view.getAdapter().getView(position, null, view);
	}

	/** Launches, taps the row of the first list and runs the service start it makes. */
	private void tapTrack(int position) throws Exception {
		launch();
		row(list, position).findViewById(R.id.layout_root).performClick();
		deliver();
	}

	/** Runs every service start the app asked for on the one service, as the system does. */
	private void deliver() {
		// Idles first so work the click posted to the main looper has run and queued its service
		// start before the queue is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent;
		// getNextStartedService removes the intent it returns, so the loop ends once every queued
		// start has run, including starts that a command itself queues.
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			if (service == null) {
				service = Robolectric.buildService(MusicService.class, intent).create().get();
			}
			// Flags 0 is a plain start, not a redelivery; every command uses start id 1.
			service.onStartCommand(intent, 0, 1);
			// Idling after each command lets listeners and posted work, such as a prepared player
			// starting, finish before the next intent or the caller's checks.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private Track current() {
		return PlayerManager.getInstance().getCurrentTrack();
	}

	private MediaPlayer player() {
		return PlayerManager.getInstance().getMediaPlayer();
	}

	/** The service plays this track of the queue from its listen link. */
	private void assertPlaying(int index) {
		PlayerManager manager = PlayerManager.getInstance();
		assertEquals(index, manager.getCurrentIndex());
		// The track the player loaded must be the very object the manager calls current, so a load
		// left over from an earlier track fails here.
		assertSame(current(), manager.getLoadedTrack());
		// The shadow records what setDataSource received; matching it against the listen link
		// proves the player streams that link.
		assertEquals(DataSource.toDataSource(current().getListenLink()), shadowOf(player()).getDataSource());
		assertTrue(player().isPlaying());
	}

	private int image(View view) {
		// Drawables are compared by the resource id the shadow recorded when each was created.
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	private String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private MusicPlayerActivity openPlayerScreen() {
		main.findViewById(R.id.layout_panel).performClick();
		// The panel tap only asks for the activity; Robolectric records the intent instead of
		// starting it, so the screen is built from that intent below.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(MusicPlayerActivity.class.getName(), intent.getComponent().getClassName());
		// The album art spins for the whole track: as views do, only while drawn (the host's own
		// animation runner would run the clock on without end).
		ShadowView.setUseRealViewAnimations(true);
		// setup() takes the activity through create, start, postCreate, resume and visible, so its
		// views are bound before they are read.
		return Robolectric.buildActivity(MusicPlayerActivity.class, intent).setup().get();
	}

	@Test
	public void tappedTrackPlaysAndShowsInPanelAndPlayerScreen() throws Exception {
		tapTrack(2);
		String title = text(row(list, 2), R.id.tv_song);
		assertEquals(title, current().getName());
		assertPlaying(2);
		// The listen link must be on the loopback address.
		assertTrue(current().getListenLink().startsWith("http://127.0.0.1"));
		// The service must have asked for lasting audio focus, not a transient grant.
		assertEquals(AudioManager.AUDIOFOCUS_GAIN,
				shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().durationHint);
		assertEquals(View.VISIBLE, main.findViewById(R.id.layout_panel).getVisibility());
		assertEquals(title, text(main, R.id.tv_panel_song));
		// While a track plays, the panel button shows the pause icon.
		assertEquals(R.drawable.ic_pause_grey600_36dp, image(main.findViewById(R.id.btn_panel_play)));

		MusicPlayerActivity screen = openPlayerScreen();
		assertEquals("Song: " + title, text(screen, R.id.tv_current_song));
		assertEquals("Artist: " + current().getArtist(), text(screen, R.id.tv_current_singer));
		assertEquals("Link: " + current().getListenLink(), text(screen, R.id.tv_current_url));
		assertEquals(R.drawable.ic_pause_grey600_36dp, image(screen.findViewById(R.id.btn_play)));
	}

	@Test
	public void controlsChangeWhatTheServicePlays() throws Exception {
		tapTrack(2);
		// Next moves from index 2 to 3, and prev then returns to 2.
		main.findViewById(R.id.btn_panel_next).performClick();
		deliver();
		assertPlaying(3);
		assertEquals(current().getName(), text(main, R.id.tv_panel_song));
		main.findViewById(R.id.btn_panel_prev).performClick();
		deliver();
		assertPlaying(2);

		// Pause and resume keep the loaded player; a focus loss pauses until focus comes back, a
		// loss that lets us duck only lowers the volume.
		MediaPlayer loaded = player();
		// The first tap pauses: the same player stops and the panel shows the play icon.
		main.findViewById(R.id.btn_panel_play).performClick();
		deliver();
		assertFalse(loaded.isPlaying());
		assertEquals(R.drawable.ic_play_arrow_grey600_36dp, image(main.findViewById(R.id.btn_panel_play)));
		main.findViewById(R.id.btn_panel_play).performClick();
		deliver();
		// assertSame shows that resuming reuses the prepared player instead of loading the track
		// again.
		assertSame(loaded, player());
		assertTrue(loaded.isPlaying());
		// The listener the service passed with its focus request is called directly, as the system
		// would call it on a focus change.
		AudioManager.OnAudioFocusChangeListener focus = shadowOf(
				(AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		// Idled so any work the listener posts has run before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(loaded.isPlaying());
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(loaded.isPlaying());
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
		assertTrue(loaded.isPlaying());
		// Ducking leaves the track playing at volume 0.2, checked on the left channel with zero
		// tolerance; regaining focus sets it back to 1.
		assertEquals(0.2f, shadowOf(loaded).getLeftVolume(), 0f);
		focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertEquals(1f, shadowOf(loaded).getLeftVolume(), 0f);

		// The slider seeks within the track: half way of 30 s.
		MusicPlayerActivity screen = openPlayerScreen();
		Bundle progress = new Bundle();
		// A set-progress accessibility action moves the slider as a drag would; a value of 50 must
		// seek to 15 000 ms, half of the 30 000 ms track.
		progress.putFloat(AccessibilityNodeInfo.ACTION_ARGUMENT_PROGRESS_VALUE, 50f);
		screen.findViewById(R.id.seek_bar).performAccessibilityAction(android.R.id.accessibilityActionSetProgress, progress);
		deliver();
		assertEquals(15000, player().getCurrentPosition());

		// With repeat on the finished track plays again; with it off the queue moves on.
		screen.findViewById(R.id.cb_repeat).performClick();
		deliver();
		// The checkbox turns on the repeat setting that NotificationHelper reports.
		assertTrue(NotificationHelper.isRepeat(app));
		// Firing the completion listener ends the track as if it had played to the end.
		shadowOf(loaded).invokeCompletionListener();
		deliver();
		// Repeat reloads index 2 into a new player instead of rewinding the old one.
		assertNotSame(loaded, player());
		assertPlaying(2);
		screen.findViewById(R.id.cb_repeat).performClick();
		deliver();
		shadowOf(player()).invokeCompletionListener();
		deliver();
		// With repeat off, completion moves the queue from index 2 to 3, and the screen's song
		// label follows.
		assertPlaying(3);
		assertEquals("Song: " + current().getName(), text(screen, R.id.tv_current_song));

		// With shuffle on, next leaves the list order.
		screen.findViewById(R.id.cb_shuffle).performClick();
		deliver();
		assertTrue(NotificationHelper.isShuffle(app));
		int size = PlayerManager.getInstance().getTracks().size();
		boolean jumped = false;
		// Shuffle is random, so up to 20 presses are tried until one lands anywhere but the next
		// index in list order, which wraps with % size (from the last of 10 tracks it is 0); if
		// every press follows list order, the test fails.
		for (int i = 0; i < 20 && !jumped; i++) {
			int from = PlayerManager.getInstance().getCurrentIndex();
			screen.findViewById(R.id.btn_next).performClick();
			deliver();
			jumped = PlayerManager.getInstance().getCurrentIndex() != (from + 1) % size;
		}
		assertTrue(jumped);
		assertTrue(player().isPlaying());

		// A tap in the player screen's queue plays that track.
		ListView queue = (ListView) screen.findViewById(R.id.list_song);
		// Taps row 0 of the player screen's own queue list.
		row(queue, 0).findViewById(R.id.layout_root).performClick();
		deliver();
		assertPlaying(0);
		assertEquals("Song: " + current().getName(), text(screen, R.id.tv_current_song));
	}

	@Test
	public void addToPlayQueuesTheTrack() throws Exception {
		launch();
		// The first tab is a FragmentTracks, which handles the popup menu's item clicks.
		FragmentTracks tracks = (FragmentTracks) main.tabFragments.get(0);
		// This popup is never shown; it only supplies real menu items. Each item is passed to the
		// fragment after tapping a row's menu button, and the assertions show the action then
		// applies to that row's track.
		PopupMenu menu = new PopupMenu(main, list);
		menu.inflate(R.menu.popup_menu_songs);
		// Nothing queued: the track plays at once.
		row(list, 1).findViewById(R.id.img_menu).performClick();
		tracks.onMenuItemClick(menu.getMenu().findItem(R.id.action_add_to_play));
		deliver();
		// With an empty queue, the added track becomes the whole queue and plays at index 0.
		assertEquals(1, PlayerManager.getInstance().getTracks().size());
		assertPlaying(0);
		assertEquals(text(row(list, 1), R.id.tv_song), text(main, R.id.tv_panel_song));
		// Something playing: the track waits at the end of the queue.
		row(list, 4).findViewById(R.id.img_menu).performClick();
		tracks.onMenuItemClick(menu.getMenu().findItem(R.id.action_add_to_play));
		deliver();
		assertEquals("Added to the play queue.", ShadowToast.getTextOfLatestToast());
		// The second track goes to index 1 and waits there while index 0 keeps playing; next then
		// moves to it.
		assertEquals(text(row(list, 4), R.id.tv_song), PlayerManager.getInstance().getTracks().get(1).getName());
		assertPlaying(0);
		main.findViewById(R.id.btn_panel_next).performClick();
		deliver();
		assertPlaying(1);
	}

	private Intent mediaButton(int action, int key) {
		// Wraps a KeyEvent with the given action and key code in the extra that media button
		// handling reads.
		return new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, key));
	}

	private void assertStarts(String suffix) {
		shadowOf(Looper.getMainLooper()).idle();
		// Peeks without removing, so deliver() below still runs the same intent; the action must
		// be the package name plus the suffix and the target must be MusicService.
		Intent intent = shadowOf(app).peekNextStartedService();
		assertEquals(app.getPackageName() + suffix, intent.getAction());
		assertEquals(MusicService.class.getName(), intent.getComponent().getClassName());
		deliver();
	}

	@Test
	public void mediaButtonsAndNotificationReachTheService() throws Exception {
		tapTrack(2);
		// A media button press moves on; its release does nothing more.
		app.sendBroadcast(mediaButton(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
		assertStarts(".action.NEXT");
		assertPlaying(3);
		// Only the key-down press acts; after the release no service start is queued.
		app.sendBroadcast(mediaButton(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).peekNextStartedService());

		// The notification shows the track; its buttons go through the receiver to the service.
		Notification notification = shadowOf(service).getLastForegroundNotification();
		assertEquals(current().getName(), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Next", notification.actions[2].title.toString());
		// send() fires the PendingIntent; the service start it leads to is checked and delivered
		// by assertStarts.
		notification.actions[2].actionIntent.send();
		assertStarts(".action.NEXT");
		assertPlaying(4);
		notification = shadowOf(service).getLastForegroundNotification();
		assertEquals(current().getName(), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Pause", notification.actions[1].title.toString());
		notification.actions[1].actionIntent.send();
		assertStarts(".action.TOGGLE_PLAYBACK");
		assertFalse(player().isPlaying());
		// Once paused, the notification's toggle button reads Play.
		assertEquals("Play", shadowOf(service).getLastForegroundNotification().actions[1].title.toString());

		// Headphones unplugged while playing: pause.
		app.sendBroadcast(mediaButton(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
		assertStarts(".action.TOGGLE_PLAYBACK");
		assertTrue(player().isPlaying());
		// The system's becoming-noisy broadcast must turn into a pause command, not a toggle.
		app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
		assertStarts(".action.PAUSE");
		assertFalse(player().isPlaying());

		// Stop ends the service and hides the panel.
		shadowOf(service).getLastForegroundNotification().actions[3].actionIntent.send();
		assertStarts(".action.STOP");
		// Stop makes the service call stopSelf, release its player and hide the panel.
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertNull(player());
		assertEquals(View.GONE, main.findViewById(R.id.layout_panel).getVisibility());
	}

	@Test
	public void unplayableLinkShowsTheErrorToast() throws Exception {
		// A link the player rejects.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> null);
		tapTrack(2);
		assertEquals("This song could not be played.", ShadowToast.getTextOfLatestToast());
		assertNull(player());
		// The loading spinner must be hidden again after a failed load.
		assertEquals(View.GONE, main.findViewById(R.id.progress_loading).getVisibility());

		// A track that fails while playing.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(30000, 0));
		// Clears earlier toasts, so the toast checked below must come from the playback error.
		ShadowToast.reset();
		main.findViewById(R.id.btn_panel_next).performClick();
		deliver();
		assertPlaying(3);
		// MEDIA_ERROR_SERVER_DIED, with extra 0, is raised on the player while it is playing.
		shadowOf(player()).invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("This song could not be played.", ShadowToast.getTextOfLatestToast());
		assertNull(player());
		// After the error the player is cleared and the panel shows the play icon again.
		assertEquals(R.drawable.ic_play_arrow_grey600_36dp, image(main.findViewById(R.id.btn_panel_play)));
	}
}
