/*
 * Shows the static second page of the activation guide. onCreate inflates the layout, keeps the
 * screen on while the page is visible, sets the title and the picture, and sends taps on the back
 * image to onClick, which finishes the activity.
 */
package com.renlebex.dlc;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The second page of the activation guide, opened by the next step of HowToActivateAddon. Its back
 * arrow finishes it.
 */
public class HowToActivateAddon2 extends AppCompatActivity implements View.OnClickListener {

    private ImageView backImage;

    private ImageView infoImage;

    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_activate_addon2);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        backImage = findViewById(R.id.ImageViewImageViewImageViewImageViewImageView);
        infoImage = findViewById(R.id.ImageViewImageViewImageViewImageView3ImageView);
        titleText = findViewById(R.id.TextViewTextViewTextViewTextViewTextView);

        // Only the back image gets this listener, so onClick only sees that view. The id check in
        // onClick still ignores any other view that is later wired to it.
        backImage.setOnClickListener(this::onClick);

        titleText.setText(R.string.title_how);
        infoImage.setImageResource(R.drawable.informativee);

    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.ImageViewImageViewImageViewImageViewImageView) {

            // Back

            finish();

        }

    }

}
