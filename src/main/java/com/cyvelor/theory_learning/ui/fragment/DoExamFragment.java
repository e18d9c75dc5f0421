/*
 * Shows one exam question in a retained fragment and grades the user's taps on its options.
 * onCreateView binds the views, initView fills in the question text, explanation and picture, and
 * setData builds up to four option buttons and then tells the listener the question has begun.
 * setExercise and setMyRecord must run before the view is created, because initView and
 * showExcercise read both. A question already in the shared record map is redrawn with its result
 * and gets no click handlers. Types other than 3 finish on one graded tap, while type 3 collects
 * taps until the commit button is pressed, with results going to the listener and the exercise
 * DAO.
 */
package com.cyvelor.theory_learning.ui.fragment;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvelor.theory_learning.R;
import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.bean.Answer;
import com.cyvelor.theory_learning.bean.Exercise;
import com.cyvelor.theory_learning.bean.ExerciseRecord;
import com.cyvelor.theory_learning.ui.activity.ExercisesActivity;
import com.cyvelor.theory_learning.utils.LogTool;
import com.cyvelor.theory_learning.utils.SharedPreferencesUtils;
import com.cyvelor.theory_learning.utils.ToastUtil;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

/**
 * 描述：练习（考试）
 */
public class DoExamFragment extends Fragment {

	@BindView(R.id.tvExcercise)
	TextView tvExcercise;
	@BindView(R.id.ivExcercise)
	ImageView ivExcercise;
	@BindView(R.id.llOptions)
	LinearLayout llOptions;
	@BindView(R.id.rlOptions)
	RelativeLayout rlOptions;
	@BindView(R.id.tvAnswer)
	TextView tvAnswer;
	@BindView(R.id.btCommit)
	Button btCommit;

	/**
	 * Option buttons keyed by each answer's OPTIONNAME, the same key that CORRECTRESPONSE is
	 * compared against to find the right button.
	 */
	private HashMap<String, RadioButton> rb;
	private Exercise exercise;
	/**
	 * Mirrors whether the explanation view is showing and is written only by showAnswer and
	 * hideAnswer.
	 */
	private boolean bShowAnswer = false;

	private OnExerciseFinishedListener onExerciseFinishedListener = null;

	public void setExercise(Exercise exercise) {
		this.exercise = exercise;
	}

	public void setOnExerciseFinishedListener(OnExerciseFinishedListener onExerciseFinishedListener) {
		this.onExerciseFinishedListener = onExerciseFinishedListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance, and so the exercise, record map and listener given through the
		// setters, when the activity is recreated; the view itself is still rebuilt by
		// onCreateView.
		setRetainInstance(true);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_exercise, container, false);
		ButterKnife.bind(this, view);
		// Both calls write into views that ButterKnife.bind has just filled, so they must come
		// after it.
		initView();
		setData();
		return view;
	}

	/**
	 * Does nothing without an exercise; otherwise onBegin fires only after the options and any
	 * earlier result are drawn.
	 */
	public void setData() {
		if (exercise != null) {
			showExcercise();

			if (onExerciseFinishedListener != null) {
				onExerciseFinishedListener.onBegin();
			}
		}
	}

	/**
	 * 填充数据到视图
	 */
	private void initView() {
		// Icon shown before the question text: the single-answer icon by default, the judge icon
		// for type 1 and the multi icon for type 3; its resource id goes into the img src and is
		// parsed back by getImageGetterInstance.
		int serID = R.mipmap.answer_list_icon_only;
		switch (exercise.TYPE) {
		case 1:
			serID = R.mipmap.answer_list_icon_judge;
			// For true/false questions the first two answer texts are overwritten with fixed
			// labels, so their stored content is never shown.
			if (null != exercise.answers && exercise.answers.size() >= 2) {
				exercise.answers.get(0).CONTENT = "  正确";
				exercise.answers.get(1).CONTENT = "  错误";
			}
			break;
		case 3:
			serID = R.mipmap.answer_list_icon_much;
			break;
		}
		// 将字符串中的"\\n"转换成换行符
		tvExcercise.setText(Html.fromHtml("<img src='" + serID + "'/>&nbsp;&nbsp;" + exercise.CONTENT.replaceAll("\\\\n", "\n"), getImageGetterInstance(), null));
		if (exercise.EXPLAIN != null) {
			tvAnswer.setText(exercise.EXPLAIN.replaceAll("\\\\n", "\n"));
		}
		if (!TextUtils.isEmpty(exercise.PICTURE)) {
			ivExcercise.setVisibility(View.VISIBLE);
			// A drawable named exercise_image plus the exercise ID is preferred; getIdentifier
			// returns 0 when none exists, and PICTURE is then loaded as the source. Both paths fit
			// the image inside 400x200 as RGB_565 and show default_img while loading or on error.
			int imageId = getResources().getIdentifier("exercise_image" + exercise.ID, "drawable", getContext().getPackageName());
			if (imageId != 0) {
				Picasso.with(getActivity()).load(imageId).resize(400, 200).error(R.mipmap.default_img).placeholder(R.mipmap.default_img)
						.centerInside().config(Bitmap.Config.RGB_565).into(ivExcercise);
			} else {
				Picasso.with(getActivity()).load(exercise.PICTURE).resize(400, 200).error(R.mipmap.default_img).placeholder(R.mipmap.default_img)
						.centerInside().config(Bitmap.Config.RGB_565).into(ivExcercise);

			}
		} else {
			ivExcercise.setVisibility(View.GONE);
		}

	}

	private void showExcercise() {
		// Rebuilt on each call, together with clearing llOptions, so buttons from an earlier
		// display are not reused.
		rb = new HashMap<String, RadioButton>();

		Resources res = getResources();
		res.getDrawable(R.mipmap.where);
		List<Answer> answers = exercise.answers;

		// With no answers, nothing below runs: no options, no record lookup and no click handlers.
		if (null == answers) {
			return;
		}
		llOptions.removeAllViews();
		Drawable[] ds;
		// Badge images by position: two for type 1 and the letters A to D otherwise; ds[i] pairs
		// the i-th answer with the i-th badge.
		if (exercise.TYPE == 1) {
			ds = new Drawable[] { res.getDrawable(R.mipmap.answer_list_btn_r), res.getDrawable(R.mipmap.answer_list_btn_w) };
		} else {
			ds = new Drawable[] { res.getDrawable(R.mipmap.answer_list_btn_a), res.getDrawable(R.mipmap.answer_list_btn_b),
					res.getDrawable(R.mipmap.answer_list_btn_c), res.getDrawable(R.mipmap.answer_list_btn_d) };
		}

		// At most four options get a button; later answers are skipped by the null check on rb
		// when click handlers are attached.
		for (int i = 0; i < answers.size() && i < 4; i++) {
			rb.put(answers.get(i).OPTIONNAME, new RadioButton(getActivity()));
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(1, 1);
			ll.width = LinearLayout.LayoutParams.WRAP_CONTENT;
			ll.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			// A 16dp margin is converted to pixels and rounded by adding 0.5; at density 2.625, 42
			// + 0.5 truncates to 42.
			ll.topMargin = (int) (16 * res.getDisplayMetrics().density + 0.5f);

			rb.get(answers.get(i).OPTIONNAME).setLayoutParams(ll);
			rb.get(answers.get(i).OPTIONNAME).setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.text_size_15));
			rb.get(answers.get(i).OPTIONNAME).setTextColor(Color.parseColor("#333333"));
			rb.get(answers.get(i).OPTIONNAME).setText("  " + replaceABCD(answers.get(i).CONTENT));// 选项改为忽略
			// Hides the radio circle, so the badge set as the left compound drawable stands in for
			// it.
			rb.get(answers.get(i).OPTIONNAME).setButtonDrawable(res.getDrawable(android.R.color.transparent));
			llOptions.addView(rb.get(answers.get(i).OPTIONNAME));
			Drawable d = ds[i];
			// setCompoundDrawables uses exactly these bounds, a text_size_24 square.
			d.setBounds(0, 0, (int) res.getDimension(R.dimen.text_size_24), (int) res.getDimension(R.dimen.text_size_24));
			rb.get(answers.get(i).OPTIONNAME).setCompoundDrawables(d, null, null, null);
		}

		// A record stored under this ID means the question was already finished by judge or
		// onViewClicked, so it is shown read-only.
		rec = MyRecord.get(exercise.ID);
		if (rec == null) {
			hideAnswer();

			// The fresh record enters MyRecord only once the question is finished, so leaving it
			// unanswered keeps it open.
			rec = new ExerciseRecord();

			for (int i = 0; i < answers.size(); i++) {
				// Captures the loop index for the handler, because judge uses it for both answers
				// and bOps.
				final int cur = i;
				if (rb.get(answers.get(i).OPTIONNAME) != null) {
					rb.get(answers.get(i).OPTIONNAME).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							judge(rec, cur);
						}
					});
				}
			}
			// Only multiple choice needs a commit step; other types leave the button as the layout
			// sets it.
			if (exercise.TYPE == 3) {
				btCommit.setVisibility(exercise.TYPE == 3 ? View.VISIBLE : View.INVISIBLE);
			}
		} else {
			showResult(rec);
		}
	}

	/**
	 * Removes every occurrence of the A to D prefixes in colon, full-width colon and period forms,
	 * so "A:50 km/h" becomes "50 km/h".
	 */
	private String replaceABCD(String s) {
		if (s != null) {
			return s.replace("A:", "").replace("B:", "").replace("C:", "").replace("D:", "")
					.replace("A：", "").replace("B：", "").replace("C：", "").replace("D：", "")
					.replace("A.", "").replace("B.", "").replace("C.", "").replace("D.", "");
		} else {
			return null;
		}
	}

	/**
	 * Record of the question on screen, read by the click handlers and by onViewClicked.
	 */
	private ExerciseRecord rec = null;
	/**
	 * Map held by the caller, keyed by exercise ID; this fragment adds each finished record to it.
	 */
	private HashMap<String, ExerciseRecord> MyRecord;

	/**
	 * set the exercise history record
	 * 
	 * @param record
	 */
	public void setMyRecord(HashMap<String, ExerciseRecord> record) {
		this.MyRecord = record;
	}

	private void judge(ExerciseRecord rec, int index) {
		// 已有记录, 不能答 (a multiple choice once committed, as MyRecord then holds it)
		if (rec.done && (exercise.TYPE != 3 || MyRecord.get(exercise.ID) == rec)) {
			return;
		}

		Resources res = getResources();
		Drawable where = null;

		int chk = 0;
		// A second tap on a selected option is ignored for single-answer types; for type 3 it
		// deselects the option, lowers choice, clears done and restores the grey letter badge.
		if (rec.bOps[index]) {
			// 已选中, 点击为取消
			if (exercise.TYPE != 3) {
				return;
			}

			rec.bOps[index] = false;
			rec.choice--;
			rec.done = false;
			chk = 1;
			// 切换成灰色
			switch (index) {
			case 0:
				where = res.getDrawable(R.mipmap.answer_list_btn_a);
				break;
			case 1:
				where = res.getDrawable(R.mipmap.answer_list_btn_b);
				break;
			case 2:
				where = res.getDrawable(R.mipmap.answer_list_btn_c);
				break;
			case 3:
				where = res.getDrawable(R.mipmap.answer_list_btn_d);
				break;
			}
		} else {
			// 点击为选中
			chk = 0;
			// A first tap marks the option selected and counts it.
			rec.bOps[index] = true;
			rec.choice++;
		}
		switch (exercise.TYPE) {
		// Types 1 and 2 grade at once: the tap is right only if its OPTIONNAME equals
		// CORRECTRESPONSE, and the text turns green or orange-red.
		case 1:
		case 2:
			// 单选题, 判对错
			if (exercise.CORRECTRESPONSE.equals(exercise.answers.get(index).OPTIONNAME)) {
				// 正确
				where = res.getDrawable(R.mipmap.answer_list_btn_right);
				rec.Right = true;
				rb.get(exercise.answers.get(index).OPTIONNAME).setTextColor(Color.parseColor("#27b783"));

			} else {
				// 错误
				where = res.getDrawable(R.mipmap.answer_list_btn_wrong);
				rec.Right = false;
				rb.get(exercise.answers.get(index).OPTIONNAME).setTextColor(Color.parseColor("#FF7755"));
			}
			rec.done = true;
			break;
		case 3:
			// 多选
			Log.d("DBG", "chk = " + rec.bOps[index] + ", type = " + exercise.TYPE);
			// A newly selected option shows the right badge whatever its correctness; selecting
			// one outside CORRECTRESPONSE marks the record wrong.
			if (chk == 0) {
				where = res.getDrawable(R.mipmap.answer_list_btn_right);
				if (!exercise.CORRECTRESPONSE.contains(exercise.answers.get(index).OPTIONNAME)) {
					// 不是此选项直接显示错误
					rec.Right = false;
					rec.done = true;
				}
			}
			// 检查结果
			int i;
			// Right only when the selection exactly matches the options whose OPTIONNAME occurs in
			// CORRECTRESPONSE; with "AC", selecting A fails at C, and then adding C leaves no
			// mismatch. Both branches set done, so every type-3 tap ends with done true.
			for (i = 0; i < exercise.answers.size(); i++) {
				if ((!exercise.CORRECTRESPONSE.contains(exercise.answers.get(i).OPTIONNAME) && rec.bOps[i])
						|| (exercise.CORRECTRESPONSE.contains(exercise.answers.get(i).OPTIONNAME) && !rec.bOps[i])) {
					rec.Right = false;
					rec.done = true;
					break;
				}
			}
			if (i == exercise.answers.size()) {
				rec.Right = true;
				rec.done = true;
			}

			break;
		}

		// where stays null on a selection when the type is outside 1 to 3, and the following call
		// then clears that badge.
		if (where != null) {
			where.setBounds(0, 0, (int) res.getDimension(R.dimen.text_size_24), (int) res.getDimension(R.dimen.text_size_24));
		}
		rb.get(exercise.answers.get(index).OPTIONNAME).setCompoundDrawables(where, null, null, null);

		// Single-answer questions finish on this first graded tap; multiple choice finishes in
		// onViewClicked.
		if (rec.done && (exercise.TYPE != 3)) {
			if (onExerciseFinishedListener != null) {
				onExerciseFinishedListener.onFinished(rec.Right);
			}
			if (!rec.Right) {
				wrong();
				// 错误时显示正确答案
				where = res.getDrawable(R.mipmap.answer_list_btn_right);
				where.setBounds(0, 0, (int) res.getDimension(R.dimen.text_size_24), (int) res.getDimension(R.dimen.text_size_24));

				LogTool.i("exercise.CORRECTRESPONSE", "CORRECTRESPONSE:" + exercise.CORRECTRESPONSE);
				// On a wrong answer the button named by CORRECTRESPONSE is marked green as well,
				// if such a button exists.
				if (rb.get(exercise.CORRECTRESPONSE) != null) {
					rb.get(exercise.CORRECTRESPONSE).setTextColor(Color.parseColor("#27b783"));
					rb.get(exercise.CORRECTRESPONSE).setCompoundDrawables(where, null, null, null);
				}

			} else {
				right();
			}
			// 状态写入
			MyRecord.put(exercise.ID, rec);

			// Only when hosted by ExercisesActivity is its currentExam written to shared
			// preferences under "archive", after the record has entered MyRecord.
			if ((getActivity() instanceof ExercisesActivity)) {
				ExercisesActivity act = (ExercisesActivity) getActivity();
				SharedPreferencesUtils.setParam(act, "archive", act.currentExam);
			}
		}
	}

	/**
	 * 显示历史答题选择
	 * 
	 * @param rec
	 */
	private void showResult(ExerciseRecord rec) {
		// Options whose OPTIONNAME occurs in CORRECTRESPONSE turn green with the right badge;
		// wrongly selected ones among the first four turn red with the wrong badge; unselected
		// wrong options stay as they are. i < 4 keeps the bOps index within the shown options.
		Resources res = getResources();

		for (int i = 0; i < exercise.answers.size(); i++) {
			Drawable where;
			if (exercise.CORRECTRESPONSE.contains(exercise.answers.get(i).OPTIONNAME)) {
				// 正确答案
				where = res.getDrawable(R.mipmap.answer_list_btn_right);
				where.setBounds(0, 0, (int) res.getDimension(R.dimen.text_size_24), (int) res.getDimension(R.dimen.text_size_24));

				rb.get(exercise.answers.get(i).OPTIONNAME).setTextColor(Color.parseColor("#27b783"));
				rb.get(exercise.answers.get(i).OPTIONNAME).setCompoundDrawables(where, null, null, null);
			} else if (i < 4 && rec.bOps[i]) {
				// 选错了反显
				where = res.getDrawable(R.mipmap.answer_list_btn_wrong);
				where.setBounds(0, 0, (int) res.getDimension(R.dimen.text_size_24), (int) res.getDimension(R.dimen.text_size_24));

				rb.get(exercise.answers.get(i).OPTIONNAME).setTextColor(Color.RED);// 文字变红
				rb.get(exercise.answers.get(i).OPTIONNAME).setCompoundDrawables(where, null, null, null);// 图像改变
			}
		}
		showAnswer();
	}

	public boolean isFav() {
		// True only for fav == 1.
		return exercise.fav == 1;
	}

	public void collectExercise() {
		// Flips between 0 and 1, where any value other than 1 becomes 1, and saves the whole
		// exercise through the DAO; fav() does the same.
		exercise.fav = exercise.fav == 1 ? 0 : 1;
		AppApplication.daoSession.getExerciseDao().update(exercise);
	}

	/**
	 * 显示解释
	 */
	public void showAnswer() {
		if (exercise == null) {
			return;
		}
		tvAnswer.setVisibility(View.VISIBLE);
		bShowAnswer = true;
	}

	/**
	 * 隐藏解释
	 */
	public void hideAnswer() {
		if (exercise == null) {
			return;
		}
		tvAnswer.setVisibility(View.GONE);
		bShowAnswer = false;
	}

	public void wrong() {
		// Saves the wrong flag right away by updating the whole exercise entity.
		exercise.wrong = 1;
		// 状态写入
		AppApplication.daoSession.getExerciseDao().update(exercise);
	}

	public void right() {
		exercise.wrong = 0;
		// 状态写入
		AppApplication.daoSession.getExerciseDao().update(exercise);

	}

	public void fav() {
		exercise.fav = exercise.fav == 1 ? 0 : 1;
		// 状态写入
		AppApplication.daoSession.getExerciseDao().update(exercise);

	}

	public void hide() {
		// Flips hide between 0 and 1 in the same way as fav and saves it.
		exercise.hide = exercise.hide == 1 ? 0 : 1;
		// 状态写入
		AppApplication.daoSession.getExerciseDao().update(exercise);

	}

	/**
	 * The source string is the decimal resource id written by initView.
	 */
	private Html.ImageGetter getImageGetterInstance() {
		return new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				final int textSize = (int) (getResources().getDimension(R.dimen.text_size_14) * 1.5);

				int serId = Integer.parseInt(source);
				Drawable d = getResources().getDrawable(serId);
				// The height is 1.5 × text_size_14, and the aspect ratio is truncated before
				// scaling: 48x32 gives 1, so width = textSize, while 20x40 gives 0 and falls back
				// to the intrinsic width.
				int width = ((int) (((float) d.getIntrinsicWidth() / d.getIntrinsicHeight()))) * textSize;
				d.setBounds(0, 0, width == 0 ? d.getIntrinsicWidth() : width, textSize);

				return d;
			}
		};
	}

	/**
	 * 接口：答题监听
	 */
	public interface OnExerciseFinishedListener {
		/**
		 * Called by setData once the question is drawn; onFinished gets the result when a
		 * single-answer question is graded or a multiple-choice one is committed.
		 */
		void onBegin();

		void onFinished(boolean isRight);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * 题目为多选题，点击确定按钮
	 */
	@OnClick(R.id.btCommit)
	public void onViewClicked() {
		// A new record's done stays false until the first option tap.
		if (rec.done == false) {
			ToastUtil.show(getContext(), "请先选择答案！");
		} else {
			// Hiding the button prevents a second commit for this question.
			btCommit.setVisibility(View.GONE);
			// The listener marks the exercise done, so it runs before right() or wrong() saves it,
			// as in judge.
			if (onExerciseFinishedListener != null) {
				onExerciseFinishedListener.onFinished(rec.Right);
			}
			if (rec.Right == true) {
				right();
			} else {
				wrong();
				// A wrong answer reveals the correct options, the wrong selections and the
				// explanation; a right one leaves the taps as drawn and the explanation hidden.
				rec.done = true;
				showResult(rec);
			}
			Log.i("btCommit", "Right: " + rec.Right);
			// Storing the record makes a later display of this question go through showResult.
			MyRecord.put(exercise.ID, rec);
		}
	}

	/**
	 * The body is empty, so the index passed in has no effect.
	 */
	public void setIndex(int currentItem) {
	}

}
