/*
 * Binds the account screen's views to an AccountViewModel in both directions. The birthday text
 * field and the gender radio group follow the view model's observable birthday and genderType
 * fields, and user edits flow back into those same fields. Setting the view model, or any change
 * in either observed field, ORs a bit into mDirtyFlags and requests a rebind. executeBindings then
 * takes and clears those bits and refreshes only the views whose bits are set. The two inverse
 * listeners read the current view state and write it into the fields, which marks the forward
 * bindings dirty again.
 */
package nent.radio.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import nent.radio.android.R;

public class FragmentAccountBindingImpl extends FragmentAccountBinding  {

    /**
     * No layouts are included inside this one, so the include table is null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views located by resource id rather than by binding tag, each mapped to its slot in the
        // bindings array. Slots 0 to 2 (scroll view, radio group, birthday field) are not listed
        // here because they are found through their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container_layout, 3);
        sViewsWithIds.put(R.id.gender_title_textview, 4);
        sViewsWithIds.put(R.id.female_radio_button, 5);
        sViewsWithIds.put(R.id.male_radio_button, 6);
        sViewsWithIds.put(R.id.other_radio_button, 7);
        sViewsWithIds.put(R.id.birthday_title_textview, 8);
        sViewsWithIds.put(R.id.birthday_input_layout, 9);
    }
    /**
     * The radio group from slot 1. The forward binding sets its checked button, and the gender
     * listener reads the checked id back from it.
     */
    @NonNull
    private final android.widget.RadioGroup mboundView1;
    // Inverse Binding Event Handlers
    private InverseBindingListener birthdayTextInputEdittextandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the birthday field's text changes and copies the text into viewModel.birthday.
        // When either the view model or that field is null it does nothing, so the edit stays only
        // in the view.
        @Override
        public void onChange() {
            // Inverse of viewModel.birthday.get()
            //         is viewModel.birthday.set(callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(birthdayTextInputEdittext);
            // viewModel.birthday != null
            boolean viewModelBirthdayJavaLangObjectNull = false;
            // viewModel.birthday
            androidx.databinding.ObservableField<java.lang.String> viewModelBirthday = null;
            // viewModel
            nent.radio.android.classes.ui.viewModels.AccountViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // Both null checks guard the write. Setting the field notifies its observers, which
            // sets bit 0x2 here, so the next pass calls setText with the same string.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelBirthday = viewModel.getBirthday();

                viewModelBirthdayJavaLangObjectNull = (viewModelBirthday) != (null);
                if (viewModelBirthdayJavaLangObjectNull) {




                    viewModelBirthday.set(callbackArg_0);
                }
            }
        }
    };
    /**
     * Inverse binding for the gender group. The checked button id is turned into a Gender by
     * viewModel.buttonIdToGender and stored in viewModel.genderType, under the same two null
     * guards as the birthday listener.
     */
    private InverseBindingListener genderCheckedButtonAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.genderTypeToButtonId(viewModel.genderType.get())
            //         is viewModel.genderType.set(viewModel.buttonIdToGender(callbackArg_0))
            int callbackArg_0 = mboundView1.getCheckedRadioButtonId();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.genderType != null
            boolean viewModelGenderTypeJavaLangObjectNull = false;
            // viewModel
            nent.radio.android.classes.ui.viewModels.AccountViewModel viewModel = mViewModel;
            // viewModel.genderType
            androidx.databinding.ObservableField<nent.radio.android.classes.data.enums.Gender> viewModelGenderType = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelGenderType = viewModel.getGenderType();

                viewModelGenderTypeJavaLangObjectNull = (viewModelGenderType) != (null);
                if (viewModelGenderTypeJavaLangObjectNull) {


                    // Setting genderType sets bit 0x1, so the next pass maps the stored Gender
                    // back through genderTypeToButtonId and checks the matching button.
                    viewModelGenderType.set(viewModel.buttonIdToGender(callbackArg_0));
                }
            }
        }
    };

    /**
     * Pending-change bits as laid out in the flag mapping: 0x1 genderType, 0x2 birthday, 0x4 view
     * model, 0x8 full refresh. The field starts with every bit set, and the constructor's
     * invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks the root view and fills a 10-slot array, placing each view in its slot by
     * binding tag or by sViewsWithIds.
     */
    public FragmentAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * The 2 is the number of observable registration slots this binding uses: slot 0 for
     * genderType and slot 1 for birthday, matching onFieldChange.
     */
    private FragmentAccountBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.ScrollView) bindings[0]
            );
        // The three tag-located views have their binding tags cleared once mapping is done.
        this.birthdayTextInputEdittext.setTag(null);
        this.mboundView1 = (android.widget.RadioGroup) bindings[1];
        this.mboundView1.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // invalidateAll sets only 0x8, which passes every mask in executeBindings. The first pass
        // therefore reads both fields and also attaches the text watcher and the radio-group
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than ORing replaces any earlier bits; 0x8 alone passes the 0xd,
                // 0xe and 0x8 tests in executeBindings.
                mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any bit is waiting; executeBindings clears all of them at the start
        // of its pass.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 7 is accepted, the same id setViewModel announces through
        // notifyPropertyChanged. Any other id returns false and leaves the binding unchanged. The
        // cast throws ClassCastException if the object is not an AccountViewModel.
        if (7 == variableId) {
            setViewModel((nent.radio.android.classes.ui.viewModels.AccountViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable nent.radio.android.classes.ui.viewModels.AccountViewModel ViewModel) {
        // The reference is stored before the bit is set, so the rebind sees the new model. 0x4
        // lies in both the 0xd and 0xe masks, so both fields are re-read and their registrations
        // move to the new model's fields.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot passed to updateRegistration in executeBindings: 0
        // for genderType and 1 for birthday. Unknown slots return false, which means no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelGenderType((androidx.databinding.ObservableField<nent.radio.android.classes.data.enums.Gender>) object, fieldId);
            case 1 :
                return onChangeViewModelBirthday((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelGenderType(androidx.databinding.ObservableField<nent.radio.android.classes.data.enums.Gender> ViewModelGenderType, int fieldId) {
        // fieldId 0 means the whole observable changed, which is what ObservableField.set reports;
        // any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBirthday(androidx.databinding.ObservableField<java.lang.String> ViewModelBirthday, int fieldId) {
        // Same rule as for genderType, but this sets bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock. A change that arrives while the
            // views are being updated sets them again and triggers a later pass, so it is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.birthday
        androidx.databinding.ObservableField<java.lang.String> viewModelBirthday = null;
        // viewModel.birthday.get()
        java.lang.String viewModelBirthdayGet = null;
        // viewModel
        nent.radio.android.classes.ui.viewModels.AccountViewModel viewModel = mViewModel;
        // viewModel.genderType
        androidx.databinding.ObservableField<nent.radio.android.classes.data.enums.Gender> viewModelGenderType = null;
        // viewModel.genderType.get()
        nent.radio.android.classes.data.enums.Gender viewModelGenderTypeGet = null;
        // viewModel.genderTypeToButtonId(viewModel.genderType.get())
        int viewModelGenderTypeToButtonId = 0;

        // 0xf is the union of all four bits; nothing is read when none of them is set.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1 | 0x4 | 0x8, so the gender binding reruns when genderType, the view model
            // or a full refresh is pending. For example, if only birthday changed, dirtyFlags is
            // 0x2 and this block is skipped, leaving the radio group alone.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    viewModelGenderType = viewModel.getGenderType();
                }
                // Registering on each pass keeps slot 0 observing the current model's field. With
                // a null model, null is passed and the old registration is dropped.
                updateRegistration(0, viewModelGenderType);

                if ((viewModelGenderType) != (null)) {
                    viewModelGenderTypeGet = viewModelGenderType.get();
                }
                if (viewModel != null) {
                    // genderTypeToButtonId receives null when genderType is null; with no view
                    // model the id stays 0.
                    viewModelGenderTypeToButtonId = viewModel.genderTypeToButtonId(viewModelGenderTypeGet);
                }
            }
            // 0xe is 0x2 | 0x4 | 0x8, the birthday counterpart of the gender mask.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    viewModelBirthday = viewModel.getBirthday();
                }
                updateRegistration(1, viewModelBirthday);

                if ((viewModelBirthday) != (null)) {
                    viewModelBirthdayGet = viewModelBirthday.get();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // TextViewBindingAdapter.setText does nothing when the text is unchanged. Pushing back
            // the value the birthday listener just wrote therefore neither resets the field nor
            // loops.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.birthdayTextInputEdittext, viewModelBirthdayGet);
        }
        // Listeners are attached only on a full refresh (bit 0x8), that is after invalidateAll,
        // not on every field change.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.birthdayTextInputEdittext, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, birthdayTextInputEdittextandroidTextAttrChanged);
            // Because the OnCheckedChangeListener argument is null, only the inverse gender
            // listener hears about checks.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.mboundView1, (android.widget.RadioGroup.OnCheckedChangeListener)null, genderCheckedButtonAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Uses the same 0xd mask as the read above, so viewModelGenderTypeToButtonId has been
            // computed whenever it is applied here.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setCheckedButton(this.mboundView1, viewModelGenderTypeToButtonId);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.genderType
        flag 1 (0x2L): viewModel.birthday
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
