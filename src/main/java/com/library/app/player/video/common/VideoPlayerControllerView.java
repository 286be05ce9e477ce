/*
 * Draws the playback control bar over a video: a start/pause button, current-position and duration
 * labels, a seek bar and a fullscreen button, inflated from one layout. User actions go out as
 * events through the EventDispatchCenter given to registerEvents. Playback events coming back
 * through consumeEvent update the icon, the labels, the seek range and position, and the bar's own
 * visibility. attachTo creates or reuses one bar per parent and registers it. The bar unregisters
 * from the stored center when detached, and cloneParamsTo hands its shown state and center to
 * another bar.
 */
package com.library.app.player.video.common;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.library.app.event.Event;
import com.library.app.event.EventDispatchCenter;
import com.library.app.event.EventRegister;
import com.library.app.event.consumer.EventConsumer;
import com.library.app.event.consumer.EventConsumerImpl;
import com.library.app.event.utils.EventUtils;
import com.library.app.player.frame.event.predefined.ClickToggleUiEvent;
import com.library.app.player.frame.event.predefined.DurationChangeEvent;
import com.library.app.player.frame.event.predefined.HideAllWidgetsEvent;
import com.library.app.player.frame.event.predefined.PlayCompleteEvent;
import com.library.app.player.frame.event.predefined.PlayErrorEvent;
import com.library.app.player.frame.event.predefined.PlayPausedEvent;
import com.library.app.player.frame.event.predefined.PlayStoppedEvent;
import com.library.app.player.frame.event.predefined.PlayingStartEvent;
import com.library.app.player.frame.event.predefined.ProgressChangeEvent;
import com.library.app.player.frame.event.predefined.ResumePlayEvent;
import com.library.app.player.frame.event.predefined.SeekToEvent;
import com.library.app.player.frame.event.predefined.StartButtonClickedEvent;
import com.library.app.player.frame.event.predefined.StartPlayEvent;
import com.library.app.player.video.common.events.GetUrlFailedEvent;
import com.library.app.player.video.common.events.GetUrlSucceededEvent;
import com.library.app.player.video.common.events.StartGetUrlEvent;
import com.library.app.player.video.common.events.ToggleFullscreenEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频控制视图
 */
public class VideoPlayerControllerView extends RelativeLayout implements EventRegister, EventConsumerImpl.RealConsumer, CloneableView {

    /**
     * Each widget field is null when the inflated layout lacks that id, so every use below is
     * null-checked.
     */
    private StartPlayButton ivStartPlay;
    private TextView tvCurrentProgress;
    private TextView tvDuration;
    private SeekBar seekBar;
    /**
     * Set by registerEvents or cloneParamsTo and null until then, so the click and seek listeners
     * dispatch nothing before registration.
     */
    private EventDispatchCenter eventDispatchCenter;
    /**
     * Created on first registration and reused afterwards, so unregisterEvents passes the same
     * consumer object that was registered.
     */
    private EventConsumer eventConsumer;

    public VideoPlayerControllerView(Context context) {
        super(context);
        init(context);
    }

    public VideoPlayerControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoPlayerControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Alpha 100 of 255 gives a partly transparent black backdrop behind the controls.
        setBackgroundColor(Color.argb(100, 0, 0, 0));
        inflate(context, R.layout.view_mock_video_player_controller, this);

        ivStartPlay = findViewById(R.id.iv_start);
        tvCurrentProgress = findViewById(R.id.tv_current_progress);
        tvDuration = findViewById(R.id.tv_duration);
        seekBar = findViewById(R.id.seek_bar);
        ImageView ivToggleFullscreen = findViewById(R.id.iv_toggle_fullscreen);
        //开始、暂停点按钮
        if (ivStartPlay != null) {
            // The button does not switch its own icon here; it only reports the click, and the
            // icon changes when a play or pause event comes back through consumeEvent.
            ivStartPlay.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventDispatchCenter != null) {
                        eventDispatchCenter.dispatchEvent(new StartButtonClickedEvent());
                    }
                }
            });
        }
        //进度(拖动)
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                // Seeking is dispatched once, when the drag is released, not on every progress
                // change while dragging, so the player gets one SeekToEvent per drag on the same
                // scale that ProgressChangeEvent feeds into this bar.
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // This seekBar is the callback parameter, which shadows the field.
                    if (seekBar != null && eventDispatchCenter != null) {
                        //拖动到某个位置，seekTo
                        eventDispatchCenter.dispatchEvent(new SeekToEvent(seekBar.getProgress()));
                    }
                }
            });
        }
        //全屏切换
        if (ivToggleFullscreen != null) {
            ivToggleFullscreen.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventDispatchCenter != null) {
                        eventDispatchCenter.dispatchEvent(new ToggleFullscreenEvent());
                    }
                }
            });
        }
    }

    /**
     * Builds a fresh list of the 14 event types this bar listens to; both registerEvents and
     * unregisterEvents call it, so the same set is added and removed.
     */
    private List<Class<? extends Event>> getEventClasses() {
        List<Class<? extends Event>> eventClasses = new ArrayList<>();
        eventClasses.add(StartPlayEvent.class);
        eventClasses.add(ResumePlayEvent.class);
        eventClasses.add(PlayStoppedEvent.class);
        eventClasses.add(PlayPausedEvent.class);
        eventClasses.add(PlayingStartEvent.class);
        eventClasses.add(PlayCompleteEvent.class);
        eventClasses.add(PlayErrorEvent.class);
        eventClasses.add(DurationChangeEvent.class);
        eventClasses.add(ProgressChangeEvent.class);
        eventClasses.add(StartGetUrlEvent.class);
        eventClasses.add(GetUrlSucceededEvent.class);
        eventClasses.add(GetUrlFailedEvent.class);
        eventClasses.add(ClickToggleUiEvent.class);
        eventClasses.add(HideAllWidgetsEvent.class);
        return eventClasses;
    }

    @Override
    public void registerEvents(EventDispatchCenter eventDispatchCenter) {
        this.eventDispatchCenter = eventDispatchCenter;
        if (eventConsumer == null) {
            eventConsumer = new EventConsumerImpl(this);
        }
        EventUtils.registerEvents(eventDispatchCenter, eventConsumer, getEventClasses());
    }

    @Override
    public void unregisterEvents(EventDispatchCenter eventDispatchCenter) {
        EventUtils.unregisterEvents(eventDispatchCenter, eventConsumer, getEventClasses());
    }

    /**
     * @return 格式：mm:ss
     */
    private String millisToHHmm(int millis) {
        if (millis == 0) {
            return "00:00";
        }
        // Minutes are not wrapped into hours and leftover milliseconds are dropped: 125000 ms is
        // 125 s, 2 min 5 s, "02:05"; 3700000 ms gives "61:40".
        int allSeconds = millis / 1000;
        int min = allSeconds / 60;
        int second = allSeconds % 60;
        return intToStr(min) + ":" + intToStr(second);
    }

    private String intToStr(int aInt) {
        // Pads only 0 through 9, so 5 becomes "05" while 61 stays "61".
        if (aInt >= 0 && aInt <= 9) {
            return "0" + aInt;
        } else {
            return "" + aInt;
        }
    }

    @Override
    public void consumeEvent(Event event) {
        // Fetching the URL already counts as started, so the pause icon shows during the fetch;
        // success or failure of the fetch falls back to the play icon until a playing event
        // arrives.
        if (event instanceof StartPlayEvent || event instanceof ResumePlayEvent || event instanceof PlayingStartEvent || event instanceof StartGetUrlEvent) {
            if (ivStartPlay != null) {
                ivStartPlay.showStartedImage();
            }
        } else if (event instanceof PlayPausedEvent || event instanceof PlayStoppedEvent || event instanceof GetUrlSucceededEvent || event instanceof GetUrlFailedEvent) {
            if (ivStartPlay != null) {
                ivStartPlay.showStoppedImage();
            }
        } else if (event instanceof PlayCompleteEvent || event instanceof PlayErrorEvent) {
            // Completion and errors also force the bar visible, even when a toggle or
            // HideAllWidgetsEvent had hidden it.
            if (ivStartPlay != null) {
                ivStartPlay.showStoppedImage();
            }
            //停止播放，显示出来
            setVisibility(VISIBLE);
        } else if (event instanceof DurationChangeEvent) {
            //时长变化
            int duration = (int) ((DurationChangeEvent) event).duration;
            // The duration, cast to int, becomes the seek bar maximum, so position and duration
            // share one scale; the range is only reset when the maximum actually changes.
            if (seekBar != null) {
                if (duration != seekBar.getMax()) {
                    // setMin exists only from API 26; on older versions the minimum stays at its
                    // default of 0.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        seekBar.setMin(0);
                    }
                    seekBar.setMax(duration);
                }
            }
            if (tvDuration != null) {
                // Uses the same conversion as the position label, e.g. 90000 ms shows "01:30".
                tvDuration.setText(millisToHHmm(duration));
            }
        } else if (event instanceof ProgressChangeEvent) {
            //进度变化
            int progress = (int) ((ProgressChangeEvent) event).progress;
            if (seekBar != null) {
                seekBar.setProgress(progress);
            }
            if (tvCurrentProgress != null) {
                tvCurrentProgress.setText(millisToHHmm(progress));
            }
        } else if (event instanceof ClickToggleUiEvent) {
            //切换(显示、隐藏)UI
            if (getVisibility() == View.VISIBLE) {
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
            }
        } else if (event instanceof HideAllWidgetsEvent) {
            // Hides regardless of the current state; a later ClickToggleUiEvent, PlayCompleteEvent
            // or PlayErrorEvent shows it again.
            setVisibility(View.GONE);
        }

    }

    @Override
    public void cloneParamsTo(CloneableView target) {
        // Targets of any other type are ignored without error.
        if (!(target instanceof VideoPlayerControllerView)) {
            return;
        }
        VideoPlayerControllerView targetView = (VideoPlayerControllerView) target;
        targetView.setVisibility(this.getVisibility());
        if (targetView.ivStartPlay != null && ivStartPlay != null) {
            // The same Drawable object is set on the target rather than a copy, so both buttons
            // show whichever icon this one currently shows.
            targetView.ivStartPlay.setImageDrawable(ivStartPlay.getDrawable());
        }
        if (targetView.seekBar != null && seekBar != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                targetView.seekBar.setMin(seekBar.getMin());
            }
            // The maximum is copied before the progress because setProgress clamps to the current
            // range, and a smaller old maximum on the target would cut the position.
            targetView.seekBar.setMax(seekBar.getMax());
            targetView.seekBar.setProgress(seekBar.getProgress());
        }
        if (targetView.tvDuration != null && tvDuration != null) {
            targetView.tvDuration.setText(tvDuration.getText());
        }
        if (targetView.tvCurrentProgress != null && tvCurrentProgress != null) {
            targetView.tvCurrentProgress.setText(tvCurrentProgress.getText());
        }
        targetView.eventDispatchCenter = eventDispatchCenter;
        // The target joins the same center under its own consumer; this bar stays registered too,
        // so both receive the same events.
        targetView.registerEvents(eventDispatchCenter);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters from the center stored at registration, so a bar removed from the window
        // stops reacting to events.
        unregisterEvents(eventDispatchCenter);
        super.onDetachedFromWindow();
    }

    /**
     * 将控制视图添加到parent中，已存在则直接返回
     */
    public static VideoPlayerControllerView attachTo(final EventDispatchCenter eventDispatchCenter, ViewGroup parent) {
        // A null parent yields null instead of a bar.
        if (parent == null) {
            return null;
        }
        VideoPlayerControllerView controllerView = null;
        // Looks up the fixed id controller_view, which also searches the parent's descendants, so
        // repeated calls on one parent reuse the bar found there.
        View findView = parent.findViewById(R.id.controller_view);
        if (findView != null) {
            if (findView instanceof VideoPlayerControllerView) {
                controllerView = (VideoPlayerControllerView) findView;
            } else {
                // A view of another type already holding that id is treated as an error rather
                // than replaced.
                throw new RuntimeException("id冲突！parent " + parent + " 中已经存在id为controller_view的控件了：" + findView);
            }
        }
        boolean firstAttached = false;
        if (controllerView == null) {
            //创建
            firstAttached = true;
            controllerView = new VideoPlayerControllerView(parent.getContext());
            controllerView.setId(R.id.controller_view);
            // Full parent width and a fixed height taken from getDefaultHeight.
            parent.addView(controllerView, ViewGroup.LayoutParams.MATCH_PARENT, getDefaultHeight(parent.getContext()));
        }

        //注册事件分发中心(View从窗口移除时注销)
        if (firstAttached) {
            controllerView.registerEvents(eventDispatchCenter);
            //适配约束
            ViewGroup.LayoutParams layoutParams = controllerView.getLayoutParams();
            // The bottom rule applies only when the parent produced RelativeLayout params, as a
            // RelativeLayout parent does; other containers keep their default placement.
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                //向底部对齐
                ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
        }
        return controllerView;
    }

    private static int getDefaultHeight(Context context) {
        // Converts 40 dp to pixels and rounds by adding 0.5 before truncating: at density 1.33125,
        // 53.25 px becomes 53; at density 3.0 it is exactly 120.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics()) + 0.5f);
    }

}
