/*
 * Full-screen gallery for the images of one article. The intent passes a JSON array of image URLs
 * and the tapped image's URL. Only entries that pass ImageValidator are kept, and the pager opens
 * on the tapped image. Each page is a PlaceholderFragment that loads one URL into a
 * SimpleDraweeView. A long press on the image opens a download/share dialog. The toolbar buttons
 * do the same tasks, and on Marshmallow and later a download first asks for the storage
 * permission. Sharing works only for images already in the disk cache, and a "n of m" counter
 * tracks the current page.
 */
package telsaza.android.com.football_news.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import telsaza.android.com.football_news.R;
import telsaza.android.com.football_news.adapter.OptionAdapter;
import telsaza.android.com.football_news.model.OptionItem;
import telsaza.android.com.football_news.utility.AppodealBannerCallbacks;
import telsaza.android.com.football_news.utility.feeds.ImageCacheHandler;
import telsaza.android.com.football_news.utility.feeds.ImageValidator;
import telsaza.android.com.football_news.utility.key.AdPlacementKeys;
import telsaza.android.com.football_news.utility.network.DownloadImage;

public class ImageViewerActivity extends AppCompatActivity implements View.OnClickListener {
	ImageView cancel;
	public int pos = 0;
	public ArrayList<String> images = new ArrayList<>();
	private ViewPager mViewPager;
	private SectionsPagerAdapter mSectionsPagerAdapter;
	TextView image_count;
	LinearLayout count_layout;
	TextView download;
	TextView share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// "myImages" holds the URLs as a JSON array string; "src" is the image the user tapped.
		String myImages = intent.getStringExtra("myImages");
		String src = intent.getStringExtra("src");

		try {
			// Each entry is turned into a string and kept only if the validator accepts it. If
			// parsing fails, the trace is printed and the list stays empty, which leaves an empty
			// pager.
			JSONArray jsonArray = new JSONArray(myImages);
			for (int i = 0; i < jsonArray.length(); i++) {
				if (ImageValidator.validate(jsonArray.get(i).toString())){
					images.add(jsonArray.get(i).toString());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// indexOf gives -1 when src is absent or was filtered out; the first image is shown then.
		if (src != null)
			pos = Math.max(images.indexOf(src), 0);
		setContentView(R.layout.activity_image_viewer);

		//display the banner
		Appodeal.initialize(ImageViewerActivity.this, AdPlacementKeys.APPODEAL_APP_KEY, Appodeal.BANNER);
		Appodeal.setBannerCallbacks(new AppodealBannerCallbacks(ImageViewerActivity.this));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			TypedValue typedValue = new TypedValue();
			getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
			int color = typedValue.data;
			// Lollipop specific code
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(color);
		}
		count_layout = findViewById(R.id.image_count_layout);
		image_count = findViewById(R.id.image_count);
		cancel = findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		download = findViewById(R.id.download);
		download.setOnClickListener(this);
		share = findViewById(R.id.share);
		share.setOnClickListener(this);
		// The counter appears only for two or more images; the int sum is formed before
		// concatenation, so pos 2 with 5 images reads "3 of 5".
		if (images.size() > 1) {
			count_layout.setVisibility(View.VISIBLE);
			image_count.setText(pos + 1 + " of " + images.size());
		}
		// Create the adapter that will return a fragment for each image.
		mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

		// Set up the ViewPager with the sections adapter.
		mViewPager = findViewById(R.id.container);
		mViewPager.setAdapter(mSectionsPagerAdapter);
		// The start page is set before the listener is added, so the counter text above is the one
		// shown first.
		mViewPager.setCurrentItem(pos);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Keeps the counter in step when the user swipes, e.g. position 0 shows "1 of 5".
				image_count.setText(position + 1 + " of " + images.size());
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * The option list and the switch below use the same order: position 0 downloads and position 1
	 * shares the current page's image.
	 */
	public void display_image_options() {
		OptionAdapter adapter = new OptionAdapter(
				this, getOptionItems());
		// Create Data Dialog for further Action
		final DialogPlus dialog = DialogPlus.newDialog(this).setAdapter(adapter).setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
				switch (position) {
					case 0:
						//Download Image
						DownloadImage.start(ImageViewerActivity.this, images.get(mViewPager.getCurrentItem()));
						break;
					case 1:
						//Share Image
						share_image();
						break;
				}
				// The dialog is dismissed after any tap, including one that matches neither case.
				dialog.dismiss();
			}
		}).setGravity(Gravity.CENTER).setCancelable(true).setMargin(20, 0, 20, 0).setPadding(0, 0, 0, 40).create();
		dialog.show();
	}

	/**
	 * The current image is shared only when the cache handler reports it stored on disk. The
	 * cached file is sent as a file URI with type image/png; otherwise nothing happens and the
	 * user gets no message.
	 */
	private void share_image() {
		Uri cached_img = Uri.parse(images.get(mViewPager.getCurrentItem()));
		if (ImageCacheHandler.isImageDownloaded(cached_img)){
			File image = ImageCacheHandler.getCachedImageOnDisk(cached_img);
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
			sendIntent.setType("image/png");
			startActivity(sendIntent);
		}
	}

	/**
	 * The order of these entries fixes the positions handled in display_image_options: download
	 * first, share second.
	 */
	private ArrayList<OptionItem> getOptionItems() {
		ArrayList<OptionItem> options = new ArrayList<>();
		options.add(new OptionItem(getResources().getString(R.string.icon_pins), getResources().getString(R.string.download_image), getResources().getString(R.string.download_image_hint)));
		options.add(new OptionItem(getResources().getString(R.string.icon_pins), getResources().getString(R.string.share_image), getResources().getString(R.string.share_image_hint)));
		return options;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancel:
				finish();
				break;
			case R.id.share:
				// Sharing reads the current page's URL, so it is skipped when no image passed
				// validation.
				if (!images.isEmpty())
					share_image();
				break;
			case R.id.download:
				// With no valid image there is nothing to download.
				if (images.isEmpty())
					break;
				// From Marshmallow on, write access to storage is a runtime permission, so
				// downloads go through requestPermission; older versions download right away.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					requestPermission();
				} else {
					//Download Image
					DownloadImage.start(ImageViewerActivity.this, images.get(mViewPager.getCurrentItem()));
				}
				break;
		}
	}

	/**
	 * Three routes: if the permission is already granted, the download starts. If Android suggests
	 * a rationale, a dialog explains it and its OK button runs this check again. Otherwise the
	 * system request is made with code 4455, and onRequestPermissionsResult answers it.
	 */
	private void requestPermission() {
		if (ContextCompat.checkSelfPermission(ImageViewerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
				PackageManager.PERMISSION_GRANTED) {
			// Permission is not granted, give user choice
			if (ActivityCompat.shouldShowRequestPermissionRationale(ImageViewerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				// Show an explanation to the user *asynchronously* -- don't block
				// this thread waiting for the user's response! After the user
				// sees the explanation, try again to request the permission.
				View dialog_view = LayoutInflater.from(this).inflate(R.layout.flash_message, null);
				((TextView) dialog_view.findViewById(R.id.flash_message_header)).setText("");
				((TextView) dialog_view.findViewById(R.id.flash_message_body)).setText("You need to grant us access to store downloaded image to your device");
				ViewHolder view = new ViewHolder(dialog_view);

				final DialogPlus dialog = DialogPlus.newDialog(ImageViewerActivity.this)
						.setContentHolder(view)
						.setGravity(Gravity.CENTER)
						.setCancelable(true)
						.create();
				dialog.show();

				dialog_view.findViewById(R.id.flash_message_ok).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
						// Runs the check again after the explanation has been closed.
						requestPermission();
					}
				});
			} else {
				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(ImageViewerActivity.this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						4455);
			}
		} else {
			// Permission already granted
			DownloadImage.start(ImageViewerActivity.this, images.get(mViewPager.getCurrentItem()));
		}

	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       String[] permissions, int[] grantResults) {
		switch (requestCode) {
			// Only this screen's request code is handled; the download starts when the first
			// result is a grant, and a denial or cancellation does nothing.
			case 4455: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					DownloadImage.start(ImageViewerActivity.this, images.get(mViewPager.getCurrentItem()));
				}
				return;
			}
		}
	}

	/**
	 * A placeholder fragment containing a simple view.
	 */
	public static class PlaceholderFragment extends Fragment {
		private static final String IMAGE_URL = "";

		/**
		 * The URL goes into the arguments bundle, so it is still there when the framework
		 * recreates the fragment.
		 */
		public static PlaceholderFragment newInstance(String img_url) {
			PlaceholderFragment fragment = new PlaceholderFragment();
			Bundle args = new Bundle();
			args.putString(IMAGE_URL, img_url);
			fragment.setArguments(args);
			return fragment;
		}

		/**
		 * Fragments need a public no-argument constructor so the framework can recreate them from
		 * their arguments.
		 */
		public PlaceholderFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
		                         Bundle savedInstanceState) {
			View rootView = inflater.inflate(
					R.layout.fragment_image_viewer, container, false);
			// The URL is read back under the key used in newInstance and handed to Fresco's view
			// to load.
			String img_url = getArguments().getString(IMAGE_URL);
			Uri uri = Uri.parse(img_url);
			SimpleDraweeView draweeView = rootView.findViewById(R.id.image);
			draweeView.setImageURI(uri);
			// A long press on the image offers download and share.
			draweeView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					((ImageViewerActivity) getActivity()).display_image_options();
					// Returning true consumes the long press so no other click handling follows.
					return true;
				}
			});
			return rootView;
		}
	}

	/**
	 * A {@link android.support.v4.app.FragmentPagerAdapter} that returns a fragment corresponding to
	 * one of the sections/tabs/pages.
	 */
	public class SectionsPagerAdapter extends FragmentPagerAdapter {

		/**
		 * A FragmentPagerAdapter keeps each page fragment it creates in the manager, so swiping
		 * back reuses it instead of calling getItem again.
		 */
		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// getItem is called to instantiate the fragment for the given page.
			return PlaceholderFragment.newInstance(images.get(position));
		}

		@Override
		public int getCount() {
			// One page per validated image; with no valid images the pager has no pages.
			return images.size();
		}
	}
}
