/*
 * Loads recommended news in the background and hands the results to observers through two LiveData
 * streams, one for refresh and one for load-more. refreshNews always requests page 1 and, on
 * success, resets the shared page counter to 2. loadMoreNews requests the counter's current page
 * and advances it only when items come back. Each server NewsInfo is wrapped by toNewsItemInfo
 * into a NewsItemInfo whose type picks the row layout. On a JSON or I/O failure, the matching
 * stream receives the shared empty list instead of an error.
 */
package com.belrerel.charge.news.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.belrerel.charge.config.ChannelConfig;
import com.belrerel.charge.info.hot.NewsInfo;
import com.belrerel.charge.news.hot.SurfingHotNewsAdapter;
import com.belrerel.charge.news.info.NewsItemInfo;
import com.belrerel.charge.utils.ParseUtil;
import com.belrerel.charge.utils.TaskManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NewsViewModel extends AndroidViewModel {

    /**
     * The same instance is posted on every failure, so a receiver that adds to it would change
     * what later failures deliver.
     */
    private final static List<NewsItemInfo> EMPTY_LIST = new ArrayList<>();
    private MutableLiveData<List<NewsItemInfo>> refreshMutableLiveData = new MutableLiveData<>();
    private MutableLiveData<List<NewsItemInfo>> loadMoreMutableLiveData = new MutableLiveData<>();

    /**
     * The page load-more asks for next; a successful refresh (page 1) sets it back to 2.
     */
    private int pageNum = 2;

    public NewsViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<NewsItemInfo>> getRefreshMutableLiveData() {
        return refreshMutableLiveData;
    }

    public MutableLiveData<List<NewsItemInfo>> getLoadMoreMutableLiveData() {
        return loadMoreMutableLiveData;
    }

    public void refreshNews(final boolean isFirstTime) {
        // The fetch runs off the main thread, which is why results are sent with postValue rather
        // than setValue.
        TaskManager.getInstance().executorNewTask(new Runnable() {
            @Override
            public void run() {
                List<NewsItemInfo> newsInfos = new ArrayList<>();
                List<NewsInfo> newsInfoList;
                try {
                    newsInfoList = ParseUtil.getNewsRecommendList(isFirstTime, ChannelConfig.SPLASH, ChannelConfig.NEWSSRC,1);
                    // Reset only after the page-1 fetch returns; a failed refresh leaves the
                    // counter where load-more left it. A null result still posts a new empty list
                    // here, not EMPTY_LIST.
                    pageNum = 2;
                    for (int i = 0; newsInfoList != null && i < newsInfoList.size(); i++) {
                        NewsInfo newsInfo = newsInfoList.get(i);
                        NewsItemInfo newsItemInfo = toNewsItemInfo(newsInfo);
                        newsInfos.add(newsItemInfo);
                    }
                    getRefreshMutableLiveData().postValue(newsInfos);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                getRefreshMutableLiveData().postValue(EMPTY_LIST);
            }
        });
    }

    public void loadMoreNews() {
        TaskManager.getInstance().executorNewTask(new Runnable() {
            @Override
            public void run() {
                List<NewsItemInfo> newsInfos = new ArrayList<>();
                List<NewsInfo> newsInfoList;
                try {
                    newsInfoList = ParseUtil.getNewsRecommendList(false, ChannelConfig.SPLASH, ChannelConfig.NEWSSRC, pageNum);
                    for (int i = 0; newsInfoList != null && i < newsInfoList.size(); i++) {
                        NewsInfo newsInfo = newsInfoList.get(i);
                        NewsItemInfo newsItemInfo = toNewsItemInfo(newsInfo);
                        newsInfos.add(newsItemInfo);
                    }
                    // An empty page leaves the counter unchanged, so the next load-more asks for
                    // the same page again; for example, after pages 2 and 3 load, pageNum is 4,
                    // and an empty reply for page 4 keeps it at 4.
                    if(newsInfos.size() > 0) pageNum ++;
                    getLoadMoreMutableLiveData().postValue(newsInfos);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                getLoadMoreMutableLiveData().postValue(EMPTY_LIST);
            }
        });
    }

    // Maps the server's info type to the list item view type.
    private NewsItemInfo toNewsItemInfo(NewsInfo ni) {
        NewsItemInfo newsItemInfo = new NewsItemInfo();

        // Any infoType other than 1 to 4, for example 0 or 5, falls into the final branch and gets
        // the one-picture layout, the same as type 4.
        if (ni.infoType == 1) {
            newsItemInfo.setType(SurfingHotNewsAdapter.TYPE_THREE_PIC);
        } else if(ni.infoType == 4){
           newsItemInfo.setType(SurfingHotNewsAdapter.TYPE_ONE_PIC);
        }else if (ni.infoType == 3) {
            newsItemInfo.setType(SurfingHotNewsAdapter.TYPE_BIG_PIC);
        } else if(ni.infoType == 2){
            newsItemInfo.setType(SurfingHotNewsAdapter.TYPE_TEXT);
        } else{
            newsItemInfo.setType(SurfingHotNewsAdapter.TYPE_ONE_PIC);
        }
        newsItemInfo.setNewsInfo(ni);

        return newsItemInfo;
    }

}
