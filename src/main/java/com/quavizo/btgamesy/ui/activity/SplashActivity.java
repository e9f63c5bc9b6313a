/*
 * Runs the launch screen in one of two modes chosen by the stored isGudie setting. While it is not
 * true, a four-page guide pager auto-advances and its last page has a start button; once it is
 * true, a welcome image is fetched and, in onResume, a login with saved credentials is tried. Both
 * modes end by posting the shared runnable on mHandler, which opens MainActivity or GuideActivity
 * depending on isGudie2 and finishes this activity. Separately, onCreate starts a background probe
 * of URLConfig.HTTP_URLS that writes the first answering server into URLConfig.HTTP_URL.
 */
package com.quavizo.btgamesy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.quavizo.btgamesy.AppApplication;
import com.quavizo.btgamesy.MainActivity;
import com.quavizo.btgamesy.R;
import com.quavizo.btgamesy.base.BaseActivity;
import com.quavizo.btgamesy.base.BasePresenter;
import com.quavizo.btgamesy.model.BaseBean;
import com.quavizo.btgamesy.model.UserInfoModel;
import com.quavizo.btgamesy.model.bean.UserInfoBean;
import com.quavizo.btgamesy.net.DataCallBack;
import com.quavizo.btgamesy.net.HttpApiHolder;
import com.quavizo.btgamesy.net.URLConfig;
import com.quavizo.btgamesy.ui.inter.PollingCallBack;
import com.quavizo.btgamesy.utils.UIHelper;
import com.quavizo.btgamesy.utils.logger.Logger;
import com.quavizo.btgamesy.utils.utilcode.SPUtils;
import com.quavizo.btgamesy.widget.imageview.BaseImageView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {

    @Bind(R.id.mViewPager)
    ViewPager mViewPager;

    @Bind(R.id.img_welcome)
    BaseImageView img_welcome;
    @Bind(R.id.fl_welcome)
    FrameLayout flWelcome;


    /**
     * Wait in milliseconds before the shared runnable navigates away, used after login or when
     * there is nothing to log in with.
     */
    private final int DELAY_TIME=3000;
    /**
     * Interval in milliseconds between automatic guide page advances.
     */
    private final int AUTO_DELAY_TIME=5000;
    /**
     * Kept in step with the pager by onPageSelected, so manual swipes also move the auto-slide
     * starting point.
     */
    private int currentPage=0;

    /**
     * Filled only by bindViews, so it stays null in the welcome mode.
     */
    private List<View> imageViews;

    private boolean isGuide;

    private Handler mPollingHandler;

    /**
     * No presenter; this activity makes its network calls directly through HttpApiHolder.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen hides the status bar for both the guide and the welcome image.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        pollingUrls(new PollingCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure() {

            }
        });
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // The same flag btnStart writes, so tapping start once switches later launches to the
        // welcome mode.
        isGuide=new SPUtils(AppApplication.getContext(),"BTGame_GeneralSettings").getBoolean("isGudie");
        if(isGuide){
            // Navigation is scheduled only by initLogin in onResume, so MainActivity opens once.
            flWelcome.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
            getSplash();

        }else{
            // Must run before setAdapter, because the adapter's page count comes from imageViews.
            bindViews();

            //初始化ViewPager
            flWelcome.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            mViewPager.setAdapter(new ViewPagerAdapter());
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    currentPage=position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            // Only this branch starts auto-sliding, which is why autoSlidingRunnable can read
            // imageViews without a null check.
            mHandler.postDelayed(autoSlidingRunnable,AUTO_DELAY_TIME);
        }
    }

    private void bindViews() {
        imageViews=new ArrayList<>();
        ImageView imgView01=new ImageView(this);
        imgView01.setImageResource(R.mipmap.img_guide_page_1);
        imgView01.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageView imgView02=new ImageView(this);
        imgView02.setImageResource(R.mipmap.img_guide_page_2);
        imgView02.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageView imgView03=new ImageView(this);
        imgView03.setImageResource(R.mipmap.img_guide_page_3);
        imgView03.setScaleType(ImageView.ScaleType.FIT_XY);

        // The fourth page is a full layout rather than an image, and holds the start button.
        View view_pager_end= LayoutInflater.from(this).inflate(R.layout.layout_guide,null);

        imageViews.add(imgView01);
        imageViews.add(imgView02);
        imageViews.add(imgView03);
        imageViews.add(view_pager_end);

        ButterKnife.findById(view_pager_end, R.id.btn_start)
                .setOnClickListener(v -> {
                    // Disabling the button stops a second tap from posting runnable again and
                    // opening the next screen twice.
                    v.setEnabled(false);
                    btnStart();
        });

    }

    public void btnStart() {
        // Records that the guide was completed, then posts runnable with no delay.
        new SPUtils(AppApplication.getContext(),"BTGame_GeneralSettings")
                .putBoolean("isGudie",true);
        mHandler.post(runnable);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login is only tried in the welcome mode; the guide mode leaves navigation to the start
        // button.
        if(isGuide){
            initLogin();
        }
    }

    private void initLogin() {
        SPUtils spUtils = new SPUtils(AppApplication.getContext(), "BTGame_GeneralSettings");
        String lastUserName = spUtils.getString("lastUserName");
        final String lastAuth = spUtils.getString("lastAuth");

        // Both stored values must be non-empty; if either is missing, no request is made and
        // navigation is simply delayed by DELAY_TIME.
        if(!TextUtils.isEmpty(lastUserName) && !TextUtils.isEmpty(lastAuth)){
            loginByAuth(lastUserName,lastAuth);
        }else{
            mHandler.postDelayed(runnable,DELAY_TIME);
        }

    }

    private void loginByAuth(String user,String auth) {
        HttpApiHolder.getInstance().loginByAuth(null, user, auth, new DataCallBack() {
            @Override
            public void onData(String json) {
                // The anonymous TypeToken subclass keeps the generic type BaseBean<UserInfoBean>,
                // which a plain class literal would lose, so Gson can build the nested
                // UserInfoBean.
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                Gson gson = new Gson();
                BaseBean<UserInfoBean> data = gson.fromJson(json,type);
                // Navigation is posted either way; a refused auth opens the main screen logged out.
                if(data.isStateOK() && data.getData()!=null){
                    UserInfoBean userInfoBean = data.getData();

                    // Stores the fresh username, token and auth so the next launch logs in with
                    // the newest values.
                    SPUtils spUtils = new SPUtils(AppApplication.getContext(),"BTGame_GeneralSettings");
                    spUtils.putString("lastUserName",userInfoBean.getUsername());
                    spUtils.putString("lastToken",userInfoBean.getToken());
                    spUtils.putString("lastAuth",userInfoBean.getAuth());
                    UserInfoModel.getInstance().setUserInfo(userInfoBean);
                }
                mHandler.postDelayed(runnable,DELAY_TIME);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Logger.e(e.getMessage());
                // A failed request still navigates, so a network error never leaves the user stuck
                // on the splash.
                mHandler.postDelayed(runnable,DELAY_TIME);
            }
        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_splash;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes every pending post of runnable, including ones queued by initLogin.
        // The auto-slide runnable is left in place until onDestroy.
        mHandler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further advances once the activity is gone; this is the only place the auto-slide
        // is cancelled apart from reaching the last page.
        mHandler.removeCallbacks(autoSlidingRunnable);
    }

    private Runnable autoSlidingRunnable=new Runnable() {
        @Override
        public void run() {
            // With four views the last index is 3: pages advance 0 to 1 to 2 to 3 at 5000 ms
            // steps, and at 3 the runnable stops rescheduling itself.
            if(currentPage>=imageViews.size()-1){
                mHandler.removeCallbacks(this);
                return;
            }
            mViewPager.setCurrentItem(currentPage+1,true);
            mHandler.postDelayed(this,AUTO_DELAY_TIME);
        }
    };

    Handler mHandler=new Handler();

    /**
     * Shared navigation step; calling finish afterwards removes the splash from the back stack so
     * Back does not return to it.
     */
    Runnable runnable=()->{
        boolean isGudie2 = new SPUtils(this, "BTGame_GeneralSettings")
                .getBoolean("isGudie2");
        if(isGudie2){
            Intent intent=new Intent(this, MainActivity.class);
            startActivity(intent);
        }else{
            Intent intent=new Intent(this, GuideActivity.class);
            startActivity(intent);
        }
        finish();
    };

    /**
     * Serves the prebuilt views from imageViews rather than creating new ones, so each page keeps
     * the same View instance.
     */
    class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews==null?0:imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The key returned by instantiateItem is the view itself, so an identity check is
            // enough.
            return view==o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returning the same view as its key is what lets destroyItem remove it by position.
            container.addView(imageViews.get(position),0);
            return imageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(imageViews.get(position));
        }
    }

    public void pollingUrls(final PollingCallBack pollingCallBack) {
        // The handler, and the callback it captures, is made only on the first call; later calls
        // reuse it and keep the first callback.
        if(mPollingHandler==null){
            // Created on the calling thread, so the background probe's result messages are handled
            // on that thread: 0 for success, 1 for failure.
            mPollingHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what){
                        case 0:
                            if(pollingCallBack != null){
                                pollingCallBack.onSuccess();
                            }
                            break;
                        case 1:
                            if(pollingCallBack != null){
                                pollingCallBack.onFailure();
                            }
                            break;
                        default:
                            break;
                    }
                    super.handleMessage(msg);
                }
            };
        }
        // The probe makes blocking network calls, so it runs on its own thread.
        new Thread(pollingUrlRunnable).start();
    }

    Runnable pollingUrlRunnable=new Runnable() {
        @Override
        public void run() {
            String[] HTTPURLS = URLConfig.HTTP_URLS;
            // URLs are tried in array order and the first one answering state 1 wins; for example,
            // if the first answers state 0 and the second state 1, HTTP_URL becomes the second
            // base plus HTTP_API.
            for (int i=0;i<HTTPURLS.length;i++) {
                // Each probe has a 3000 ms connection timeout.
                try {
                    Response response = OkGo.get(HTTPURLS[i] + "/ok.txt").connTimeOut(3000).execute();
                    String result = response.body().string();
                    Logger.e("pollingUrlRunnable result :" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt yields 0 when state is missing, so such an answer is treated like a
                    // refusal and the loop moves on.
                    int state=jsonObject.optInt("state");
                    if(state==1){
                        URLConfig.HTTP_URL=HTTPURLS[i]+URLConfig.HTTP_API;
                        mPollingHandler.sendEmptyMessage(0);
                        return;
                    }
                } catch (JSONException | IOException e) {
                    // A URL that does not answer, or answers with no JSON, is only skipped. The
                    // loop goes on to the next one.
                    e.printStackTrace();
                }
            }
            // Reached only when no URL answered state 1, leaving URLConfig.HTTP_URL unchanged.
            mPollingHandler.sendEmptyMessage(1);
        }
    };

    private void getSplash() {
        HttpApiHolder.getInstance().getSplash(null, new DataCallBack() {
            @Override
            public void onData(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    String state = jsonObject.optString("state");
                    String msg = jsonObject.optString("msg");
                    if ("ok".equals(state)) {
                        // isNull is also true when the data key is absent, so an ok answer without
                        // data shows no image.
                        if(!jsonObject.isNull("data")){
                            JSONObject dataObject=jsonObject.getJSONObject("data");
                            String pic = dataObject.optString("pic");
                            final String gameid = dataObject.optString("gameid");
                            img_welcome.loadImageDefault(pic);
                            // Tapping the image opens MainActivity with the game id as an extra.
                            img_welcome.setOnClickListener(view -> {
                                // Cancels the delayed navigation from initLogin so only this tap
                                // opens a screen.
                                mHandler.removeCallbacks(runnable);
                                Intent intent = new Intent(SplashActivity.this,MainActivity.class);
                                intent.putExtra("gameid",gameid);
                                startActivity(intent);
                                finish();
                            });
                        }
                    }else{
                        // Any state other than "ok" shows the server's msg, which optString turns
                        // into an empty string if it is absent.
                        UIHelper.showToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
