/*
 * Shows a full-screen page of sponsored apps in two scrollable grids, each filled from a JSON feed
 * fetched in the background. onCreate starts two AsyncTasks. Each one decrypts the base address
 * held in GlobalAppData, downloads its feed, and rewrites the static name, icon and package lists
 * in SponsoredApps or SponsoredListApps. Its onPostExecute then hides the progress overlay and
 * sets an adapter. The adapters take only the row count from the list passed in and read every row
 * field from those static lists, loading icons with Glide and one progress listener per row.
 * Tapping a row or its button opens that app's store page, first through a market link and through
 * a web link if that fails.
 */
package com.ralrelio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import network.JsonParser;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.velsavel.profile.picture.border.all.social.media.content.R;
import com.bramerel.gallery.pro.GlobalAppData;

import sponsored.SponsoredApps;

import sponsoredlist.SponsoredListApps;

import com.bumptech.glide.request.RequestOptions;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Owns the two grids and the shared background table. The inner tasks and adapters are non-static
 * so they can call findViewById, getPackageName and getSystemService on this activity.
 */
public class Activity_Adnetwork extends Activity {

	/**
	 * Grid for the capped feed; it is looked up in onCreate and again in
	 * SponsoredLoadTask.onPostExecute.
	 */
	public ScrollableGridView_ads gridView;
	/**
	 * Grid for the uncapped feed; it stays null until SponsoredListLoadTask succeeds and assigns
	 * it.
	 */
	public ScrollableGridView_ads gridViewList;

	/**
	 * Static, so only the first instance in a process measures the display; later instances keep
	 * these values while they are nonzero.
	 */
	public static int screenWidth = 0, screenHeight = 0;

	/**
	 * Sixty entries: ten drawables repeated six times. Both adapters index this by row position
	 * modulo its length, so every position has a background.
	 */
	public int backgroundIds[] = {
			R.drawable.ads_bg1, R.drawable.ads_bg2,
			R.drawable.ads_bg3, R.drawable.ads_bg4,
			R.drawable.ads_bg5, R.drawable.ads_bg6,
			R.drawable.ads_bg7, R.drawable.ads_bg8,
			R.drawable.ads_bg9, R.drawable.ads_bg10, R.drawable.ads_bg1,
			R.drawable.ads_bg2, R.drawable.ads_bg3, R.drawable.ads_bg4,
			R.drawable.ads_bg5, R.drawable.ads_bg6, R.drawable.ads_bg7,
			R.drawable.ads_bg8, R.drawable.ads_bg9, R.drawable.ads_bg10,
			R.drawable.ads_bg1, R.drawable.ads_bg2, R.drawable.ads_bg3,
			R.drawable.ads_bg4, R.drawable.ads_bg5, R.drawable.ads_bg6,
			R.drawable.ads_bg7, R.drawable.ads_bg8, R.drawable.ads_bg9,
			R.drawable.ads_bg10, R.drawable.ads_bg1, R.drawable.ads_bg2,
			R.drawable.ads_bg3, R.drawable.ads_bg4, R.drawable.ads_bg5,
			R.drawable.ads_bg6, R.drawable.ads_bg7, R.drawable.ads_bg8,
			R.drawable.ads_bg9, R.drawable.ads_bg10, R.drawable.ads_bg1,
			R.drawable.ads_bg2, R.drawable.ads_bg3, R.drawable.ads_bg4,
			R.drawable.ads_bg5, R.drawable.ads_bg6, R.drawable.ads_bg7,
			R.drawable.ads_bg8, R.drawable.ads_bg9, R.drawable.ads_bg10,
			R.drawable.ads_bg1, R.drawable.ads_bg2, R.drawable.ads_bg3,
			R.drawable.ads_bg4, R.drawable.ads_bg5, R.drawable.ads_bg6,
			R.drawable.ads_bg7, R.drawable.ads_bg8, R.drawable.ads_bg9,
			R.drawable.ads_bg10 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.act_adnetwork);

		// The overlay stays up until either task succeeds; if both report failure it remains
		// visible.
		findViewById(R.id.rel_progress).setVisibility(View.VISIBLE);

		gridView = findViewById(R.id.gridView_ads);
		try {
			// Without a network neither task starts, so both grids stay empty and only the toast
			// appears.
			if (GlobalAppData.isNetworkAvailable(getApplicationContext())) {
				// Lifts all StrictMode checks for the calling main thread, including the ban on
				// network access there.
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
						.permitAll().build();
				StrictMode.setThreadPolicy(policy);
				// Each task hides the shared overlay when it succeeds, so whichever succeeds first
				// removes it.
				new SponsoredLoadTask().execute();
				new SponsoredListLoadTask().execute();
			} else {
				Toast.makeText(getApplicationContext(),
						"Please Check Your Internet Connection !!!",
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
		}

		decrypt(GlobalAppData.defaultText);

		if (screenWidth == 0) {
			final DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			screenWidth = displayMetrics.widthPixels;
		}
		if (screenHeight == 0) {
			final DisplayMetrics displayMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			screenHeight = displayMetrics.heightPixels;
		}
	}

	// Decodes Base64 and decrypts with the app's DES key; returns the input unchanged on failure.
	public static String decrypt(String str) {
		try {
			// DESKeySpec takes the first 8 bytes of the key and throws InvalidKeyException if
			// there are fewer, which leads to returning str.
			DESKeySpec keySpec = new DESKeySpec(GlobalAppData.encryptionKey.getBytes("UTF8"));
			SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
			byte[] decrypt = Base64.decode(str, Base64.DEFAULT);
			Cipher instance = Cipher.getInstance("DES");
			// Mode 2 is Cipher.DECRYPT_MODE.
			instance.init(2, key);
			byte[] bytes = instance.doFinal(decrypt);
			// The plaintext bytes are read with the platform default charset.
			return new String(bytes);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		} catch (InvalidKeySpecException e3) {
			e3.printStackTrace();
		} catch (NoSuchAlgorithmException e4) {
			e4.printStackTrace();
		} catch (BadPaddingException e5) {
			e5.printStackTrace();
		} catch (NoSuchPaddingException e6) {
			e6.printStackTrace();
		} catch (IllegalBlockSizeException e7) {
			e7.printStackTrace();
		}
		// Reached only after one of the caught exceptions, so the caller gets the Base64 text back
		// instead of plaintext.
		return str;
	}

	/**
	 * Fills SponsoredApps with at most nine sponsored apps for the grid. The status string tells
	 * onPostExecute whether a JSON object was fetched.
	 */
	public final class SponsoredLoadTask extends AsyncTask<String, Void, Object> {

		/**
		 * Holds the feed's frame_img_list array once it is fetched; it stays null when the feed is
		 * missing.
		 */
		public JSONArray frames = null;
		/**
		 * Only the fetch result changes this value, so a JSONException thrown after a successful
		 * fetch still reports "Done".
		 */
		public String status = "Exception Caught";

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Object doInBackground(String... args) {

			JSONObject feedJson = null;
			try {
				// Removes any "AutoCut/" from the decrypted base address before appending the feed
				// path.
				feedJson = JsonParser.getJsonFromUrl(decrypt(GlobalAppData.defaultText).replace("AutoCut/", "")+ "/AD/Sponserd.json");
				// The static lists are replaced before the null check, so a failed fetch leaves
				// them empty rather than holding the previous run's entries.
				SponsoredApps.icons = new ArrayList<String>();
				SponsoredApps.packages = new ArrayList<String>();
				SponsoredApps.names = new ArrayList<String>();
				if (feedJson == null)
					return status;
				status = "Done";
				// A missing frame_img_list key throws JSONException, which ends the task with
				// status "Done" and empty lists.
				frames = feedJson.getJSONArray("frame_img_list");

				try {
					// Any failure while shuffling is ignored, and the loop then reads the array in
					// its current order.
					GlobalAppData.shuffleArray(frames);
				} catch (Exception e) {
				}

				for (int i = 0; i < frames.length(); i++) {
					JSONObject entry = frames.getJSONObject(i);
					String packageName = entry.getString("Package").toString();
					// Entries for this app's own package are skipped; the match ignores case.
					if (!packageName.equalsIgnoreCase(getPackageName()
							.toString())) {
						// Adds while the list holds 0 to 8 items, so the cap is nine. After the
						// ninth add the size is 9, and later entries are read but passed over. The
						// three lists are appended in the same step so that one index names one
						// app.
						if (SponsoredApps.icons.size() <= 8) {
							SponsoredApps.icons.add(entry.getString("Icon"));// icon
							SponsoredApps.names.add(entry.getString("Name"));// name
							SponsoredApps.packages.add(entry.getString("Package"));// pkgname
						}
					}
				}
			} catch (JSONException e) {

			}
			return status;
		}

		@Override
		protected void onPostExecute(Object result) {
			String statusText = (String) result;
			// Only a null feed keeps this status. A "Done" with zero apps still reaches the
			// adapter and shows an empty grid.
			if (statusText.equalsIgnoreCase("Exception Caught")) {
				Toast.makeText(getApplicationContext(),
						"Please Check Your Internet Connection !!!",
						Toast.LENGTH_SHORT).show();
			} else {
				try {

					// The overlay is shared with the list task, and hiding it twice is harmless.
					findViewById(R.id.rel_progress).setVisibility(View.GONE);
					gridView = findViewById(R.id.gridView_ads);

					// The adapter uses this list only for its count, while rows read SponsoredApps
					// directly; here both are the same list object.
					GridAdapter gridAdapter = new GridAdapter(SponsoredApps.names);
					gridView.setAdapter(gridAdapter);
				} catch (Exception e) {
				}
			}
		}

	}
	
	/**
	 * Same flow as SponsoredLoadTask, but fills SponsoredListApps with no cap on the count.
	 */
	public final class SponsoredListLoadTask extends AsyncTask<String, Void, Object> {

		public JSONArray frames = null;
		public String status = "Exception Caught";

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Object doInBackground(String... args) {

			JSONObject feedJson = null;
			try {
				// Same base address as the grid feed, but a different file name.
				feedJson = JsonParser.getJsonFromUrl(decrypt(GlobalAppData.defaultText).replace("AutoCut/", "")+ "/AD/Sponserd_list.json");
				SponsoredListApps.icons = new ArrayList<String>();
				SponsoredListApps.packages = new ArrayList<String>();
				SponsoredListApps.names = new ArrayList<String>();
				if (feedJson == null)
					return status;
				status = "Done";
				frames = feedJson.getJSONArray("frame_img_list");

				try {
					GlobalAppData.shuffleArray(frames);
				} catch (Exception e) {
				}

				for (int i = 0; i < frames.length(); i++) {
					JSONObject entry = frames.getJSONObject(i);
					String packageName = entry.getString("Package").toString();
					// Unlike the grid task, there is no size check here, so every entry for
					// another package is kept.
					if (!packageName.equalsIgnoreCase(getPackageName()
							.toString())) {
							SponsoredListApps.icons.add(entry.getString("Icon"));// icon
							SponsoredListApps.names.add(entry.getString("Name"));// name
							SponsoredListApps.packages.add(entry.getString("Package"));// pkgname
					}
				}
			} catch (JSONException e) {

			}
			return status;
		}

		@Override
		protected void onPostExecute(Object result) {
			String statusText = (String) result;
			if (statusText.equalsIgnoreCase("Exception Caught")) {
				Toast.makeText(getApplicationContext(),
						"Please Check Your Internet Connection !!!",
						Toast.LENGTH_SHORT).show();
			} else {
				try {

					findViewById(R.id.rel_progress).setVisibility(View.GONE);
					// Looked up here rather than in onCreate, so gridViewList stays null until
					// this point.
					gridViewList = findViewById(R.id.gridView_ads_list);

					ListAdapter listAdapter = new ListAdapter(SponsoredListApps.names);
					gridViewList.setAdapter(listAdapter);
				} catch (Exception e) {
				}
			}
		}

	}

	/**
	 * Binds the grid rows from the SponsoredApps parallel lists. The item count comes from the names
	 * list passed in.
	 */
	public class GridAdapter extends BaseAdapter {

		/**
		 * Read only by getCount, so the row count follows this list while row content follows
		 * SponsoredApps.
		 */
		public final ArrayList<String> items;

		public GridAdapter(ArrayList<String> items) {
			this.items = items;
		}

		@Override
		@SuppressLint({"ViewHolder", "InflateParams"})
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			try {
				// A fresh row is inflated on every call and the recycled convertView is dropped,
				// so each row gets its own listeners and progress bar.
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Inflating without a parent means the row root's layout_ attributes are not
				// applied.
				convertView = inflater
						.inflate(R.layout.ads_grid_item, null);

				final ImageView imageView = (ImageView) convertView
						.findViewById(R.id.appinstall_app_icon);

				final ProgressBar pb = (ProgressBar) convertView
						.findViewById(R.id.pb);

				RelativeLayout rowBackground = (RelativeLayout) convertView
						.findViewById(R.id.relbgads);
				// Wraps around after 60 rows, the length of backgroundIds.
				rowBackground.setBackgroundResource(backgroundIds[position % backgroundIds.length]);

				TextView textView = (TextView) convertView
						.findViewById(R.id.appinstall_headline);
				textView.setText(SponsoredApps.names.get(position));

				RequestOptions requestOptions = new RequestOptions();

				// Shows the bar before the icon request starts. GridProgressListener hides it when
				// the load ends.
				pb.setProgress(0);
				pb.setVisibility(View.VISIBLE);

				Log.e("Icon", "Icon >> " + SponsoredApps.icons.get(position).toString());

				// Glide.with on the activity ties each request to its lifecycle, so loads stop
				// when the activity is destroyed.
				RequestManager requestManager = Glide.with(Activity_Adnetwork.this);
				requestManager.applyDefaultRequestOptions(requestOptions);
				requestManager.load(SponsoredApps.icons.get(position).toString())
						.listener(new GridProgressListener(pb))
						.into(imageView);

				final Button installButton = (Button) convertView
						.findViewById(R.id.appinstall_call_to_action);
				// The position is boxed to an Integer, and Integer.hashCode returns the int
				// itself. For example, a tag of 3 gives a selectedIndex of 3 and packages.get(3).
				installButton.setTag(position);
				installButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							SponsoredApps.selectedIndex = v.getTag().hashCode();
							SponsoredApps.marketUrl = "market://details?id="
									+ SponsoredApps.packages.get(
											SponsoredApps.selectedIndex)
											.toString();
							// If no app handles the market scheme, startActivity throws
							// ActivityNotFoundException and the catch retries with the web store
							// page.
							getActivity().startActivity(
									new Intent(Intent.ACTION_VIEW, Uri
											.parse(SponsoredApps.marketUrl)));
						} catch (Exception e) {
							getActivity()
									.startActivity(
											new Intent(
													Intent.ACTION_VIEW,
													Uri.parse("http://play.google.com/store/apps/details?id="
															+ SponsoredApps.packages
																	.get(SponsoredApps.selectedIndex)
																	.toString())));
						}
					}
				});
				// The whole row opens the same store page as the button, through the same tag
				// lookup.
				convertView.setTag(position);
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							SponsoredApps.selectedIndex = v.getTag().hashCode();
							SponsoredApps.marketUrl = "market://details?id="
									+ SponsoredApps.packages.get(
											SponsoredApps.selectedIndex)
											.toString();
							getActivity().startActivity(
									new Intent(Intent.ACTION_VIEW, Uri
											.parse(SponsoredApps.marketUrl)));
						} catch (Exception e) {
							getActivity()
									.startActivity(
											new Intent(
													Intent.ACTION_VIEW,
													Uri.parse("http://play.google.com/store/apps/details?id="
															+ SponsoredApps.packages
																	.get(SponsoredApps.selectedIndex)
																	.toString())));
						}
					}
				});
			} catch (Exception e) {
			}

			// After a caught exception this is a partly bound row, or the incoming convertView if
			// inflation itself failed.
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			// Rows have no stable ids: every position gets 0 here and null from getItem.
			return 0;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		/**
		 * Gives the anonymous click listeners a handle on the outer activity, since "this" inside
		 * them refers to the listener.
		 */
		Activity_Adnetwork getActivity() {
			return Activity_Adnetwork.this;
		}

	}

	/**
	 * Binds the list rows from the SponsoredListApps parallel lists, in the same way
	 * GridAdapter binds the grid.
	 */
	public class ListAdapter extends BaseAdapter {

		/**
		 * Read only by getCount; ListLoadTask passes SponsoredListApps.names, so the count matches
		 * the lists the rows read.
		 */
		public final ArrayList<String> items;

		public ListAdapter(ArrayList<String> items) {
			this.items = items;
		}

		@Override
		@SuppressLint({"ViewHolder", "InflateParams"})
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			try {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Uses the list layout but binds the same view ids as the grid row.
				convertView = inflater
						.inflate(R.layout.ads_list_item, null);

				final ImageView imageView = (ImageView) convertView
						.findViewById(R.id.appinstall_app_icon);

				final ProgressBar pb = (ProgressBar) convertView
						.findViewById(R.id.pb);

				RelativeLayout rowBackground = (RelativeLayout) convertView
						.findViewById(R.id.relbgads);
				// This list has no cap, so the backgrounds wrap around after 60 rows.
				rowBackground.setBackgroundResource(backgroundIds[position % backgroundIds.length]);

				TextView textView = (TextView) convertView
						.findViewById(R.id.appinstall_headline);
				textView.setText(SponsoredListApps.names.get(position));

				RequestOptions requestOptions = new RequestOptions();

				pb.setProgress(0);
				pb.setVisibility(View.VISIBLE);

				Log.e("Icon", "Icon >> " + SponsoredListApps.icons.get(position).toString());

				RequestManager requestManager = Glide.with(Activity_Adnetwork.this);
				requestManager.applyDefaultRequestOptions(requestOptions);
				// Each row gets its own listener holding its own bar, so one row's load never
				// hides another row's bar.
				requestManager.load(SponsoredListApps.icons.get(position).toString())
						.listener(new ListProgressListener(pb))
						.into(imageView);

				final Button installButton = (Button) convertView
						.findViewById(R.id.appinstall_call_to_action);
				installButton.setTag(position);
				installButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// Writes SponsoredListApps' own selectedIndex and marketUrl, so list
							// taps never change the grid's SponsoredApps state.
							SponsoredListApps.selectedIndex = v.getTag().hashCode();
							SponsoredListApps.marketUrl = "market://details?id="
									+ SponsoredListApps.packages.get(
											SponsoredListApps.selectedIndex)
											.toString();
							getActivity().startActivity(
									new Intent(Intent.ACTION_VIEW, Uri
											.parse(SponsoredListApps.marketUrl)));
						} catch (Exception e) {
							getActivity()
									.startActivity(
											new Intent(
													Intent.ACTION_VIEW,
													Uri.parse("http://play.google.com/store/apps/details?id="
															+ SponsoredListApps.packages
																	.get(SponsoredListApps.selectedIndex)
																	.toString())));
						}
					}
				});
				convertView.setTag(position);
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							SponsoredListApps.selectedIndex = v.getTag().hashCode();
							SponsoredListApps.marketUrl = "market://details?id="
									+ SponsoredListApps.packages.get(
											SponsoredListApps.selectedIndex)
											.toString();
							getActivity().startActivity(
									new Intent(Intent.ACTION_VIEW, Uri
											.parse(SponsoredListApps.marketUrl)));
						} catch (Exception e) {
							getActivity()
									.startActivity(
											new Intent(
													Intent.ACTION_VIEW,
													Uri.parse("http://play.google.com/store/apps/details?id="
															+ SponsoredListApps.packages
																	.get(SponsoredListApps.selectedIndex)
																	.toString())));
						}
					}
				});
			} catch (Exception e) {
			}

			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		Activity_Adnetwork getActivity() {
			return Activity_Adnetwork.this;
		}

	}

	@Override
	public void onBackPressed() {
		// Adds nothing to the default behaviour, which finishes the activity.
		super.onBackPressed();
	}

}
