/*
 * Builds a message screen with two tabs, each backed by a paged message list, plus a title-bar
 * action that marks every message as read. Once the activity exists, onActivityCreated sets up the
 * title bar and adds one tab per entry of messageArray. It then creates two MessageListFragment
 * instances and hands them to a pager adapter together with the same array as titles, and links
 * the tab strip to the pager. A click on the right title text runs readAllMessage, which posts the
 * request off the main thread. On a successful reply it calls readAll on both child lists, so it
 * relies on the fields that onActivityCreated filled in.
 */
package com.privilor.gym_manager.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.androidkun.xtablayout.XTabLayout;
import com.privilor.gym_manager.BaseApplication;
import com.privilor.gym_manager.R;
import com.privilor.gym_manager.adapter.MyFragmentPagerAdapter;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.http.APIResponse;
import com.privilor.gym_manager.http.HttpResultProcess;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MessageFragment extends BaseFragment {

    @BindView(R.id.iv_back_title)
    ImageView ivBackTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindArray(R.array.array_message)
    String[] messageArray;
    @BindView(R.id.tab_message_frag)
    XTabLayout tabMessageFrag;
    @BindView(R.id.vp_message_frag)
    ViewPager vpMessageFrag;
    private Unbinder unbinder;
    /**
     * Pager pages, in tab order: index 0 is the type-2 list and index 1 the type-3 list, matched
     * by position with the titles in messageArray.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    private View view;
    /**
     * Kept as fields so readAllMessage can reach both lists after the server confirms the
     * read-all.
     */
    private MessageListFragment sysTemFragment, stationFragment;

    @Override protected int setContentView() {
        return R.layout.message_fragment;
    }

    @Override protected void initData() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // There is no back arrow on this screen, and the right-hand text becomes the read-all
        // action that onViewClicked handles.
        ivBackTitle.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.message);
        tvRight.setText(R.string.message_read);
        for (String strTab : messageArray) {
            tabMessageFrag.addTab(tabMessageFrag.newTab().setText(strTab));
        }
        // In MessageListFragment, types 2 and 3 both call getMessage with mType - 1, so these two
        // pages request categories 1 and 2. The storeId of -1 is read only by type 1, so it has no
        // effect here.
        sysTemFragment = MessageListFragment.newInstance(2, -1);
        stationFragment = MessageListFragment.newInstance(3, -1);
        // Cleared first: the view, and this method, can come again on the same instance.
        mFragmentList.clear();
        mFragmentList.add(sysTemFragment);
        mFragmentList.add(stationFragment);
        // Titles and fragments are paired by index, so the string array and mFragmentList must
        // list the tabs in the same order.
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), Arrays.asList(messageArray),
                mFragmentList);
        vpMessageFrag.setAdapter(myFragmentPagerAdapter);
        tabMessageFrag.setupWithViewPager(vpMessageFrag);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * ButterKnife sends clicks on tv_right here, and the switch acts only on that id.
     */
    @OnClick(R.id.tv_right) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                readAllMessage();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the loading view, then sends the user id and "1" to readAllMeassage on the IO
     * scheduler and handles the reply on the main thread. The loading view is hidden in both the
     * success and the error callback.
     */
    private void readAllMessage() {
        loadingView.show();
        addDisposable(HttpUtils.getInstance().
                getApiServer(LoginApi.class).
                readAllMeassage(BaseApplication.getInstance().getUserId_2(),"1").
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<APIResponse>() {
                    @Override
                    public void accept(APIResponse responseBean) throws Exception {
                        // HttpResultProcess gets the raw response first. The children are updated
                        // only when isSuccess is true, and a failure code leaves them unchanged.
                        HttpResultProcess.process(responseBean, mActivity);
                        loadingView.hide();
                        if (responseBean.isSuccess()) {
                            // Each child only redraws if its own isVisible flag is set, so a tab
                            // that is not currently visible keeps its rows as they were.
                            sysTemFragment.readAll();
                            stationFragment.readAll();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingView.hide();
                        // On a transport error neither list is touched, and a generic
                        // network-error toast is shown.
                        ToastUtil.showToast(R.string.network_error_tip);
                    }
                }));

    }
}
