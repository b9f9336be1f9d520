package com.belvelor.musicplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.freeMusicDownload.telechargerMusicGratuite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * The start command (see README): the launcher under Robolectric with the stand-in server, through
 * the splash to the main screen; saves target/main-screen.png and prints the first list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		final MainActivity activity = AppRunner.launch();
		final View page = activity.tabFragments.get(0).getView();
		AppRunner.waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ((ListView) page.findViewById(R.id.list_tracks)).getCount() > 0;
			}
		});
		View root = activity.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 1080, 1920);
		Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/main-screen.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ListView list = (ListView) page.findViewById(R.id.list_tracks);
		System.out.println("Main screen: " + activity.getSupportActionBar().getTitle());
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			System.out.println("  " + ((TextView) row.findViewById(R.id.tv_song)).getText() + " - "
					+ ((TextView) row.findViewById(R.id.tv_artist)).getText());
		}
		System.out.println("Screenshot: target/main-screen.png");
	}
}
