/*
 * Holds a push message as a tag and a JSON data string, and turns it into navigation. getNotion
 * parses the data into a Notion once and caches it. startActivity picks a target by tag: it either
 * starts the home page and posts sticky EventBus events, or opens the member, record or web page
 * with ids taken from the Notion. A Notion holds two resource ids and an art-contest flag, and
 * NotionWithDate adds a date.
 */
package com.dalbenor.app.module.bean.entity;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dalbenor.app.event.MainPageChangeEvent;
import com.dalbenor.app.event.MsgChooseChildrenEvent;
import com.dalbenor.app.ui.activity.home.ObservationRecordActivity;
import com.dalbenor.app.ui.activity.my.MemberCenterActivity;
import com.dalbenor.app.ui.activity.web.HtmlWebActivity;
import com.dalbenor.app.ui.main.HomepageActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 类描述：极光推送实体类
 */
public class JPushEntity {
    private String data;
    //异常消息类型
    private String tag;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Notion getNotion() {
        // Parses data with Gson on the first call and caches the result. If parsing gives null,
        // the next call parses again. A Notion set through setNotion is returned as is, and data
        // is not read.
        if (notion == null) {
            Gson gson = new Gson();
            // Gson builds the declared class, so a parsed result is always a plain Notion, never a
            // NotionWithDate.
            notion = gson.fromJson(data, Notion.class);
        }
        return notion;
    }

    public void setNotion(Notion notion) {
        this.notion = notion;
    }

    private Notion notion;

    public static class Notion {
        public Notion() {
        }

        public Notion(String resourceFatherId, String resourceId, int isArtContest) {
            this.resourceFatherId = resourceFatherId;
            this.resourceId = resourceId;
            this.isArtContest = isArtContest;
        }

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public boolean getIsArtContest() {
            // True only for 1. The default 0 and the setter's 2 both read as false.
            return isArtContest == 1;
        }

        // 1 表示是，2 表示否
        public void setIsArtContest(boolean artContest) {
            isArtContest = artContest ? 1 : 2;
        }

        private String resourceId;
        private int isArtContest;

        public String getResourceFatherId() {
            return resourceFatherId;
        }

        public void setResourceFatherId(String resourceFatherId) {
            this.resourceFatherId = resourceFatherId;
        }

        private String resourceFatherId;
    }

    /**
     * The date is passed on by startActivity only when an instance of this subtype was placed with
     * setNotion, since parsing builds a plain Notion.
     */
    public static class NotionWithDate extends Notion {
    private String date;

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }
}

    public void startActivity(Context context) throws Exception {
        // Passes isMember as false.
        startActivity(context, false);
    }

    /**
     * 根据推送的 tag 打开对应页面
     */
    public void startActivity(Context context, boolean isMember) throws Exception {
        // 通过推送，需要挑选到指定小孩
        getNotion();
        // The getNotion call above fills the cached field, which the branches below read directly
        // instead of calling the getter. A null or empty tag opens nothing, and so does any tag
        // that no branch matches.
        if(TextUtils.isEmpty(tag))
            return;
        // 104, 105 and 107 match anywhere in the tag, but 106 matches only exactly. So "105.3"
        // lands here while "106.2" falls through to the next branch. Example: tag "104" with
        // resourceFatherId "7" starts the home page, posts page index 0, then posts a child event
        // carrying 7. Sticky posts stay in EventBus, so the started page still gets them when it
        // registers later.
        if(tag.contains("104") || tag.contains("105") || tag.equals("106") ||tag.contains("107")){
            HomepageActivity.start(context,isMember);
            EventBus.getDefault().postSticky(new MainPageChangeEvent(0));
            if(notion !=null && !TextUtils.isEmpty(notion.getResourceFatherId())){
                if(notion instanceof NotionWithDate){
                    // Integer.parseInt throws NumberFormatException on a non-numeric id. That
                    // exception leaves through the throws clause after the home page has already
                    // been started.
                    EventBus.getDefault().postSticky(new MsgChooseChildrenEvent(Integer
                          .parseInt(notion.getResourceFatherId()), ((NotionWithDate) notion)
                          .getDate()));
                } else {
                    EventBus.getDefault().postSticky(new MsgChooseChildrenEvent(Integer
                          .parseInt(notion.getResourceFatherId())));
                }
            }
        }
        else if(tag.equals("106.1")||tag.equals("106.2")||tag.equals("106.3")){
            HomepageActivity.start(context,isMember);
            EventBus.getDefault().postSticky(new MainPageChangeEvent(1));
        }
        else if(tag.equals("101.1")){
            // The 101.1 and 101.2 branches differ only in the third argument, 1 or 2. Nothing
            // opens when the notion or its father id is missing.
            if(notion != null){
                if(!TextUtils.isEmpty(notion.getResourceFatherId())) {
                    MemberCenterActivity.Companion.startActivity(context,
                          Integer.parseInt(notion.getResourceFatherId()),1,isMember);
                }
            }
        } else if(tag.equals("101.2")){
            if(notion != null){
                if(!TextUtils.isEmpty(notion.getResourceFatherId())) {
                    MemberCenterActivity.Companion.startActivity(context,
                          Integer.parseInt(notion.getResourceFatherId()),2,isMember);
                }
            }
        } else if(tag.equals("109")){
            if(notion != null && !TextUtils.isEmpty(notion.getResourceFatherId())) {
                // Passes -1 first, then the parsed father id and the resource id string unchanged.
                ObservationRecordActivity.Companion.startActivity(context,
                      -1,Integer.parseInt(notion.getResourceFatherId()),notion.getResourceId(),isMember);
            }
        } else if(tag.equals("110")){
            if(notion != null && !TextUtils.isEmpty(notion.getResourceFatherId())) {
                // Both ids go through as strings, so this branch has no parse that could throw.
                HtmlWebActivity.Companion.startActivity(context, notion.getResourceFatherId(),(notion.getResourceId()),isMember);
            }
        } else if (tag.equals("103")) {
            // Does the same as the 106.x branch: starts the home page and posts page index 1.
            HomepageActivity.start(context,isMember);
            EventBus.getDefault().postSticky(new MainPageChangeEvent(1));
        }
    }


}
