package com.androidquery.callback;

import android.app.Activity;

import com.androidquery.AbstractAQuery;

/**
 * Stand-in for the image helper bundled with the ad network's SDK: android-query's own
 * AbstractAQuery, so that id(view).image(url) loads images for real.
 */
public class AQuery2 extends AbstractAQuery<AQuery2> {

    public AQuery2(Activity activity) {
        super(activity);
    }
}
