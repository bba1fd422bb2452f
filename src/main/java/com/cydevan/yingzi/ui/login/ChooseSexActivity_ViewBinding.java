/*
 * Assigns ChooseSexActivity's ten annotated fields from source and makes the male tile, the female
 * tile and the confirm button forward clicks to target.onClick. Those three views are also kept in
 * private fields. unbind nulls every bound field on the activity, then detaches the three
 * listeners through the kept views.
 */
package com.cydevan.yingzi.ui.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cydevan.yingzi.R;
import com.cydevan.yingzi.base.view.BaseActivity_ViewBinding;

public class ChooseSexActivity_ViewBinding<T extends ChooseSexActivity> extends BaseActivity_ViewBinding<T> {
    @UiThread
    public ChooseSexActivity_ViewBinding(final T target, View source) {
        super(target, source);

        // Plain lookups for views that only display state. Each throws, naming the field, if the
        // id is missing or the view has another type.
        target.mSixTypeMaleIcon = Utils.findRequiredViewAsType(source, R.id.six_type_male_icon, "field 'mSixTypeMaleIcon'", ImageView.class);
        target.mSixTypeMaleState = Utils.findRequiredViewAsType(source, R.id.six_type_male_state, "field 'mSixTypeMaleState'", ImageView.class);
        target.mSixTypeMaleTitle = Utils.findRequiredViewAsType(source, R.id.six_type_male_title, "field 'mSixTypeMaleTitle'", TextView.class);
        View view;
        // A clickable view is found untyped, stored for unbind, then cast, so its listener sits on
        // the same view the field holds.
        view = Utils.findRequiredView(source, R.id.six_type_male, "field 'mSixTypeMale' and method 'onClick'");
        target.mSixTypeMale = Utils.castView(view, R.id.six_type_male, "field 'mSixTypeMale'", RelativeLayout.class);
        sixTypeMaleView = view;
        // Taps pass through the debouncing listener, which drops fast repeats, so one tap gives
        // one mSex change and one changeSix call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mSixTypeFemaleIcon = Utils.findRequiredViewAsType(source, R.id.six_type_female_icon, "field 'mSixTypeFemaleIcon'", ImageView.class);
        target.mSixTypeFemaleState = Utils.findRequiredViewAsType(source, R.id.six_type_female_state, "field 'mSixTypeFemaleState'", ImageView.class);
        target.mSixTypeFemaleTitle = Utils.findRequiredViewAsType(source, R.id.six_type_female_title, "field 'mSixTypeFemaleTitle'", TextView.class);
        View view1;
        // Same pattern for the female tile. onClick tells the tiles apart by view id, so these ids
        // must match its switch cases.
        view1 = Utils.findRequiredView(source, R.id.six_type_female, "field 'mSixTypeFemale' and method 'onClick'");
        target.mSixTypeFemale = Utils.castView(view1, R.id.six_type_female, "field 'mSixTypeFemale'", RelativeLayout.class);
        sixTypeFemaleView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        View view2;
        view2 = Utils.findRequiredView(source, R.id.confirm_six, "field 'mConfirmSix' and method 'onClick'");
        target.mConfirmSix = Utils.castView(view2, R.id.confirm_six, "field 'mConfirmSix'", Button.class);
        confirmSixView = view2;
        // Debouncing matters most here, since each confirm click that reaches onClick starts a new
        // activity.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Bound last but still required: a missing six_notice view makes the whole bind fail.
        target.mSixNotice = Utils.findRequiredViewAsType(source, R.id.six_notice, "field 'mSixNotice'", TextView.class);

    }

    @Override
    public void unbind() {
        // Kept in a local so the nulling below targets the same activity, whatever super.unbind()
        // does to this.target.
        T target = this.target;
        super.unbind();

        target.mSixTypeMaleIcon = null;
        target.mSixTypeMaleState = null;
        target.mSixTypeMaleTitle = null;
        target.mSixTypeMale = null;
        target.mSixTypeFemaleIcon = null;
        target.mSixTypeFemaleState = null;
        target.mSixTypeFemaleTitle = null;
        target.mSixTypeFemale = null;
        target.mConfirmSix = null;
        target.mSixNotice = null;

        // The stored views are used because the activity's matching fields were nulled just above.
        sixTypeMaleView.setOnClickListener(null);
        sixTypeMaleView = null;
        sixTypeFemaleView.setOnClickListener(null);
        sixTypeFemaleView = null;
        confirmSixView.setOnClickListener(null);
        confirmSixView = null;
    }

    /**
     * These three fields are non-null only from the end of the constructor until unbind.
     */
    private View sixTypeMaleView;
    private View sixTypeFemaleView;
    private View confirmSixView;
}
