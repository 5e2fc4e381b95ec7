/*
 * Binds the player screen's views to two view models: a main model that supplies playback state
 * (playing, loading, position, current item) and a player model that supplies the sleep-timer text
 * and the vote. Setters and LiveData change callbacks only OR bits into one shared dirty-flag word
 * under this object's lock and ask for a rebind. executeBindings later takes and clears that word,
 * re-reads only the sources whose bits are set, moves LiveData observation to the current objects
 * and pushes the derived values into the views. Bit 0x100, set by invalidateAll, which the
 * constructor calls, forces every branch, so the first pass fills every bound view.
 */
package nent.radio.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import nent.radio.android.R;

public class FragmentPlayerBindingImpl extends FragmentPlayerBinding  {

    /**
     * Null because the layout has no included layouts, so mapBindings has no nested bindings to
     * build for this screen.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 16 to 25 of the bindings array; for example
        // R.id.full_player_view_pager lands in bindings[17], which the private constructor hands
        // to the base class as the ViewPager2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 16);
        sViewsWithIds.put(R.id.full_player_view_pager, 17);
        sViewsWithIds.put(R.id.player_data_container, 18);
        sViewsWithIds.put(R.id.player_buttons_container, 19);
        sViewsWithIds.put(R.id.play_pause_button_container, 20);
        sViewsWithIds.put(R.id.play_pause_background_view, 21);
        sViewsWithIds.put(R.id.footer_button_container, 22);
        sViewsWithIds.put(R.id.player_media_route_button, 23);
        sViewsWithIds.put(R.id.sleep_timer_container, 24);
        sViewsWithIds.put(R.id.sleep_mode_icon, 25);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView12;
    /**
     * mboundView12 and mboundView6 are kept only in this class, not in the base binding, and their
     * visibility follows whether the current item is a channel.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView6;

    /**
     * Builds a 26-slot bindings array (indices 0 to 25) from the root view, then passes it to the
     * private constructor, which casts each slot to its view type.
     */
    public FragmentPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of LiveData observation slots; it must cover local field ids 0 to 5,
        // which updateLiveDataRegistration and onFieldChange use.
        super(bindingComponent, root, 6
            , (nent.radio.android.classes.ui.customViews.IconTextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (nent.radio.android.classes.ui.customViews.IconTextView) bindings[11]
            , (androidx.viewpager2.widget.ViewPager2) bindings[17]
            , (android.widget.ProgressBar) bindings[10]
            , (android.view.View) bindings[21]
            , (nent.radio.android.classes.ui.customViews.IconTextView) bindings[9]
            , (android.widget.FrameLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.mediarouter.app.MediaRouteButton) bindings[23]
            , (android.widget.SeekBar) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (nent.radio.android.classes.ui.customViews.IconTextView) bindings[25]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.ToggleButton) bindings[13]
            , (nent.radio.android.classes.ui.customViews.IconTextView) bindings[14]
            , (android.widget.ToggleButton) bindings[7]
            , (nent.radio.android.classes.ui.customViews.IconTextView) bindings[8]
            , (nent.radio.android.classes.ui.customViews.CustomToolbar) bindings[16]
            );
        // Views in slots 0 to 15 were found through the layout's binding tags; each setTag(null)
        // resets the tag that was used to locate that view.
        this.backwardButton.setTag(null);
        this.containerLayout.setTag(null);
        this.currentTimeTextView.setTag(null);
        this.durationTextView.setTag(null);
        this.forwardButton.setTag(null);
        this.mboundView12 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView6 = (android.widget.FrameLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.playButtonLoader.setTag(null);
        this.playPauseButton.setTag(null);
        this.playerSeekBar.setTag(null);
        this.playerSeekBarContainer.setTag(null);
        this.sleepModeTimeText.setTag(null);
        this.thumbDownButton.setTag(null);
        this.thumbDownIcon.setTag(null);
        this.thumbUpButton.setTag(null);
        this.thumbUpIcon.setTag(null);
        // invalidateAll must come after every view field is assigned, because the rebind it
        // requests reads those fields.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flags to just the invalidate-all bit, replacing any pending bits; because every
     * branch mask in executeBindings includes 0x100, the next pass recomputes everything.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Any set bit counts as pending, including bits set by change callbacks that have not been
     * applied yet; the check is made under the same lock the writers use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 3 selects the main view model and 7 the player view model; any other id returns
     * false and changes nothing. A value of the wrong type for a known id fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setMainViewModel((nent.radio.android.classes.ui.viewModels.MainViewModel) variable);
        }
        else if (7 == variableId) {
            setViewModel((nent.radio.android.classes.ui.viewModels.PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is assigned before the 0x40 bit is set, so a rebind that runs right after sees the
     * new model. Bit 0x40 is part of the masks 0x141, 0x142, 0x148 and 0x160, so a new main model
     * refreshes the play/pause, loading, position and current-item views and re-observes its
     * LiveData.
     */
    @Override
    public void setMainViewModel(@Nullable nent.radio.android.classes.ui.viewModels.MainViewModel MainViewModel) {
        this.mMainViewModel = MainViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Bit 0x80 is in masks 0x184 and 0x190, so a new player model refreshes the sleep-timer text
     * and both vote controls.
     */
    @Override
    public void setViewModel(@Nullable nent.radio.android.classes.ui.viewModels.PlayerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * The localFieldId is the slot passed to updateLiveDataRegistration in executeBindings, so
     * each case must cast to the LiveData type registered in that slot. An unknown slot returns
     * false, which means no rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMainViewModelIsPlaying((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeMainViewModelIsLoading((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelSleepModeTime((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeMainViewModelPosition((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelVote((androidx.lifecycle.LiveData<nent.radio.android.classes.data.enums.Vote>) object, fieldId);
            case 5 :
                return onChangeMainViewModelCurrentPlayingItem((androidx.lifecycle.MediatorLiveData<nent.radio.android.classes.data.models.PlayableItem>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the slot dirty; bit 0x1 is then picked up by mask 0x141 on the next
     * pass. The five handlers below follow the same pattern, each setting its own bit.
     */
    private boolean onChangeMainViewModelIsPlaying(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> MainViewModelIsPlaying, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMainViewModelIsLoading(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> MainViewModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSleepModeTime(androidx.lifecycle.LiveData<java.lang.String> ViewModelSleepModeTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMainViewModelPosition(androidx.lifecycle.MutableLiveData<java.lang.Integer> MainViewModelPosition, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVote(androidx.lifecycle.LiveData<nent.radio.android.classes.data.enums.Vote> ViewModelVote, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMainViewModelCurrentPlayingItem(androidx.lifecycle.MediatorLiveData<nent.radio.android.classes.data.models.PlayableItem> MainViewModelCurrentPlayingItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Computes all values first, then applies them only to views whose mask matches; the
     * branch-choice bits ORed into the local copy are never written back to mDirtyFlags.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view models are read once into locals, so one pass works against a single pair even
        // if a setter runs at the same time.
        nent.radio.android.classes.ui.viewModels.MainViewModel mainViewModel = mMainViewModel;
        nent.radio.android.classes.ui.viewModels.PlayerViewModel viewModel = mViewModel;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> mainViewModelIsPlaying = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> mainViewModelIsLoading = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> mainViewModelPosition = null;
        androidx.lifecycle.MediatorLiveData<nent.radio.android.classes.data.models.PlayableItem> mainViewModelCurrentPlayingItem = null;
        nent.radio.android.classes.data.models.PlayableItem mainViewModelCurrentPlayingItemValue = null;
        nent.radio.android.classes.data.enums.ContentType mainViewModelCurrentPlayingItemContentType = null;
        int mainViewModelCurrentPlayingItemDuration = 0;
        boolean mainViewModelCurrentPlayingItemContentTypeEpisode = false;
        boolean mainViewModelCurrentPlayingItemContentTypeChannel = false;
        boolean mainViewModelIsPlayingValue = false;
        boolean mainViewModelIsLoadingValue = false;
        int mainViewModelPositionValue = 0;
        java.lang.String playPauseButtonText = null;
        int playPauseButtonVisibility = 0;
        int playButtonLoaderVisibility = 0;
        java.lang.String currentTimeText = null;
        java.lang.String durationText = null;
        int episodeControlsVisibility = 0;
        int channelControlsVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSleepModeTime = null;
        java.lang.String viewModelSleepModeTimeValue = null;
        androidx.lifecycle.LiveData<nent.radio.android.classes.data.enums.Vote> viewModelVote = null;
        nent.radio.android.classes.data.enums.Vote viewModelVoteValue = null;
        boolean viewModelVoteNotNull = false;
        boolean viewModelVoteUp = false;
        boolean viewModelVoteDown = false;
        java.lang.String thumbUpIconText = null;
        java.lang.String thumbDownIconText = null;

        // 0x16b is 0x100, 0x40, 0x20, 0x8, 0x2 and 0x1 combined: invalidate-all, the main model,
        // or any of its four LiveData sources.
        if ((dirtyFlags & 0x16bL) != 0) {


            // Runs for invalidate-all, a new main model, or an isPlaying change (0x100, 0x40 or
            // 0x1).
            if ((dirtyFlags & 0x141L) != 0) {
                    if (mainViewModel != null) {
                        // read mainViewModel.isPlaying
                        mainViewModelIsPlaying = mainViewModel.isPlaying();
                    }
                    // The registration is updated even when the model is null, so slot 0 stops
                    // following the LiveData of a model that was replaced or cleared.
                    updateLiveDataRegistration(0, mainViewModelIsPlaying);

                    // safeUnbox turns a missing value into false. For example, a LiveData with no
                    // value yet shows the ICON_play text.
                    mainViewModelIsPlayingValue = androidx.databinding.ViewDataBinding.safeUnbox((java.lang.Boolean) (mainViewModelIsPlaying != null ? mainViewModelIsPlaying.getValue() : null));

                    if ((dirtyFlags & 0x141L) != 0) {
                        if (mainViewModelIsPlayingValue) {
                            dirtyFlags |= 0x1000L;
                        }
                        else {
                            dirtyFlags |= 0x800L;
                        }
                    }
                    // read mainViewModel.isPlaying ? @string/ICON_pause : @string/ICON_play
                    playPauseButtonText = (mainViewModelIsPlayingValue ? playPauseButton.getResources().getString(R.string.ICON_pause) : playPauseButton.getResources().getString(R.string.ICON_play));
            }

            // The loading flag drives two opposite visibilities: while loading, the play/pause
            // button is GONE and the loader is VISIBLE, and the reverse otherwise. A missing value
            // counts as not loading.
            if ((dirtyFlags & 0x142L) != 0) {
                    if (mainViewModel != null) {
                        // read mainViewModel.isLoading
                        mainViewModelIsLoading = mainViewModel.isLoading();
                    }
                    updateLiveDataRegistration(1, mainViewModelIsLoading);

                    mainViewModelIsLoadingValue = androidx.databinding.ViewDataBinding.safeUnbox((java.lang.Boolean) (mainViewModelIsLoading != null ? mainViewModelIsLoading.getValue() : null));

                    if ((dirtyFlags & 0x142L) != 0) {
                        if (mainViewModelIsLoadingValue) {
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x4000000L;
                        }
                        else {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x2000000L;
                        }
                    }
                    // read mainViewModel.isLoading ? View.GONE : View.VISIBLE
                    playPauseButtonVisibility = (mainViewModelIsLoadingValue ? android.view.View.GONE : android.view.View.VISIBLE);
                    // read mainViewModel.isLoading ? View.VISIBLE : View.GONE
                    playButtonLoaderVisibility = (mainViewModelIsLoadingValue ? android.view.View.VISIBLE : android.view.View.GONE);
            }

            // A null position unboxes to 0, so the current-time text is formatted from 0 and the
            // seek bar progress is set to 0.
            if ((dirtyFlags & 0x148L) != 0) {


                    if (mainViewModel != null) {
                        // read mainViewModel.position
                        mainViewModelPosition = mainViewModel.getPosition();
                    }
                    // Slot 3 is re-registered before the value is read, so later position updates
                    // reach onChangeMainViewModelPosition via bit 0x8.
                    updateLiveDataRegistration(3, mainViewModelPosition);


                    // read androidx.databinding.ViewDataBinding.safeUnbox((java.lang.Integer) (mainViewModelPosition != null ? mainViewModelPosition.getValue() : null))
                    mainViewModelPositionValue = androidx.databinding.ViewDataBinding.safeUnbox((java.lang.Integer) (mainViewModelPosition != null ? mainViewModelPosition.getValue() : null));


                    // read UtilsKt.getFormattedDuration(mainViewModel.position)
                    currentTimeText = nent.radio.android.classes.helpers.UtilsKt.getFormattedDuration(mainViewModelPositionValue);
            }

            // Covers the current item. Without an item, the duration stays 0 and the content type
            // stays null, so both type checks are false. The episode controls and the channel-only
            // views are then both GONE, and the seek bar max is 0.
            if ((dirtyFlags & 0x160L) != 0) {


                    if (mainViewModel != null) {
                        // read mainViewModel.currentPlayingItem
                        mainViewModelCurrentPlayingItem = mainViewModel.getCurrentPlayingItem();
                    }
                    updateLiveDataRegistration(5, mainViewModelCurrentPlayingItem);

                    // The value is read only when the LiveData exists; the item checks below then
                    // guard against a null value.
                    if (mainViewModelCurrentPlayingItem != null) {
                        mainViewModelCurrentPlayingItemValue = mainViewModelCurrentPlayingItem.getValue();
                    }
                // Duration and content type come from the same item snapshot, so the seek bar max
                // and the duration text always agree.
                if((mainViewModelCurrentPlayingItemValue) != null) {
                    // read mainViewModel.currentPlayingItem != null ? mainViewModel.currentPlayingItem.duration : 0
                    mainViewModelCurrentPlayingItemDuration = mainViewModelCurrentPlayingItemValue.getDuration();
                    // read mainViewModel.currentPlayingItem.contentType
                    mainViewModelCurrentPlayingItemContentType = mainViewModelCurrentPlayingItemValue.getContentType();
                }

                // read UtilsKt.getFormattedDuration(mainViewModel.currentPlayingItem != null ? mainViewModel.currentPlayingItem.duration : 0)
                durationText = nent.radio.android.classes.helpers.UtilsKt.getFormattedDuration(mainViewModelCurrentPlayingItemDuration);

                 // read mainViewModel.currentPlayingItem.contentType == ContentType.EPISODE
                mainViewModelCurrentPlayingItemContentTypeEpisode = (mainViewModelCurrentPlayingItemContentType) == (nent.radio.android.classes.data.enums.ContentType.EPISODE);
                 // read mainViewModel.currentPlayingItem.contentType == ContentType.CHANNEL
                mainViewModelCurrentPlayingItemContentTypeChannel = (mainViewModelCurrentPlayingItemContentType) == (nent.radio.android.classes.data.enums.ContentType.CHANNEL);

                if((dirtyFlags & 0x160L) != 0) {
                    if(mainViewModelCurrentPlayingItemContentTypeEpisode) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if((dirtyFlags & 0x160L) != 0) {
                    if(mainViewModelCurrentPlayingItemContentTypeChannel) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                // read (contentType == ContentType.EPISODE) ? View.VISIBLE : View.GONE
                episodeControlsVisibility = ((mainViewModelCurrentPlayingItemContentTypeEpisode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read (contentType == ContentType.CHANNEL) ? View.VISIBLE : View.GONE
                channelControlsVisibility = ((mainViewModelCurrentPlayingItemContentTypeChannel) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }

        // 0x194 is 0x100, 0x80, 0x10 and 0x4 combined: invalidate-all, the player model, the vote,
        // or the sleep-mode time.
        if ((dirtyFlags & 0x194L) != 0) {


                // The sleep-mode text is passed through unchanged; a null model or a LiveData
                // without a value leaves it null for setText.
                if ((dirtyFlags & 0x184L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.sleepModeTime
                            viewModelSleepModeTime = viewModel.getSleepModeTime();
                        }
                        updateLiveDataRegistration(2, viewModelSleepModeTime);

                        if (viewModelSleepModeTime != null) {
                            viewModelSleepModeTimeValue = viewModelSleepModeTime.getValue();
                        }
                }
            // A vote change alone (0x10) reaches this branch but not the sleep-time branch,
            // because mask 0x184 lacks 0x10.
            if ((dirtyFlags & 0x190L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.vote
                            viewModelVote = viewModel.getVote();
                        }
                        // Slot 4 is registered even when the model is null, so a replaced model's
                        // vote LiveData no longer marks bit 0x10.
                        updateLiveDataRegistration(4, viewModelVote);

                        if (viewModelVote != null) {
                            viewModelVoteValue = viewModelVote.getValue();
                        }

                        // read viewModel.vote != null
                        viewModelVoteNotNull = (viewModelVoteValue) != (null);


                        if ((dirtyFlags & 0x190L) != 0) {
                            if (viewModelVoteNotNull) {
                                dirtyFlags |= 0x40000L;
                                dirtyFlags |= 0x1000000L;
                            }
                            else {
                                dirtyFlags |= 0x20000L;
                                dirtyFlags |= 0x800000L;
                            }
                        }
            }
        }

            // Up and down are each true only for a non-null vote equal to that value, so a null
            // vote leaves both toggles unchecked with the unfilled icons. A vote of UP checks only
            // the thumb-up toggle and shows ICON_thumb_up_filled.
            if ((dirtyFlags & 0x190L) != 0) {

                    // read viewModel.vote != null ? viewModel.vote == Vote.UP : false
                    viewModelVoteUp = viewModelVoteNotNull && viewModelVoteValue == nent.radio.android.classes.data.enums.Vote.UP;
                    // read viewModel.vote != null ? viewModel.vote == Vote.DOWN : false
                    viewModelVoteDown = viewModelVoteNotNull && viewModelVoteValue == nent.radio.android.classes.data.enums.Vote.DOWN;

                    if((dirtyFlags & 0x190L) != 0) {
                        if(viewModelVoteUp) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }


                    if((dirtyFlags & 0x190L) != 0) {
                        if(viewModelVoteDown) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                        }
                    }

                    // read voteUp ? @string/ICON_thumb_up_filled : @string/ICON_thumb_up
                    thumbUpIconText = (viewModelVoteUp) ? (thumbUpIcon.getResources().getString(R.string.ICON_thumb_up_filled)) : (thumbUpIcon.getResources().getString(R.string.ICON_thumb_up));
                    // read voteDown ? @string/ICON_thumb_down_filled : @string/ICON_thumb_down
                    thumbDownIconText = (viewModelVoteDown) ? (thumbDownIcon.getResources().getString(R.string.ICON_thumb_down_filled)) : (thumbDownIcon.getResources().getString(R.string.ICON_thumb_down));
            }
        // batch finished

        if ((0x160L & dirtyFlags) != 0) {

            // Episode-only controls (skip buttons, seek bar container) and channel-only views
            // switch together whenever the item or the main model changes.
            this.backwardButton.setVisibility(episodeControlsVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationTextView, durationText);
            this.forwardButton.setVisibility(episodeControlsVisibility);
            this.mboundView12.setVisibility(channelControlsVisibility);
            this.mboundView6.setVisibility(channelControlsVisibility);
            // The max is set from the item duration here, and the progress is set from the
            // position under mask 0x148; the two can change on different passes.
            this.playerSeekBar.setMax(mainViewModelCurrentPlayingItemDuration);
            this.playerSeekBarContainer.setVisibility(episodeControlsVisibility);
        }
        // Runs for a position change (0x8) without touching the duration or visibility views.
        if ((0x148L & dirtyFlags) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentTimeTextView, currentTimeText);
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.playerSeekBar, mainViewModelPositionValue);
        }
        // Both visibilities are written together, so the button and the loader are never both
        // VISIBLE after a pass.
        if ((0x142L & dirtyFlags) != 0) {

            this.playButtonLoader.setVisibility(playButtonLoaderVisibility);
            this.playPauseButton.setVisibility(playPauseButtonVisibility);
        }
        // Only the button text depends on isPlaying, so a play-state change updates the text and
        // leaves its visibility as set under mask 0x142.
        if ((0x141L & dirtyFlags) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.playPauseButton, playPauseButtonText);
        }
        // The sleep-timer text updates on mask 0x184, so a vote change alone does not rewrite it.
        if ((0x184L & dirtyFlags) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sleepModeTimeText, viewModelSleepModeTimeValue);
        }
        // The checked state and the icon text of each thumb come from the same boolean, so they
        // cannot disagree after a pass.
        if ((0x190L & dirtyFlags) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.thumbDownButton, viewModelVoteDown);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thumbDownIcon, thumbDownIconText);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.thumbUpButton, viewModelVoteUp);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thumbUpIcon, thumbUpIconText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mainViewModel.isPlaying
        flag 1 (0x2L): mainViewModel.isLoading
        flag 2 (0x4L): viewModel.sleepModeTime
        flag 3 (0x8L): mainViewModel.position
        flag 4 (0x10L): viewModel.vote
        flag 5 (0x20L): mainViewModel.currentPlayingItem
        flag 6 (0x40L): mainViewModel
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): invalidate all
        flag 9 (0x200L): contentType != ContentType.CHANNEL
        flag 10 (0x400L): contentType == ContentType.CHANNEL
        flag 11 (0x800L): @string/ICON_play
        flag 12 (0x1000L): @string/ICON_pause
        flag 13 (0x2000L): @string/ICON_thumb_up
        flag 14 (0x4000L): @string/ICON_thumb_up_filled
        flag 15 (0x8000L): contentType != ContentType.EPISODE
        flag 16 (0x10000L): contentType == ContentType.EPISODE
        flag 17 (0x20000L): viewModel.vote == null
        flag 18 (0x40000L): viewModel.vote != null
        flag 19 (0x80000L): not loading
        flag 20 (0x100000L): loading
        flag 21 (0x200000L): @string/ICON_thumb_down
        flag 22 (0x400000L): @string/ICON_thumb_down_filled
        flag 23 (0x800000L): viewModel.vote == null
        flag 24 (0x1000000L): viewModel.vote != null
        flag 25 (0x2000000L): not loading
        flag 26 (0x4000000L): loading
    flag mapping end*/
}
