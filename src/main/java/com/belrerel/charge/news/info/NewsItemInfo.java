package com.belrerel.charge.news.info;

import com.belrerel.charge.info.hot.NewsInfo;

/**
 * 新闻列表的一项: the list's view type (set by NewsViewModel) and the news it shows.
 */
public class NewsItemInfo {

    private int type;
    private NewsInfo newsInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public NewsInfo getNewsInfo() {
        return newsInfo;
    }

    public void setNewsInfo(NewsInfo newsInfo) {
        this.newsInfo = newsInfo;
    }
}
