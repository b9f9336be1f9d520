package com.belvelor.musicplayer;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belvelor.musicplayer.playerservice.MusicService;
import com.freeMusicDownload.telechargerMusicGratuite.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;

import unnamed.Action;
import unnamed.DownloadManager;
import unnamed.EmbeddedArtImageDownloader;
import unnamed.LoadTask;
import unnamed.Logger;
import unnamed.NetworkUtils;
import unnamed.Playlist;
import unnamed.SearchListener;
import unnamed.StorageUtils;
import unnamed.StringUtils;
import unnamed.ThemeAttributes;
import unnamed.Track;
import unnamed.TypefaceCache;

/**
 * Base of every screen: the data manager, typefaces and theme colours, toasts and dialogs, the
 * player's broadcasts, downloads, sharing and the search view set-up.
 */
public class DBFragmentActivity extends AppCompatActivity {

	/**
	 * Log tag for this class; MainActivity declares its own.
	 */
	public static final String TAG = DBFragmentActivity.class.getSimpleName();

	/**
	 * Created when the class loads and tied to the main looper, so work posted here runs on the UI
	 * thread whichever thread posts it.
	 */
	public static Handler mainHandler = new Handler(Looper.getMainLooper());

	public DownloadManager dataManager;
	public Dialog currentDialog;
	public LoadTask downloadTask;
	public int loadingCount;
	public PlayerListener playerListener;
	public SearchView searchView;

	public Typeface typefaceNormal;
	public Typeface titleTypeface;
	public Typeface secondaryTypeface;

	public int mainTextColor;
	public int secondaryTextColor;
	public int accentColor;
	public int iconColor;

	private PlaybackReceiver playbackReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same shared instance on every screen, so playlists and current album, artist or
		// playlist set on one screen are seen by the others.
		dataManager = DownloadManager.getInstance();
		// Any screen may be the first one to show images.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(getApplicationContext())
					.imageDownloader(new EmbeddedArtImageDownloader(getApplicationContext())).build());
		}
		typefaceNormal = TypefaceCache.getTypeface(this, "DejaVuSans");
		titleTypeface = Typeface.create(typefaceNormal, Typeface.BOLD);
		secondaryTypeface = Typeface.create(typefaceNormal, Typeface.ITALIC);
		mainTextColor = ThemeAttributes.getThemeColor(this, android.R.attr.textColorPrimary);
		secondaryTextColor = ThemeAttributes.getThemeColor(this, android.R.attr.textColorSecondary);
		accentColor = ThemeAttributes.getThemeColor(this, R.attr.colorAccent);
		iconColor = ThemeAttributes.getThemeColor(this, R.attr.colorControlNormal);
		playbackReceiver = new PlaybackReceiver(this);
		// Only broadcasts whose action is the package name followed by this suffix reach the
		// receiver. It is unregistered in onDestroy, and the two calls must stay paired:
		// unregistering a receiver that is not registered throws.
		registerReceiver(playbackReceiver, new IntentFilter(getPackageName() + ".action.ACTION_BROADCAST_PLAYER"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(playbackReceiver);
		// Dismissing here keeps a dialog from outliving its window once the activity is gone.
		if (currentDialog != null) {
			currentDialog.dismiss();
			currentDialog = null;
		}
	}

	/**
	 * The action bar's up button closes the screen.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Redraws the list that the data manager keeps up to date (the downloaded tracks).
	 */
	public static void refreshData() {
		// Static so callers need no activity; the adapter is null until some list has been
		// attached to the data manager.
		BaseAdapter adapter = DownloadManager.getInstance().adapter;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Called when the player has reported loading five times in a row.
	 */
	public static void onLoadingRepeated() {
		Logger.debug(TAG, "=============>loading repeated");
	}

	public void showToast(int resId) {
		showToast(getString(resId));
	}

	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	public void showMessage(int resId) {
		showMessage(getString(resId));
	}

	public void showMessage(String message) {
		// currentDialog keeps only the latest dialog shown, and that is the one onDestroy
		// dismisses.
		currentDialog = new AlertDialog.Builder(this).setTitle(R.string.app_name).setMessage(message)
				.setPositiveButton(R.string.title_ok, new EmptyDialogClickListener(this)).show();
	}

	public void showConfirmDialog(int titleId, int messageId, int positiveId, int negativeId,
			Action onAccept) {
		currentDialog = new MaterialDialog.Builder(this).title(titleId).content(messageId)
				.positiveText(positiveId).negativeText(negativeId)
				.callback(new DialogCallbackAdapter(this, onAccept, null)).show();
	}

	/**
	 * Offers the Wi-Fi settings; followUp runs after either answer.
	 */
	public void showNoNetworkDialog(Action followUp) {
		// Not cancelable, so back or a tap outside cannot close it; one of the two buttons is
		// always chosen.
		currentDialog = new MaterialDialog.Builder(this).title(R.string.title_confirm)
				.content(R.string.info_lose_internet).positiveText(R.string.title_settings)
				.negativeText(R.string.title_cancel).cancelable(false)
				.callback(new DialogCallbackAdapter(this, new WifiSettingsCallback(this, followUp), followUp))
				.show();
	}

	public void showExitDialog() {
		currentDialog = new MaterialDialog.Builder(this).title(R.string.title_confirm)
				.content(R.string.info_exit).positiveText(R.string.title_ok)
				.negativeText(R.string.title_cancel)
				.callback(new DialogCallbackAdapter(this, new FinishActivityCallback(this), null)).show();
	}

	/**
	 * Asks for a playlist name: a new playlist, or a new name for the given one.
	 */
	public void showPlaylistNameDialog(boolean isEdit, Playlist playlist, Action callback) {
		EditText input = new EditText(this);
		input.setSingleLine(true);
		if (isEdit && playlist != null) {
			input.setText(playlist.getName());
		}
		currentDialog = new AlertDialog.Builder(this)
				.setTitle(isEdit ? R.string.title_rename_playlist : R.string.title_add_new_playlist)
				.setView(input)
				.setPositiveButton(R.string.title_ok,
						new PlaylistNameDialogListener(this, input, isEdit, playlist, callback))
				.setNegativeButton(R.string.title_cancel, new DialogCancelListener(this))
				.setOnKeyListener(new DialogBackKeyListener(this)).show();
	}

	/**
	 * Lists the playlists to add the track to, with a button for a new playlist.
	 */
	public void showAddToPlaylist(Track track, Action callback) {
		ArrayList<Playlist> playlists = dataManager.getPlaylists();
		// With no playlists the list is empty, but the button for a new playlist still shows.
		String[] names = new String[playlists == null ? 0 : playlists.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = playlists.get(i).getName();
		}
		currentDialog = new AlertDialog.Builder(this).setTitle(R.string.title_add_to_playlist)
				.setItems(names, new PlaylistChoiceListener(this, track, playlists, callback))
				.setPositiveButton(R.string.title_add_new_playlist,
						new PlaylistSaveListener(this, track, callback))
				.setNegativeButton(R.string.title_cancel, new DialogDismissListener(this))
				.setOnKeyListener(new ActivityBackKeyListener(this)).show();
	}

	/**
	 * Asks the player service to do one of its actions, given without the package prefix.
	 */
	public void sendPlayerAction(String action) {
		startService(playerIntent(action));
	}

	/**
	 * The intent that asks the player service for an action given without the package prefix.
	 */
	Intent playerIntent(String action) {
		Intent intent = new Intent(this, MusicService.class);
		// For example ".action.PLAY" becomes the package name followed by ".action.PLAY".
		intent.setAction(getPackageName() + action);
		return intent;
	}

	/**
	 * Downloads the track into the app's folder behind a progress dialog.
	 */
	public void downloadTrack(Track track) {
		// Offline, the dialog is shown with no follow-up and nothing is downloaded.
		if (!NetworkUtils.isOnline(this)) {
			showNoNetworkDialog(null);
			return;
		}
		File directory = StorageUtils.getDirectory(this, getString(R.string.app_name));
		// mkdirs does nothing when the folder already exists.
		directory.mkdirs();
		// Characters not allowed in file names become "_": a track named "AC/DC: Live" is saved as
		// "AC_DC_ Live.mp3".
		String fileName = track.getName().replaceAll("[\\\\/:*?\"<>|]", "_") + ".mp3";
		// Kept until onDownloadFinished sets it back to null.
		downloadTask = new LoadTask(new FileDownloadTask(this, track, track.getDownloadLink(),
				new File(directory, fileName), directory, fileName));
		downloadTask.execute();
	}

	public void shareTrack(Track track) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, track.getName());
		// A downloaded track read back from its file has a path and no listen link.
		intent.putExtra(Intent.EXTRA_TEXT, StringUtils.isEmpty(track.getListenLink()) ? track.getName()
				: track.getName() + " - " + track.getListenLink());
		startActivity(Intent.createChooser(intent, getString(R.string.title_share)));
	}

	/**
	 * The last step before the app is left from its exit dialog: playback stops.
	 */
	public void onExit() {
		sendPlayerAction(".action.STOP");
	}

	public void onDownloadFinished() {
		downloadTask = null;
	}

	public void onQuerySubmitted() {
		if (searchView != null) {
			// Clearing focus stops the search view taking input once the query is submitted.
			searchView.clearFocus();
		}
	}

	/**
	 * Hooks the search view's events up to the listener.
	 */
	public void setUpSearchView(SearchView view, SearchListener listener) {
		searchView = view;
		searchView.setOnQueryTextListener(new SearchQueryTextListener(this, listener));
		searchView.setOnCloseListener(new SearchCloseListener(this, listener));
		searchView.setOnSearchClickListener(new OptionClickListener(this, listener));
	}
}
