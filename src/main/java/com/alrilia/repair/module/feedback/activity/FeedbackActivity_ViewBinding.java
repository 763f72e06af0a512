/*
 * ButterKnife binding for FeedbackActivity. The constructor assigns the title TextView and the
 * content EditText into the activity's fields. It then gives the back icon and the confirm button
 * each a debounced click listener that forwards to the same onViewClicked, where the view id
 * decides the action. unbind clears the fields, removes both listeners and may be called only
 * once.
 */
package com.alrilia.repair.module.feedback.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alrilia.repair.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    /**
     * Both clickable views are held here only so unbind can remove their listeners.
     */
    private View ivBackView;
    private View tvFeedbackConfirmView;

    public FeedbackActivity_ViewBinding(FeedbackActivity activity) {
        // Takes the decor view as root, so setContentView must have run before this constructor.
        this(activity, activity.getWindow().getDecorView());
    }

    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        target.tvTabTitle = Utils.findRequiredViewAsType(source, R.id.tv_tab_title, "field 'tvTabTitle'", TextView.class);
        target.etFeedbackContent = Utils.findRequiredViewAsType(source, R.id.et_feedback_content, "field 'etFeedbackContent'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The shared variable is reused for the second lookup; ivBackView already holds the first
        // view.
        view = Utils.findRequiredView(source, R.id.tv_feedback_confirm, "method 'onViewClicked'");
        tvFeedbackConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        // Guards against a second unbind; this.target is nulled right after, so the check trips on
        // any repeat call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTabTitle = null;
        target.etFeedbackContent = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        // Listeners are removed so the views no longer reference the activity through the
        // anonymous listeners.
        tvFeedbackConfirmView.setOnClickListener(null);
        tvFeedbackConfirmView = null;
    }
}
