package com.belrerel.charge.info.hot;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻服务器返回的一条新闻: its info type (1 three pictures, 2 text only, 3 big picture, 4 one
 * picture), what the list shows of it, and the page it opens.
 */
public class NewsInfo {

    public int infoType;
    public String title;
    public String source;
    public String time;
    public String url;
    public List<String> images = new ArrayList<>();
}
