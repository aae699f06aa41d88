/*
 * Base for content fragments that inflate a subclass layout and manage optional loading, error and
 * empty overlays found in it by fixed ids. onCreateView inflates the layout, looks up those
 * overlays and wires the retry button to onRetry. onViewCreated then binds ButterKnife, passes the
 * AppComponent to onUserLoaded and calls initView, initListener and initEvent in order.
 * switchState, setLayoutGravity and setEmptyView act on the overlays afterwards and check for
 * their containers before touching them.
 */
package app.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.MainApplication;

import app.di.AppComponent;
import app.util2.ScreenUtils;

public abstract class BaseFragment extends Fragment {

    protected FragmentActivity activity;
    protected Context context;
    protected View rootView;
    protected LayoutInflater inflater;

    /**
     * These stay null when the subclass layout lacks the matching ids; later methods test the
     * container fields before using them.
     */
    private LinearLayout progressLayout;
    private LinearLayout errorLayout;
    private ImageView errorPic;
    private TextView errorCopy;
    private RelativeLayout emptyLayout;
    private ImageView emptyPic;
    private TextView emptyText;

    @LayoutRes
    public abstract int getLayoutResId();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activityCompatOnAttach(activity);
    }

    public FragmentActivity getFragmentActivity(){
        return super.getActivity();
    }

    private void activityCompatOnAttach(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResId(),container,false);
        //初始化 activity 和 context
        this.context = this.activity = getFragmentActivity();
        this.inflater = inflater;
        progressLayout = (LinearLayout)rootView.findViewById(R.id.ll_progressbar);
        errorLayout = (LinearLayout) rootView.findViewById(R.id.ll_error_view);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_empty_view);
        // Error children and the retry button are looked up only when the error container exists;
        // a layout without a retry button simply gets no listener.
        if(errorLayout != null) {
            errorPic = (ImageView) rootView.findViewById(R.id.iv_error_pic);
            errorCopy = (TextView) rootView.findViewById(R.id.tv_error_copy);
            Button retry = (Button) rootView.findViewById(R.id.btn_retry);
            // The click goes through onRetryClick to onRetry, which does nothing here until a
            // subclass overrides it.
            if(retry!=null) retry.setOnClickListener(view -> onRetryClick(view));
        }
        if(emptyLayout != null) {
            emptyPic = (ImageView)rootView.findViewById(R.id.ivEmptyView);
            emptyText = (TextView)rootView.findViewById(R.id.tvEmptyView);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the field makes getAppContext fall back to getActivity() after detach.
        this.activity = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The AppComponent reaches subclasses before initView, so injected fields are ready during
        // view setup.
        onUserLoaded(MainApplication.getInstance().getAppComponent());
        initView();
        initListener();
        initEvent();
    }

    private void onRetryClick(View v) {
        onRetry();
    }

    /**
     * 重试，由子类重写
     */
    protected void onRetry() {
    }

    /**
     * 动态改变progress和error 页面的重力
     * @param gravityType 0 中间， 1 顶部 ，2 底部
     */
    protected void setLayoutGravity(int gravityType) {
        // Both containers must exist or nothing changes. Example: gravityType 1 puts both at top
        // centre with an 82dp top padding converted to pixels by ScreenUtils.dpToPx; 0 and 2 reset
        // the padding to zero; any other value leaves them as they are.
        if(progressLayout != null && errorLayout != null){
            if (gravityType == 0) {
                progressLayout.setGravity(Gravity.CENTER);
                errorLayout.setGravity(Gravity.CENTER);
                progressLayout.setPadding(0,0,0,0);
                errorLayout.setPadding(0,0,0,0);
            }else if(gravityType ==1) {
                progressLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                errorLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                progressLayout.setPadding(0,ScreenUtils.dpToPx(82),0,0);
                errorLayout.setPadding(0,ScreenUtils.dpToPx(82),0,0);
            }else if(gravityType ==2) {
                progressLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                errorLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                progressLayout.setPadding(0,0,0,0);
                errorLayout.setPadding(0,0,0,0);
            }
        }
    }

    /**
     * @param showStatus 显示状态：0 加载中，1 错误，其他两者都隐藏
     */
    protected void switchState(int showStatus) {
        // Only progress and error visibility change; the empty layout is not touched here.
        // Example: switchState(1) hides progress and shows error, while switchState(5) hides both.
        if(showStatus == 0) {
            if(progressLayout != null){
                progressLayout.setVisibility(View.VISIBLE);
            }
            if(errorLayout != null){
                errorLayout.setVisibility(View.GONE);
            }
        } else if(1 ==showStatus) {
            if(progressLayout != null){
                progressLayout.setVisibility(View.GONE);
            }
            if(errorLayout != null){
                errorLayout.setVisibility(View.VISIBLE);
            }
        } else{
            if(progressLayout != null){
                progressLayout.setVisibility(View.GONE);
            }
            if(errorLayout != null){
                errorLayout.setVisibility(View.GONE);
            }
        }
    }
    /**
     * 初始化View信息
     */
    public abstract void initView();

    /**
     * 由子类使用 AppComponent 初始化
     */
    protected abstract void onUserLoaded(AppComponent appComponent);

    /**
     * 设置监听
     */
    protected abstract void initListener();

    /**
     * 初始化数据
     */
    protected abstract void initEvent();

    /**
     * 获取 applicationContext
     */
    public Context getAppContext() {
        // Prefers the activity kept from onAttach and falls back to getActivity(); returns null
        // when neither is available, for example after onDetach once the fragment has no host.
        if (activity == null) {
            if (getActivity() == null) {
                return null;
            }
            return getActivity().getApplicationContext();
        }
        return activity.getApplicationContext();
    }

    protected void setEmptyView(@DrawableRes int iconResId,String hintCopy){
        // Only the container is checked, so when it is present the picture and text views inside
        // it must exist too.
        if(emptyLayout == null)return;
        emptyPic.setImageResource(iconResId);
        emptyText.setText(hintCopy);
    }


}
