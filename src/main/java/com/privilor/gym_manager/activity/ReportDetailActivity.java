/*
 * Shows one fault report, selected by the "id" intent extra. initViews sets the title, builds an
 * ImageWatcher for full-screen viewing and a three-column picture grid whose adapter shares that
 * watcher. initData requests the report only when an id was passed. On success, setData fills the
 * store, status, device, abnormal type and description, reporter, picture grid and a validity
 * badge. The ImageWatcher loads each image through Glide as a bitmap.
 */
package com.privilor.gym_manager.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.ielse.view.imagewatcher.ImageWatcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.privilor.gym_manager.R;
import com.privilor.gym_manager.adapter.PictureAdapter;
import com.privilor.gym_manager.api.LoginApi;
import com.privilor.gym_manager.bean.FaultDesBean;
import com.privilor.gym_manager.http.APIResponse;
import com.privilor.gym_manager.http.HttpResultProcess;
import com.privilor.gym_manager.http.HttpUtils;
import com.privilor.gym_manager.utils.SpaceItemDecoration;
import com.privilor.gym_manager.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;

public class ReportDetailActivity extends MyBaseActivity {
    @BindView(R.id.iv_back_title)
    ImageView ivBackTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_report_store)
    TextView tvReportStore;
    @BindView(R.id.tv_report_abnormal_status)
    TextView tvReportAbnormalStatus;
    @BindView(R.id.tv_report_device_type)
    TextView tvReportDeviceType;
    @BindView(R.id.tv_report_device_name)
    TextView tvReportDeviceName;
    @BindView(R.id.tv_report_abnormal_type)
    TextView tvReportAbnormalType;
    @BindView(R.id.tv_report_abnormal_des)
    TextView tvReportAbnormalDes;
    @BindView(R.id.tv_report_man)
    TextView tvReportMan;
    @BindView(R.id.rv_pic_report)
    RecyclerView rvPicReport;
    @BindView(R.id.iv_effective)
    ImageView ivEffective;
    /**
     * Created in initImageWatcher and handed to PictureAdapter.
     */
    private ImageWatcher vImageWatcher;
    private PictureAdapter pictureAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_report_detail;
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvTitle.setText(R.string.fault_report);
        // Must run before the PictureAdapter is built on the next lines; otherwise the adapter
        // would receive a null watcher.
        initImageWatcher();
        // Three columns laid out vertically, with the spacing supplied by SpaceItemDecoration(3).
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        rvPicReport.setLayoutManager(layoutManager);
        pictureAdapter = new PictureAdapter(this, new ArrayList<String>(), vImageWatcher);
        rvPicReport.addItemDecoration(new SpaceItemDecoration(3));
        rvPicReport.setAdapter(pictureAdapter);

    }

    private void initImageWatcher() {
        vImageWatcher = ImageWatcher.Helper.with(this)
                .setErrorImageRes(R.mipmap.error_picture)
                .setLoader(new ImageWatcher.Loader() {
                    @Override
                    public void load(Context context, String url, final ImageWatcher.LoadCallback lc) {
                        //使用Glide加载图片
                        Glide.with(context)
                                .asBitmap()
                                .load(url)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        lc.onResourceReady(resource);
                                    }

                                    @Override
                                    public void onLoadStarted(@Nullable Drawable placeholder) {
                                        super.onLoadStarted(placeholder);
                                    }
                                });
                    }
                }).create();
    }


    @Override
    protected void initData() {
        super.initData();
        // -1 marks a missing extra; in that case no request is sent and the loading view is never
        // shown.
        int id = getIntent().getIntExtra("id", -1);
        if (id != -1) {
            getData(id);
        }
    }

    private void setData(FaultDesBean data) {
        tvReportStore.setText(data.storeName);
        // 0 clears the label, and 1 to 3 map to the to-process, processing and processed strings;
        // any other value leaves the layout's text.
        switch (data.abnormalDealStatus) {
            case 0:
                tvReportAbnormalStatus.setText("");
                break;
            case 1:
                tvReportAbnormalStatus.setText(getString(R.string.to_process));
                break;
            case 2:
                tvReportAbnormalStatus.setText(getString(R.string.processing));
                break;
            case 3:
                tvReportAbnormalStatus.setText(getString(R.string.processed));
                break;
        }
        // Only types 1 and 2 set a label; every other value, including 0, leaves the device-type
        // text unchanged.
        switch (data.facilityType) {
            case 1:
                tvReportDeviceType.setText(R.string.device_sport);

                break;
            case 2:
                tvReportDeviceType.setText(R.string.device_current);
                break;

        }
        tvReportDeviceName.setText(data.facilityName);
        tvReportAbnormalType.setText(data.abnormalType);
        tvReportAbnormalDes.setText(data.abnormalDescribe);
        tvReportMan.setText(data.userInfo.nickname);
        // abnormalPic holds picture urls separated by semicolons. For example, "a.jpg;b.jpg"
        // yields two entries, and "a.jpg;" yields one, because split drops trailing empty strings.
        // A null or empty value hides the grid.
        if (!TextUtils.isEmpty(data.abnormalPic)) {
            rvPicReport.setVisibility(View.VISIBLE);
            String[] split = data.abnormalPic.split(";");
            pictureAdapter.updateList(Arrays.asList(split));
        } else {
            rvPicReport.setVisibility(View.GONE);
        }
        // dealCode 0 hides the badge, 1 shows the effective image and 2 the invalid image; any
        // other code leaves the layout's default.
        switch (data.dealCode) {
            case 0:
                ivEffective.setVisibility(View.GONE);
                break;
            case 1:
                ivEffective.setImageResource(R.drawable.ic_effective);
                break;
            case 2:
                ivEffective.setImageResource(R.drawable.ic_invalid);
                break;
        }

    }

    private void getData(int id) {
        loadingView.show();
        addDisposable(HttpUtils.getInstance().getApiServer(LoginApi.class)
                .getFaultDes(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<APIResponse<FaultDesBean>>() {
                    @Override
                    public void accept(APIResponse<FaultDesBean> DesBean) throws Exception {
                        // process runs first; a successful response then fills the views, and any
                        // other response toasts the server's message.
                        HttpResultProcess.process(DesBean, mActivity);
                        loadingView.hide();
                        if (DesBean.isSuccess()) {
                            setData(DesBean.data);
                        } else {
                            ToastUtil.showToast(DesBean.message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingView.hide();
                        // Network or parsing errors show a generic network-error tip instead of a
                        // server message.
                        ToastUtil.showToast(R.string.network_error_tip);
                    }
                }));

    }

    /**
     * tv_right is listed, but the switch handles only the back icon, so a tap on tv_right does
     * nothing here.
     */
    @OnClick({R.id.iv_back_title, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_title:
                finish();
                break;
        }
    }
}
