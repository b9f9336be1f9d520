/*
 * Takes playlists through the app's own list fragments, popup menus and dialogs, then relaunches
 * to check that what was written under the external storage's Music Player folder is read back.
 * Static helpers find the track or playlist list in a fragment and build row views from its
 * adapter. They pick a menu action by tapping a row's menu button and handing a real inflated item
 * to the fragment. They answer the latest dialog through its buttons, list or text box. Writes are
 * awaited with waitFile, which polls a file's text until a given part is present or absent. Tab 0
 * holds the tracks and tab 4 the playlists.
 */
package com.belvelor.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belvelor.musicplayer.fragment.FragmentPlaylist;
import com.belvelor.musicplayer.playerservice.MusicService;
import com.freeMusicDownload.telechargerMusicGratuite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import unnamed.PlayerManager;
import unnamed.Track;

/**
 * Playlists: created from the header, filled from a track's menu, renamed, opened,
 * played, emptied and deleted from their menus, and read back at the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {

	@Test
	public void playlistLivesThroughItsMenusAndARestart() throws Exception {
		MainActivity a = launch();
		Fragment home = home(a);
		Fragment page = a.tabFragments.get(4);
		View header = page.getView().findViewById(R.id.header_playlist);
		header.performClick();
		// An empty name is refused with a toast and creates no row.
		name("");
		assertEquals(a.getString(R.string.info_playlistname_error), ShadowToast.getTextOfLatestToast());
		assertEquals(0, list(page).getCount());
		header.performClick();
		name("road");
		// The count label uses the singular form for 0 and 1 tracks and the plural from 2 on.
		assertEquals("0 song", text(row(page, 0), R.id.tv_number_music));
		menu(page, 0, R.menu.popup_menu_playlist, R.id.action_play_playlist);
		// Playing an empty playlist only shows a toast.
		assertEquals(a.getString(R.string.info_nosong_playlist), ShadowToast.getTextOfLatestToast());
		Track t0 = track(home, 0), t1 = track(home, 1);
		// Both of the first two tracks go into the only playlist, row 0 of the choice dialog.
		for (int i = 0; i < 2; i++) {
			menu(home, i, R.menu.popup_menu_songs, R.id.action_add_to_playlist);
			choose(0);
		}
		assertEquals("2 songs", text(row(page, 0), R.id.tv_number_music));
		menu(page, 0, R.menu.popup_menu_playlist, R.id.action_rename_playlist);
		// The rename dialog opens with the current name filled in.
		assertEquals("road", input().getText().toString());
		name("Drive");
		// The badge shows the first letter of the new name: "Drive" gives "D".
		assertEquals("D", letter(row(page, 0)));
		waitFile("playlists.json", "\"Drive\"", true);
		// Tracks that belong to a playlist are also written to saved_tracks.json by id; both files
		// must be written before the relaunch.
		waitFile("saved_tracks.json", "\"id\":" + t1.getId(), true);

		// The second launch has to rebuild the playlist from the files alone.
		a = launch();
		page = a.tabFragments.get(4);
		View r = row(page, 0);
		assertEquals("Drive", text(r, R.id.tv_playlist_name));
		assertEquals("2 songs", text(r, R.id.tv_number_music));
		assertEquals("D", letter(r));
		r.findViewById(R.id.layout_root).performClick();
		idle();
		Fragment detail = a.getSupportFragmentManager().findFragmentById(R.id.layout_detail);
		assertEquals(10, detail.getArguments().getInt("type"));
		assertEquals(t0.getName(), track(detail, 0).getName());
		assertEquals(t1.getId(), track(detail, 1).getId());

		Application app = RuntimeEnvironment.getApplication();
		// Drains the service starts left from launch, so the next one read is the play request.
		while (shadowOf(app).getNextStartedService() != null) {
		}
		menu(page, 0, R.menu.popup_menu_playlist, R.id.action_play_playlist);
		Intent play = shadowOf(app).getNextStartedService();
		assertEquals(a.getPackageName() + ".action.PLAY", play.getAction());
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(30000, 0));
		// The service is built and given the command by hand, because Robolectric only records the
		// start.
		Robolectric.buildService(MusicService.class, play).create().get().onStartCommand(play, 0, 1);
		// Waited for, because the player may start only after later main-looper work.
		AppRunner.waitFor(() -> PlayerManager.getInstance().getMediaPlayer().isPlaying());
		assertEquals(t0.getId(), PlayerManager.getInstance().getCurrentTrack().getId());

		// Removing a track from the open playlist updates both its own list and the count on the
		// playlists page.
		menu(detail, 0, R.menu.popup_menu_songs_playlist, R.id.action_delete_to_playlist);
		assertEquals(1, list(detail).getCount());
		assertEquals(t1.getId(), track(detail, 0).getId());
		assertEquals("1 song", text(row(page, 0), R.id.tv_number_music));
		// t0 is in no other playlist, so it leaves saved_tracks.json, and the playlist's id array
		// holds only t1.
		waitFile("saved_tracks.json", "\"id\":" + t0.getId(), false);
		waitFile("playlists.json", "[" + t1.getId() + "]", true);
		menu(detail, 0, R.menu.popup_menu_songs_playlist, R.id.action_delete_to_playlist);
		assertEquals(View.VISIBLE, detail.getView().findViewById(R.id.tv_no_result).getVisibility());

		menu(page, 0, R.menu.popup_menu_playlist, R.id.action_delete_playlist);
		// The positive button confirms the delete.
		press(true);
		assertEquals(0, list(page).getCount());
		waitFile("playlists.json", "[]", true);
	}

	@Test
	public void addToPlaylistOffersTheListAndANewOne() throws Exception {
		MainActivity a = launch();
		Fragment home = home(a);
		Fragment page = a.tabFragments.get(4);
		menu(home, 0, R.menu.popup_menu_songs, R.id.action_add_to_playlist);
		// With no playlists yet, the choice dialog's list is empty, and its positive button starts
		// a new playlist.
		assertEquals(0, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
		press(true);
		name("Mix");
		// The message is built from info_add_playlist with the track name and then the playlist
		// name.
		assertEquals(String.format(a.getString(R.string.info_add_playlist), track(home, 0).getName(), "Mix"),
				message());
		menu(home, 1, R.menu.popup_menu_songs, R.id.action_add_to_playlist);
		press(true);
		name("Zed");
		// Rows come in this order, Zed then Mix, and the choice dialog uses the same order, so
		// choose(0) below adds to Zed and choose(1) to Mix.
		assertEquals("Zed", text(row(page, 0), R.id.tv_playlist_name));
		assertEquals("1 song", text(row(page, 1), R.id.tv_number_music));
		menu(home, 0, R.menu.popup_menu_songs, R.id.action_add_to_playlist);
		choose(0);
		assertEquals("2 songs", text(row(page, 0), R.id.tv_number_music));
		menu(home, 0, R.menu.popup_menu_songs, R.id.action_add_to_playlist);
		choose(1);
		// Adding a track that Mix already holds is refused with a message, and its count stays 1.
		assertEquals(a.getString(R.string.info_song_already_playlist), message());
		assertEquals("1 song", text(row(page, 1), R.id.tv_number_music));
		long id0 = track(home, 0).getId();
		// Mix is stored with only the first track's id.
		waitFile("playlists.json", "\"Mix\",\"tracks\":[" + id0 + "]", true);

		// A track another playlist still names stays saved when one playlist drops it.
		a = launch();
		page = a.tabFragments.get(4);
		row(page, 0).findViewById(R.id.layout_root).performClick();
		idle();
		Fragment zed = a.getSupportFragmentManager().findFragmentById(R.id.layout_detail);
		assertEquals(2, list(zed).getCount());
		menu(zed, 1, R.menu.popup_menu_songs_playlist, R.id.action_delete_to_playlist);
		waitFile("playlists.json", "\"Zed\",\"tracks\":[" + track(zed, 0).getId() + "]", true);
		a = launch();
		// After the next launch Mix still counts one song, so the track dropped from Zed was still
		// read back for Mix.
		assertEquals("1 song", text(row(a.tabFragments.get(4), 1), R.id.tv_number_music));
	}

	static String letter(View row) {
		// Reads the private letter field of the badge drawable by reflection.
		return ReflectionHelpers.getField(row.findViewById(R.id.img_playlist).getBackground(), "letter");
	}

	/** Starts the app with its storage mounted (the host's default is removed). */
	static MainActivity launch() throws Exception {
		// Marks the storage as mounted before launch, because the host's default state is removed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		return AppRunner.launch();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first tab, once its tracks have come from the stand-in. */
	static Fragment home(MainActivity a) throws Exception {
		final Fragment home = a.tabFragments.get(0);
		// Waits until the first tab lists more than one track, since the tests use rows 0 and 1.
		AppRunner.waitFor(() -> list(home).getCount() > 1);
		return home;
	}

	static ListView list(Fragment f) {
		View v = f.getView().findViewById(R.id.list_tracks);
		// Track fragments have list_tracks; the playlists page has list_playlist instead, so the
		// lookup falls back to it.
		return (ListView) (v != null ? v : f.getView().findViewById(R.id.list_playlist));
	}

	static View row(Fragment f, int i) {
		ListView l = list(f);
		return l.getAdapter().getView(i, null, l);
	}

	static Track track(Fragment f, int i) {
		return (Track) list(f).getAdapter().getItem(i);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Taps the row's menu button, then picks the item of the real popup menu. */
	static void menu(Fragment f, int i, int menu, int id) {
		row(f, i).findViewById(R.id.img_menu).performClick();
		Activity a = f.getActivity();
		// The popup is built on a throwaway view and never shown, only to get real MenuItems from
		// the menu resource; the cast below needs the fragment to implement
		// OnMenuItemClickListener.
		PopupMenu popup = new PopupMenu(a, new View(a));
		popup.inflate(menu);
		MenuItem item = popup.getMenu().findItem(id);
		((PopupMenu.OnMenuItemClickListener) f).onMenuItemClick(item);
		idle();
	}

	static void press(boolean positive) {
		idle();
		Dialog d = ShadowDialog.getLatestDialog();
		// The app shows both MaterialDialog and AlertDialog, and each kind exposes its positive
		// and negative buttons its own way.
		if (d instanceof MaterialDialog) {
			((MaterialDialog) d).getActionButton(positive ? DialogAction.POSITIVE : DialogAction.NEGATIVE).performClick();
		} else {
			((AlertDialog) d).getButton(positive ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE)
					.performClick();
		}
		idle();
	}

	static void choose(int i) {
		ListView l = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// Clicks item i of the dialog's list, passing the position as the id as well.
		l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
		idle();
	}

	static EditText input() {
		// Searches the latest dialog's whole view tree for its text box.
		return find((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	private static EditText find(ViewGroup g) {
		for (int i = 0; i < g.getChildCount(); i++) {
			View v = g.getChildAt(i);
			// Depth-first: the first EditText found wins, and null means the tree holds none.
			EditText e = v instanceof EditText ? (EditText) v : v instanceof ViewGroup ? find((ViewGroup) v) : null;
			if (e != null) {
				return e;
			}
		}
		return null;
	}

	static void name(String name) {
		input().setText(name);
		press(true);
	}

	static String message() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
	}

	static File file(String name) {
		// Files live in a Music Player folder at the root of external storage.
		return new File(new File(Environment.getExternalStorageDirectory(), "Music Player"), name);
	}

	static String read(String name) throws Exception {
		File f = file(name);
		// A missing file reads as an empty string, so a wait for a part to appear keeps polling
		// and a wait for it to vanish is met.
		return f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : "";
	}

	static void waitFile(final String name, final String part, final boolean has) throws Exception {
		AppRunner.waitFor(() -> read(name).contains(part) == has);
	}
}
