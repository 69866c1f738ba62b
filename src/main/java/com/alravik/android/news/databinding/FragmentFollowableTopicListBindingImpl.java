/*
 * Binds a screen made of a CoordinatorLayout root, an app bar with a collapsing toolbar, an
 * ExpandableListView, a close ImageButton and an included create_account_cta layout held as
 * bottomSheet. The constructor maps the layout's views into a bindings array, links the included
 * binding, creates one click callback and calls invalidateAll. invalidateAll sets flag 0x4 and
 * also invalidates the include. executeBindings then attaches the callback to the close button and
 * runs the include's own bindings. A click reaches _internalCallbackOnClick, which calls onDismiss
 * on whatever FollowableTopicListListener is set at that moment, so the listener may be set before
 * or after the first bind.
 */
package com.alravik.android.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentFollowableTopicListBindingImpl extends FragmentFollowableTopicListBinding implements com.alravik.android.news.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots in all: the root is slot 0 and hosts the create_account_cta include, whose
        // binding lands in slot 2. Slot 1 is the close button, and slots 3 to 5 are filled from
        // the id table below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"create_account_cta"},
            new int[] {2},
            new int[] {com.alravik.android.news.R.layout.create_account_cta});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.alravik.android.news.R.id.activity_article_app_bar_layout, 3);
        sViewsWithIds.put(com.alravik.android.news.R.id.article_pager_collapsing_layout, 4);
        sViewsWithIds.put(com.alravik.android.news.R.id.elv_followable_topics_list, 5);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    private final android.widget.ImageButton closeButton;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener callback10;

    public FragmentFollowableTopicListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentFollowableTopicListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. The included bottomSheet binding is field
        // 0, which is why onFieldChange handles only case 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[4]
            , (com.alravik.android.news.databinding.CreateAccountCtaBinding) bindings[2]
            , (android.widget.ExpandableListView) bindings[5]
            );
        // Links the include to this binding, so the include's pending work is run from this
        // class's executeBindings through executeBindingsOn.
        setContainedBinding(this.bottomSheet);
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.closeButton = (android.widget.ImageButton) bindings[1];
        this.closeButton.setTag(null);
        setRootTag(root);
        // listeners
        callback10 = new com.alravik.android.news.generated.callback.OnClickListener(this, 1);
        // Starts the first bind; only flag 0x4 attaches the close listener, so without this call
        // the button would never get it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The include is invalidated too, so a full rebind of this screen also fully rebinds the
        // create-account section.
        bottomSheet.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, matching how executeBindings always
        // runs the include.
        if (bottomSheet.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable ID 5 is accepted, the same ID the setter passes to notifyPropertyChanged.
        // Any other ID stores nothing and returns false.
        if (5 == variableId) {
            setFollowableTopicListListener((com.alravik.android.news.features.profile_topics.FollowableTopicListFragment.FollowableTopicListListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFollowableTopicListListener(@Nullable com.alravik.android.news.features.profile_topics.FollowableTopicListFragment.FollowableTopicListListener FollowableTopicListListener) {
        this.mFollowableTopicListListener = FollowableTopicListListener;
        synchronized(this) {
            // No view needs updating for a new listener, because the click callback reads
            // mFollowableTopicListListener when the click happens; a replacement takes effect on
            // the next click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same lifecycle owner, so both bindings follow one lifecycle.
        bottomSheet.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBottomSheet((com.alravik.android.news.databinding.CreateAccountCtaBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBottomSheet(com.alravik.android.news.databinding.CreateAccountCtaBinding BottomSheet, int fieldId) {
        // Only fieldId 0, a change to the include as a whole, marks flag 0x1 and returns true so a
        // rebind follows; other field IDs are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setter running during this pass
            // sets bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.alravik.android.news.features.profile_topics.FollowableTopicListFragment.FollowableTopicListListener followableTopicListListener = mFollowableTopicListListener;
        // 0x4 comes only from invalidateAll or the all-ones start value. The close listener is
        // therefore attached on the first pass and after a full invalidation, not after setter
        // calls.
        if ((dirtyFlags & 0x4L) != 0) {
            this.closeButton.setOnClickListener(callback10);
        }
        // The include is bound on every pass, whatever the flags.
        executeBindingsOn(bottomSheet);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // followableTopicListListener
        com.alravik.android.news.features.profile_topics.FollowableTopicListFragment.FollowableTopicListListener followableTopicListListener = mFollowableTopicListListener;
        // followableTopicListListener != null
        boolean followableTopicListListenerJavaLangObjectNull = false;



        // One read of the field feeds both the null check and the call; with no listener set, a
        // close-button click does nothing.
        followableTopicListListenerJavaLangObjectNull = (followableTopicListListener) != (null);
        if (followableTopicListListenerJavaLangObjectNull) {


            followableTopicListListener.onDismiss();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottomSheet
        flag 1 (0x2L): followableTopicListListener
        flag 2 (0x4L): null
    flag mapping end*/
}
