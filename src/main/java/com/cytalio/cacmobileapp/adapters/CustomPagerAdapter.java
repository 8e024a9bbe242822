/*
 * A one-page ViewPager adapter that shows a random Bible verse from a JSON array over a fixed
 * background image. instantiateItem inflates page_layout, picks a verse through
 * getRandomBibleVerse and formats its text and reference, and destroyItem removes the page again.
 * The page view itself serves as the key object, which isViewFromObject compares by identity.
 */
package com.cytalio.cacmobileapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.cytalio.cacmobileapp.R;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomPagerAdapter extends PagerAdapter {
    private final Context context;
    /**
     * Each element is read as an object with text, book_name, chapter and verse fields; a missing
     * or mistyped field lands in the JSONException branch of instantiateItem.
     */
    private final JSONArray bibleVerses;

    public CustomPagerAdapter(Context context, JSONArray bibleVerses) {
        this.context = context;
        this.bibleVerses = bibleVerses;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.page_layout, container, false);

        ImageView pageBackground = view.findViewById(R.id.page_background);
        TextView pageContent = view.findViewById(R.id.page_content);
        TextView pageReference = view.findViewById(R.id.page_reference);

        // Only position 0 gets content; since getCount returns 1, it is the only position the
        // pager asks for.
        if (position == 0) {
            pageBackground.setImageResource(R.drawable.photo5);
            // Get a random Bible verse and display it
            JSONObject bibleVerseObject = getRandomBibleVerse();
            if (bibleVerseObject != null) {
                try {
                    String text = bibleVerseObject.getString("text");
                    // For example book_name "John", chapter 3 and verse 16 give the reference
                    // "John 3:16".
                    String reference = bibleVerseObject.getString("book_name") + " " +
                            bibleVerseObject.getInt("chapter") + ":" + bibleVerseObject.getInt("verse");
                    pageContent.setText(text);
                    pageReference.setText(reference);
                } catch (JSONException e) {
                    pageContent.setText("Error loading verse.");
                    pageReference.setText("");
                }
            } else {
                pageContent.setText("No Bible verses available.");
                pageReference.setText("");
            }
        }

        // The view is added to the container and returned as the key; destroyItem later removes
        // that same object.
        container.addView(view);
        return view;
    }

    private String getRandomHymn() {
        String[] hymns = {"Amazing Grace", "How Great Thou Art", "It Is Well"};
        return hymns[new Random().nextInt(hymns.length)];
    }

    private JSONObject getRandomBibleVerse() {
        // A null or empty array returns null, which instantiateItem shows as the "No Bible verses
        // available." message.
        if (bibleVerses == null || bibleVerses.length() == 0) {
            return null;
        }
        try {
            // nextInt(n) yields 0 to n-1, so the index is always in range; an element that is not
            // an object throws and returns null.
            return bibleVerses.getJSONObject(new Random().nextInt(bibleVerses.length()));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return 1; // Only one page for the spiritual message
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
