/*
 * Test screen that opens an ActionablesStore and shows its disk cache's max size, current size,
 * directory and the value under the key "foobar". Three buttons act on that store: one marks a
 * fixed "foobar" actionable dismissed, one calls contains for it and toasts the result, and one
 * deletes and reopens the disk cache. Each action then redraws the text through showCacheInfo. The
 * context saved in onAttach is needed later by onCreateView to build the store.
 */
package com.ixsatix.travel.test;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.jakewharton.disklrucache.DiskLruCache;
import com.ixsatix.travel.R;
import com.ixsatix.travel.cache.CacheHolder;
import com.ixsatix.travel.timeline.actionables.ActionablesStore;
import com.ixsatix.travel.timeline.actionable.Actionable;

import java.io.File;
import java.io.IOException;

/**
 * Test screen for the disk cache.
 */
public class TestFragmentLruCache extends Fragment {


	public TestFragmentLruCache() {
	}

	Context context;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Both onAttach overloads store the context, so it is set before onCreateView reads it.
		this.context = context;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}


	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_test_lru_cache, container, false);
		ActionablesStore store;
		try {
			store = new ActionablesStore(context);
		} catch (IOException e) {
			e.printStackTrace();
			store = null;
		}
		// If the store cannot be opened, the inflated layout is returned with no button listeners
		// and no cache text.
		if (store != null) {
			// The store variable is reassigned in the catch block, so the anonymous listeners
			// capture this final copy instead.
			final ActionablesStore actionablesStore = store;
			final CacheHolder cache = store.cache;
			final TextView text = (TextView) v.findViewById(R.id.textView);
			try {
				showCacheInfo(text, cache);
			} catch (IOException e) {
				e.printStackTrace();
			}
			((Button) v.findViewById(R.id.buttonDismiss)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The key matches the one showCacheInfo looks up, so changes made through this
					// actionable show up in the text.
					Actionable actionable = new Actionable() {
						@Override
						public String getKey() {
							return "foobar";
						}

						@Override
						public String getDescription() {
							return "foobar";
						}
					};
					try {
						actionablesStore.markDismissed(actionable);
						showCacheInfo(text, cache);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});
			((Button) v.findViewById(R.id.buttonUnDismiss)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Actionable actionable = new Actionable() {
						@Override
						public String getKey() {
							return "foobar";
						}

						@Override
						public String getDescription() {
							return "foobar";
						}
					};
					try {
						boolean removed = actionablesStore.contains(actionable);
						Toast.makeText(context, "Removed = " + removed, Toast.LENGTH_SHORT).show();
						showCacheInfo(text, cache);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});
			((Button) v.findViewById(R.id.button)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						// Delete the disk cache and reopen it with the same directory and size
						CacheHolder holder = cache;
						// The directory and max size are read before delete so the cache can be
						// reopened in the same place with the same limit.
						File directory = holder.diskCache.getDirectory();
						long maxSize = holder.diskCache.getMaxSize();
						holder.diskCache.delete();
						// The new cache is assigned back into the shared holder, the same object
						// as store.cache, so the store and later redraws use it.
						holder.diskCache = DiskLruCache.open(directory, holder.version, CacheHolder.VALUE_COUNT, maxSize);
						try {
							showCacheInfo(text, cache);
						} catch (IOException e) {
							e.printStackTrace();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});
		}
		return v;

	}

	static void showCacheInfo(TextView text, CacheHolder cache) throws IOException {
		DiskLruCache diskCache = cache.diskCache;
		String info;
		if (cache.hasKey("foobar")) {
			info = "The value for key \"foobar\" = " + cache.getEntry("foobar").value;
		} else {
			info = "The key \"foobar\" doesn't exist.";
		}
		text.setText("MaxSize = " + diskCache.getMaxSize() + "\n" +
						"Size = " + diskCache.size() + "\n" +
						"Dir = " + diskCache.getDirectory().getAbsolutePath() + "\n" +
						info
		);
	}
}
