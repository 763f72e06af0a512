/*
 * Connects a check-submission screen to its layout. The constructors look up each view by id,
 * store it in the activity's fields, and attach click listeners to four views that all forward to
 * the activity's single onViewClicked handler. unbind reverses this: it nulls the activity's view
 * fields, detaches the listeners, and can run only once per binding. Every lookup is required, so
 * a layout that lacks one of these ids, or holds one with a different view type, fails during
 * binding instead of leaving a null field.
 */
package com.alrilia.repair.module.begincheck.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrilia.repair.R;
import com.alrilia.repair.view.YanField;

public class BeginCheckSubActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value here marks the binding as
   * spent.
   */
  private BeginCheckSubActivity target;

  /**
   * Kept so unbind can remove the listener. The image is also stored on the activity, while the
   * other three click views are held only here.
   */
  private View viewImgUserwritename;

  private View viewIvBack;

  private View viewTvSub;

  private View viewTvUserwrite;

  /**
   * Uses the window's decor view as the root, so every id below is searched across the whole
   * window content; the content must already be set when this runs.
   */
  public BeginCheckSubActivity_ViewBinding(BeginCheckSubActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each description string names the field or method the view is wanted for, and it appears in
   * the exception the lookup throws when an id is missing or has the wrong type.
   */
  public BeginCheckSubActivity_ViewBinding(final BeginCheckSubActivity target, View source) {
    this.target = target;

    target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'tvTabTitle'", TextView.class);
    target.rv_brandone = Utils.findRequiredViewAsType(source, R.id.rv_brandone, "field 'rv_brandone'", RecyclerView.class);
    target.vf_name = Utils.findRequiredViewAsType(source, R.id.vf_name, "field 'vf_name'", YanField.class);
    target.vf_phone = Utils.findRequiredViewAsType(source, R.id.vf_phone, "field 'vf_phone'", YanField.class);
    target.vf_remark = Utils.findRequiredViewAsType(source, R.id.vf_remark, "field 'vf_remark'", YanField.class);
    target.cb_checkone = Utils.findRequiredViewAsType(source, R.id.cb_checkone, "field 'cb_checkone'", CheckBox.class);
    target.cb_checktwo = Utils.findRequiredViewAsType(source, R.id.cb_checktwo, "field 'cb_checktwo'", CheckBox.class);
    target.cb_checkthree = Utils.findRequiredViewAsType(source, R.id.cb_checkthree, "field 'cb_checkthree'", CheckBox.class);
    target.rg_one = Utils.findRequiredViewAsType(source, R.id.rg_one, "field 'rg_one'", RadioGroup.class);
    target.rg_two = Utils.findRequiredViewAsType(source, R.id.rg_two, "field 'rg_two'", RadioGroup.class);
    target.rg_three = Utils.findRequiredViewAsType(source, R.id.rg_three, "field 'rg_three'", RadioGroup.class);
    target.rg_four = Utils.findRequiredViewAsType(source, R.id.rg_four, "field 'rg_four'", RadioGroup.class);
    target.rg_five = Utils.findRequiredViewAsType(source, R.id.rg_five, "field 'rg_five'", RadioGroup.class);
    target.rb_one_yes = Utils.findRequiredViewAsType(source, R.id.rb_one_yes, "field 'rb_one_yes'", RadioButton.class);
    target.rb_one_no = Utils.findRequiredViewAsType(source, R.id.rb_one_no, "field 'rb_one_no'", RadioButton.class);
    target.rb_two_yes = Utils.findRequiredViewAsType(source, R.id.rb_two_yes, "field 'rb_two_yes'", RadioButton.class);
    target.rb_two_no = Utils.findRequiredViewAsType(source, R.id.rb_two_no, "field 'rb_two_no'", RadioButton.class);
    target.rb_three_yes = Utils.findRequiredViewAsType(source, R.id.rb_three_yes, "field 'rb_three_yes'", RadioButton.class);
    target.rb_three_no = Utils.findRequiredViewAsType(source, R.id.rb_three_no, "field 'rb_three_no'", RadioButton.class);
    target.rb_four_yes = Utils.findRequiredViewAsType(source, R.id.rb_four_yes, "field 'rb_four_yes'", RadioButton.class);
    target.rb_four_no = Utils.findRequiredViewAsType(source, R.id.rb_four_no, "field 'rb_four_no'", RadioButton.class);
    target.rb_five_yes = Utils.findRequiredViewAsType(source, R.id.rb_five_yes, "field 'rb_five_yes'", RadioButton.class);
    target.rb_five_no = Utils.findRequiredViewAsType(source, R.id.rb_five_no, "field 'rb_five_no'", RadioButton.class);
    // Reused for each click view in turn; each one is saved in its own field before view moves on
    // to the next.
    View view;
    view = Utils.findRequiredView(source, R.id.img_userwritename, "field 'img_userwritename' and method 'onViewClicked'");
    // The view is found untyped first so that the same object can carry the click listener and
    // also be cast to ImageView for the field.
    target.img_userwritename = Utils.castView(view, R.id.img_userwritename, "field 'img_userwritename'", ImageView.class);
    viewImgUserwritename = view;
    // The debouncing listener drops a click that comes too soon after an earlier one, so a fast
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four click views share this one handler, which has to tell them apart by the clicked
        // view's id.
        target.onViewClicked(p0);
      }
    });
    target.rg_move = Utils.findRequiredViewAsType(source, R.id.rg_move, "field 'rg_move'", RadioGroup.class);
    target.rb_move_yes = Utils.findRequiredViewAsType(source, R.id.rb_move_yes, "field 'rb_move_yes'", RadioButton.class);
    target.rb_move_no = Utils.findRequiredViewAsType(source, R.id.rb_move_no, "field 'rb_move_no'", RadioButton.class);
    target.sc_all = Utils.findRequiredViewAsType(source, R.id.sc_all, "field 'sc_all'", NestedScrollView.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    // This view is wanted only for its click, so no field on the activity receives it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sub, "method 'onViewClicked'");
    viewTvSub = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_userwrite, "method 'onViewClicked'");
    viewTvUserwrite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The reference is copied and the field cleared before any other work, so a second call hits
    // the null check and throws instead of touching the views again.
    BeginCheckSubActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these drops the activity's hold on the layout's views once binding ends.
    target.tvTabTitle = null;
    target.rv_brandone = null;
    target.vf_name = null;
    target.vf_phone = null;
    target.vf_remark = null;
    target.cb_checkone = null;
    target.cb_checktwo = null;
    target.cb_checkthree = null;
    target.rg_one = null;
    target.rg_two = null;
    target.rg_three = null;
    target.rg_four = null;
    target.rg_five = null;
    target.rb_one_yes = null;
    target.rb_one_no = null;
    target.rb_two_yes = null;
    target.rb_two_no = null;
    target.rb_three_yes = null;
    target.rb_three_no = null;
    target.rb_four_yes = null;
    target.rb_four_no = null;
    target.rb_five_yes = null;
    target.rb_five_no = null;
    target.img_userwritename = null;
    target.rg_move = null;
    target.rb_move_yes = null;
    target.rb_move_no = null;
    target.sc_all = null;
    target.et_remark = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener object.
    viewImgUserwritename.setOnClickListener(null);
    viewImgUserwritename = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvSub.setOnClickListener(null);
    viewTvSub = null;
    viewTvUserwrite.setOnClickListener(null);
    viewTvUserwrite = null;
  }
}
