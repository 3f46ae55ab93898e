/*
 * Hosts the channel discovery screen: a search bar at the top and a DiscoverFragment below that
 * shows the results. Each edit of the search text queries the shared database, either with the
 * trimmed text or for all channels when it is empty. The list is passed to the fragment through
 * the OnDiscoverListener interface. The fragment becomes that listener when it is attached, so the
 * activity and fragment talk only through it.
 */
package telsaza.android.com.football_news.activities;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import telsaza.android.com.football_news.MyApplication;
import telsaza.android.com.football_news.R;
import telsaza.android.com.football_news.fragments.DiscoverFragment;
import telsaza.android.com.football_news.model.ChannelItems;

public class DiscoverActivity extends AppCompatActivity implements View.OnClickListener {
	private EditText mSearchField;
	Fragment frag;
	String searchText = "";
	RelativeLayout searchbar;
	private TextView sort_options;
	OnDiscoverListener discoverListener;
	ArrayList<ChannelItems> searchedChannelArray = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Keeps the soft keyboard hidden when the screen opens, even though the search field is on
		// screen.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discover);

		// On Lollipop and later the status bar takes the theme's colorPrimary; older versions keep
		// their default status bar.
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

		searchbar = findViewById(R.id.search_bar);
		searchbar.setVisibility(View.VISIBLE);
		mSearchField = findViewById(R.id.search_field);
		sort_options = findViewById(R.id.sort_options);
		// The sort button is hidden, but it still gets its click listener so it can be shown later
		// without more wiring.
		sort_options.setVisibility(View.GONE);
		sort_options.setOnClickListener(this);
		setup_searchbar();
		mSearchField.setHint(getString(R.string.search_channels));

		// Attaching the fragment triggers onAttachFragment, which registers it as the listener for
		// search results.
		DiscoverFragment frag = DiscoverFragment.newInstance();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.container, frag);
		ft.commit();
	}

	private void setup_searchbar() {
		mSearchField.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence cs, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
			}

			@SuppressLint("DefaultLocale")
			@Override
			public void afterTextChanged(Editable editable) {
				// The text is trimmed, so a query of only spaces counts as empty and loads all
				// channels, e.g. "  " becomes "" and getAllChannelItems runs.
				searchText = editable.toString().trim();
				searchedChannelArray = new ArrayList<>();
				if (searchText.length() > 0) {
					searchedChannelArray = MyApplication.db.searchAllChannelItems(searchText);
				} else if (searchText.length() == 0) {
					searchedChannelArray = MyApplication.db.getAllChannelItems();
				}
				// Results are dropped if no fragment has been attached yet.
				if (discoverListener != null)
					discoverListener.display_search_result(searchedChannelArray);
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.sort_options:
				discoverListener.display_category_option();
				break;
		}
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		// Any attached fragment is kept in frag, but only a DiscoverFragment becomes the listener;
		// it must implement OnDiscoverListener, or the cast throws ClassCastException.
		frag = fragment;
		if (fragment instanceof DiscoverFragment) {
			discoverListener = (OnDiscoverListener) fragment;
		}
	}

	/**
	 * Contract the fragment implements: one call receives a new result list, the other is asked to
	 * show the category options.
	 */
	public interface OnDiscoverListener {
		void display_search_result(ArrayList<ChannelItems> res);

		void display_category_option();
	}
}
