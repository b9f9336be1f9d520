/*
 * Downloads one track's URL to a local file while a progress dialog shows how far it has got, then
 * reports the outcome. onPreExecute builds the dialog, and doInBackground copies the response into
 * targetFile, pushing size and progress to the dialog through runOnUiThread. onPostExecute closes
 * the dialog and either records the track or deletes the file. The downloading and state fields
 * are shared with CancelClickListener, which changes them to stop the copy loop. The completed
 * flag alone tells onPostExecute success from failure.
 */
package com.belvelor.musicplayer;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.freeMusicDownload.telechargerMusicGratuite.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import unnamed.Logger;
import unnamed.TaskListener;
import unnamed.Track;

class FileDownloadTask implements TaskListener {
	final DBFragmentActivity activity;
	final File targetFile;
	final Track track;
	public ProgressDialog progressDialog;
	final String url;
	final File saveDirectory;
	final String fileName;
	boolean downloading;
	// 12 while transferring, 13 once stopped
	int state;
	private boolean completed;

	FileDownloadTask(DBFragmentActivity activity, Track track, String url, File targetFile, File saveDirectory,
			String fileName) {
		this.activity = activity;
		this.track = track;
		this.url = url;
		this.targetFile = targetFile;
		this.saveDirectory = saveDirectory;
		this.fileName = fileName;
		this.downloading = true;
		this.state = 12;
	}

	@Override
	public void onPreExecute() {
		this.progressDialog = new ProgressDialog(this.activity);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		this.progressDialog.setTitle(String.format(this.activity.getString(R.string.format_downloading),
				this.track.getName()));
		this.progressDialog.setMessage("");
		// Not cancelable, and BackKeyListener swallows back, so the negative button is left as the
		// user's way to stop the download.
		this.progressDialog.setCancelable(false);
		// The bar works in percent, matching the 0 to 100 values computed in the copy loop.
		this.progressDialog.setMax(100);
		this.progressDialog.setOnKeyListener(new BackKeyListener(this));
		this.progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.activity.getString(R.string.title_cancel),
				new CancelClickListener(this));
		this.progressDialog.show();
	}

	@Override
	public void doInBackground() {
		FileOutputStream fos = null;
		InputStream is = null;
		boolean failed = false;
		try {
			URL requestUrl = new URL(this.url);
			is = requestUrl.openStream();
			HttpURLConnection httpConn = (HttpURLConnection) requestUrl.openConnection();
			httpConn.setReadTimeout(5000);
			int responseCode = httpConn.getResponseCode();

			boolean redirect = false;
			// Only 301, 302 and 303 count as redirects; any other non-200 code falls through,
			// writes nothing and leaves completed false.
			if (responseCode != HttpURLConnection.HTTP_OK) {
				if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP || responseCode == HttpURLConnection.HTTP_MOVED_PERM
						|| responseCode == HttpURLConnection.HTTP_SEE_OTHER) {
					redirect = true;
				}
			}

			// A single redirect is followed, and the new URL's response code then decides whether
			// copying starts. A second redirect therefore ends as a download that did not
			// complete.
			if (redirect) {
				// get redirect url from "location" header field
				String newUrl = httpConn.getHeaderField("Location");
				// open the new connection again
				Logger.debug(DBFragmentActivity.TAG, "==============>Redirect to URL : " + newUrl);
				requestUrl = new URL(newUrl);
				// The first URL's stream is closed before the new one replaces it in is.
				is.close();
				is = requestUrl.openStream();
				httpConn = (HttpURLConnection) requestUrl.openConnection();
				httpConn.setReadTimeout(5000);
				responseCode = httpConn.getResponseCode();
			}
			Logger.debug(DBFragmentActivity.TAG, "=============>HttpURLConnection=" + responseCode);
			if (httpConn != null) {
				if (is != null) {
					if (responseCode == HttpURLConnection.HTTP_OK) {
						int contentSize = httpConn.getContentLength();
						this.activity.runOnUiThread(new FileSizeUpdater(this, contentSize));
						fos = new FileOutputStream(this.targetFile);
						int read = 0;
						byte[] buffer = new byte[1024];
						long downloadedSize = 0L;
						while (this.downloading) {
							// The inner loop stops when the stream ends or when a cancel sets
							// state to 13. After a cancel, read still holds its last positive
							// count, so the continue below returns to the outer check. That check
							// now finds downloading false and exits without marking the download
							// completed.
							while (this.state == 12 && (read = is.read(buffer)) > 0) {
								downloadedSize += read;
								fos.write(buffer, 0, read);
								// Long arithmetic keeps 100 times the byte count from overflowing
								// an int on files above about 21 MB; for example, 1,024,000 of
								// 4,096,000 bytes gives 25.
								int progress = (int) (100L * downloadedSize / contentSize);
								this.activity.runOnUiThread(new ProgressUpdater(this, progress));
							}

							// A short read with bytes still missing loops again, and a stream that ends
							// first leaves it not completed; only reaching contentSize marks the
							// download completed.
							if (downloadedSize < contentSize) {
								if (read < 0) {
									break;
								}
								continue;
							}
							this.downloading = false;
							this.state = 13;
							this.completed = true;
						}
					}
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			failed = true;
		} catch (IOException e) {
			e.printStackTrace();
			failed = true;
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					is.close();
				}
				// a failed download is cancelled and its partial file removed
				if (failed) {
					this.activity.downloadTask.cancel(true);
					try {
						this.targetFile.delete();
					} catch (Exception e) {
						e.printStackTrace();
					}
					this.activity.runOnUiThread(new DialogDismisser(this));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onPostExecute() {
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
		// The reported path is built from saveDirectory and fileName, not from targetFile.
		String path = this.saveDirectory.getAbsolutePath() + "/" + this.fileName;
		if (this.completed) {
			this.activity.showMessage(String.format(this.activity.getString(R.string.info_download_success), path));
			// DownloadFinishedCallback hands control back to the activity when addDownloadedTrack
			// performs it.
			this.activity.dataManager.addDownloadedTrack(this.activity, this.track, path, new DownloadFinishedCallback(this));
		} else {
			// Reached by any run that did not set completed, whether cancelled, refused or cut
			// short; the file is deleted and the activity's data refreshed.
			this.activity.showToast(R.string.info_download_error);
			try {
				this.targetFile.delete();
				DBFragmentActivity.refreshData();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
