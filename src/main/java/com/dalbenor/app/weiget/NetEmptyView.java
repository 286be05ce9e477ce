/*
 * Full-screen overlay that follows a network request through NetInterconnection callbacks; it
 * starts hidden and opaque white. onNetStart shows it with the loading panel. onNetEnd fades the
 * whole view out on success; otherwise it picks a failure message from the status and cross-fades
 * the loading panel to the failure panel. showError swaps the panels with the given text and no
 * animation.
 */
package com.dalbenor.app.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbenor.app.R;
import com.dalbenor.app.integration.net.NetInterconnection;
import com.dalbenor.app.integration.net.NetStatus;

/**
 * description：网络结果事件拦截器
 */
public class NetEmptyView extends RelativeLayout implements NetInterconnection  {

    private RelativeLayout loading_body;
    private RelativeLayout loading_fail;
    private TextView load_fail_text;


      public NetEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.weiget_net_empty, this, true);

        initView();
        init();

    }








    private void init() {
        setBackgroundColor(getContext().getResources().getColor(R.color.white));
        // Alpha 255 makes the white background fully opaque, so content underneath is covered
        // while the overlay shows.
        getBackground().setAlpha(255);

        // The overlay and both panels stay hidden until onNetStart is called.
        setVisibility(View.GONE);

        loading_body.setVisibility(View.GONE);
        loading_fail.setVisibility(View.GONE);

        // Clickable panels consume touches, so taps on them do not reach the views beneath the
        // overlay.
        loading_body.setClickable(true);
        loading_fail.setClickable(true);
    }


    private void initView() {
        loading_body = (RelativeLayout) findViewById(R.id.loading_body);
        loading_fail = (RelativeLayout) findViewById(R.id.loading_fail);
        load_fail_text = (TextView) findViewById(R.id.load_fail_text);
    }

    @Override
    public void onNetStart() {
        setVisibility(View.VISIBLE);

        loading_body.setVisibility(View.VISIBLE);
        loading_fail.setVisibility(View.GONE);
    }

    @Override
    public void onNetEnd(NetStatus status) {
        // On success the whole overlay fades out and ends GONE; the panels inside keep their
        // current visibility.
        if (status == NetStatus.SUCCESS) {
            hideAnimation(this);
        } else {
            switch (status) {
                case OVERTIME:
                    load_fail_text.setText(R.string.connection_timed_out);
                    break;
                case NOTE_CONNECTION_SERVICE:
                    load_fail_text.setText(R.string.unable_to_link_service);
                    break;
                case STATE_500:
                    load_fail_text.setText(R.string.service_exception);
                    break;
                case STATE_404:
                    load_fail_text.setText(R.string.service_exception_lost);
                    break;
                case UNKNOWN_HOST:
                    load_fail_text.setText(R.string.no_address_associated);
                    break;
                // Any other failure status keeps the text the failure label already had.
                default:
                    break;


            }


            // Only the panels are swapped here; the overlay itself stays visible to show the
            // failure panel.
            hideAnimation(loading_body);
            showAnimation(loading_fail);
        }

    }

    /**
     * Changes only the panels; if the overlay itself is GONE (before onNetStart or after a
     * successful fade), nothing becomes visible.
     */
    public void showError(String error) {
        load_fail_text.setText(error);

        loading_body.setVisibility(View.GONE);
        loading_fail.setVisibility(View.VISIBLE);
    }

    /**
     * 300 ms fade from opaque to transparent; ending in GONE keeps the faded view from taking
     * layout space or touches afterwards.
     */
    private void hideAnimation(final View view) {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {


            }
        });
        view.startAnimation(animation);
    }

    private void showAnimation(final View view) {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        // The view is made VISIBLE before the fade-in starts so the animation is drawn from its
        // first frame.
        view.setVisibility(View.VISIBLE);

        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

}
