package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;

import com.belvelor.musicplayer.DBFragmentActivity;
import com.freeMusicDownload.telechargerMusicGratuite.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

/**
 * Singleton holding the app's data: the playlists, the saved tracks that playlists name by id and
 * the downloaded tracks, each kept as a JSON file in the app folder, plus in-memory caches of the
 * catalogue lists and the current album, artist and playlist selections.
 */
public class DownloadManager {

	/**
	 * All three files live in the folder that getFile builds from the app name.
	 */
	private static final String FILE_PLAYLISTS = "playlists.json";
	private static final String FILE_SAVED_TRACKS = "saved_tracks.json";
	private static final String FILE_DOWNLOADED_TRACKS = "downloaded_tracks.json";

	/**
	 * Created lazily by getInstance, which is synchronized so only one instance is ever made.
	 */
	private static DownloadManager instance;

	/**
	 * The adapter showing the downloaded tracks; it is notified when a download is added.
	 */
	public BaseAdapter adapter;

	// One thread, so the file writes run in the order the changes were made.
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Used to run callbacks on the main thread; see removeFromPlaylist.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final ColorPicker colorPicker = new ColorPicker();

	// Read by the background writers: access them while holding this object's lock.
	private ArrayList<Playlist> playlists;
	private ArrayList<Track> savedTracks;
	private ArrayList<Track> downloadedTracks;

	/**
	 * Unlike the lists above, these are read and written without the lock, and release() sets them
	 * to null.
	 */
	private ArrayList<Track> tracks;
	private ArrayList<Track> topTracks;
	private ArrayList<Album> albums;
	private ArrayList<Artist> artists;

	private Album currentAlbum;
	private Artist currentArtist;
	private Playlist currentPlaylist;

	private DownloadManager() {
	}

	public static synchronized DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	public void registerAdapter(BaseAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Drops the catalogue caches, the current selections and the adapter. The playlists, saved
	 * tracks and downloaded tracks stay, since pending writes and open screens still use them.
	 */
	public void release() {
		tracks = null;
		topTracks = null;
		albums = null;
		artists = null;
		currentAlbum = null;
		currentArtist = null;
		currentPlaylist = null;
		adapter = null;
	}

	/**
	 * Writes the playlists file (ids, names and track ids). It runs on the background executor
	 * after each playlist change.
	 */
	public void savePlaylists(Context context) {
		JSONArray array = new JSONArray();
		// Only the JSON building holds the lock; the file write runs after it is released, so
		// changes on other threads do not wait on disk I/O.
		synchronized (this) {
			// loadPlaylists must have run first, or playlists is still null here.
			for (Playlist playlist : playlists) {
				array.put(playlist.toJson());
			}
		}
		writeFile(context, FILE_PLAYLISTS, array.toString());
	}

	/**
	 * Writes the saved-tracks file, the Track objects that playlists name by id. It runs on the
	 * background executor after the saved tracks change.
	 */
	public void saveSavedTracks(Context context) {
		JSONArray array = new JSONArray();
		synchronized (this) {
			for (Track track : savedTracks) {
				array.put(track.toJson());
			}
		}
		writeFile(context, FILE_SAVED_TRACKS, array.toString());
	}

	/**
	 * Writes the downloaded-tracks file. It runs on the background executor after a download is
	 * added or deleted.
	 */
	public void saveDownloadedTracks(Context context) {
		JSONArray array = new JSONArray();
		synchronized (this) {
			for (Track track : downloadedTracks) {
				array.put(track.toJson());
			}
		}
		writeFile(context, FILE_DOWNLOADED_TRACKS, array.toString());
	}

	/**
	 * Reads the saved tracks; no file or bad data leaves an empty list. Must run before
	 * loadPlaylists, which links playlists to these tracks.
	 */
	public void loadSavedTracks(Context context) {
		// Reading and parsing happen outside the lock; only the assignment is guarded.
		ArrayList<Track> list = LibraryJsonParser.parseSongs(readFile(context, FILE_SAVED_TRACKS));
		synchronized (this) {
			savedTracks = list != null ? list : new ArrayList<Track>();
		}
	}

	/**
	 * Reads the playlists and fills each one with the saved tracks its ids name, in id order. Ids
	 * with no saved track are skipped.
	 * 
	 * @param context
	 * @return the playlists, an empty list when there is no file or the data is invalid
	 */
	public ArrayList<Playlist> loadPlaylists(Context context) {
		ArrayList<Playlist> list = LibraryJsonParser.parsePlaylists(readFile(context, FILE_PLAYLISTS));
		if (list == null) {
			list = new ArrayList<Playlist>();
		}
		synchronized (this) {
			for (Playlist playlist : list) {
				for (Long trackId : playlist.getTrackIds()) {
					// Linear search per id, so the cost grows with ids times saved tracks.
					Track track = findTrack(savedTracks, trackId);
					if (track != null) {
						// false: the id is already in the playlist's id list
						playlist.addTrack(track, false);
					}
				}
				playlist.updateImage(colorPicker);
			}
			// Assigned only after every playlist is filled, so readers holding the lock never see
			// a half-linked list.
			playlists = list;
		}
		// The same list object as the field, so changes through it change the manager's playlists.
		return list;
	}

	/**
	 * Reads the downloaded tracks; no file or bad data leaves an empty list.
	 */
	public void loadDownloadedTracks(Context context) {
		ArrayList<Track> list = LibraryJsonParser.parseSongs(readFile(context,
				FILE_DOWNLOADED_TRACKS));
		synchronized (this) {
			downloadedTracks = list != null ? list : new ArrayList<Track>();
		}
	}

	/**
	 * Read without the lock; null until loadPlaylists runs.
	 */
	public ArrayList<Playlist> getPlaylists() {
		return playlists;
	}

	/**
	 * @param id
	 * @return the playlist with this id, or null
	 */
	public synchronized Playlist getPlaylist(long id) {
		if (playlists != null) {
			for (Playlist playlist : playlists) {
				if (playlist.getId() == id) {
					return playlist;
				}
			}
		}
		return null;
	}

	/**
	 * Puts the new playlist first (index 0) and saves the playlists.
	 */
	public void addPlaylist(Context context, Playlist playlist) {
		// Done before the playlist is added, so it is complete when other threads can see it.
		playlist.updateImage(colorPicker);
		synchronized (this) {
			// Index 0 so the newest playlist shows first.
			playlists.add(0, playlist);
		}
		executor.execute(toRunnable(new ResetCacheAction(this, context)));
	}

	public void renamePlaylist(Context context, Playlist playlist, String name) {
		synchronized (this) {
			// Renamed under the lock because the background save reads the names while building
			// the JSON.
			playlist.setName(name);
		}
		playlist.updateImage(colorPicker);
		executor.execute(toRunnable(new ResetCacheAction(this, context)));
	}

	/**
	 * Removes the playlist and saves the playlists. Its saved tracks stay in the saved-tracks
	 * file.
	 */
	public void removePlaylist(Context context, Playlist playlist) {
		synchronized (this) {
			// remove(Object) matches by equals; a playlist not in the list leaves it unchanged.
			playlists.remove(playlist);
		}
		executor.execute(toRunnable(new ResetCacheAction(this, context)));
	}

	/**
	 * Adds the track to the playlist and saves the playlists and saved tracks. A track already in
	 * the playlist only shows a message; the callback runs only after an add.
	 */
	public void addTrackToPlaylist(DBFragmentActivity activity, Track track, Playlist playlist,
			boolean showMessage, Action callback) {
		if (playlist.containsTrack(track.getId())) {
			activity.runOnUiThread(new ShowSongAlreadyInPlaylistMessage(this, activity));
			return;
		}
		synchronized (this) {
			// A track shared by several playlists is stored once in savedTracks, matched by id.
			if (findTrack(savedTracks, track.getId()) == null) {
				savedTracks.add(track);
			}
			// true: the id is also added to the playlist's id list, unlike in loadPlaylists.
			playlist.addTrack(track, true);
		}
		executor.execute(toRunnable(new ClearAllCachesAction(this, activity)));
		if (showMessage) {
			activity.runOnUiThread(new ShowAddedToPlaylistMessage(this, activity, track, playlist));
		}
		if (callback != null) {
			// Runs on the calling thread as soon as the save is queued, not after it finishes.
			callback.perform();
		}
	}

	/**
	 * Removes the track from the playlist and saves. The saved track is dropped too when no
	 * playlist names it any more. The callback runs on the UI thread.
	 */
	public void removeFromPlaylist(Context context, Track track, Playlist playlist,
			Action callback) {
		boolean savedChanged = false;
		synchronized (this) {
			// Removed first, so the scan below does not find the track in this playlist.
			playlist.removeTrack(track);
			boolean named = false;
			// A saved track is dropped only when no playlist still names its id.
			for (Playlist item : playlists) {
				if (item.containsTrack(track.getId())) {
					named = true;
					break;
				}
			}
			if (!named) {
				Track saved = findTrack(savedTracks, track.getId());
				if (saved != null) {
					savedTracks.remove(saved);
					savedChanged = true;
				}
			}
		}
		// savedChanged is true only when a saved track was dropped above.
		executor.execute(toRunnable(new ResetCacheOptionalClearAction(this, context, savedChanged)));
		if (callback != null) {
			// Posted, so the callback runs on the main thread even when this is called from
			// another thread.
			mainHandler.post(toRunnable(callback));
		}
	}

	/**
	 * Read without the lock; null until loadDownloadedTracks runs.
	 */
	public ArrayList<Track> getDownloadedTracks() {
		return downloadedTracks;
	}

	/**
	 * Records a finished download as a local copy of the track with the file path, first in the
	 * list, saves it and notifies the registered adapter. The callback runs on the calling thread.
	 */
	public void addDownloadedTrack(DBFragmentActivity activity, Track track, String path,
			Action callback) {
		// copy() keeps the name, date, duration, artist and image link; the path makes it local
		Track local = track.copy();
		local.setPath(path);
		synchronized (this) {
			// Index 0 keeps the newest download first.
			downloadedTracks.add(0, local);
		}
		executor.execute(toRunnable(new ClearDataAction(this, activity)));
		// With no adapter registered, the list and file still change but nothing is redrawn.
		if (adapter != null) {
			activity.runOnUiThread(new NotifyAdapterChangedTask(this));
		}
		if (callback != null) {
			callback.perform();
		}
	}

	/**
	 * Removes the track from the downloaded tracks, then saves, deletes its file and runs the
	 * callback on the background executor.
	 */
	public void deleteTrack(Context context, Track track, Action callback) {
		synchronized (this) {
			// remove(Object) matches by equals; an unknown track leaves the list unchanged.
			downloadedTracks.remove(track);
		}
		// The single-thread executor runs this after every write queued before it.
		executor.execute(toRunnable(new DeleteFileAction(this, context, track, callback)));
	}

	public ArrayList<Track> getTracks() {
		return tracks;
	}

	public void setTracks(ArrayList<Track> tracks) {
		this.tracks = tracks;
	}

	public ArrayList<Track> getTopTracks() {
		return topTracks;
	}

	public void setTopTracks(ArrayList<Track> topTracks) {
		this.topTracks = topTracks;
	}

	public ArrayList<Album> getAlbums() {
		return albums;
	}

	public void setAlbums(ArrayList<Album> albums) {
		this.albums = albums;
	}

	public ArrayList<Artist> getArtists() {
		return artists;
	}

	public void setArtists(ArrayList<Artist> artists) {
		this.artists = artists;
	}

	/**
	 * Fetches a page of 10 artists on the calling thread. Type 6 lists popular artists and keeps a
	 * non-empty first page as the saved artists; type 7 searches by the query.
	 * 
	 * @param type
	 * @param query
	 * @param offset
	 * @return the artists, or null for another type or when the request fails
	 */
	public ArrayList<Artist> loadArtists(int type, String query, int offset) {
		ArrayList<Artist> list = null;
		if (type == 6) {
			list = JamendoClient.findArtists("YOUR_JAMENDO_CLIENT_ID", offset, 10, null);
			// Only a non-empty first page replaces the cache, so an empty or failed fetch keeps
			// the earlier artists.
			if (offset == 0 && list != null && list.size() > 0) {
				setArtists(list);
			}
		} else if (type == 7) {
			list = JamendoClient.findArtists("YOUR_JAMENDO_CLIENT_ID", offset, 10, query);
		}
		return list;
	}

	public Album getCurrentAlbum() {
		return currentAlbum;
	}

	public void setCurrentAlbum(Album currentAlbum) {
		this.currentAlbum = currentAlbum;
	}

	public Artist getCurrentArtist() {
		return currentArtist;
	}

	public void setCurrentArtist(Artist currentArtist) {
		this.currentArtist = currentArtist;
	}

	public Playlist getCurrentPlaylist() {
		return currentPlaylist;
	}

	public void setCurrentPlaylist(Playlist currentPlaylist) {
		this.currentPlaylist = currentPlaylist;
	}

	/**
	 * Wraps an Action for the executor and Handler, which take Runnables.
	 */
	private static Runnable toRunnable(final Action action) {
		return new Runnable() {
			@Override
			public void run() {
				action.perform();
			}
		};
	}

	/**
	 * Returns the first track with a matching id, or null.
	 */
	private static Track findTrack(ArrayList<Track> list, long id) {
		for (Iterator<Track> iterator = list.iterator(); iterator.hasNext();) {
			Track track = iterator.next();
			if (track.getId() == id) {
				return track;
			}
		}
		return null;
	}

	private static File getFile(Context context, String name) {
		return new File(StorageUtils.getDirectory(context, context.getString(R.string.app_name)),
				name);
	}

	/**
	 * @return the file's text, or null when it is missing or cannot be read
	 */
	private static String readFile(Context context, String name) {
		File file = getFile(context, name);
		// A missing file, as on first run, gives null without a stack trace.
		if (!file.exists()) {
			return null;
		}
		Reader reader = null;
		try {
			// UTF-8 on both read and write, so the text reads back the same whatever the device's
			// default charset.
			reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
			StringBuilder builder = new StringBuilder();
			// Reads in chunks of up to 4096 chars; only the count actually filled is appended.
			char[] buffer = new char[4096];
			int count;
			while ((count = reader.read(buffer)) != -1) {
				builder.append(buffer, 0, count);
			}
			return builder.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			close(reader);
		}
	}

	private static void writeFile(Context context, String name, String text) {
		File file = getFile(context, name);
		// Creates the folder on first write, before the stream is opened.
		file.getParentFile().mkdirs();
		Writer writer = null;
		try {
			// Opening truncates the existing file; the whole text is then written in one call.
			writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			writer.write(text);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing also flushes the writer; errors there are only logged.
			close(writer);
		}
	}

	/**
	 * Accepts null, so finally blocks can call it when opening failed.
	 */
	private static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
