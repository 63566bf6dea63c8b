/*
 * Supplies the pages of an onboarding ViewPager, one per entry of the parallel slide arrays. Each
 * page inflates the onboarding_slide layout and fills its image, header, description and button
 * from the arrays at its position, taking day or night images according to nightMode. Positions
 * with a button label get a ClickActionHandler of kind 0, which reaches back through the activity
 * field; the other positions hide the button.
 */
package app.hud;

import air.StrelkaHUDFREE.R;
import air.StrelkaSD.MainApplication;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewpager.widget.PagerAdapter;

public final class OnboardingPagerAdapter extends PagerAdapter
{
    /**
     * Read by ClickActionHandler, which casts it to OnboardingActivity. While it is null, slide
     * buttons do nothing when clicked.
     */
    public SlideCallback activity;

    /**
     * The five slide arrays must have equal length, because getCount() takes the count from slideHeaders
     * and instantiateItem() indexes all of them by position. Day and night images differ only in the first
     * entry.
     */
    public final int[] slideImageDayRes =
    {
        R.drawable.onboarding_slide_1_day,
        R.drawable.onboarding_slide_2,
        R.drawable.onboarding_slide_3,
        R.drawable.onboarding_slide_4,
        R.drawable.onboarding_slide_5,
        R.drawable.onboarding_slide_6,
        R.drawable.onboarding_slide_7,
        R.drawable.onboarding_slide_8,
        R.drawable.onboarding_slide_9,
    };

    public final int[] slideImageNightRes =
    {
        R.drawable.onboarding_slide_1_night,
        R.drawable.onboarding_slide_2,
        R.drawable.onboarding_slide_3,
        R.drawable.onboarding_slide_4,
        R.drawable.onboarding_slide_5,
        R.drawable.onboarding_slide_6,
        R.drawable.onboarding_slide_7,
        R.drawable.onboarding_slide_8,
        R.drawable.onboarding_slide_9,
    };

    /**
     * The text arrays are resolved from MainApplication.appContext when the adapter is
     * constructed, so that context must already be set and the strings stay as they were at that
     * moment.
     */
    public final String[] slideHeaders =
    {
        MainApplication.appContext.getString(R.string.onboarding_slide_1_header),
        MainApplication.appContext.getString(R.string.onboarding_slide_2_header),
        MainApplication.appContext.getString(R.string.onboarding_slide_3_header),
        MainApplication.appContext.getString(R.string.onboarding_slide_4_header),
        MainApplication.appContext.getString(R.string.onboarding_slide_5_header),
        MainApplication.appContext.getString(R.string.onboarding_slide_6_header),
        MainApplication.appContext.getString(R.string.onboarding_slide_7_header),
        MainApplication.appContext.getString(R.string.onboarding_slide_8_header),
        MainApplication.appContext.getString(R.string.onboarding_slide_9_header),
    };

    public final String[] slideDescriptions =
    {
        MainApplication.appContext.getString(R.string.onboarding_slide_1_description),
        MainApplication.appContext.getString(R.string.onboarding_slide_2_description),
        MainApplication.appContext.getString(R.string.onboarding_slide_3_description),
        MainApplication.appContext.getString(R.string.onboarding_slide_4_description),
        MainApplication.appContext.getString(R.string.onboarding_slide_5_description),
        MainApplication.appContext.getString(R.string.onboarding_slide_6_description),
        MainApplication.appContext.getString(R.string.onboarding_slide_7_description),
        MainApplication.appContext.getString(R.string.onboarding_slide_8_description),
        MainApplication.appContext.getString(R.string.onboarding_slide_9_description),
    };

    /**
     * An empty label hides the button at that position. Only positions 1 and 4 to 7 have one, and
     * ClickActionHandler treats position 1 as the terms link.
     */
    public final String[] slideButtons =
    {
        "",
        MainApplication.appContext.getString(R.string.onboarding_slide_2_button),
        "",
        "",
        MainApplication.appContext.getString(R.string.btn_later),
        MainApplication.appContext.getString(R.string.btn_later),
        MainApplication.appContext.getString(R.string.btn_later),
        MainApplication.appContext.getString(R.string.btn_later),
        "",
    };

    public final Context context;
    /**
     * Unboxed in instantiateItem(), so a null value throws NullPointerException.
     */
    public final Boolean nightMode;

    public OnboardingPagerAdapter(final Context context, final Boolean nightMode) {
        super();
        this.context = context;
        this.nightMode = nightMode;
    }

    @Override
    public final int getCount()
    {
        return slideHeaders.length;
    }

    @Override
    public final boolean isViewFromObject(final View view, final Object object)
    {
        // instantiateItem() returns the inflated view itself as the page key, so identity is the match.
        return view == object;
    }

    @Override
    public final Object instantiateItem(final ViewGroup container, final int position)
    {
        // Inflated against the container without attaching, so it gets the container's layout
        // params and is added only once, by addView() below.
        final View myFrame = ((LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.onboarding_slide, container, false);

        final ImageView slide_image = myFrame.findViewById(R.id.slide_image);

        final TextView slide_header = myFrame.findViewById(R.id.slide_header),
                slide_description = myFrame.findViewById(R.id.slide_description);

        final Button slide_button = myFrame.findViewById(R.id.slide_button);

        slide_image.setImageResource(nightMode.booleanValue() ? slideImageNightRes[position] : slideImageDayRes[position]);

        slide_header.setText(slideHeaders[position]);

        slide_description.setText(slideDescriptions[position]);

        final String slideButtonName;

        // != compares references. The "" entries in slideButtons are one interned literal, so
        // those positions take the else branch.
        if((slideButtonName = slideButtons[position]) != "")
        {
            slide_button.setText(slideButtonName);

            // The listener gets this adapter and the position, and uses them to find the activity
            // and pick the action.
            slide_button.setOnClickListener(new ClickActionHandler(this, position, 0));
        }

        else slide_button.setVisibility(View.GONE);

        container.addView(myFrame);

        return myFrame;
    }

    @Override
    public final void destroyItem(final ViewGroup container, final int position, final Object obj)
    {
        // The cast requires the root of onboarding_slide to be a ConstraintLayout; otherwise
        // removal throws ClassCastException.
        container.removeView((ConstraintLayout) obj);
    }
}
