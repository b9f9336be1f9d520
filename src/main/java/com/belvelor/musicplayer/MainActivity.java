/*
 * The main screen: a pager of six library pages, a drawer that switches pages or opens the
 * equalizer and contact list, and a search view whose submits open result lists in a detail area
 * above the pager. Detail lists go on the fragment back stack, and a back-stack listener keeps the
 * detail area visible only while entries remain. Search text changes fetch suggestions one at a
 * time on a background executor. As the PlayerListener, the screen updates the mini player panel
 * and the loading spinner, and several methods rely on the fixed page order set up in initTabs.
 */
package com.belvelor.musicplayer;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belvelor.musicplayer.fragment.FragmentAlbums;
import com.belvelor.musicplayer.fragment.FragmentArtist;
import com.belvelor.musicplayer.fragment.FragmentPlaylist;
import com.belvelor.musicplayer.fragment.FragmentTracks;
import com.freeMusicDownload.telechargerMusicGratuite.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.Album;
import unnamed.Artist;
import unnamed.DrawerItem;
import unnamed.LibraryTabs;
import unnamed.PlayerManager;
import unnamed.Playlist;
import unnamed.SearchListener;
import unnamed.StringUtils;
import unnamed.SuggestionAdapter;
import unnamed.Track;

/**
 * The main screen: tab pages of tracks, top hits, albums, artists, playlists and downloads, a
 * drawer that switches them, search with suggestions, detail lists and the mini player panel.
 */
public class MainActivity extends DBFragmentActivity implements SearchListener, PlayerListener,
		LibraryTabs {

	public static final String TAG = MainActivity.class.getSimpleName();

	/**
	 * Drawer item ids past the tab pages (ids 0 to 4 and 6 are page numbers 0 to 5).
	 */
	static final int ID_EQUALIZER = 5;
	/**
	 * Drawer id 5 is not a page, so page ids past it are one higher than their page numbers.
	 */
	static final int ID_CONTACT = 7;

	DrawerLayout drawerLayout;
	ActionBarDrawerToggle drawerToggle;
	DrawerTitleHelper drawerHelper;
	/**
	 * Index 0 holds the contact item, so each page item sits one index after its id.
	 */
	ArrayList<DrawerItem> drawerItems = new ArrayList<DrawerItem>();
	ViewPager viewPager;
	ArrayList<Fragment> tabFragments = new ArrayList<Fragment>();
	ArrayList<String> tabTitles = new ArrayList<String>();

	ArrayList<String> suggestions;
	MatrixCursor matrixCursor;
	SuggestionAdapter suggestionAdapter;
	Object[] suggestionRow;
	String[] suggestionColumns;
	private MenuItem searchItem;
	private boolean searchEnabled = true;
	/**
	 * A single thread runs suggestion fetches one at a time, in the order the text changed.
	 */
	private final ExecutorService suggestionExecutor = Executors.newSingleThreadExecutor();

	public int albumItemWidth;
	public int albumItemHeight;
	public DisplayImageOptions roundedDisplayOptions;

	private View detailLayout;
	private ProgressBar loadingView;
	private View panelLayout;
	private TextView panelSongView;
	private TextView panelArtistView;
	private ImageView panelPlayView;
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// 80 dp in pixels for album items, square; at density 2.0 this is 160.
		albumItemWidth = albumItemHeight = (int) (80 * getResources().getDisplayMetrics().density);
		roundedDisplayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_launcher)
				.resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(12)).considerExifParams(true).build();
		detailLayout = findViewById(R.id.layout_detail);
		loadingView = (ProgressBar) findViewById(R.id.progress_loading);
		initPanel();
		initTabs();
		initDrawer();
		// Popping the last detail entry hides the detail area and puts the current page's title
		// back in the action bar, which a search or detail list replaced.
		getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				boolean hasDetail = getSupportFragmentManager().getBackStackEntryCount() > 0;
				detailLayout.setVisibility(hasDetail ? View.VISIBLE : View.GONE);
				if (!hasDetail) {
					getSupportActionBar().setTitle(tabTitles.get(viewPager.getCurrentItem()));
				}
			}
		});
		// Sets the base class's playerListener field to this screen.
		playerListener = this;
		timer = new Timer();
		// Runs RepeatingTimerTask every 5 seconds, starting after 5 seconds; onDestroy cancels the
		// timer.
		timer.schedule(new RepeatingTimerTask(), 5000, 5000);
		// Shows or hides the panel for a track that may already be queued when the screen opens.
		onUpdateStatus();
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		// shutdownNow also interrupts a fetch that is still running when the screen goes away.
		suggestionExecutor.shutdownNow();
		super.onDestroy();
	}

	private void initTabs() {
		// The order is fixed: page 2 is albums, page 3 artists, page 4 playlists and page 5
		// downloads, and onSearchSubmit, refreshPlaylist and onDownloadFinished depend on these
		// indexes. The numbers are the list type each fragment receives under "type".
		tabFragments.add(createFragment(new FragmentTracks(), 1, null));
		tabFragments.add(createFragment(new FragmentTracks(), 2, null));
		tabFragments.add(createFragment(new FragmentAlbums(), 4, null));
		tabFragments.add(createFragment(new FragmentArtist(), 6, null));
		// The playlist page is created without arguments.
		tabFragments.add(new FragmentPlaylist());
		tabFragments.add(createFragment(new FragmentTracks(), 11, null));
		// The first five titles come from titleResIds; the downloads page uses its own string.
		for (int i = 0; i < 5; i++) {
			tabTitles.add(getString(titleResIds[i]));
		}
		tabTitles.add(getString(R.string.title_downloaded));
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		// A limit equal to the page count keeps every page alive, so the casts of tabFragments
		// entries always reach live fragments.
		viewPager.setOffscreenPageLimit(tabFragments.size());
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return tabFragments.get(position);
			}

			@Override
			public int getCount() {
				return tabFragments.size();
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return tabTitles.get(position);
			}
		});
		viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
		getSupportActionBar().setTitle(tabTitles.get(0));
	}

	/**
	 * Drawer rows: the contact entry, the tab pages, the equalizer before the last page, then the
	 * downloaded page.
	 */
	private void initDrawer() {
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.title_open_drawer,
				R.string.title_close_drawer);
		drawerHelper = new DrawerTitleHelper(this);
		drawerHelper.setupHomeButton();
		drawerLayout.setDrawerListener(new DrawerStateListener(this));
		DrawerItem contact = new DrawerItem(this, ID_CONTACT, getString(R.string.title_contact), R.drawable.ic_launcher);
		contact.setChangeTitle(false);
		contact.setDividerVisible(true);
		drawerItems.add(contact);
		for (int i = 0; i < titleResIds.length; i++) {
			drawerItems.add(new DrawerItem(this, i, getString(titleResIds[i]), iconResIds[i]));
		}
		// Index 6 holds the item with id 5, the equalizer, whose click opens another screen, so it
		// does not change the title.
		drawerItems.get(ID_EQUALIZER + 1).setChangeTitle(false);
		// The downloads item's id is titleResIds.length.
		drawerItems.add(new DrawerItem(this, titleResIds.length, getString(R.string.title_downloaded),
				R.drawable.ic_my_library_music_grey600_24dp));
		LinearLayout container = (LinearLayout) findViewById(R.id.layout_drawer_items);
		for (DrawerItem item : drawerItems) {
			item.setOnClickListener(new PlaylistItemClickListener(this, item));
			container.addView(item.getView());
		}
		// Index 1 is the item for page 0, the first page shown.
		highlightDrawerItem(1);
	}

	/**
	 * Tab pages pass a null query; search results pass the submitted text.
	 */
	private Fragment createFragment(Fragment fragment, int type, String query) {
		Bundle args = new Bundle();
		args.putInt("type", type);
		args.putString("query", query);
		fragment.setArguments(args);
		return fragment;
	}

	private void initPanel() {
		panelLayout = findViewById(R.id.layout_panel);
		panelSongView = (TextView) findViewById(R.id.tv_panel_song);
		panelSongView.setTypeface(titleTypeface);
		panelArtistView = (TextView) findViewById(R.id.tv_panel_artist);
		panelArtistView.setTypeface(typefaceNormal);
		panelPlayView = (ImageView) findViewById(R.id.btn_panel_play);
		panelLayout.setOnClickListener(new PanelClickListener(this));
		panelPlayView.setOnClickListener(new TogglePlaybackClickListener(this));
		findViewById(R.id.btn_panel_next).setOnClickListener(new NextClickListener(this));
		findViewById(R.id.btn_panel_prev).setOnClickListener(new PreviousClickListener(this));
	}

	/**
	 * A tab page's item shows that page; the equalizer and contact items open their screens.
	 */
	void selectDrawerItem(int id) {
		drawerLayout.closeDrawer(Gravity.LEFT);
		if (id == ID_EQUALIZER) {
			startActivity(new Intent(this, EqualizerActivity.class));
		} else if (id == ID_CONTACT) {
			new MaterialDialog.Builder(this).title(R.string.title_contact).items(R.array.list_contact)
					.itemsCallback(new ContactDialogListener(this)).show();
		} else {
			// Clears every detail list first, so the chosen page is visible rather than covered by
			// the detail area.
			getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			// Id 6 maps to page 5 (downloads); ids 0 to 4 are used as page numbers unchanged.
			viewPager.setCurrentItem(id > ID_EQUALIZER ? id - 1 : id);
		}
	}

	void highlightDrawerItem(int index) {
		for (int i = 0; i < drawerItems.size(); i++) {
			drawerItems.get(i).setSelected(i == index);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		searchItem = menu.findItem(R.id.action_search);
		setUpSearchView((SearchView) MenuItemCompat.getActionView(searchItem), this);
		// Registered here because the search view exists only once the menu is inflated.
		searchView.setOnSuggestionListener(new SearchQueryListener(this));
		// Applies a state set by setSearchEnabled before the menu existed.
		searchItem.setVisible(searchEnabled);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The drawer toggle handles the home button first; other items fall through to the base
		// class.
		return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}

	/**
	 * The state is kept so that onCreateOptionsMenu can apply it if the menu is not yet created.
	 */
	void setSearchEnabled(boolean enabled) {
		searchEnabled = enabled;
		if (searchItem != null) {
			if (!enabled) {
				// Collapses the search view before hiding it, so the open search does not stay on
				// screen.
				MenuItemCompat.collapseActionView(searchItem);
			}
			searchItem.setVisible(enabled);
		}
	}

	/**
	 * Called before a picked suggestion is put into the search view and submitted.
	 */
	void prepareSearch() {
		searchView.clearFocus();
	}

	@Override
	public void onSearchClick() {
	}

	@Override
	public void onSearchClose() {
	}

	/**
	 * Shows the results of the query for the kind of the current page: albums, artists, or
	 * tracks on the other searchable pages.
	 */
	@Override
	public void onSearchSubmit(String query) {
		// An empty submit opens nothing.
		if (StringUtils.isEmpty(query)) {
			return;
		}
		int page = viewPager.getCurrentItem();
		Fragment fragment;
		// Type codes: 5 for album results, 7 for artist results, 3 for track results on any other
		// page.
		if (page == 2) {
			fragment = createFragment(new FragmentAlbums(), 5, query);
		} else if (page == 3) {
			fragment = createFragment(new FragmentArtist(), 7, query);
		} else {
			fragment = createFragment(new FragmentTracks(), 3, query);
		}
		// The query becomes the title until the back stack empties again.
		getSupportActionBar().setTitle(query);
		showDetail(fragment);
	}

	@Override
	public void onSearchTextChange(String text) {
		// Empty text fetches no suggestions, so the last suggestions stay in place.
		if (!StringUtils.isEmpty(text)) {
			suggestionExecutor.execute(new SuggestionFetchTask(this, text)::perform);
		}
	}

	/**
	 * Each detail list is a back-stack entry, so back returns to the previous list or, after the
	 * last one, to the pager.
	 */
	private void showDetail(Fragment fragment) {
		detailLayout.setVisibility(View.VISIBLE);
		getSupportFragmentManager().beginTransaction().replace(R.id.layout_detail, fragment)
				.addToBackStack(null).commit();
	}

	public void showAlbumDetail(Album album, int type) {
		// The album is stored in the data manager before the track list of type 9 is opened.
		dataManager.setCurrentAlbum(album);
		showDetail(createFragment(new FragmentTracks(), 9, null));
	}

	public void showArtistDetail(Artist artist, int type) {
		// Stores the artist before opening the type 8 track list.
		dataManager.setCurrentArtist(artist);
		showDetail(createFragment(new FragmentTracks(), 8, null));
	}

	public void showPlaylistDetail(Playlist playlist) {
		// Stores the playlist before opening the type 10 track list.
		dataManager.setCurrentPlaylist(playlist);
		showDetail(createFragment(new FragmentTracks(), 10, null));
	}

	public void refreshPlaylist() {
		((FragmentPlaylist) tabFragments.get(4)).refreshList();
	}

	@Override
	public void onDownloadFinished() {
		// Page 5 is the downloads list, refreshed so the new file appears.
		super.onDownloadFinished();
		((FragmentTracks) tabFragments.get(5)).refreshList();
	}

	public void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	public void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * Plays a track of PlayerManager's queue.
	 */
	public void playSong(Track track, boolean play, boolean showPanel) {
		PlayerManager playerManager = PlayerManager.getInstance();
		// The index is the track's position in the queue's list.
		playerManager.setCurrentIndex(playerManager.getTracks().indexOf(track));
		if (play) {
			sendPlayerAction(".action.PLAY");
		}
		if (showPanel) {
			onUpdateStatus();
		}
	}

	/**
	 * Puts the track at the end of the queue; with nothing queued it plays at once.
	 */
	public void addToQueue(Track track) {
		PlayerManager playerManager = PlayerManager.getInstance();
		// Checked before the add, because after it the queue is no longer empty.
		boolean wasEmpty = playerManager.getCurrentTrack() == null;
		playerManager.addToQueue(track);
		if (wasEmpty) {
			playSong(track, true, true);
		} else {
			showToast(R.string.info_add_to_queue);
		}
	}

	void showPlayerScreen() {
		startActivity(new Intent(this, MusicPlayerActivity.class));
	}

	@Override
	public void onBackPressed() {
		// Back closes the drawer first, then pops one detail list, and asks to exit only from the
		// bare pager.
		if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
			drawerLayout.closeDrawer(Gravity.LEFT);
		} else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getSupportFragmentManager().popBackStack();
		} else {
			showExitDialog();
		}
	}

	@Override
	public void onUpdatePlayState(boolean isPlaying) {
		onUpdateStatus();
		// The pause icon shows while playing, and the play icon otherwise.
		panelPlayView.setImageResource(isPlaying ? R.drawable.ic_pause_grey600_36dp
				: R.drawable.ic_play_arrow_grey600_36dp);
	}

	@Override
	public void onShowLoading() {
		showLoading();
	}

	@Override
	public void onHideLoading() {
		hideLoading();
	}

	@Override
	public void onPlayError() {
		hideLoading();
		// After an error the button offers play again.
		panelPlayView.setImageResource(R.drawable.ic_play_arrow_grey600_36dp);
	}

	@Override
	public void onPlayerStopped() {
		hideLoading();
		// With playback stopped the panel hides until onUpdateStatus finds a current track again.
		panelLayout.setVisibility(View.GONE);
	}

	@Override
	public void onUpdatePosition(int position) {
	}

	/**
	 * The panel shows the queue's current track, or hides with nothing to play.
	 */
	@Override
	public void onUpdateStatus() {
		Track track = PlayerManager.getInstance().getCurrentTrack();
		// The artist is left as it was when there is no track, since the panel is hidden then.
		panelLayout.setVisibility(track != null ? View.VISIBLE : View.GONE);
		if (track != null) {
			panelSongView.setText(track.getName());
			panelArtistView.setText(track.getArtist());
		}
	}
}
