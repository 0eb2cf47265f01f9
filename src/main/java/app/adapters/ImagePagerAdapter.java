/*
 * Builds one ViewPager page per photo, each an ImageView that Picasso fills from the url at that
 * position. Tapping a page opens ImageActivity with the url and attribution as the "URL" and
 * "ATTRIBUTION" extras. Both lists are read by the same index, so attributions must be at least as
 * long as urls, since getCount follows urls alone. The pager calls instantiateItem to add a page
 * and destroyItem to remove it. Each page's view is also its key, which isViewFromObject compares
 * by identity.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.bribera.tourguide.ImageActivity;

import java.util.LinkedList;

/**
 * One page per photo. The attribution at index n belongs to the url at index n; a tap on a page
 * opens that photo full screen.
 */
public class ImagePagerAdapter extends PagerAdapter {
    public final Activity activity;
    public final LinkedList<String> urls;
    public final LinkedList<String> attributions;

    public ImagePagerAdapter(Activity activity, LinkedList<String> urls, LinkedList<String> attributions) {
        this.activity = activity;
        this.urls = urls;
        this.attributions = attributions;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Copied into final locals so the callbacks below keep this page's values after
        // instantiateItem returns.
        final String url = urls.get(position);
        final String attribution = attributions.get(position);

        ImageView imageView = new ImageView(activity);
        // CENTER_CROP fills the whole page and crops photos whose aspect ratio differs from it.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // loaded through the app's Picasso, like ImageActivity
        Picasso.get().load(url).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Exception e) {
                // A failed load only logs; the page stays blank but still opens the full-screen
                // view when tapped.
                Log.e("ImagePagerAdapter", "Unable to load " + url);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent imageIntent = new Intent(activity, ImageActivity.class);
                imageIntent.putExtra("URL", url);
                imageIntent.putExtra("ATTRIBUTION", attribution);
                activity.startActivity(imageIntent);
            }
        });

        // The page must be added to the container here; returning a view that was never added
        // would leave the page empty.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
