/*
 * Lets a student pick hour slots for one day and place an order for them. setData reads the day,
 * type and per-day limit from the arguments, builds the grid adapter over list and selectList, and
 * asks the server for that day's slots, which getData hands to ResultUtils.addData together with
 * list. As the adapter reports each toggle through setSelect, the fragment keeps a running count
 * of hours, plus a price total unless type is 1, and shows or hides the total bar. Tapping confirm
 * first checks the day with the server; on OK, or when the user chooses to continue, appointment
 * sends the picked courses and closes the activity on success.
 */
package com.cyvelor.theory_learning.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.adapter.ScheduleItemAdapter;
import com.cyvelor.theory_learning.api.Api;
import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.bean.Result;
import com.cyvelor.theory_learning.bean.Schedule;
import com.cyvelor.theory_learning.bean.ScheduleItem;
import com.cyvelor.theory_learning.utils.JsonTool;
import com.cyvelor.theory_learning.utils.ResultUtils;
import com.cyvelor.theory_learning.utils.ToastUtil;
import com.cyvelor.theory_learning.view.dialog.CommonDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class AddAppointmentFragment extends BaseFragment implements ScheduleItemAdapter.SetSelect {
    private static final String TAG = "AddAppointmentFragment";

    @BindView(R.id.gv)
    GridView gv;
    /**
     * Created only in setData, so it stays null when the fragment was given no arguments.
     */
    ScheduleItemAdapter adapter;
    @BindView(R.id.tv_hour)
    TextView tv_hour;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.ll_total)
    View ll_total;


    Schedule schedule;
    /**
     * The day sent with all three requests; it starts empty and is replaced by the "date"
     * argument.
     */
    String date = "";
    /**
     * Per-day hour limit from the arguments; it is passed to the adapter and quoted in the toast
     * that setSelect shows for a null item.
     */
    int perTimes;
    int jlid;
    /**
     * When 1, setSelect counts hours with no price and relabels the confirm button; any other
     * value also sums prices.
     */
    int type;
    /**
     * Running totals that change by one slot per setSelect call rather than being recomputed from
     * selectList, so they match the picks only while the adapter reports each toggle exactly once.
     */
    float selectPrice = 0;
    int selectHour = 0;
    /**
     * Passed to the adapter; appointment joins the courses of its values, which a TreeMap yields
     * in ascending key order.
     */
    TreeMap<Integer, ScheduleItem> selectList = new TreeMap<>();

    /**
     * Backing data for the grid adapter; getData fills it and then only has to notify the adapter.
     */
    List<ScheduleItem> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        content = mInflater.inflate(R.layout.fragment_add_apointment, container, false);
        // Binding has to come before setData, because setData sets the adapter on gv.
        ButterKnife.bind(this, content);
        setData();
        return content;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs once from setData after the adapter exists, since onNext calls
     * adapter.notifyDataSetChanged. It sends the token, the student's coach number and the chosen
     * day; a failed request leaves the grid as it was.
     */
    private void getData() {

        Api.getInstance().getCoachAppointmentTime(JsonTool.build("getCoachAppointmentTime")
                .put("token", AppApplication.token)
                .put("coachNum", AppApplication.student.getStudentCoachNum())
                .put("time", date)
                .put("abc012", 2)
                .getRequestBody())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<ScheduleItem>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(final Result<List<ScheduleItem>> schedule) {
                        // The reply goes into the shared list, so the adapter only needs a redraw.
                        ResultUtils.addData(schedule, list, true);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setData() {
        // Without arguments nothing is set up: no adapter is created and no request is sent.
        Bundle bd = getArguments();
        if (bd == null)
            return;
        date = bd.getString("date");
        type = bd.getInt("type");
        perTimes = bd.getInt("perTimes");
        jlid = bd.getInt("jlid");
        schedule = (Schedule) bd.getSerializable("Schedule");
        // The adapter gets both shared collections, this fragment as its SetSelect callback, the
        // hour limit and the type.
        adapter = new ScheduleItemAdapter(list, selectList, this, perTimes, type);
        gv.setAdapter(adapter);
        getData();
    }


    /**
     * Checks the chosen day with the server before ordering. A null reply or a network error
     * places no order.
     */
    @OnClick(R.id.tv_confirm)
    void commit() {
        Api.getInstance().coachCheckTime(JsonTool.build("coachCheckTime")
                .put("token", AppApplication.token)
                .put("dateTime", date)
                .put("coachNum", AppApplication.student.getStudentCoachNum())
                .getRequestBody())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        if (result == null)
                            return;
                        // OK equal to 1 orders at once; any other reply shows its MSG in a dialog
                        // where cancel only dismisses and continue orders anyway.
                        if (result.OK == 1) {
                            appointment();
                        } else {
                            new CommonDialog(getActivity(), "提示", result.MSG + "是否继续下单?", "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "继续下单", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    appointment();
                                }
                            }).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Joins the course of every picked slot with commas, so slots with courses A then B give
     * "A,B", and sends them with the coach number and the day. With nothing picked, s stays null.
     */
    private void appointment() {
        String s = null;
        for (ScheduleItem item : selectList.values()
                ) {
            // isEmpty also matches null, so the first course starts the string; an empty first
            // course is replaced by the next one instead of leaving a leading comma.
            if (TextUtils.isEmpty(s)) {
                s = item.course;
            } else
                s += "," + item.course;
        }
        Api.getInstance().doPlaceOrder(JsonTool.build("doPlaceOrder")
                .put("token", AppApplication.token)
                .put("courses", s)
                .put("aad01", AppApplication.student.getStudentCoachNum())
                .put("dayTime", date)
                .put("abc012", 2)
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
                            ToastUtil.show(getMyActivity(), result.MSG);
                            // On OK equal to 1 the host activity is finished, which closes the
                            // booking screen; otherwise the screen stays for another try.
                            if (result.OK == 1) {
                                ToastUtil.show(getMyActivity(), result.MSG);
                                getMyActivity().finish();
                            } else {
                                ToastUtil.show(getMyActivity(), result.MSG);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure keeps the screen and the current selection.
                        ToastUtil.show(getMyActivity(), "网络异常，请稍后重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Called by the adapter, which passes the toggled slot; item.isSelect is read as its new
     * state. A null item means the per-day limit blocked the pick, so only a toast is shown and
     * the totals stay unchanged.
     */
    @Override
    public void setSelect(ScheduleItem item) {
        if (item == null) {
            ToastUtil.show(getMyActivity(), "每天最多可选学时为：\n" + perTimes + "小时");
            return;
        }
        // For type 1 there is no price: only hours are counted, and the total label and the button
        // ask the user to pick a coach instead.
        if (type == 1) {
            if(item.isSelect)
                selectHour ++;
            else selectHour --;
            if (selectHour > 0) {
                tv_hour.setText(selectHour + "小时");
                tv_total_price.setText("请选择教练结算");
                tv_confirm.setText("选择教练");
                if (ll_total.getVisibility() != View.VISIBLE)
                    ll_total.setVisibility(View.VISIBLE);
            }else{
                ll_total.setVisibility(View.GONE);
            }
            return;
        }

       // Example: picking two slots with courseamount 50 gives selectHour 2 and selectPrice 100.0,
       // shown as "¥ 100.0"; unpicking one brings them to 1 and 50.0.
       if (item.isSelect) {
            selectPrice += item.courseamount;
            selectHour++;
        } else {
            selectPrice -= item.courseamount;
            selectHour--;
        }
        // At zero hours the total bar is hidden, and the next pick shows it again.
        if (selectHour > 0) {
            tv_hour.setText(selectHour + "小时");
            tv_total_price.setText("¥ " + selectPrice);
            if (ll_total.getVisibility() != View.VISIBLE)
                ll_total.setVisibility(View.VISIBLE);
        }else{
            ll_total.setVisibility(View.GONE);
        }
    }
}
