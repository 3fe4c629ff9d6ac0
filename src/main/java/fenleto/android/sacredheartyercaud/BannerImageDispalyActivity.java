/*
 * Shows one image, loaded by Picasso from the URL in the "banner_image" intent extra, and closes
 * when the close icon is tapped.
 */
package fenleto.android.sacredheartyercaud;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

public class BannerImageDispalyActivity extends AppCompatActivity {

    ImageView bannerImage;
    ImageView closeImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dummy_image);

        Intent intent = getIntent();
        String imageUrl = intent.getStringExtra("banner_image");

        bannerImage = (ImageView)findViewById(R.id.bImg);
        closeImage = (ImageView)findViewById(R.id.close_image);

        // Picasso loads the image asynchronously, so the view stays empty until the download
        // completes.
        Picasso.with(this).load(imageUrl).into(bannerImage);

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
