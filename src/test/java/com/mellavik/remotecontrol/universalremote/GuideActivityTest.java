/*
 * Checks under Robolectric that GuideActivity, once created and resumed, shows the guide_text
 * string in the first child view of its layout's root.
 */
package com.mellavik.remotecontrol.universalremote;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void guideOpensWithItsText() {
        Activity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Takes the layout inflated into the content frame, then its first child; the test breaks
        // if that first child stops being a TextView.
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(activity.getString(R.string.guide_text), ((TextView) layout.getChildAt(0)).getText().toString());
    }
}
