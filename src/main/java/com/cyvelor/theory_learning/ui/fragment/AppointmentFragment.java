/*
 * Shows the logged-in student's appointments in a pull-to-refresh list and lets them cancel one or
 * start a new booking. getMyAppointment reloads the list on every onResume and pull-down, but only
 * while AppApplication.student is set; a cancel made through the adapter's IAppointmentAdapter
 * callback reloads it on success. Before asking which subject to book and opening
 * AddAppointmentActivity for a result, the add button checks the student, getApplyType, getStuId
 * and getSection1state in turn, each failure ending in the login screen or a dialog. View fields
 * are unbound in onDestroyView, and the list request is bound to that same event.
 */
package com.cyvelor.theory_learning.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ab.view.listener.AbOnListViewListener;
import com.ab.view.pullview.AbPullListView;
import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.adapter.AppointmentAdapter;
import com.cyvelor.theory_learning.api.Api;
import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.bean.Appointment;
import com.cyvelor.theory_learning.bean.Result;
import com.cyvelor.theory_learning.ui.activity.AddAppointmentActivity;
import com.cyvelor.theory_learning.ui.activity.FindSchoolActivity;
import com.cyvelor.theory_learning.ui.activity.LoginActivity;
import com.cyvelor.theory_learning.utils.JsonTool;
import com.cyvelor.theory_learning.utils.ResultUtils;
import com.cyvelor.theory_learning.utils.ToastUtil;
import com.cyvelor.theory_learning.view.dialog.OkCancelDialog;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:      我的预约
 */

public class AppointmentFragment extends BaseFragment implements AbOnListViewListener,
        AppointmentAdapter.IAppointmentAdapter {


    @BindView(R.id.lv_appointment)
    AbPullListView lv_appointment;
    @BindView(R.id.ll_null)
    View ll_null;

    /**
     * Shares list with this fragment, which clears and refills it; it is created in init.
     */
    AppointmentAdapter adapter;

    @BindView(R.id.vStatusBar)
    View mVStatusBar;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.ivNotice)
    ImageView mIvNotice;
    /**
     * Kept from bind so that onDestroyView can clear the view fields.
     */
    private Unbinder mUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        content = inflater.inflate(R.layout.fragment_appointment, container, false);
        // Binding has to come before init, which uses the bound views.
        mUnbinder = ButterKnife.bind(this, content);
        init();
        return content;
    }

    /**
     * Backing data for adapter; getMyAppointment empties and refills it.
     */
    List<Appointment> list = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        // Without a logged-in student no request is made, and the list keeps what it last showed.
        if (AppApplication.student != null) {
            getMyAppointment();
        }
    }

    private void init() {
        // The status bar spacer is sized with setStatusBarHeight only above SDK 19.
        if (Build.VERSION.SDK_INT > 19) {
            setStatusBarHeight(mVStatusBar);
        }
        mIvBack.setVisibility(View.GONE);
        mTvTitle.setText("我的预约");
        mIvNotice.setImageResource(R.mipmap.common_nav_icon_notice);
        mIvNotice.setVisibility(View.VISIBLE);
        // Only pull-down refresh is enabled; a pull calls onRefresh.
        lv_appointment.setAbOnListViewListener(this);
        lv_appointment.setPullLoadEnable(false);
        adapter = new AppointmentAdapter(list, mInflater, this);
        lv_appointment.setAdapter(adapter);
    }


    /**
     * The list is cleared before the request, so the screen empties at once; an error stops the
     * pull indicator and shows the empty state. The reply is dropped once the view is gone.
     */
    void getMyAppointment() {
        list.clear();
        adapter.notifyDataSetChanged();
        Api.getInstance().getMyOrderList(JsonTool.build("getMyAppointment")
                .put("token", AppApplication.token)
                .getRequestBody())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Result<List<Appointment>>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Observer<Result<List<Appointment>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<Appointment>> result) {
                        ResultUtils.addData(result, list, true);
                        // The empty view is shown only when nothing came back.
                        ll_null.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                        adapter.notifyDataSetChanged();
                        // Ends the pull indicator whether the load came from a pull or from
                        // onResume.
                        lv_appointment.stopRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ll_null.setVisibility(View.VISIBLE);
                        lv_appointment.stopRefresh();
                        ToastUtil.show(getMyActivity(), "网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Called by the adapter for the chosen row and sends the appointment id as orderId. On OK
     * equal to 1 the list is reloaded, and any non-null reply's MSG is shown in either case.
     */
    @Override
    public void cancelAppointment(Appointment appointment) {
        Api.getInstance().doCancelOrder(JsonTool.build("doCancelOrder")
                .put("token", AppApplication.token)
                .put("orderId", appointment.id)
                .getRequestBody())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        if (result != null) {
                            if (result.OK == 1) {
                                getMyAppointment();
                            }
                            ToastUtil.show(getMyActivity(), result.MSG);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Pull-down handler, using the same logged-in check as onResume.
     */
    @Override
    public void onRefresh() {
        if (AppApplication.student != null) {
            getMyAppointment();
        }
    }

    /**
     * Left empty because init turns pull-to-load off.
     */
    @Override
    public void onLoadMore() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is why getMyAppointment drops its reply from
        // DESTROY_VIEW on.
        mUnbinder.unbind();
    }

    /**
     * One handler for both buttons: the notice icon does nothing, and the add button runs the
     * checks below.
     */
    @OnClick({R.id.ivNotice, R.id.iv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivNotice:
                break;
            case R.id.iv_add:
                // No logged-in student: the login screen opens and the host activity is finished.
                if (AppApplication.student == null) {
                    getMyActivity().startActivity(new Intent(getMyActivity(), LoginActivity.class));
                    getMyActivity().finish();
                    return;
                }
                // The checks run in order, and the first one that fails shows its dialog and
                // stops: getApplyType "0" and getSection1state "0" offer FindSchoolActivity, while
                // an empty getStuId only informs.
                if (AppApplication.student.getApplyType().equals("0")) {
                    OkCancelDialog dialog = new OkCancelDialog(getMyActivity(), new Runnable() {
                        @Override
                        public void run() {
                            FindSchoolActivity.startIntentActivity(getActivity());
                        }
                    }, null);
                    dialog.setButtonText("去报名", "算了");
                    dialog.setMsg("您还没有报名驾校，请先报名！");
                    dialog.showDialog();
                    return;
                }
                if (TextUtils.isEmpty(AppApplication.student.getStuId())) {
                    // The confirm Runnable is empty, so this dialog only informs.
                    OkCancelDialog dialog = new OkCancelDialog(getMyActivity(), new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, null);
                    dialog.setButtonText("确定", "取消");
                    dialog.setMsg("您还未面签绑定驾校，无法进行预约学车，请先去到驾校面签或咨询客服！");
                    dialog.showDialog();
                    return;
                }
                if (AppApplication.student.getSection1state().equals("0")) {
                    OkCancelDialog dialog = new OkCancelDialog(getMyActivity(), new Runnable() {
                        @Override
                        public void run() {
                            FindSchoolActivity.startIntentActivity(getActivity());
                        }
                    }, null);
                    dialog.setButtonText("去报名", "算了");
                    dialog.setMsg("科目一未签章，无法进行预约学车，请先去到驾校面签或咨询客服！");
                    dialog.showDialog();
                    return;
                }
                // All checks passed, so the user picks a subject: the negative button sends type
                // "1" and the positive one type "3" to AddAppointmentActivity.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("请先选择你要预约的科目。（只包含科目二和科目三）");
                builder.setTitle("温馨提示");
                builder.setNegativeButton("科目二", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Started from the host activity, so the 1002 result arrives in that
                        // activity's onActivityResult, not in this fragment.
                        getMyActivity().startActivityForResult(new Intent(getMyActivity(), AddAppointmentActivity.class).putExtra("type", "1"), 1002);
                        dialog.dismiss();
                    }
                });

                builder.setPositiveButton("科目三", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getMyActivity().startActivityForResult(new Intent(getMyActivity(), AddAppointmentActivity.class).putExtra("type", "3"), 1002);
                        dialog.dismiss();
                    }
                });

                builder.create();
                // Not cancelable: back presses and outside taps don't close it, so one of the two
                // subjects has to be chosen.
                builder.setCancelable(false);
                builder.show();
                break;
        }
    }
}
