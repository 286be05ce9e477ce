/*
 * A row of tabs sharing the width equally, built from Entity items, each inflated from
 * weiget_item_navigation with its image and label. setEntities must be called to add the tabs. A
 * tap or a call to chooseTab then moves the selection. chooseTab asks an optional listener first,
 * then restores the unchecked image and tabColor text on the previous tab, gives the new tab the
 * checked image and theme color, and records its index in clickIndex.
 */
package com.dalbenor.app.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbenor.app.R;

import java.util.Arrays;
import java.util.List;

/**
 * PackageName com.dalbenor.app.weiget
 *
 * @describe 自定义bottom列表
 */
public class TabNavigation extends LinearLayout {
    private List<Entity> entities;
    private OnClickChangeListener onClickChangeListener;
    /**
     * -1 means nothing chosen yet. Before the first choice, tab 0 is treated as the previous tab.
     */
    private int clickIndex = -1;

    public TabNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call appends views, so a second call adds a new set after the existing tabs while
     * entities refers only to the new list.
     */
    public void setEntities(List<Entity> entities) {
        this.entities = entities;
        initView();
    }

    /**
     * Arrays.asList wraps the varargs array as a fixed-size list.
     */
    public void setEntities(Entity... entities) {
        this.entities = Arrays.asList(entities);
        initView();
    }

    public void initView() {
        for (int i = 0; i < entities.size(); i++) {
            addView(createTabView(entities.get(i), i));
        }
    }

    public void setOnClickChangeListener(OnClickChangeListener onClickChangeListener) {
        this.onClickChangeListener = onClickChangeListener;
    }

    public View createTabView(Entity entity, final int index) {
        // Inflated without a parent, so layout params are set by hand: width 0 with weight 1
        // shares the width equally, and -2 is WRAP_CONTENT height.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.weiget_item_navigation, null);
        LayoutParams layoutParams = new LayoutParams(0, -2);
        layoutParams.weight = 1;
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        view.setLayoutParams(layoutParams);
        ((ImageView) view.findViewById(R.id.tab_img)).setImageResource(entity.getUnchackImg());
        ((TextView) view.findViewById(R.id.tab_text)).setText(entity.getTabName());
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is fixed per tab at creation and matches its child position only when
                // these tabs are the layout's only children.
                chooseTab(index);
            }
        });
        return view;
    }

    /**
     * 模拟点击
     *
     * @param index
     */
    public void chooseTab(int index) {
        // Choosing the current tab again does nothing and never reaches the listener.
        if (clickIndex != index) {
            if (null != onClickChangeListener) {
                // A true result cancels the switch, leaving the look and clickIndex unchanged.
                if (onClickChangeListener.onChangeClick(index)) {
                    return;
                }
            }
            if (clickIndex == -1)
                clickIndex = 0;
            View oldView = getChildAt(clickIndex);
            ImageView oldImg = oldView.findViewById(R.id.tab_img);
            TextView oldText = oldView.findViewById(R.id.tab_text);
            // Index 0 is used for the old tab on the first choice, so tab 0 gets the unchecked
            // look even if it was never styled as checked.
            oldImg.setImageResource(entities.get(clickIndex).getUnchackImg());
            oldText.setTextColor(getContext().getResources().getColor(R.color.tabColor));
            View newView = getChildAt(index);
            ImageView newImg = newView.findViewById(R.id.tab_img);
            TextView newText = newView.findViewById(R.id.tab_text);
            newImg.setImageResource(entities.get(index).getChackImg());
            newText.setTextColor(getContext().getResources().getColor(R.color.theme));
            // Set last, so a cancelled or repeated choice never changes it.
            this.clickIndex = index;
        }
    }

    public int getClickIndex() {
        return clickIndex;
    }

    public interface OnClickChangeListener {
        /**
         * Return true to stop the switch to index, false to let it go ahead.
         */
        boolean onChangeClick(int index);
    }

    /**
     * Holds resource ids, since the values go to setText and setImageResource: a string id for the
     * label and drawable ids for the checked and unchecked images.
     */
    public static class Entity {
        /**
         * 标签名称
         **/
        private int tabName;
        /**
         * 选中状态的图片
         **/
        private int chackImg;

        /**
         * Image for a tab that is not selected; every tab starts with it when built.
         */
        private int unchackImg;

        public Entity(int tabName, int chackImg , int unchackImg){
            this.tabName=tabName;
            this.chackImg=chackImg;
            this.unchackImg=unchackImg;
        }

        public int getTabName() {
            return tabName;
        }

        public void setTabName(int tabName) {
            this.tabName = tabName;
        }

        public int getChackImg() {
            return chackImg;
        }

        public void setChackImg(int chackImg) {
            this.chackImg = chackImg;
        }

        public int getUnchackImg() {
            return unchackImg;
        }

        public void setUnchackImg(int unchackImg) {
            this.unchackImg = unchackImg;
        }
    }
}
