/*
 * A RelativeLayout row for one payment option. It inflates pay_way_item into itself, looks up its
 * child views, then applies the PayWayItemView styled attributes for icon, title and divider
 * visibility. The check box state is read and set through getChecked, setChecked and setNoChecked.
 * Taps on the check box go to an optional listener set with setMyOnClickListener.
 * updatePriceAndPeriod fills the price text after construction.
 */
package com.dalbenor.app.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbenor.app.R;
import com.dalbenor.app.ui.adapter.VipTypeAdapter;
import com.dalbenor.app.utils.GlideUtil;

/**
 * @describe 支付方式显示
 */
public class PayWayItemView extends RelativeLayout {
    private ImageView icon_img;
    private TextView title_name_text,tv_price_and_period;
    private CheckBox check_btn;
    private View item_view;

    public PayWayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before initView, because its findViewById calls only find children
        // once pay_way_item is attached to this layout.
        LayoutInflater.from(context).inflate(R.layout.pay_way_item, this, true);
        initView();
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PayWayItemView);
        // Attributes are read by index in the PayWayItemView styleable: 0 is the icon drawable, 1
        // the title, 2 whether the divider shows, defaulting to true.
        String title = typedArray.getString(1);
        boolean isShow = typedArray.getBoolean(2, true);

        // INVISIBLE rather than GONE keeps the space the divider takes in the layout.
        item_view.setVisibility(isShow ? VISIBLE : INVISIBLE);

        // An empty or missing title leaves whatever text the layout already sets.
        if (!TextUtils.isEmpty(title))
            title_name_text.setText(title);

        Drawable icon = typedArray.getDrawable(0);
        // 没有图标时隐藏
        if (icon != null) {
            GlideUtil.loadCircleCrop(context, icon, icon_img);
        } else {
            icon_img.setVisibility(GONE);
        }

        // Only the check box is wired. The listener is read at click time, so one set after
        // construction still receives taps, and a tap does nothing while it is null.
        check_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=listener){
                    listener.onClick(v);
                }
            }
        });
        typedArray.recycle();
    }

    private PayWayItemView.OnClickListener listener;

    public void setMyOnClickListener(PayWayItemView.OnClickListener listener) {
        this.listener = listener;
    }

    public boolean getChecked() {
        return check_btn.isChecked();
    }

    public void setChecked() {
        check_btn.setChecked(true);
    }

    public void setNoChecked() {
        check_btn.setChecked(false);
    }

    private void initView() {
        icon_img = findViewById(R.id.icon_img);
        title_name_text = findViewById(R.id.title_name_text);
        check_btn = findViewById(R.id.check_btn);
        item_view = findViewById(R.id.item_view);
        tv_price_and_period = findViewById(R.id.tv_price_and_period);
    }


    public interface OnClickListener {
        void onClick(View view);
    }

        /**
     * 更新金额，时长，时段
     *
     * @param amount 金额
     * @param days   时长
     * @param type   时段
     */
    public void updatePriceAndPeriod(Double amount, int days, int type) {
        // For amount 30.0 and days 90 the text is "30.0元/90" followed by the unit returned for
        // type; a Double prints with its decimal part, and a null amount prints as "null".
        String character = VipTypeAdapter.vipTimeUnit(type);
        tv_price_and_period.setText(amount + "元" + "/" + days + character);
    }
        /**
     * 是否显示分割线
     *
     * @param show
     */
    public void setDividerVisible(boolean show) {
        item_view.setVisibility(show ? VISIBLE : INVISIBLE);
    }
}
