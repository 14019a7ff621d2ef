/*
 * Shows reports month by month: a list of year header rows and month rows picks a month, and that
 * month becomes a timestamp string passed to the report view model. The observed report list then
 * fills the report adapter or, when it is empty, shows a sample-report footer. Tapping a report
 * starts the PDF activity with it. The three view models are scoped to the host activity and built
 * lazily, while the adapters and the calendar are lazy fields that live as long as the fragment.
 * Row positions and month values follow one layout, built by buildMonthList and read back by
 * formatMonthTitle.
 */
package app.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.jaeger.library.StatusBarUtil;
import com.dralafen.pro.R;
import com.pellavex.dralafen.network.Report;
import com.pellavex.dralafen.network.User;
import com.pellavex.dralafen.ui.base.PdfActivity;
import com.pellavex.dralafen.view.PinnedRecyclerView;

import app.databinding2.ActionBarBinding;
import app.databinding2.ReportFragmentBinding2;
import app.databinding2.SampleReportBinding;
import app.login.viewmodel.ContainerViewModel;
import app.login.viewmodel.ReportListViewModel;
import app.login.viewmodel.ReportViewModelFactory;
import app.login.viewmodel.SampleViewModelFactory;
import app.login.viewmodel.UserViewModel;
import app.login.viewmodel.UserViewModelFactory;
import app.constants.UserRepository;
import app.model.DateValue;
import app.storage.util.DateFormatUtils;
import app.storage.util.Logger;
import app.storage.util.NameFormatter;
import app.ui.adapter.DateAdapter;
import app.ui.adapter.ReportAdapter;
import app.ui.base.BaseBindingFragment;
import app.ui.base.ItemClickListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ReportFragment extends BaseBindingFragment<ReportFragmentBinding2> {
    /**
     * Lookup cache from view id to found view. It is created on the first findCachedView call and
     * emptied when the view is destroyed.
     */
    public HashMap viewCache;
    /**
     * Read once, so the year and month used by buildMonthList and formatMonthTitle stay fixed for
     * the fragment's life and their row layouts keep agreeing.
     */
    public final Lazy calendar$delegate = LazyKt.lazy(CalendarInitializer.INSTANCE);
    public final Lazy reportAdapter$delegate = LazyKt.lazy(ReportAdapterInitializer.INSTANCE);
    public final Lazy monthAdapter$delegate = LazyKt.lazy(MonthAdapterInitializer.INSTANCE);
    /**
     * The three view model delegates call requireActivity on first access, so they must not be
     * touched before the fragment is attached. The activity scope lets other fragments of that
     * activity share these instances.
     */
    public final Lazy sampleViewModel$delegate  = LazyKt.lazy(new SampleViewModelInitializer());
    public final Lazy userViewModel$delegate  = LazyKt.lazy(new UserViewModelInitializer());
    public final Lazy reportViewModel$delegate  = LazyKt.lazy(new ReportViewModelInitializer());

    public ReportFragment() {
    }

    private final class SampleViewModelInitializer extends Lambda<ContainerViewModel> implements Function0<ContainerViewModel> {
        SampleViewModelInitializer() {
            super(0);
        }

        @Override
        @NotNull
        public final ContainerViewModel invoke() {
            // Keyed by the activity's store, so this returns the same container view model that
            // other screens of the activity see.
            return new ViewModelProvider(ReportFragment.this.requireActivity(), new SampleViewModelFactory()).get(ContainerViewModel.class);
        }
    }

    private final class UserViewModelInitializer extends Lambda<UserViewModel> implements Function0<UserViewModel> {
        UserViewModelInitializer() {
            super(0);
        }

        @Override
        @NotNull
        public final UserViewModel invoke() {
            return new ViewModelProvider(ReportFragment.this.requireActivity(), new UserViewModelFactory(UserRepository.Companion.getInstance()))
                    .get(UserViewModel.class);
        }
    }

    private final class ReportViewModelInitializer extends Lambda<ReportListViewModel> implements Function0<ReportListViewModel> {
        ReportViewModelInitializer() {
            super(0);
        }

        @Override
        @NotNull
        public final ReportListViewModel invoke() {
            return new ViewModelProvider(ReportFragment.this.requireActivity(), new ReportViewModelFactory(UserRepository.Companion.getInstance()))
                    .get(ReportListViewModel.class);
        }
    }

    public final void showSample(@NotNull View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Builds a fixed sample report whose first field is the current time in milliseconds, so
        // each tap makes a fresh value, and opens it like a real report.
        openPdf(new Report(String.valueOf(System.currentTimeMillis()), "version", "sample.pdf", "样本", "reportNo"));
    }

    private final void loadReports(String monthTimestamp) {
        // The spinner is shown here and hidden only by the report list observer in initView, so a
        // load that never posts a list leaves it showing.
        ProgressBar progressBar = ((ReportFragmentBinding2) getBinding()).progressBar;
        Intrinsics.checkNotNullExpressionValue(progressBar, "mBinding.progress");
        progressBar.setVisibility(0);
        getReportViewModel().loadReports(monthTimestamp);
    }

    private final void openPdf(Report report) {
        Intent intent = new Intent(requireActivity(), PdfActivity.class);
        // The report travels under the "data" extra, and the receiving activity must read the same
        // key.
        intent.putExtra("data", report);
        startActivity(intent);
    }

    private final String formatMonthTitle(int position) {
        // Calendar field 1 is YEAR and field 2 is the zero-based MONTH, hence the + 1.
        int year = getCalendar().get(1);
        int currentMonth = getCalendar().get(2) + 1;
        // Past the current year, every year in the month list takes 13 rows: its header and twelve months.
        int targetYear = position > currentMonth ? year - ((((position - currentMonth) - 1) / 13) + 1) : year;
        // Worked example with current month 5. Position 3 gives 5 - 3 + 1 = 3 of this year.
        // Position 7 is past 5, so its offset is 7 - 5 - 1 = 1; the year goes one back and the
        // month is 12 - 1 + 1 = 12.
        int targetMonth = position > currentMonth ? (12 - (((position - currentMonth) - 1) % 13)) + 1 : (currentMonth - position) + 1;
        String formatMonth = DateFormatUtils.formatMonth(targetYear, targetMonth);
        Logger.log(formatMonth);
        // The month text is logged, then turned into the timestamp string that loadReports hands
        // to the view model.
        return DateFormatUtils.monthToTimestamp(formatMonth);
    }

    /**
     * Lists eleven years, this one and the ten before, newest first. Each year starts with a
     * header row followed by its months in descending order, and the current year stops at the
     * current month. With current month 5 that is 1 + 5 rows, then 10 x 13, for 136 rows in all.
     */
    private final List<DateValue> buildMonthList() {
        List<DateValue> arrayList = new ArrayList<>();
        int year = getCalendar().get(1);
        int currentMonth = getCalendar().get(2) + 1;
        for (int listYear = year; listYear >= year - 10; listYear--) {
            // Year header rows pass true as the first argument; month rows pass false.
            arrayList.add(new DateValue(true, String.valueOf(listYear)));
            if (listYear == year) {
                for (int month = currentMonth; month >= 1; month--) {
                    arrayList.add(new DateValue(false, month + " 月"));
                }
            } else {
                for (int month = 12; month >= 1; month--) {
                    arrayList.add(new DateValue(false, month + " 月"));
                }
            }
        }
        return arrayList;
    }

    @Override
    public void initView(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        StatusBarUtil.setLightMode(requireActivity());
        // The user load starts before observing. The observer still receives the value once the
        // view lifecycle is active, since LiveData delivers the latest value to new active
        // observers.
        getUserViewModel().loadUser();
        getUserViewModel().getUser().observe(getViewLifecycleOwner(), new Observer<User>() {
            @Override
            public final void onChanged(User entity) {
                // A null name leaves the title as it was.
                if (entity.getName() != null) {
                    getBinding().setTitle("你好，" + NameFormatter.format(entity.getName()) + "!");
                }
            }
        });
        getReportViewModel().getReportList().observe(getViewLifecycleOwner(), new Observer<List<Report>>() {
            @Override
            public final void onChanged(List<Report> reportList) {
                ProgressBar progressBar = getBinding().progressBar;
                Intrinsics.checkNotNullExpressionValue(progressBar, "mBinding.progress");
                // 8 is View.GONE, so the spinner is hidden whatever the result.
                progressBar.setVisibility(8);
                // A non-empty list replaces the adapter's reports and hides the sample footer. A
                // null or empty list shows the footer and leaves the adapter as it is, which is
                // empty after a month click because that listener clears it first.
                if (reportList != null && reportList.size() > 0) {
                    getReportAdapter().replaceReports(reportList);
                    RelativeLayout relativeLayout = getBinding().footerBinding.rootLayout;
                    Intrinsics.checkNotNullExpressionValue(relativeLayout, "mBinding.sample.rlReport");
                    relativeLayout.setVisibility(8);
                    return;
                }
                RelativeLayout relativeLayout = getBinding().footerBinding.rootLayout;
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "mBinding.sample.rlReport");
                relativeLayout.setVisibility(0);
            }
        });
        ActionBarBinding titleBar = ((ReportFragmentBinding2) getBinding()).titleBar;
        Intrinsics.checkNotNullExpressionValue(titleBar, "mBinding.actionBar");
        titleBar.setText("每日报告");
        ((ReportFragmentBinding2) getBinding()).titleBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The back button asks the shared container view model for tab 0 instead of
                // leaving the activity.
                getSampleViewModel().switchTab(0);
            }
        });
        SampleReportBinding sampleReportBinding = ((ReportFragmentBinding2) getBinding()).footerBinding;
        Intrinsics.checkNotNullExpressionValue(sampleReportBinding, "mBinding.sample");
        // The footer layout is bound to this fragment, giving it access to public methods such as
        // showSample.
        sampleReportBinding.setModel(this);
        getBinding().setItemModel(getReportAdapter());
        getBinding().setHeaderAdapter(getMonthAdapter());
        getBinding().setSortModel(new ItemClickListener() {
            @Override
            public final void onItemClick(int position, View view) {
                // position indexes the report adapter, and the report at that row is opened as a
                // PDF.
                Report report = getReportAdapter().getReport(position);
                openPdf(report);
            }
        });
        getBinding().setFilterModel(new ItemClickListener() {
            @Override
            public final void onItemClick(int position, View view) {
                // A year header is no month: formatMonthTitle would roll it into a bogus one.
                if (getMonthAdapter().isPinnedPosition(position)) {
                    return;
                }
                // Selection is updated before clearing and loading. The footer is hidden so it
                // does not show while the new month loads.
                getMonthAdapter().setSelectedPosition(position);
                RelativeLayout relativeLayout = getBinding().footerBinding.rootLayout;
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "mBinding.sample.rlReport");
                relativeLayout.setVisibility(8);
                getReportAdapter().clearReports();
                loadReports(formatMonthTitle(position));
            }
        });
        ((ReportFragmentBinding2) getBinding()).pinnedList.addItemDecoration(new PinnedRecyclerView.HeaderItemDecoration());
        // Row 0 is the current year's header, so row 1 is the current month and is loaded first.
        // The adapter outlives the view, so the months are added only once.
        if (getMonthAdapter().getItemCount() == 0) {
            getMonthAdapter().addItems(buildMonthList());
        }
        // Each view creation reselects the current month and reloads it, even when a different
        // month was chosen before the view was destroyed.
        getMonthAdapter().setSelectedPosition(1);
        loadReports(formatMonthTitle(1));
    }

    private final Calendar getCalendar() {
        return (Calendar) this.calendar$delegate.getValue();
    }

    private final DateAdapter getMonthAdapter() {
        return (DateAdapter) this.monthAdapter$delegate.getValue();
    }

    private final ReportAdapter getReportAdapter() {
        return (ReportAdapter) this.reportAdapter$delegate.getValue();
    }

    private final ReportListViewModel getReportViewModel() {
        return (ReportListViewModel) this.reportViewModel$delegate.getValue();
    }

    private final UserViewModel getUserViewModel() {
        return (UserViewModel) this.userViewModel$delegate.getValue();
    }

    private final ContainerViewModel getSampleViewModel() {
        return (ContainerViewModel) this.sampleViewModel$delegate.getValue();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A miss, including an id cached as null, searches the current root view and stores the
        // result. With no root view it returns null and caches nothing.
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_report;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied after the view is destroyed so the next view hierarchy never receives views
        // cached from the old one.
        clearViewCache();
    }
}
