/*
 * Tests JSONArrayAdapter rows and DrawableBackgroundDownloader. Stories are put into AppData, rows
 * come from getView, and thumbnails are fetched from a local FeedServer that answers with the
 * app's thumb.png. The placeholder shows at once, and the photo replaces it when a background
 * download finishes, which Loop.until waits for by running the main looper. Further cases check
 * that a missing photo, a failed download or a recycled row keeps the placeholder, and that a view
 * ends on its last requested photo.
 */
package com.evnedor.CinBaseball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JSONArrayAdapterTest {
    FeedServer images;
    Activity activity;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test, so request counts start at zero; the PNG bytes let the
        // download decode into a bitmap.
        images = new FeedServer(0);
        images.body = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/res/drawable/thumb.png"));
        activity = Robolectric.buildActivity(Activity.class).create().get();
    }

    @After
    public void tearDown() {
        images.close();
    }

    private static String story(String photo) {
        // The fields the adapter reads; the string "null" means the story has no photo.
        return "{\"title\":\"Reds win\",\"photo\":\"" + photo + "\",\"LastModified\":\"11/15/2011 12:30:00 PM\",\"type\":\"News\"}";
    }

    private View row(String photo) throws Exception {
        ((AppData) activity.getApplication()).setNews(new JSONArray("[" + story(photo) + "]"));
        // The adapter reads AppData when built, and a null convertView makes getView inflate a new
        // row.
        return new JSONArrayAdapter(activity).getView(0, null, new ListView(activity));
    }

    @Test
    public void thumbnailShowsThePlaceholderThenThePhotoAndARowOpensItsStory() throws Exception {
        View row = row(images.url("/a.png?x=1&amp;y=2"));
        ImageView thumb = row.findViewById(R.id.generic_list_thumb);
        Drawable placeholder = thumb.getDrawable();
        assertEquals(R.drawable.thumb, shadowOf(placeholder).getCreatedFromResId());
        // Waits until the thumbnail holds a drawable other than the placeholder instance, then
        // returns it.
        Drawable photo = Loop.until(() -> thumb.getDrawable() != placeholder ? thumb.getDrawable() : null);
        assertEquals(BitmapDrawable.class, photo.getClass());

        row.performClick();
        Intent story = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoryActivity.class.getName(), story.getComponent().getClassName());
        // A row opens StoryActivity with its position as the "pos" extra.
        assertEquals(0, story.getIntExtra("pos", -1));
    }

    @Test
    public void placeholderStaysWithoutAPhotoOrWhenTheDownloadFails() throws Exception {
        ImageView none = row("null").findViewById(R.id.generic_list_thumb);
        // A "null" photo leaves the placeholder and fetches nothing.
        assertEquals(R.drawable.thumb, shadowOf(none.getDrawable()).getCreatedFromResId());

        images.status = 404;
        ImageView failed = row(images.url("/missing.png")).findViewById(R.id.generic_list_thumb);
        Drawable placeholder = failed.getDrawable();
        // Waits for the server to answer, sleeps so the failed download can finish, then runs the
        // looper once more so any posted update would already be shown.
        Loop.until(() -> images.requests == 1);
        Thread.sleep(300);
        Loop.until(() -> true);
        assertSame(placeholder, failed.getDrawable());
    }

    @Test
    public void aRowRecycledForAStoryWithoutPhotoKeepsThePlaceholder() throws Exception {
        ((AppData) activity.getApplication()).setNews(new JSONArray("[" + story(images.url("/first.png")) + "," + story("null") + "]"));
        JSONArrayAdapter adapter = new JSONArrayAdapter(activity);
        ListView list = new ListView(activity);
        View row = adapter.getView(0, null, list);
        // Passing the row back as convertView reuses it, now for the story without a photo.
        assertSame(row, adapter.getView(1, row, list));
        ImageView thumb = row.findViewById(R.id.generic_list_thumb);
        Drawable placeholder = thumb.getDrawable();
        Loop.until(() -> images.requests == 1);
        Thread.sleep(300);
        Loop.until(() -> true);
        // The download started for the first story must not overwrite the row that now shows the
        // second.
        assertSame(placeholder, thumb.getDrawable());
    }

    @Test
    public void aRecycledThumbnailEndsOnItsLastPhoto() throws Exception {
        images.status = 200;
        DrawableBackgroundDownloader downloader = new DrawableBackgroundDownloader();
        ImageView view = new ImageView(activity);
        Drawable placeholder = activity.getResources().getDrawable(R.drawable.thumb);
        downloader.loadDrawable(images.url("/first.png"), view, placeholder);
        // Two loads into one view; after both requests are answered, the view should hold a
        // downloaded photo.
        downloader.loadDrawable(images.url("/second.png"), view, placeholder);
        Loop.until(() -> images.requests == 2);
        Thread.sleep(300);
        Drawable shown = Loop.until(() -> view.getDrawable() != placeholder ? view.getDrawable() : null);
        ImageView other = new ImageView(activity);
        downloader.loadDrawable(images.url("/second.png"), other, placeholder);
        // A URL already fetched is set at once, with the same drawable instance and no looper run.
        assertSame(shown, other.getDrawable());
    }
}
