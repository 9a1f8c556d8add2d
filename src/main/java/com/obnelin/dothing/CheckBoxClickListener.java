/*
 * Toggles a row's selection image when the row is clicked, using the image's tag as its state: "0"
 * means unselected and "1" means selected.
 */
package com.obnelin.dothing;

import android.view.View;
import android.widget.ImageView;

class CheckBoxClickListener implements View.OnClickListener {
    final PeopleProjectAdapter owner;
    private final ImageView imageView;

    CheckBoxClickListener(final PeopleProjectAdapter peopleProjectAdapter,
            final ImageView a_imageView) {
        owner = peopleProjectAdapter;
        imageView = a_imageView;
    }

    @Override
    public void onClick(final View view) {
        // PeopleProjectAdapter creates each image with tag "0". Any tag other than "0" counts as
        // selected and is flipped back to unselected.
        if (imageView.getTag().equals("0")) {
            imageView.setTag("1");
            imageView.setImageResource(R.drawable.select);

        } else {
            imageView.setTag("0");
            imageView.setImageResource(R.drawable.no_select);

        }
    }
}
