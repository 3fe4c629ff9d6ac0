/*
 * Shows news entries as rows, each with title text and an optional banner thumbnail that opens a
 * full image screen when tapped. Rows come from the ArrayAdapter's list. A new row caches its two
 * views in a holder set as its tag, and every bind refills both views, so a recycled row carries
 * nothing over from its previous entry.
 */
package fenleto.android.sacredheartyercaud.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import fenleto.android.sacredheartyercaud.BannerImageDispalyActivity;
import fenleto.android.sacredheartyercaud.R;
import fenleto.android.sacredheartyercaud.utils.NoticeItem;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class NewsAdapter extends ArrayAdapter<NoticeItem> {
   Context context;
    /**
     * The resource id goes to the superclass, but getView inflates its own layout.
     */
    public NewsAdapter(@NonNull Context context, int resource, @NonNull List<NoticeItem> objects) {
        super(context, resource, objects);
        this.context=context;


    }
    private class NewsViewHolder {
        TextView titleView;
ImageView bannerView;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final NoticeItem notice = getItem(position);

        View listView = null;

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {

            // Inflated with no parent.
            listView = inflater.inflate(R.layout.activity_newsandannouncements, null);

            // Get a ViewHolder and save off its views.
            final NewsViewHolder viewHolder = new NewsViewHolder();

            viewHolder.titleView = (TextView) listView.findViewById(R.id.textView1);
          viewHolder.bannerView=(ImageView)listView.findViewById(R.id.banner_img);

            listView.setTag(viewHolder);
        } else {
            listView = convertView;

        }

        // Get the ViewHolder back to get fast access to the views.
        NewsViewHolder holder = (NewsViewHolder) listView.getTag();

        // The title is parsed as HTML, so tags in it render as styling instead of appearing as
        // text.
        holder.titleView.setText(Html.fromHtml(notice.getTitle()));

 // Trimmed so that a value made only of spaces counts as empty; the banner value is expected to be
 // non-null, since trim is called on it.
 String imageUrl=notice.getBannerImage().trim();

        // Besides the empty string, the literal text "null" in any letter case is treated as no
        // image.
        if(!imageUrl.isEmpty() &&
                !imageUrl.equalsIgnoreCase("") && !imageUrl.equalsIgnoreCase("null")
                &&
                imageUrl != null  && !TextUtils.isEmpty(imageUrl)
                ) {
            holder.bannerView.setVisibility(View.VISIBLE);

            // Picasso loads the URL asynchronously, scales the image to 100 by 100 pixels and
            // crops the centre to fill that size.
            RequestCreator mPhotoImageSize=Picasso.with(context).load(imageUrl);
            mPhotoImageSize.resize(100,100);
            mPhotoImageSize.centerCrop();

            mPhotoImageSize.into(holder.bannerView);


        }
        else {

            // INVISIBLE rather than GONE keeps the banner's space, so rows without an image keep
            // the same layout.
            holder.bannerView.setVisibility(View.INVISIBLE);

        }

        // The listener is set whatever the visibility, and the untrimmed banner value is passed
        // under the "banner_image" extra.
        holder.bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, BannerImageDispalyActivity.class);
                i.putExtra("banner_image", notice.getBannerImage());
                context.startActivity(i);

            }
        });

        return listView;
    }


}
