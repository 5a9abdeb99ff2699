/*
 * Shows a result screen with a GIF view that shrinks away after a delay, a list holding one
 * randomly chosen recommendation, and a floating ad that rotates through several entries.
 * `onCreate` binds the views, sets up the list and calls `loadAD`, whose callback fills
 * `mFloatAds` and `mRecommends`. The float ads cycle through `DISPLAY_FLOAT_AD` messages on
 * `mHandler`, each carrying the index to show next. `onStop` cancels pending messages and
 * `onStart` resumes after `floatAdIndex`. Clicking either kind of ad opens a web page or starts
 * `DownloadApkService`, then records the click through `AdUtils`.
 */
package com.velmemex.cleanmaster.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velmemex.cleanmaster.R;
import com.velmemex.cleanmaster.R2;
import com.velmemex.cleanmaster.adapter.RecommendAdapter;
import com.velmemex.cleanmaster.base.BaseActivity;
import com.velmemex.cleanmaster.bean.CleanAdModel;
import com.velmemex.cleanmaster.service.DownloadApkService;
import com.velmemex.cleanmaster.util.AdUtils;
import com.velmemex.cleanmaster.util.AnimationHelper;
import com.velmemex.cleanmaster.util.HttpUtils;
import com.velmemex.cleanmaster.util.RecycleViewDivider;
import com.velmemex.cleanmaster.util.StatisticUtils;
import com.velmemex.cleanmaster.util.WebUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pl.droidsonroids.gif.GifImageView;

public class SecurityResultActivity extends BaseActivity {
  @BindView(R2.id.iv_back) ImageView mIvBack;
  @BindView(R2.id.rv_recommend) RecyclerView mRvRecommend;
  @BindView(R2.id.iv_float) ImageView mIvFloat;
  @BindView(R2.id.iv_jiangbei) pl.droidsonroids.gif.GifImageView mIvJiangbei;

  /**
   * Message code used only to tell rotation messages apart, so `removeMessages` can cancel the
   * pending ones.
   */
  static final private int DISPLAY_FLOAT_AD = 2844;
  private List<CleanAdModel.FloatBean> mFloatAds = new ArrayList<>();
  /**
   * Index from the latest rotation message; `onStart` reads it to pick where rotation resumes.
   */
  private int floatAdIndex;

  private List<CleanAdModel.RecomandsBean> mRecommends = new ArrayList<>();
  private RecommendAdapter mRecommendAdapter;

  /**
   * Set in `onStop` and cleared in `onStart`; the image-load callback checks it so a show event is
   * not sent while the screen is stopped.
   */
  private boolean isActivityStop;

  /**
   * Created while the activity is instantiated on the main thread, so messages are handled there
   * and may touch views directly.
   */
  @SuppressLint("HandlerLeak") private Handler mHandler = new Handler() {
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case DISPLAY_FLOAT_AD:
          // `obj` is the boxed index posted by `loadAD`, `onStart` or this handler itself.
          floatAdIndex = (int) msg.obj;

          if (mFloatAds != null && mFloatAds.size() > 0) {
            if (floatAdIndex < mFloatAds.size()) {
              CleanAdModel.FloatBean float_ad = mFloatAds.get(floatAdIndex);
              showFloatAd(float_ad);
              // Duration is in seconds, so a dur of 5 gives 5000 ms before the next index is
              // posted; a dur of 0 or less stops rotation on this ad. With three ads, showing
              // index 2 posts 3, which falls into the wrap-around branch below.
              long displayTime = float_ad.getDur() * 1000L;
              if (displayTime > 0) {
                mHandler.sendMessageDelayed(mHandler.obtainMessage(DISPLAY_FLOAT_AD, floatAdIndex + 1), displayTime);
              }
            } else {
              // past the last ad, start over from the first one
              mHandler.sendMessage(mHandler.obtainMessage(DISPLAY_FLOAT_AD, 0));
            }
          } else {
            // Reached when the list is empty, for example after click filtering removed every ad;
            // the view is hidden and rotation ends.
            mIvFloat.clearAnimation();
            mIvFloat.setVisibility(View.GONE);
          }

          break;
      }
    }
  };

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.cm_activity_security_result);
    ButterKnife.bind(this);
    init();
    setListener();

    // Posted through `mHandler` so `onDestroy` can cancel it; after 1.5 s the view scales to zero
    // over 500 ms and is then set GONE so it stops taking layout space.
    mHandler.postDelayed(new Runnable() {
      @Override public void run() {
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(mIvJiangbei).scaleY(0f).scaleX(0f).setDuration(500);
        animator.setListener(new ViewPropertyAnimatorListener() {
          @Override public void onAnimationStart(View view) {

          }

          @Override public void onAnimationEnd(View view) {
            mIvJiangbei.setVisibility(View.GONE);


          }

          @Override public void onAnimationCancel(View view) {

          }
        });
        animator.start();
      }
    }, 1500);

  }

  private void init() {
    mRvRecommend.setLayoutManager(new LinearLayoutManager(mContext));
    mRecommendAdapter = new RecommendAdapter(mRecommends);
    mRecommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes `mRecommends` directly, which `loadAD` keeps at one item.
        CleanAdModel.RecomandsBean recomandsBean = mRecommends.get(position);
        String id = recomandsBean.getId();
        String title = recomandsBean.getName();
        String type = recomandsBean.getType();
        String icon = recomandsBean.getIcon();
        String pic = recomandsBean.getPic();
        String url = recomandsBean.getUrl();
        String pkg = recomandsBean.getPkgname();
        // "url" opens a page and "apk" starts a download. An apk whose URL is already in
        // `DOWNLOADING_URL_LIST` only shows a toast and returns before the click is recorded. Any
        // other type does nothing here but still reaches the record below.
        if (TextUtils.equals(type, "url")) {
          WebUtils.goToWeb(mContext, url, title);

          StatisticUtils.webStatistic(mContext, "tj_SecurityResult", "click", id);

        } else if (TextUtils.equals(type, "apk")) {
          if (DownloadApkService.DOWNLOADING_URL_LIST.contains(url)) {
            ToastUtils.showShort("正在下载中...");
            return;
          } else {
            Intent intent = new Intent(mContext, DownloadApkService.class);
            intent.putExtra("URL", url);
            intent.putExtra("NAME", title);
            intent.putExtra("PKG", pkg);
            startService(intent);

            StatisticUtils.webStatistic(mContext, "tj_SecurityResult", "click", id);
          }
        }

        AdUtils.saveAdClick(mContext, id, true);

      }
    });
    mRvRecommend.setAdapter(mRecommendAdapter);
    mRvRecommend.addItemDecoration(
        new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, R.drawable.cm_divider_recommend));
    // Keeps the list out of nested scrolling with its parent.
    mRvRecommend.setNestedScrollingEnabled(false);

    loadAD();
  }

  private void loadAD() {
    HttpUtils.getCleanAd(this, new HttpUtils.OnGetCleanAdListener() {
      @Override public void getData(CleanAdModel cleanAdModel) {
        List<CleanAdModel.FloatBean> floatAds = cleanAdModel.getFloatX();
        // The filtered list replaces the current ads only when it is non-empty; otherwise any
        // rotation already running keeps its old list.
        floatAds = AdUtils.filterFloatAd(mContext, floatAds);
        if (floatAds != null && floatAds.size() > 0) {
          mFloatAds.clear();
          mFloatAds.addAll(floatAds);

          // Dropping pending messages before restarting at index 0 keeps two rotation chains from
          // running side by side.
          mHandler.removeMessages(DISPLAY_FLOAT_AD);
          mHandler.obtainMessage(DISPLAY_FLOAT_AD, 0).sendToTarget();
        }

        List<CleanAdModel.RecomandsBean> recomands = cleanAdModel.getRecomands();
        List<CleanAdModel.RecomandsBean> filterRecommend = AdUtils.filterRecommend(mContext, recomands);
        if (filterRecommend != null && filterRecommend.size() > 0) {
          // Picks one entry, for example an index from 0 to 3 when four survive filtering. Only
          // that entry's show event is sent, and it replaces the list contents.
          Random random = new Random();
          int i = random.nextInt(filterRecommend.size());
          CleanAdModel.RecomandsBean recomandsBean = filterRecommend.get(i);
          String id = recomandsBean.getId();
          StatisticUtils.webStatistic(mContext, "tj_SecurityResult", "show", id);
          mRecommends.clear();
          mRecommends.add(recomandsBean);
          mRecommendAdapter.notifyDataSetChanged();
        }
      }
    });
  }

  /**
   * Ids whose float show event was already sent by this activity, so a rotation that reloads an ad
   * does not count it again.
   */
  private List<String> floatAdIds = new ArrayList<>();

  private void showFloatAd(final CleanAdModel.FloatBean floatAdModel) {
    if (floatAdModel != null) {
      final String id = floatAdModel.getId();
      final String title = floatAdModel.getName();
      final String type = floatAdModel.getType();
      String icon = floatAdModel.getIcon();
      final String pic = floatAdModel.getPic();
      final String url = floatAdModel.getUrl();
      final String pkg = floatAdModel.getPkgName();

      // Made visible before loading so the Glide target draws into a shown view.
      mIvFloat.setVisibility(View.VISIBLE);

      Glide.with(mContext).load(pic).crossFade().into(new GlideDrawableImageViewTarget(mIvFloat) {
        @Override public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
          super.onResourceReady(resource, animation);
          if (!isActivityStop) {
            if (!floatAdIds.contains(id)) {
              floatAdIds.add(id);
              StatisticUtils.webStatistic(mContext, "float_SecurityResult", "show", id);
            }
          }

          // The shake and click handler are set only once the image is ready; a failed load leaves
          // any earlier click handler in place.
          AnimationHelper.shakeFloatAd(mIvFloat);
          mIvFloat.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
              if (TextUtils.equals(type, "url")) {
                WebUtils.goToWeb(mContext, url, title);
                StatisticUtils.webStatistic(mContext, "float_SecurityResult", "click", id);
              } else if (TextUtils.equals(type, "apk")) {
                if (DownloadApkService.DOWNLOADING_URL_LIST.contains(url)) {
                  ToastUtils.showShort("正在下载中...");
                  return;
                } else {
                  Intent intent = new Intent(mContext, DownloadApkService.class);
                  intent.putExtra("URL", url);
                  intent.putExtra("NAME", title);
                  intent.putExtra("PKG", pkg);
                  startService(intent);

                  StatisticUtils.webStatistic(mContext, "float_SecurityResult", "click", id);
                }
              }

              AdUtils.saveAdClick(mContext, id, true);
              // Re-filters after recording the click, and the next rotation message reads the new
              // list. If that list is empty, the handler hides the view for good.
              mFloatAds = AdUtils.filterFloatAd(mContext, mFloatAds);
              mIvFloat.setVisibility(View.GONE);
            }
          });
        }

        @Override public void onLoadFailed(Exception e, Drawable errorDrawable) {
          super.onLoadFailed(e, errorDrawable);
        }
      });
    }
  }

  private void setListener() {
    mIvBack.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onBackPressed();
      }
    });
  }

  @Override protected void onStart() {
    super.onStart();
    isActivityStop = false;
    // On first start the list is still empty and nothing is posted. Later, with three ads and
    // index 1 shown at stop, rotation resumes at 2; when the last index was shown, it resumes at
    // 0.
    if (mFloatAds != null && mFloatAds.size() > 0) {
      if (floatAdIndex == mFloatAds.size() -1) {
        mHandler.obtainMessage(DISPLAY_FLOAT_AD, 0).sendToTarget();
      } else {
        mHandler.obtainMessage(DISPLAY_FLOAT_AD, floatAdIndex+1).sendToTarget();
      }
    }
  }

  @Override protected void onStop() {
    super.onStop();
    isActivityStop = true;
    // Pauses rotation while stopped; `onStart` reposts.
    mHandler.removeMessages(DISPLAY_FLOAT_AD);
  }

  @Override protected void onDestroy() {
    // Clears every pending message and posted runnable, including the delayed shrink animation,
    // before the activity is torn down.
    mHandler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }
}
