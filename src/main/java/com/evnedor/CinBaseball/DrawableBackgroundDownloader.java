package com.evnedor.CinBaseball;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads row thumbnails off the UI thread. The view shows the placeholder, or the image already
 * cached for the URL, at once. A downloaded image is set only if the view still shows that URL,
 * because rows are recycled; on a failure, or with no URL (a story without photo), the placeholder
 * stays.
 */
public class DrawableBackgroundDownloader
{
	private final Map<String, Drawable> cache = new ConcurrentHashMap<String, Drawable>();
	private final Map<ImageView, String> views = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final ExecutorService pool = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void loadDrawable(final String url, final ImageView view, Drawable placeholder)
	{
		views.put(view, url);
		Drawable cached = url != null ? cache.get(url) : null;
		if (cached != null)
		{
			view.setImageDrawable(cached);
			return;
		}
		view.setImageDrawable(placeholder);
		if (url == null)
			return;

		final Resources resources = view.getResources();
		pool.execute(new Runnable()
		{
			public void run()
			{
				final Drawable drawable = download(url, resources);
				if (drawable == null)
					return;
				cache.put(url, drawable);
				handler.post(new Runnable()
				{
					public void run()
					{
						if (url.equals(views.get(view)))
							view.setImageDrawable(drawable);
					}
				});
			}
		});
	}

	private static Drawable download(String url, Resources resources)
	{
		try
		{
			InputStream content = new URL(url).openStream();
			try
			{
				Bitmap bitmap = BitmapFactory.decodeStream(content);
				return bitmap != null ? new BitmapDrawable(resources, bitmap) : null;
			}
			finally
			{
				content.close();
			}
		}
		catch (IOException e)
		{
			return null;
		}
	}
}
