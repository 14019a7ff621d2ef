/*
 * Resolves data binding for the app's layouts. getDataBinder turns a layout resource id into a
 * local constant through INTERNAL_LAYOUT_ID_LOOKUP, checks the inflated root's tag against the
 * expected string and constructs the matching binding class. getLayoutId does the reverse, from
 * tag to resource id, through InnerLayoutIdLookup. The two tables and the switch list the same 36
 * layouts and must be changed together. A layout not listed gives null or 0, and the library then
 * asks the mappers from collectDependencies.
 */
package com.dralafen.pro;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import app.databinding2.ActionBarBindingImpl;
import app.databinding2.ActivityLogoutBindingImpl;
import app.databinding2.ActivityMainBindingImpl;
import app.databinding2.ActivityPdfBindingImpl;
import app.databinding2.ActivityPhoneVerifyBindingImpl;
import app.databinding2.ActivityPlayerBindingImpl;
import app.databinding2.ActivitySearchDeviceBindingImpl;
import app.databinding2.CaptchaBinding;
import app.databinding2.CaptchaBinding2;
import app.databinding2.DashboardBindingImpl;
import app.databinding2.DatePickerBindingImpl;
import app.databinding2.DateYearBindingImpl;
import app.databinding2.DialogCommonBindingImpl;
import app.databinding2.FragmentContainerBindingImpl;
import app.databinding2.FragmentDeviceBindingImpl;
import app.databinding2.FragmentHomeConnectBindingImpl;
import app.databinding2.FrameLayoutBinding;
import app.databinding2.GenderPickerSheetBindingImpl;
import app.databinding2.InfoPanelBinding;
import app.databinding2.InputLineBinding;
import app.databinding2.ItemDateDayBindingImpl;
import app.databinding2.ItemDeviceBindingImpl;
import app.databinding2.ItemSelectorValueBindingImpl;
import app.databinding2.LabelValueBindingImpl;
import app.databinding2.LoginFormBinding;
import app.databinding2.LoginFragmentBindingImpl;
import app.databinding2.LottieBinding;
import app.databinding2.PictureSelectorContentBinding;
import app.databinding2.ProfileDetailBinding;
import app.databinding2.RecyclerViewLayoutBindingImpl;
import app.databinding2.ReportFragmentBinding;
import app.databinding2.SampleReportBindingImpl;
import app.databinding2.SplashBinding;
import app.databinding2.TextLayoutBindingImpl;
import app.databinding2.WebActivityBindingImpl;
import app.databinding2.WelcomeBindingImpl;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app module's mapper, as the data binding compiler would generate it: each data binding layout's
 * R.layout id to its binding class in app.databinding2, checked against the root's "layout/<name>_0" tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids run from 1 to 36, with none at 0. SparseIntArray.get returns 0 for a missing key,
     * and getDataBinder treats anything not above 0 as a layout it does not handle. The values
     * only need to be distinct and positive; they are numbered in the order of the layout names.
     */
    private static final int LAYOUT_ACTIONBAR = 1;
    private static final int LAYOUT_ACTIVITYLOGIN = 2;
    private static final int LAYOUT_ACTIVITYLOGOUT = 3;
    private static final int LAYOUT_ACTIVITYMAIN = 4;
    private static final int LAYOUT_ACTIVITYPDF = 5;
    private static final int LAYOUT_ACTIVITYPLAYER = 6;
    private static final int LAYOUT_ACTIVITYSEARCHDEVICE = 7;
    private static final int LAYOUT_ACTIVITYWEB = 8;
    private static final int LAYOUT_BOTTOMSHEETDATEPICKER = 9;
    private static final int LAYOUT_BOTTOMSHEETGENDERPICKER = 10;
    private static final int LAYOUT_BOTTOMSHEETPICTURESELECTOR = 11;
    private static final int LAYOUT_BOTTOMSHEETSHARE = 12;
    private static final int LAYOUT_DIALOGCAPTCHAIMAGE = 13;
    private static final int LAYOUT_DIALOGCOMMOM = 14;
    private static final int LAYOUT_DIALOGEDITTEXT = 15;
    private static final int LAYOUT_DIALOGSELECTOR = 16;
    private static final int LAYOUT_FRAGMENTANGEL = 17;
    private static final int LAYOUT_FRAGMENTCONTAINER = 18;
    private static final int LAYOUT_FRAGMENTDEVICE = 19;
    private static final int LAYOUT_FRAGMENTHOMECONNECT = 20;
    private static final int LAYOUT_FRAGMENTHOMEECG = 21;
    private static final int LAYOUT_FRAGMENTLOGIN = 22;
    private static final int LAYOUT_FRAGMENTPERSONAL = 23;
    private static final int LAYOUT_FRAGMENTPROFILE = 24;
    private static final int LAYOUT_FRAGMENTPROFILEEDIT = 25;
    private static final int LAYOUT_FRAGMENTREPORT = 26;
    private static final int LAYOUT_FRAGMENTSEARCH = 27;
    private static final int LAYOUT_FRAGMENTVERIFYCODE = 28;
    private static final int LAYOUT_ITEMDATEDAY = 29;
    private static final int LAYOUT_ITEMDATEYEAR = 30;
    private static final int LAYOUT_ITEMDEVICELIST = 31;
    private static final int LAYOUT_ITEMREPORT = 32;
    private static final int LAYOUT_ITEMSELECTORVALUE = 33;
    private static final int LAYOUT_LAYOUTLABELVALUE = 34;
    private static final int LAYOUT_LAYOUTSAMPLEREPORT = 35;
    /**
     * This is the highest local id, so a new layout would take 37 and needs its own case in the
     * switch.
     */
    private static final int LAYOUT_LAYOUTSWIPECAPTCHA = 36;

    /**
     * The initial capacity covers the 36 entries put below, so the array need not grow while the
     * static block runs.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(36);

    static {
        // R ids are not constants (--non-constant-id), so they are looked up, never switched on
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.action_bar, LAYOUT_ACTIONBAR);
        // Any layout added to the switch also needs a put here. Without it, SparseIntArray returns
        // 0 and getDataBinder returns null for that layout instead of a binding.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_logout, LAYOUT_ACTIVITYLOGOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pdf, LAYOUT_ACTIVITYPDF);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_player, LAYOUT_ACTIVITYPLAYER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_device, LAYOUT_ACTIVITYSEARCHDEVICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_date_picker, LAYOUT_BOTTOMSHEETDATEPICKER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_gender_picker, LAYOUT_BOTTOMSHEETGENDERPICKER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_picture_selector, LAYOUT_BOTTOMSHEETPICTURESELECTOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_share, LAYOUT_BOTTOMSHEETSHARE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_captcha_image, LAYOUT_DIALOGCAPTCHAIMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_commom, LAYOUT_DIALOGCOMMOM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_edit_text, LAYOUT_DIALOGEDITTEXT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_selector, LAYOUT_DIALOGSELECTOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_angel, LAYOUT_FRAGMENTANGEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_container, LAYOUT_FRAGMENTCONTAINER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device, LAYOUT_FRAGMENTDEVICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_connect, LAYOUT_FRAGMENTHOMECONNECT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_ecg, LAYOUT_FRAGMENTHOMEECG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_personal, LAYOUT_FRAGMENTPERSONAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_edit, LAYOUT_FRAGMENTPROFILEEDIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_report, LAYOUT_FRAGMENTREPORT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_verify_code, LAYOUT_FRAGMENTVERIFYCODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_date_day, LAYOUT_ITEMDATEDAY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_date_year, LAYOUT_ITEMDATEYEAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_list, LAYOUT_ITEMDEVICELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_report, LAYOUT_ITEMREPORT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_selector_value, LAYOUT_ITEMSELECTORVALUE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_label_value, LAYOUT_LAYOUTLABELVALUE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_sample_report, LAYOUT_LAYOUTSAMPLEREPORT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_swipe_captcha, LAYOUT_LAYOUTSWIPECAPTCHA);
    }

    /**
     * Called with the layout's R id and its inflated root view. It returns the binding, returns
     * null for a layout this module does not list, or throws when the root does not carry that
     * layout's tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For a layout id not in the table this gives 0, so every tag check is skipped and the
        // method returns null at the end.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is read only after the id is known to be one of ours, so views from other
            // modules' layouts are never inspected here.
            final Object tag = view.getTag();
            if (tag == null) {
                // A null tag means the view did not come from one of these binding layouts. That
                // fails at once with RuntimeException rather than returning null.
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only its own layout's tag. A view inflated from a different layout
            // but passed with this id throws IllegalArgumentException naming the expected layout
            // and the tag received.
            switch (localizedLayoutId) {
                case LAYOUT_ACTIONBAR: {
                    if ("layout/action_bar_0".equals(tag)) {
                        // For example, inflating action_bar gives a root tagged
                        // layout/action_bar_0. That equals this string, so an ActionBarBindingImpl
                        // wraps the view.
                        return new ActionBarBindingImpl(component, view);
                    }
                    // For example, a root tagged layout/activity_main_0 passed with the action_bar
                    // id lands here. The message shows the mismatched tag, which points to a wrong
                    // id or view at the call site.
                    throw new IllegalArgumentException("The tag for action_bar is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYLOGIN: {
                    if ("layout/activity_login_0".equals(tag)) {
                        // activity_login is bound by FrameLayoutBinding, not a class named after
                        // the layout, so code that casts this layout's binding must use that type.
                        return new FrameLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYLOGOUT: {
                    if ("layout/activity_logout_0".equals(tag)) {
                        return new ActivityLogoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_logout is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYMAIN: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYPDF: {
                    if ("layout/activity_pdf_0".equals(tag)) {
                        return new ActivityPdfBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_pdf is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYPLAYER: {
                    if ("layout/activity_player_0".equals(tag)) {
                        return new ActivityPlayerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_player is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYSEARCHDEVICE: {
                    if ("layout/activity_search_device_0".equals(tag)) {
                        return new ActivitySearchDeviceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_search_device is invalid. Received: " + tag);
                }
                case LAYOUT_ACTIVITYWEB: {
                    if ("layout/activity_web_0".equals(tag)) {
                        // activity_web maps to WebActivityBindingImpl, with the words in the
                        // reverse order of the layout name.
                        return new WebActivityBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
                }
                case LAYOUT_BOTTOMSHEETDATEPICKER: {
                    if ("layout/bottom_sheet_date_picker_0".equals(tag)) {
                        // The bottom sheet layouts use binding classes without the bottom sheet
                        // words; this one is DatePickerBindingImpl.
                        return new DatePickerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bottom_sheet_date_picker is invalid. Received: " + tag);
                }
                case LAYOUT_BOTTOMSHEETGENDERPICKER: {
                    if ("layout/bottom_sheet_gender_picker_0".equals(tag)) {
                        // bottom_sheet_gender_picker is bound by GenderPickerSheetBindingImpl.
                        return new GenderPickerSheetBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bottom_sheet_gender_picker is invalid. Received: " + tag);
                }
                case LAYOUT_BOTTOMSHEETPICTURESELECTOR: {
                    if ("layout/bottom_sheet_picture_selector_0".equals(tag)) {
                        // The picture selector sheet is bound by PictureSelectorContentBinding,
                        // which has no Impl suffix.
                        return new PictureSelectorContentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bottom_sheet_picture_selector is invalid. Received: " + tag);
                }
                case LAYOUT_BOTTOMSHEETSHARE: {
                    if ("layout/bottom_sheet_share_0".equals(tag)) {
                        // bottom_sheet_share is bound by InfoPanelBinding. The names do not match,
                        // so search by layout name when changing either one.
                        return new InfoPanelBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bottom_sheet_share is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGCAPTCHAIMAGE: {
                    if ("layout/dialog_captcha_image_0".equals(tag)) {
                        // dialog_captcha_image uses CaptchaBinding2, while layout_swipe_captcha
                        // further down uses CaptchaBinding; they are two different classes.
                        return new CaptchaBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_captcha_image is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGCOMMOM: {
                    if ("layout/dialog_commom_0".equals(tag)) {
                        return new DialogCommonBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_commom is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGEDITTEXT: {
                    if ("layout/dialog_edit_text_0".equals(tag)) {
                        // dialog_edit_text is bound by InputLineBinding, so casts of its binding
                        // must use that type.
                        return new InputLineBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_edit_text is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGSELECTOR: {
                    if ("layout/dialog_selector_0".equals(tag)) {
                        // dialog_selector is bound by RecyclerViewLayoutBindingImpl.
                        return new RecyclerViewLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_selector is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTANGEL: {
                    if ("layout/fragment_angel_0".equals(tag)) {
                        // fragment_angel is bound by WelcomeBindingImpl.
                        return new WelcomeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_angel is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTCONTAINER: {
                    if ("layout/fragment_container_0".equals(tag)) {
                        return new FragmentContainerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_container is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTDEVICE: {
                    if ("layout/fragment_device_0".equals(tag)) {
                        return new FragmentDeviceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_device is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTHOMECONNECT: {
                    if ("layout/fragment_home_connect_0".equals(tag)) {
                        return new FragmentHomeConnectBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home_connect is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTHOMEECG: {
                    if ("layout/fragment_home_ecg_0".equals(tag)) {
                        // fragment_home_ecg is bound by DashboardBindingImpl.
                        return new DashboardBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home_ecg is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTLOGIN: {
                    if ("layout/fragment_login_0".equals(tag)) {
                        // fragment_login uses LoginFragmentBindingImpl, with the words of the
                        // layout name reversed.
                        return new LoginFragmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTPERSONAL: {
                    if ("layout/fragment_personal_0".equals(tag)) {
                        // fragment_personal is bound by SplashBinding.
                        return new SplashBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_personal is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTPROFILE: {
                    if ("layout/fragment_profile_0".equals(tag)) {
                        // fragment_profile is bound by ProfileDetailBinding.
                        return new ProfileDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTPROFILEEDIT: {
                    if ("layout/fragment_profile_edit_0".equals(tag)) {
                        // fragment_profile_edit is bound by LoginFormBinding. That is a different
                        // class from the LoginFragmentBindingImpl used for fragment_login.
                        return new LoginFormBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_profile_edit is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTREPORT: {
                    if ("layout/fragment_report_0".equals(tag)) {
                        // fragment_report is bound by ReportFragmentBinding, which has no Impl
                        // suffix.
                        return new ReportFragmentBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_report is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSEARCH: {
                    if ("layout/fragment_search_0".equals(tag)) {
                        // fragment_search is bound by LottieBinding.
                        return new LottieBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTVERIFYCODE: {
                    if ("layout/fragment_verify_code_0".equals(tag)) {
                        // fragment_verify_code is bound by ActivityPhoneVerifyBindingImpl, even
                        // though the layout is a fragment one.
                        return new ActivityPhoneVerifyBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_verify_code is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMDATEDAY: {
                    if ("layout/item_date_day_0".equals(tag)) {
                        return new ItemDateDayBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_date_day is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMDATEYEAR: {
                    if ("layout/item_date_year_0".equals(tag)) {
                        // item_date_year is bound by DateYearBindingImpl, while item_date_day
                        // keeps the full name in ItemDateDayBindingImpl.
                        return new DateYearBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_date_year is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMDEVICELIST: {
                    if ("layout/item_device_list_0".equals(tag)) {
                        // item_device_list is bound by ItemDeviceBindingImpl, without the list
                        // word.
                        return new ItemDeviceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_device_list is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMREPORT: {
                    if ("layout/item_report_0".equals(tag)) {
                        // item_report is bound by TextLayoutBindingImpl.
                        return new TextLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_report is invalid. Received: " + tag);
                }
                case LAYOUT_ITEMSELECTORVALUE: {
                    if ("layout/item_selector_value_0".equals(tag)) {
                        return new ItemSelectorValueBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_selector_value is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTLABELVALUE: {
                    if ("layout/layout_label_value_0".equals(tag)) {
                        // layout_label_value drops the layout prefix and is bound by
                        // LabelValueBindingImpl.
                        return new LabelValueBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_label_value is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTSAMPLEREPORT: {
                    if ("layout/layout_sample_report_0".equals(tag)) {
                        // layout_sample_report likewise becomes SampleReportBindingImpl.
                        return new SampleReportBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_sample_report is invalid. Received: " + tag);
                }
                case LAYOUT_LAYOUTSWIPECAPTCHA: {
                    if ("layout/layout_swipe_captcha_0".equals(tag)) {
                        // layout_swipe_captcha is bound by CaptchaBinding, the class without the 2
                        // suffix.
                        return new CaptchaBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_swipe_captcha is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the id is not in INTERNAL_LAYOUT_ID_LOOKUP. Every case in the switch
        // either returns or throws, so a listed layout never falls through to here.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // only for <merge> roots, which no layout here has
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag maps to 0. Android never uses 0 as a resource id, so callers read it as
        // unknown.
        if (tag == null) {
            return 0;
        }
        // The first use of InnerLayoutIdLookup runs its static block, so the tag table is built on
        // the first call to this method and not when this mapper loads.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // Unboxes the stored id. An unknown tag falls back to 0 rather than throwing.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // the bindings use literal variable ids and no BR class
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A capacity of 1 fits the single dependency added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // The base adapters mapper from the data binding library is one of the mappers the library
        // consults for layouts this mapper does not list.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Nested holder class. The JVM initialises it only when getLayoutId first reads sKeys, and
     * class initialisation is thread-safe, so no locking is needed.
     */
    private static class InnerLayoutIdLookup {
        /**
         * A capacity of 36 rounds up to a 64-slot table. Its resize threshold at the default load
         * factor of 0.75 is 48, so the 36 entries below never cause a rehash.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(36);

        static {
            // Each key is the tag string that getDataBinder compares against, and each value is
            // the R.layout id. The tags must stay identical to the case strings above, or
            // getLayoutId and getDataBinder disagree about a layout.
            sKeys.put("layout/action_bar_0", R.layout.action_bar);
            sKeys.put("layout/activity_login_0", R.layout.activity_login);
            sKeys.put("layout/activity_logout_0", R.layout.activity_logout);
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/activity_pdf_0", R.layout.activity_pdf);
            sKeys.put("layout/activity_player_0", R.layout.activity_player);
            sKeys.put("layout/activity_search_device_0", R.layout.activity_search_device);
            sKeys.put("layout/activity_web_0", R.layout.activity_web);
            sKeys.put("layout/bottom_sheet_date_picker_0", R.layout.bottom_sheet_date_picker);
            sKeys.put("layout/bottom_sheet_gender_picker_0", R.layout.bottom_sheet_gender_picker);
            sKeys.put("layout/bottom_sheet_picture_selector_0", R.layout.bottom_sheet_picture_selector);
            sKeys.put("layout/bottom_sheet_share_0", R.layout.bottom_sheet_share);
            sKeys.put("layout/dialog_captcha_image_0", R.layout.dialog_captcha_image);
            sKeys.put("layout/dialog_commom_0", R.layout.dialog_commom);
            sKeys.put("layout/dialog_edit_text_0", R.layout.dialog_edit_text);
            sKeys.put("layout/dialog_selector_0", R.layout.dialog_selector);
            sKeys.put("layout/fragment_angel_0", R.layout.fragment_angel);
            sKeys.put("layout/fragment_container_0", R.layout.fragment_container);
            sKeys.put("layout/fragment_device_0", R.layout.fragment_device);
            sKeys.put("layout/fragment_home_connect_0", R.layout.fragment_home_connect);
            sKeys.put("layout/fragment_home_ecg_0", R.layout.fragment_home_ecg);
            sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
            sKeys.put("layout/fragment_personal_0", R.layout.fragment_personal);
            sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
            sKeys.put("layout/fragment_profile_edit_0", R.layout.fragment_profile_edit);
            sKeys.put("layout/fragment_report_0", R.layout.fragment_report);
            sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
            sKeys.put("layout/fragment_verify_code_0", R.layout.fragment_verify_code);
            sKeys.put("layout/item_date_day_0", R.layout.item_date_day);
            sKeys.put("layout/item_date_year_0", R.layout.item_date_year);
            sKeys.put("layout/item_device_list_0", R.layout.item_device_list);
            sKeys.put("layout/item_report_0", R.layout.item_report);
            sKeys.put("layout/item_selector_value_0", R.layout.item_selector_value);
            sKeys.put("layout/layout_label_value_0", R.layout.layout_label_value);
            sKeys.put("layout/layout_sample_report_0", R.layout.layout_sample_report);
            sKeys.put("layout/layout_swipe_captcha_0", R.layout.layout_swipe_captcha);
        }
    }
}
