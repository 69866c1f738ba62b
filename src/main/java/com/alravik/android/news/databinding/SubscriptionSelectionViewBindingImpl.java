/*
 * Fills the subscription selection view from a SubscriptionSelectionViewmodel and forwards four
 * clicks back to it. setViewModel and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings then reads hasSecondary and the offer's primary and secondary ProductModel,
 * copies each product's texts into the matching views and shows or hides the secondary layout; on
 * a full bind it also attaches four click callbacks. Each click reaches _internalCallbackOnClick
 * with a source ID from 1 to 4, and the handler rereads mViewModel and its offer at that moment.
 * No field inside the view model is observed, so the views change only when setViewModel or
 * invalidateAll runs again.
 */
package com.alravik.android.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alravik.android.news.R;

public class SubscriptionSelectionViewBindingImpl extends SubscriptionSelectionViewBinding implements com.alravik.android.news.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout has no includes; slots 17 to 21 come from the id table below.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.subs_select_dialog, 17);
        sViewsWithIds.put(R.id.subs_select_frame, 18);
        sViewsWithIds.put(R.id.subs_select_primary_layout, 19);
        sViewsWithIds.put(R.id.subs_select_disclaimer, 20);
        sViewsWithIds.put(R.id.subs_select_tos, 21);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView scrollView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener callback11;
    @Nullable
    private final android.view.View.OnClickListener callback12;
    @Nullable
    private final android.view.View.OnClickListener callback13;
    @Nullable
    private final android.view.View.OnClickListener callback14;

    public SubscriptionSelectionViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots: 0 to 16 hold the views whose tags the constructor clears, and 17 to 21 hold
        // the views listed in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private SubscriptionSelectionViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed local fields, which is why onFieldChange always returns false.
        // Each slot is cast to the type the base constructor expects; for example, slot 1 is the
        // close ImageView and slot 2 the header text.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (com.alravik.android.news.features.onboarding.RippleButton) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.alravik.android.news.features.onboarding.RippleButton) bindings[15]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (com.alravik.android.news.features.base.view.MaxWidthLinearLayout) bindings[18]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[21]
            );
        this.primaryBody.setTag(null);
        this.primaryCancel.setTag(null);
        this.primaryPricing.setTag(null);
        this.primarySale.setTag(null);
        this.primarySubheader.setTag(null);
        this.primarySubscribeButton.setTag(null);
        // Slot 0, the NestedScrollView root, is not exposed by the base class, so it is kept here
        // privately.
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.secondaryBody.setTag(null);
        this.secondaryCancel.setTag(null);
        this.secondaryPricing.setTag(null);
        this.secondarySale.setTag(null);
        this.secondarySubheader.setTag(null);
        this.secondarySubscribeButton.setTag(null);
        this.subsSelectCloseButton.setTag(null);
        this.subsSelectHeader.setTag(null);
        this.subsSelectSecondaryLayout.setTag(null);
        this.subsSelectSignin.setTag(null);
        setRootTag(root);
        // listeners
        callback11 = new com.alravik.android.news.generated.callback.OnClickListener(this, 1);
        callback12 = new com.alravik.android.news.generated.callback.OnClickListener(this, 2);
        callback13 = new com.alravik.android.news.generated.callback.OnClickListener(this, 3);
        callback14 = new com.alravik.android.news.generated.callback.OnClickListener(this, 4);
        // Sets flag 0x2 so the first pass both fills the texts and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside both masks that executeBindings tests, 0x3 for texts and
                // visibility and 0x2 for listeners, so it means redo everything.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // There are no child bindings, so pending work means only this class's flags.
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
        // Only variable ID 20 is handled, the same ID the setter passes to notifyPropertyChanged;
        // any other ID returns false.
        if (20 == variableId) {
            setViewModel((com.alravik.android.news.features.subscription_selection.SubscriptionSelectionViewmodel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.alravik.android.news.features.subscription_selection.SubscriptionSelectionViewmodel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x1 reruns only the text and visibility part. Listeners are not reattached
            // because each callback reads mViewModel when clicked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a setViewModel during this pass sets bits for the
            // next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence viewModelPrimaryPricingTextJavaLangObjectNull = null;
        java.lang.CharSequence viewModelPrimaryBulletedDescriptionTextJavaLangObjectNull = null;
        // The field is read once into a local and everything below works from that local, so a
        // concurrent setViewModel affects only the next pass.
        com.alravik.android.news.features.subscription_selection.SubscriptionSelectionViewmodel viewModel = mViewModel;
        java.lang.CharSequence viewModelPrimaryHeaderTextJavaLangObjectNull = null;
        boolean viewModelPrimaryJavaLangObjectNull = false;
        java.lang.CharSequence viewModelPrimarySubheaderTextJavaLangObjectNull = null;
        int subsSelectSecondaryLayoutAndroidVisibilityViewGONEViewVISIBLE = 0;
        boolean viewModelHasSecondary = false;
        boolean notViewModelHasSecondary = false;
        com.alravik.android.news.utils.SubscriptionMessagingHelper.ProductModel viewModelSecondary = null;
        com.alravik.android.news.utils.SubscriptionMessagingHelper.OfferModel viewModelOffer = null;
        boolean viewModelSecondaryJavaLangObjectNull = false;
        java.lang.CharSequence viewModelSecondaryBulletedDescriptionTextJavaLangObjectNull = null;
        java.lang.CharSequence viewModelPrimaryButtonTextJavaLangObjectNull = null;
        com.alravik.android.news.utils.SubscriptionMessagingHelper.ProductModel viewModelPrimary = null;
        java.lang.CharSequence viewModelSecondaryButtonTextJavaLangObjectNull = null;
        java.lang.CharSequence viewModelPrimarySaleTextJavaLangObjectNull = null;
        java.lang.CharSequence viewModelPrimaryCancelTextJavaLangObjectNull = null;
        java.lang.CharSequence viewModelSecondaryCancelTextJavaLangObjectNull = null;
        java.lang.CharSequence viewModelSecondarySubheaderTextJavaLangObjectNull = null;
        java.lang.CharSequence viewModelSecondaryPricingTextJavaLangObjectNull = null;
        java.lang.CharSequence viewModelSecondarySaleTextJavaLangObjectNull = null;

        // Runs when the model was replaced (0x1) or everything was invalidated (0x2). With a null
        // viewModel, hasSecondary stays false and offer stays null. Every text below then stays
        // null and the secondary layout is hidden.
        if ((dirtyFlags & 0x3L) != 0) {



                // Visibility follows hasSecondary alone, while the texts follow the offer's
                // products alone. For example, hasSecondary true with a null secondary product
                // shows the secondary section with blank texts.
                if (viewModel != null) {
                    // read viewModel.hasSecondary
                    viewModelHasSecondary = viewModel.getHasSecondary();
                    // read viewModel.offer
                    viewModelOffer = viewModel.getOffer();
                }


                // read !viewModel.hasSecondary
                notViewModelHasSecondary = !viewModelHasSecondary;
            // This flag holds !hasSecondary. It adds bit 0x8 (no secondary) or
            // 0x4 (has secondary) for this pass only.
            if((dirtyFlags & 0x3L) != 0) {
                if(notViewModelHasSecondary) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // A null offer leaves both products null. Each product is then checked on its own,
                // so an offer with a primary but no secondary product fills the primary views and
                // blanks the secondary ones.
                if (viewModelOffer != null) {
                    // read viewModel.offer.secondaryProduct
                    viewModelSecondary = viewModelOffer.getSecondaryProduct();
                    // read viewModel.offer.primaryProduct
                    viewModelPrimary = viewModelOffer.getPrimaryProduct();
                }
            // Example: hasSecondary false sets 0x8, so this yields View.GONE. hasSecondary true
            // sets 0x4 instead; this block is skipped and the value stays at its initial 0, which
            // is View.VISIBLE.
            if ((dirtyFlags & 0x8L) != 0) {

                // read viewModel.hasSecondary ? View.VISIBLE : View.GONE
                subsSelectSecondaryLayoutAndroidVisibilityViewGONEViewVISIBLE = ((viewModelHasSecondary) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

                // read viewModel.offer.secondaryProduct != null
                viewModelSecondaryJavaLangObjectNull = (viewModelSecondary) != (null);
                // read viewModel.offer.primaryProduct != null
                viewModelPrimaryJavaLangObjectNull = (viewModelPrimary) != (null);


                // read viewModel.offer.secondaryProduct != null ? viewModel.offer.secondaryProduct.getSubheaderText() : null
                viewModelSecondarySubheaderTextJavaLangObjectNull = (viewModelSecondaryJavaLangObjectNull) ? (viewModelSecondary.getSubheaderText()) : (null);
                // read viewModel.offer.secondaryProduct != null ? viewModel.offer.secondaryProduct.getPricingText() : null
                viewModelSecondaryPricingTextJavaLangObjectNull = (viewModelSecondaryJavaLangObjectNull) ? (viewModelSecondary.getPricingText()) : (null);
                // read viewModel.offer.secondaryProduct != null ? viewModel.offer.secondaryProduct.getBulletedDescriptionText() : null
                viewModelSecondaryBulletedDescriptionTextJavaLangObjectNull = (viewModelSecondaryJavaLangObjectNull) ? (viewModelSecondary.getBulletedDescriptionText()) : (null);
                // read viewModel.offer.secondaryProduct != null ? viewModel.offer.secondaryProduct.getSaleText() : null
                viewModelSecondarySaleTextJavaLangObjectNull = (viewModelSecondaryJavaLangObjectNull) ? (viewModelSecondary.getSaleText()) : (null);
                // read viewModel.offer.secondaryProduct != null ? viewModel.offer.secondaryProduct.getCancelText() : null
                viewModelSecondaryCancelTextJavaLangObjectNull = (viewModelSecondaryJavaLangObjectNull) ? (viewModelSecondary.getCancelText()) : (null);
                // read viewModel.offer.secondaryProduct != null ? viewModel.offer.secondaryProduct.getButtonText() : null
                viewModelSecondaryButtonTextJavaLangObjectNull = (viewModelSecondaryJavaLangObjectNull) ? (viewModelSecondary.getButtonText()) : (null);
                // read viewModel.offer.primaryProduct != null ? viewModel.offer.primaryProduct.getBulletedDescriptionText() : null
                viewModelPrimaryBulletedDescriptionTextJavaLangObjectNull = (viewModelPrimaryJavaLangObjectNull) ? (viewModelPrimary.getBulletedDescriptionText()) : (null);
                // read viewModel.offer.primaryProduct != null ? viewModel.offer.primaryProduct.getSaleText() : null
                viewModelPrimarySaleTextJavaLangObjectNull = (viewModelPrimaryJavaLangObjectNull) ? (viewModelPrimary.getSaleText()) : (null);
                // read viewModel.offer.primaryProduct != null ? viewModel.offer.primaryProduct.getPricingText() : null
                viewModelPrimaryPricingTextJavaLangObjectNull = (viewModelPrimaryJavaLangObjectNull) ? (viewModelPrimary.getPricingText()) : (null);
                // read viewModel.offer.primaryProduct != null ? viewModel.offer.primaryProduct.getCancelText() : null
                viewModelPrimaryCancelTextJavaLangObjectNull = (viewModelPrimaryJavaLangObjectNull) ? (viewModelPrimary.getCancelText()) : (null);
                // read viewModel.offer.primaryProduct != null ? viewModel.offer.primaryProduct.getButtonText() : null
                viewModelPrimaryButtonTextJavaLangObjectNull = (viewModelPrimaryJavaLangObjectNull) ? (viewModelPrimary.getButtonText()) : (null);
                // read viewModel.offer.primaryProduct != null ? viewModel.offer.primaryProduct.getHeaderText() : null
                viewModelPrimaryHeaderTextJavaLangObjectNull = (viewModelPrimaryJavaLangObjectNull) ? (viewModelPrimary.getHeaderText()) : (null);
                // read viewModel.offer.primaryProduct != null ? viewModel.offer.primaryProduct.getSubheaderText() : null
                viewModelPrimarySubheaderTextJavaLangObjectNull = (viewModelPrimaryJavaLangObjectNull) ? (viewModelPrimary.getSubheaderText()) : (null);
        }
        // Same condition as the read block, so the values computed there are applied together; a
        // null value leaves the view with no text.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryBody, viewModelPrimaryBulletedDescriptionTextJavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryCancel, viewModelPrimaryCancelTextJavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryPricing, viewModelPrimaryPricingTextJavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primarySale, viewModelPrimarySaleTextJavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primarySubheader, viewModelPrimarySubheaderTextJavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primarySubscribeButton, viewModelPrimaryButtonTextJavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryBody, viewModelSecondaryBulletedDescriptionTextJavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryCancel, viewModelSecondaryCancelTextJavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryPricing, viewModelSecondaryPricingTextJavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondarySale, viewModelSecondarySaleTextJavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondarySubheader, viewModelSecondarySubheaderTextJavaLangObjectNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondarySubscribeButton, viewModelSecondaryButtonTextJavaLangObjectNull);
            // The screen header takes the primary product's header text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subsSelectHeader, viewModelPrimaryHeaderTextJavaLangObjectNull);
            // Visibility is written on every 0x3 pass, including the initial 0 (VISIBLE) when
            // hasSecondary is true.
            this.subsSelectSecondaryLayout.setVisibility(subsSelectSecondaryLayoutAndroidVisibilityViewGONEViewVISIBLE);
        }
        // Only a full invalidation (0x2) attaches listeners. The listener objects never change, so
        // attaching them once per full bind is enough.
        if ((dirtyFlags & 0x2L) != 0) {

            // Each clickable view gets its own callback object, so one handler can tell the clicks
            // apart by source ID.
            this.primarySubscribeButton.setOnClickListener(callback12);
            this.secondarySubscribeButton.setOnClickListener(callback13);
            this.subsSelectCloseButton.setOnClickListener(callback11);
            this.subsSelectSignin.setOnClickListener(callback14);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        switch(sourceId) {
            case 1: {
                // viewModel
                com.alravik.android.news.features.subscription_selection.SubscriptionSelectionViewmodel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // Close: calls onCancel only when a view model is set; otherwise the click does
                // nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onCancel();
                }
                break;
            }
            case 2: {
                // viewModel
                com.alravik.android.news.features.subscription_selection.SubscriptionSelectionViewmodel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Primary subscribe needs a view model, an offer and a primary product, checked in
                // that order.
                if (viewModelJavaLangObjectNull) {


                    // read viewModel.offer
                    com.alravik.android.news.utils.SubscriptionMessagingHelper.OfferModel viewModelOffer = viewModel.getOffer();
                    // read viewModel.offer != null
                    boolean viewModelOfferJavaLangObjectNull = (viewModelOffer) != (null);
                    // The offer is read at click time, so the product ID sent comes from the
                    // current offer even if the views were filled from an earlier one; a null
                    // offer or product drops the click.
                    if (viewModelOfferJavaLangObjectNull) {


                        // read viewModel.offer.primaryProduct
                        com.alravik.android.news.utils.SubscriptionMessagingHelper.ProductModel viewModelOfferPrimaryProduct = viewModelOffer.getPrimaryProduct();
                        // read viewModel.offer.primaryProduct != null
                        boolean viewModelOfferPrimaryProductJavaLangObjectNull = (viewModelOfferPrimaryProduct) != (null);
                        if (viewModelOfferPrimaryProductJavaLangObjectNull) {


                            // read viewModel.offer.primaryProduct.getSubscriptionProductId()
                            java.lang.String viewModelOfferPrimaryProductGetSubscriptionProductId = viewModelOfferPrimaryProduct.getSubscriptionProductId();


                            // The product ID is passed to onSubscribeClick exactly as
                            // getSubscriptionProductId returned it.
                            viewModel.onSubscribeClick(viewModelOfferPrimaryProductGetSubscriptionProductId);
                        }
                    }
                }
                break;
            }
            case 3: {
                // viewModel
                com.alravik.android.news.features.subscription_selection.SubscriptionSelectionViewmodel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // read viewModel.offer
                    com.alravik.android.news.utils.SubscriptionMessagingHelper.OfferModel viewModelOffer = viewModel.getOffer();
                    // read viewModel.offer != null
                    boolean viewModelOfferJavaLangObjectNull = (viewModelOffer) != (null);
                    if (viewModelOfferJavaLangObjectNull) {


                        // read viewModel.offer.secondaryProduct
                        com.alravik.android.news.utils.SubscriptionMessagingHelper.ProductModel viewModelOfferSecondaryProduct = viewModelOffer.getSecondaryProduct();
                        // read viewModel.offer.secondaryProduct != null
                        boolean viewModelOfferSecondaryProductJavaLangObjectNull = (viewModelOfferSecondaryProduct) != (null);
                        // Same path as the primary button, but through the offer's secondary
                        // product; with no secondary product the click is dropped.
                        if (viewModelOfferSecondaryProductJavaLangObjectNull) {


                            // read viewModel.offer.secondaryProduct.getSubscriptionProductId()
                            java.lang.String viewModelOfferSecondaryProductGetSubscriptionProductId = viewModelOfferSecondaryProduct.getSubscriptionProductId();


                            viewModel.onSubscribeClick(viewModelOfferSecondaryProductGetSubscriptionProductId);
                        }
                    }
                }
                break;
            }
            case 4: {
                // viewModel
                com.alravik.android.news.features.subscription_selection.SubscriptionSelectionViewmodel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // Sign-in: calls onSignIn when a view model is set and does nothing otherwise.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onSignIn();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag 2 (0x4L): !viewModel.hasSecondary is false
        flag 3 (0x8L): !viewModel.hasSecondary is true
    flag mapping end*/
}
