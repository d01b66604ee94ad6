/*
 * Supplies the pages of a ViewPager, one per SuggestedApp. Each page is inflated, filled with the
 * app's texts, given icon and promotion images loaded by Picasso, and wired to open the app's
 * store entry. The list is kept by reference, so getCount tracks whatever list the caller passes,
 * as ExitDialog does with its suggestedApps. Each page object is the view itself: instantiateItem
 * adds and returns it, isViewFromObject compares by identity, and destroyItem removes it from the
 * container.
 */
package com.bellalor.sound.playharmonium.amazingindianmusicinstrument.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.bellalor.sound.playharmonium.amazingindianmusicinstrument.R;

import java.util.List;

public final class SuggestedAppsAdapter extends PagerAdapter {
    Activity activity;
    List<SuggestedApp> apps;

    public SuggestedAppsAdapter(Activity activity, List<SuggestedApp> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without attaching so that the container's layout params apply; the view is
        // added to the container once, at the end of this method.
        View itemView = inflater.inflate(R.layout.view_suggested_app, container, false);
        ImageView ivIcon = itemView.findViewById(R.id.iv_icon);
        ImageView ivPromotion = itemView.findViewById(R.id.ivPromotionPicture);
        TextView tvAppName = itemView.findViewById(R.id.tvAppName);
        TextView tvDescription = itemView.findViewById(R.id.tvDescription);
        TextView txtRating = itemView.findViewById(R.id.txtRating);
        TextView txtInstalls = itemView.findViewById(R.id.txtInstalls);
        Button installButton = itemView.findViewById(R.id.btInstall);

        itemView.setClickable(true);

        // Each field is read by position from the shared list, so a position past the list's end
        // throws.
        txtRating.setText(apps.get(position).rating);
        txtInstalls.setText(apps.get(position).installs);
        tvAppName.setText(apps.get(position).appName);
        tvDescription.setText(apps.get(position).description);

        // Picasso loads both images asynchronously, and the null callback means load results are
        // not reported.
        Picasso.with(activity).load(apps.get(position).iconUrl).into(ivIcon, null);
        Picasso.with(activity).load(apps.get(position).promotionImageUrl).into(ivPromotion, null);

        // Opens the app's store page by package name, or its store URL otherwise
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is read again at click time with the captured position. A non-empty
                // package name opens the store page by package, while a null or empty one falls
                // back to a VIEW intent on storeUrl.
                if (SuggestedAppsAdapter.this.apps.get(position).packageName != null && SuggestedAppsAdapter.this.apps.get(position).packageName.length() > 0) {
                    PlayStoreUtils.openPage(SuggestedAppsAdapter.this.activity, SuggestedAppsAdapter.this.apps.get(position).packageName);
                } else {
                    SuggestedAppsAdapter.this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SuggestedAppsAdapter.this.apps.get(position).storeUrl)));
                }
            }
        };
        // All four views share one listener, so a tap on the page, the name, the description or
        // the install button does the same thing.
        itemView.setOnClickListener(clickListener);
        tvAppName.setOnClickListener(clickListener);
        tvDescription.setOnClickListener(clickListener);
        installButton.setOnClickListener(clickListener);
        container.addView(itemView);
        return itemView;
    }
}
