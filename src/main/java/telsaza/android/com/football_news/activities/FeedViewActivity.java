/*
 * Shows a list of feed items as swipeable pages, starting at the item chosen on the previous
 * screen. The list, the start index and the caller tag arrive as intent extras. Each page is an
 * AdsFragment or a FeedViewFragment, chosen by the item's category. The toolbar acts on the
 * current item: read aloud with text to speech, open in the browser, share, and toggle favorite.
 * The speech engine is released in onPause and rebuilt in onResume or when the page changes, and a
 * banner ad is shown through Appodeal.
 */
package telsaza.android.com.football_news.activities;

import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;
import com.facebook.ads.AdView;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import telsaza.android.com.football_news.MyApplication;
import telsaza.android.com.football_news.R;
import telsaza.android.com.football_news.fragments.AdsFragment;
import telsaza.android.com.football_news.fragments.FeedViewFragment;
import telsaza.android.com.football_news.model.FeedItems;
import telsaza.android.com.football_news.utility.AppodealBannerCallbacks;
import telsaza.android.com.football_news.utility.feeds.TimeAgo;
import telsaza.android.com.football_news.utility.key.AdPlacementKeys;
import telsaza.android.com.football_news.utility.settings.Settings;

public class FeedViewActivity extends AppCompatActivity
		implements
		View.OnClickListener,
		TextToSpeech.OnInitListener {
	Fragment frag;
	int english;
	int pos = 0;
	ImageView cancel;
	public String caller = "";
	private TextToSpeech tts;
	public LinearLayout mic;
	public LinearLayout browser;
	public LinearLayout share_holder;
	public ImageView favorite;
	public LinearLayout favorite_holder;
	private AdView adView;
	String locale = null;
	public MainActivity mainActivity;
	ArrayList<FeedItems> feed_data = new ArrayList<>();
	private SectionsPagerAdapter mSectionsPagerAdapter;
	private ViewPager mViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		locale = Settings.get_Locale(this);
		super.onCreate(savedInstanceState);

		// Get FeedItems Feed Data
		MyApplication ma = ((MyApplication) getApplication());
		// Reads the MainActivity reference from the application object; this screen does not set
		// it.
		mainActivity = ma.mainActivity;
		Bundle b = getIntent().getExtras();
		// The starting intent must carry extras with "feed_data" and "pos"; getExtras returns null
		// without them and this line then throws.
		feed_data = b.getParcelableArrayList("feed_data");
		pos = b.getInt("pos");
		if (b.getString("caller") != null)
			caller = b.getString("caller");

		setContentView(R.layout.activity_feed_view);

		//display the banner
		Appodeal.initialize(this, AdPlacementKeys.APPODEAL_APP_KEY, Appodeal.BANNER);
		// Registers banner callbacks right after the banner is initialized for this activity.
		Appodeal.setBannerCallbacks(new AppodealBannerCallbacks(this));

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

		favorite = findViewById(R.id.favorite);
		share_holder = findViewById(R.id.share_holder);
		share_holder.setOnClickListener(this);
		favorite_holder = findViewById(R.id.favorite_holder);
		favorite_holder.setOnClickListener(this);
		cancel = findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		init_tts();
		mic = findViewById(R.id.mic);
		mic.setOnClickListener(this);
		browser = findViewById(R.id.browser);
		browser.setOnClickListener(this);

		// Create the adapter that will return a fragment for each feed item.
		mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

		// Set up the ViewPager with the sections adapter.
		mViewPager = findViewById(R.id.container);
		mViewPager.setAdapter(mSectionsPagerAdapter);
		// On a page change an engine that is still speaking is shut down and rebuilt so reading
		// stops, then pos and the favorite icon follow the new page.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				if (tts != null && tts.isSpeaking()) {
					tts.shutdown();
					init_tts();
				}
				pos = position;
				set_params();
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		mViewPager.setCurrentItem(pos);
		// The favorite icon is set here directly so it matches the starting item even if no page
		// change is reported for the initial setCurrentItem.
		set_params();
	}

	/**
	 * Colors the favorite icon from the database state of the item at pos: orange when it is
	 * stored as a favorite, white otherwise.
	 */
	private void set_params() {
		if (MyApplication.db.checkFavouriteStatus(feed_data.get(pos).getId())) {
			favorite.setColorFilter(getResources().getColor(R.color.material_orange_500));
		} else {
			favorite.setColorFilter(getResources().getColor(R.color.white));
		}
	}

	private void init_tts() {
		// The activity is the init listener, so the engine is ready only once onInit has run;
		// english keeps its last value until then.
		tts = new TextToSpeech(this, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.cancel:
				finish();
				break;
			case R.id.mic:
				// The spoken text is the title, the relative time and the content with tags
				// removed, separated by spaces; "<p>Goal</p>" becomes "Goal". QUEUE_ADD queues it
				// after any speech already playing, on the music stream.
				if (english != TextToSpeech.LANG_MISSING_DATA && english != TextToSpeech.LANG_NOT_SUPPORTED) {
					String d = TimeAgo.get(Long.valueOf(feed_data.get(mViewPager.getCurrentItem()).date));
					String data = feed_data.get(mViewPager.getCurrentItem()).title + "    " + d + "    " + feed_data.get(mViewPager.getCurrentItem()).content.replaceAll("\\<.*?>", "");
					HashMap<String, String> speechParams = new HashMap<>();
					speechParams.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
					tts.speak(data,
							TextToSpeech.QUEUE_ADD,
							speechParams);
					tts.setPitch(0);
				} else {
					//Error
					Log.e("TTS", "This Language is not supported");
				}
				break;
			case R.id.browser:
				// Open the browser
				Intent i = new Intent(Intent.ACTION_VIEW);
				// Opens the item's source address in whatever app handles ACTION_VIEW for it.
				i.setData(Uri.parse(feed_data.get(mViewPager.getCurrentItem()).getSource()));
				startActivity(i);
				break;
			case R.id.share_holder:
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				// Uses pos, which onPageSelected keeps equal to the current page; the shared text
				// is the source followed by the share_text string.
				String shareBody = feed_data.get(pos).source + getResources().getString(R.string.share_text);
				sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareBody);
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
				startActivity(Intent.createChooser(sharingIntent, "Share via"));
				break;
			case R.id.favorite_holder:
				// Toggles the favorite in the database, repaints the icon, then broadcasts
				// refresh_item with the item so other screens can update their copy.
				if (MyApplication.db.checkFavouriteStatus(feed_data.get(pos).getId())) {
					MyApplication.db.deleteFavourite(feed_data.get(pos).getId());
				} else {
					MyApplication.db.addFavouriteItem(feed_data.get(pos));
				}
				set_params();
				LocalMessageManager.getInstance().send(R.id.refresh_item, feed_data.get(pos));
				break;
		}
	}

	@Override
	public void onInit(int status) {
		// The language result is stored only when init succeeds; the mic handler compares it with
		// the missing-data and not-supported codes before speaking.
		if (status == TextToSpeech.SUCCESS) {
			tts.setPitch(1);
			tts.setSpeechRate(0);
			english = tts.setLanguage(Locale.ENGLISH);
		}
	}

	@Override
	public void onPause() {
		// The engine is released while paused and built again in onResume.
		tts.shutdown();
		// Clearing the field tells onResume to create a new engine.
		tts = null;
		super.onPause();
	}

	/**
	 * A state adapter destroys off-screen page fragments and keeps only their saved state, so a
	 * long feed does not hold every page in memory.
	 */
	public class SectionsPagerAdapter extends FragmentStatePagerAdapter {

		public SectionsPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// getItem is called to instantiate the fragment for the given page.
			ArrayList<FeedItems> feeds = new ArrayList<>();
			// Each page fragment receives its item wrapped in a list; a category of "ads", in any
			// letter case, selects AdsFragment.
			if (feed_data.get(position) == null) {
				feeds.add(feed_data.get(0));
			}
			feeds.add(feed_data.get(position));
			if (feeds.size() != 0 && feeds.get(0).category.equalsIgnoreCase("ads"))
				return AdsFragment.newInstance(feeds);
			else {
				return FeedViewFragment.newInstance(feeds);
			}
		}

		@Override
		public int getCount() {
			// One page per feed item, so the pager index and pos index feed_data directly.
			return feed_data.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The page title is the item's title.
			return feed_data.get(position).title;
		}
	}

	/**
	 * Only the message is shown, as a short toast.
	 */
	private void snackbar(String header, String message) {
		Toast.makeText(FeedViewActivity.this,message,Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilds the engine after onPause released it, then resumes the banner for this
		// activity.
		if (tts == null)
			init_tts();
		Appodeal.onResume(this, Appodeal.BANNER);
	}
}
