/*
 * Shows a security-monitoring screen as a vertical list. onCreateView inflates the layout, then
 * onActivityCreated calls initView to bind the views, fill mDataList and create the adapter, and
 * checks the network type. Only a non-zero type leads to requestData, which hands the list to the
 * adapter. With a zero type a toast asks the user to adjust the network, and setData is never
 * called. initView has to run before requestData, because requestData uses the mAdapter that
 * initView creates.
 */
package com.privilor.gym_manager.fragment.securityMonitorFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.privilor.gym_manager.R;
import com.privilor.gym_manager.adapter.SecurityMonitorAdapter;
import com.privilor.gym_manager.utils.NetHelperUtils;

import java.util.ArrayList;
import java.util.List;

public class SecurityMonitorFragment extends Fragment {

    private View view;
    private ImageView img;
    private RecyclerView monitorRecy;
    private SecurityMonitorAdapter mAdapter;
    /**
     * Created with the fragment rather than the view, so the same list object is reused each time
     * the view is rebuilt.
     */
    private List<String> mDataList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.security_monitoring,container,false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();

        // NetHelperUtils returns the network type for the activity, and 0 takes the no-network
        // branch; any other value goes on to load the list.
        int nettype = netType();
        if(nettype == 0){
            Toast.makeText(getActivity(), "请先去调整网络", Toast.LENGTH_SHORT).show();
        }
        else {
            requestData();
        }
    }

    private void requestData() {

        // No request is made here: the adapter simply receives the list that initView filled with
        // six placeholder entries.
        mAdapter.setData(mDataList);
    }

    /**
     * 联网失败的判断
     * @return
     */
    public int netType() {
        // Public, so callers outside the fragment can run the same check; the answer depends on
        // getActivity(), so it needs an attached activity.
        return NetHelperUtils.getNetWorkType(getActivity());
    }

    private void initView() {

        // Each call fills the field list with six items, cleared first, since the view can be
        // built again on the same instance.
        mDataList.clear();
        for (int i = 0; i < 6; i++) {
            mDataList.add("kkkk");
        }
        img= (ImageView) view.findViewById(R.id.img);
        monitorRecy = (RecyclerView) view.findViewById(R.id.monitorRecy);
        // A LinearLayoutManager gives a single vertical column.
        monitorRecy.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter = new SecurityMonitorAdapter(getActivity());
        monitorRecy.setAdapter(mAdapter);
    }
}
