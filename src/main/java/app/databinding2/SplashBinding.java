/*
 * Binds the personal page layout to a PersonalFragment model and two strings. setSubtitle,
 * setModel and setTitle each store a value, set one dirty bit and request a rebind.
 * executeBindings then applies only the parts whose bits are set: the subtitle feeds versionText,
 * the title feeds emailText, and the model is wrapped in eight cached click listeners. Each
 * listener forwards its view's clicks to one PersonalFragment method. mDirtyFlags is the state
 * shared between the setters and the binding pass, guarded by synchronizing on this binding.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dralafen.pro.R;
import com.youth.banner.Banner;

public class SplashBinding extends PersonalFragmentBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 11 to 13 are found by id. The other eleven of the fourteen slots passed to
        // mapBindings come from layout tags.
        sViewsWithIds.put(R.id.banner, 11);
        sViewsWithIds.put(R.id.ivLogo, 12);
        sViewsWithIds.put(R.id.llAgreement, 13);
    }

    // dirty flag
    public long mDirtyFlags = -1L;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Each listener field is created on the first pass that has a model and is reused afterwards;
     * only its target is swapped by setValue.
     */
    public OpenTabOneListener openTabOneListener;
    public OpenTabFourListener openTabFourListener;
    public OpenHealthyCurriculumListener openHealthyCurriculumListener;
    public OpenTabFiveListener openTabFiveListener;
    public OpenPrivacyAgreementListener openPrivacyAgreementListener;
    public OpenUsageTutorialListener openUsageTutorialListener;
    public OpenMiniProgramListener openMiniProgramListener;
    public OpenServiceAgreementListener openServiceAgreementListener;

    /**
     * The flag bits are 0x1 for the subtitle, 0x2 for the model, 0x4 for the title and 0x8 for a
     * full rebind. The all-ones starting word is replaced with 0x8 by the constructor's
     * invalidateAll.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read into locals once, so the whole pass works from one snapshot of the
        // bound values.
        java.lang.String subtitle = mSubtitle;
        app.profile.PersonalFragment model = mModel;
        java.lang.String title = mTitle;
        java.lang.String versionTextAndroidStringVersionPrefixSubtitle = null;
        OpenServiceAgreementListener modelOnModelPhone = null;
        OpenTabFiveListener modelOnModelSettings = null;
        OpenMiniProgramListener modelOnModelHelp = null;
        OpenPrivacyAgreementListener modelOnModelName = null;
        OpenHealthyCurriculumListener modelOnModelWallet = null;
        OpenTabFourListener modelOnModelOrder = null;
        OpenUsageTutorialListener modelOnModelLogout = null;
        OpenTabOneListener modelOnModelAvatar = null;

        // Mask 0x9 matches a subtitle change or a full rebind. For example, after setTitle alone
        // the flags are 0x4, and 0x4 & 0x9 is 0, so the version text is neither rebuilt nor reset.
        if ((dirtyFlags & 0x9L) != 0) {
            // version prefix string followed by the subtitle
            versionTextAndroidStringVersionPrefixSubtitle = (this.versionText.getResources().getString(R.string.version_prefix)) + (subtitle);
        }
        // Mask 0xa matches a model change or a full rebind. With a null model every listener local
        // stays null, and the block below clears all eight click listeners.
        if ((dirtyFlags & 0xaL) != 0 && model != null) {
                modelOnModelAvatar = this.openTabOneListener;
                if (modelOnModelAvatar == null) {
                    modelOnModelAvatar = new OpenTabOneListener();
                    this.openTabOneListener = modelOnModelAvatar;
                }

                modelOnModelAvatar = modelOnModelAvatar.setValue(model);

                modelOnModelOrder = this.openTabFourListener;
                if (modelOnModelOrder == null) {
                    modelOnModelOrder = new OpenTabFourListener();
                    this.openTabFourListener = modelOnModelOrder;
                }

                modelOnModelOrder = modelOnModelOrder.setValue(model);

                modelOnModelWallet = this.openHealthyCurriculumListener;
                if (modelOnModelWallet == null) {
                    modelOnModelWallet = new OpenHealthyCurriculumListener();
                    this.openHealthyCurriculumListener = modelOnModelWallet;
                }

                modelOnModelWallet = modelOnModelWallet.setValue(model);

                modelOnModelSettings = this.openTabFiveListener;
                if (modelOnModelSettings == null) {
                    modelOnModelSettings = new OpenTabFiveListener();
                    this.openTabFiveListener = modelOnModelSettings;
                }

                modelOnModelSettings = modelOnModelSettings.setValue(model);

                modelOnModelHelp = this.openMiniProgramListener;
                if (modelOnModelHelp == null) {
                    modelOnModelHelp = new OpenMiniProgramListener();
                    this.openMiniProgramListener = modelOnModelHelp;
                }

                modelOnModelHelp = modelOnModelHelp.setValue(model);

                modelOnModelLogout = this.openUsageTutorialListener;
                if (modelOnModelLogout == null) {
                    modelOnModelLogout = new OpenUsageTutorialListener();
                    this.openUsageTutorialListener = modelOnModelLogout;
                }

                modelOnModelLogout = modelOnModelLogout.setValue(model);

                modelOnModelName = this.openPrivacyAgreementListener;
                if (modelOnModelName == null) {
                    modelOnModelName = new OpenPrivacyAgreementListener();
                    this.openPrivacyAgreementListener = modelOnModelName;
                }

                modelOnModelName = modelOnModelName.setValue(model);

                modelOnModelPhone = this.openServiceAgreementListener;
                if (modelOnModelPhone == null) {
                    modelOnModelPhone = new OpenServiceAgreementListener();
                    this.openServiceAgreementListener = modelOnModelPhone;
                }

                modelOnModelPhone = modelOnModelPhone.setValue(model);
        }
        // Each view gets the listener whose onClick calls the matching PersonalFragment method.
        // The pairs are: avatarImage to openTabOne, helpLayout to openMiniProgram, logoutLayout to
        // openUsageTutorial, nameText to openPrivacyAgreement, orderLayout to openTabFour,
        // phoneText to openServiceAgreement, settingsLayout to openTabFive, and walletLayout to
        // openHealthyCurriculum. The local variable names do not follow this mapping.
        if ((dirtyFlags & 0xaL) != 0) {
            this.avatarImage.setOnClickListener(modelOnModelAvatar);
            this.helpLayout.setOnClickListener(modelOnModelHelp);
            this.logoutLayout.setOnClickListener(modelOnModelLogout);
            this.nameText.setOnClickListener(modelOnModelName);
            this.orderLayout.setOnClickListener(modelOnModelOrder);
            this.phoneText.setOnClickListener(modelOnModelPhone);
            this.settingsLayout.setOnClickListener(modelOnModelSettings);
            this.walletLayout.setOnClickListener(modelOnModelWallet);
        }
        // Mask 0xc matches a title change or a full rebind. The title is set as is, null included.
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailText, title);
        }
        // The version string was built earlier under the same mask and is only applied here.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionText, versionTextAndroidStringVersionPrefixSubtitle);
        }
    }
    // Listener Stub Implementations
    public static class OpenMiniProgramListener implements android.view.View.OnClickListener{
        /**
         * This is the target for onClick. setValue returns null for a null target, so in that case
         * the view is left with no listener.
         */
        public app.profile.PersonalFragment value;
        public OpenMiniProgramListener setValue(app.profile.PersonalFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openMiniProgram(arg0); 
        }
    }
    /**
     * Each listener class from here on follows the same pattern and differs only in the
     * PersonalFragment method its onClick calls.
     */
    public static class OpenServiceAgreementListener implements android.view.View.OnClickListener{
        public app.profile.PersonalFragment value;
        public OpenServiceAgreementListener setValue(app.profile.PersonalFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openServiceAgreement(arg0); 
        }
    }
    public static class OpenTabOneListener implements android.view.View.OnClickListener{
        public app.profile.PersonalFragment value;
        public OpenTabOneListener setValue(app.profile.PersonalFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openTabOne(arg0); 
        }
    }
    public static class OpenTabFourListener implements android.view.View.OnClickListener{
        public app.profile.PersonalFragment value;
        public OpenTabFourListener setValue(app.profile.PersonalFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openTabFour(arg0); 
        }
    }
    public static class OpenHealthyCurriculumListener implements android.view.View.OnClickListener{
        public app.profile.PersonalFragment value;
        public OpenHealthyCurriculumListener setValue(app.profile.PersonalFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openHealthyCurriculum(arg0); 
        }
    }
    public static class OpenPrivacyAgreementListener implements android.view.View.OnClickListener{
        public app.profile.PersonalFragment value;
        public OpenPrivacyAgreementListener setValue(app.profile.PersonalFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openPrivacyAgreement(arg0); 
        }
    }
    public static class OpenTabFiveListener implements android.view.View.OnClickListener{
        public app.profile.PersonalFragment value;
        public OpenTabFiveListener setValue(app.profile.PersonalFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openTabFive(arg0); 
        }
    }
    public static class OpenUsageTutorialListener implements android.view.View.OnClickListener{
        public app.profile.PersonalFragment value;
        public OpenUsageTutorialListener setValue(app.profile.PersonalFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openUsageTutorial(arg0); 
        }
    }
    public SplashBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * The thirteen views go to the parent in the order its constructor expects. Swapping two
     * indices of the same view type would compile but bind the wrong view.
     */
    public SplashBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Banner) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            );
        // Tags are cleared only on views filled from tagged slots. The three id-mapped views in
        // slots 11 to 13 are not touched.
        this.avatarImage.setTag(null);
        this.helpLayout.setTag(null);
        this.logoutLayout.setTag(null);
        this.orderLayout.setTag(null);
        // The view in slot 0 is kept in this class's own field instead of being passed to the
        // parent.
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.settingsLayout.setTag(null);
        this.walletLayout.setTag(null);
        this.emailText.setTag(null);
        this.nameText.setTag(null);
        this.phoneText.setTag(null);
        this.versionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone falls inside all three masks, 0x9, 0xa and 0xc, so a full invalidation
                // reapplies both texts and all listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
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
        // Ids 36, 18 and 24 each route to the setter that reports the same id through
        // notifyPropertyChanged. An unknown id changes nothing and returns false.
        if (36 == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else if (18 == variableId) {
            setModel((app.profile.PersonalFragment) variable);
        }
        else if (24 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSubtitle(@Nullable java.lang.String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            // The bit is ORed in, so changes that arrive before a pass accumulate. For example,
            // setSubtitle then setModel leaves 0x3, which matches masks 0x9 and 0xa but not 0xc.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setModel(@Nullable app.profile.PersonalFragment Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent was given 0 observable fields, so this always reports no change.
        return false;
    }
}
