/*
 * Shows a personal-center screen: avatar, owner name, account, and store and activity counts, with
 * links to the profile, store and activity screens. onCreateView inflates the layout and keeps its
 * root in view. onActivityCreated then looks up the widgets there, fills them from
 * BaseApplication.loginBean and stores the application instance. Each onResume calls requestData,
 * which loads the counts in the background and shows or hides the two count labels on the main
 * thread. onClick and requestData both read instance, so they depend on onActivityCreated having
 * already run.
 */
package com.privilor.gym_manager.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privilor.gym_manager.BaseApplication;
import com.privilor.gym_manager.R;
import com.privilor.gym_manager.activity.ApplicantActivity;
import com.privilor.gym_manager.activity.PersonalInformationActivity;
import com.privilor.gym_manager.activity.web.WebActivity;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.bean.PersonalCenterBean;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.utils.GlideImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MyFragment extends BaseFragment implements View.OnClickListener {
    private TextView user_name, user_account, tv_storeCount, tv_applyCount;
    private RelativeLayout my_storeperson, re_applicant_activity, my_mystoreTv;//my_mystoreTv我的店铺;my_storeperson我的人
    private ImageView personal_my;
    private BaseApplication instance;
    private ImageView tv_punch_card;
    private View view;
    private LinearLayout li_qidao;
    /**
     * A message with what == 1 hides li_qidao, and any other code is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    li_qidao.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initview();
        instance = BaseApplication.getInstance();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The root is kept in a field because initview later finds every child view through it.
        view = inflater.inflate(R.layout.my_fragment, container, false);
        return view;
    }

    @Override
    protected int setContentView() {
        return R.layout.my_fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The counts are requested on every resume, so they are updated each time the screen comes
        // back to the foreground.
        requestData();
    }

    private void initview() {
        personal_my = (ImageView) view.findViewById(R.id.personal_center_iv_icon);

        // The avatar from the static login data is drawn as a circle, and tapping it opens the
        // profile screen.
        GlideImageLoader.getInstance().displayImageCircle(BaseApplication.loginBean.avatar, personal_my);
        personal_my.setOnClickListener(this);

        user_name = (TextView) view.findViewById(R.id.user_name);//用户名，就是店长
        user_account = (TextView) view.findViewById(R.id.user_account);
        user_name.setText(BaseApplication.loginBean.ownerName);
        // The account label is the fixed prefix text followed by ownerAccount from the login data.
        user_account.setText("工号:" + BaseApplication.loginBean.ownerAccount);

        my_mystoreTv = (RelativeLayout) view.findViewById(R.id.mystoreTv);//我的店铺
        my_mystoreTv.setOnClickListener(this);
        my_storeperson = (RelativeLayout) view.findViewById(R.id.my_storeperson);//我的人
        my_storeperson.setOnClickListener(this);

        tv_punch_card = (ImageView) view.findViewById(R.id.tv_punch_card);//我的打卡
        tv_punch_card.setOnClickListener(this);

        re_applicant_activity = (RelativeLayout) view.findViewById(R.id.re_applicant_activity);//我的活动
        re_applicant_activity.setOnClickListener(this);


        tv_storeCount = (TextView) view.findViewById(R.id.tv_storeCount);//店铺个数
        tv_applyCount = (TextView) view.findViewById(R.id.tv_applyCount);//活动个数
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.personal_center_iv_icon:
                intent = new Intent(getActivity(), PersonalInformationActivity.class);
                startActivity(intent);
                break;
            case R.id.mystoreTv:
                // The user id from getUserId_2 is appended to the store web page address, and the
                // page opens with the store_mine title.
                String storeId = instance.getUserId_2();
                WebActivity.gotoWeb(getContext(), "http://h5.gym.example/app/dist/#/mystore/m=" + storeId, getString(R.string.store_mine));
                break;

            case R.id.re_applicant_activity:
                intent = new Intent(getActivity(), ApplicantActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void requestData() {
        // The user id string is parsed with Integer.valueOf before the request is built. A
        // non-numeric id throws a NumberFormatException at this point, and no request is sent.
        addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class).personalcenter(Integer.valueOf(instance.getUserId_2()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PersonalCenterBean>() {
                    @Override
                    public void accept(PersonalCenterBean personalCenterBean) throws Exception {
                        // Only code 200 updates the labels. Any other code leaves them as they
                        // were and shows no message.
                        if (personalCenterBean.getCode() == 200) {
                            int storeCount = personalCenterBean.getData().getStoreCount();
                            int applyCount = personalCenterBean.getData().getApplyCount();
                            // A count of 0 hides its label. A count of 3, for example, shows "3"
                            // followed by the fixed suffix.
                            if (storeCount == 0) {
                                tv_storeCount.setVisibility(View.GONE);
                            } else {
                                tv_storeCount.setVisibility(View.VISIBLE);
                                tv_storeCount.setText(storeCount + "个");
                            }

                            if (applyCount == 0) {
                                tv_applyCount.setVisibility(View.GONE);
                            } else {
                                tv_applyCount.setVisibility(View.VISIBLE);
                                tv_applyCount.setText(applyCount + "个");
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a request error, a short failure toast is shown and both labels keep
                        // their previous values.
                        Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }
}
