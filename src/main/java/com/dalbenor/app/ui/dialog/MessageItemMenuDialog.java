/*
 * Popup menu with a single text item, shown above an anchor view and carrying a payload of type T.
 * showAsDropDown sets the item text, stores the payload and positions the popup. The click
 * listener passed to setOnMenuClickListener can then read the payload back through getData. The
 * view is inflated and looked up once in the constructor, so the listener may be set at any time
 * after construction.
 */
package com.dalbenor.app.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalbenor.app.R;

public class MessageItemMenuDialog<T> extends PopupWindow {
    private Context context;
    private View contentView;
    private View.OnClickListener onMenuClickListener;
    private TextView c_name_text;
    private T data;

    public MessageItemMenuDialog(Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_message_item_menu, null);
        setContentView(contentView);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable, with the transparent background set below, lets a
        // touch outside close the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        this.update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
        init();
    }

    private void init() {
        c_name_text = (TextView) contentView.findViewById(R.id.c_name_text);
        if(onMenuClickListener!=null){
            c_name_text.setOnClickListener(onMenuClickListener);
        }
    }

    public void showAsDropDown(View anchor, String userName, T data) {
        c_name_text.setText(userName);
        this.data = data;
        // Centres a 105dp-wide popup on the anchor: at density 2, 210 / 2 = 105 px, so an anchor
        // 100 px wide gives xoff 55 and the popup starts 55 px left of the anchor.
        int deafultWidth = dip2px(context, 105) / 2;
        int anchoreWidth = anchor.getWidth();
        int xoff = deafultWidth - anchoreWidth / 2;

        int contentHeight = contentView.getHeight();
        int deafultHeight = 108;

        int anchoreHeigth = anchor.getHeight();

        // Before the popup has been laid out getHeight returns 0, so a fixed 108 px is used
        // instead.
        int yoff = contentHeight == 0 ? deafultHeight : contentHeight;
        // A negative y moves the popup up by the anchor's height plus its own, placing it above
        // the anchor rather than below it.
        super.showAsDropDown(anchor, -xoff, -(anchoreHeigth + yoff));
    }

    public void setOnMenuClickListener(View.OnClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
        if(c_name_text!=null){
            c_name_text.setOnClickListener(onMenuClickListener);
        }
    }

    public T getData() {
        return data;
    }
    private static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 105 dp at density 2.0
        // gives 210.
        return (int) (dipValue * scale + 0.5f);
    }
}
