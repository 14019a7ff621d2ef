/*
 * Drives the reports screen under Robolectric with native graphics, so its views really draw into
 * bitmaps. Each test opens the screen for an account, sometimes with a report day, and gets back
 * the page binding. It then waits with the Screens helpers until the adapter or footer reaches the
 * expected state before asserting. The tests check the pinned list of years and months, the report
 * rows and empty-month footer, and what PdfActivity receives when a report or the sample is
 * tapped.
 */
package app.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellavex.dralafen.network.Report;
import com.pellavex.dralafen.ui.base.PdfActivity;
import com.pellavex.dralafen.ui.login.Screens;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.constants.UserRepository;
import app.databinding2.ReportFragmentBinding2;
import app.storage.util.DateFormatUtils;
import app.storage.util.FileUtils2;
import app.ui.adapter.ReportAdapter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportFragmentTest {
    @Rule
    public final MyTab my = new MyTab();

    /** The list scrolled to this row, drawn: its top strip of this height. */
    private static Bitmap top(RecyclerView list, int position, int height) {
        list.scrollToPosition(position);
        Screens.idle();
        // Draws the whole list at full size before cropping, so a header pinned over the rows is
        // captured just as the screen shows it.
        Bitmap drawn = Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888);
        list.draw(new Canvas(drawn));
        // Keeps only the top strip, full width and the given height, so two strips match only when
        // the same thing is drawn at the top of the list.
        return Bitmap.createBitmap(drawn, 0, 0, list.getWidth(), height);
    }

    @Test
    public void thisMonthComesFirstAndItsReportOpensAsAPdf() {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so +1 gives the number shown on screen; for example 0 for
        // January becomes 1.
        int month = now.get(Calendar.MONTH) + 1;
        ReportFragmentBinding2 page = my.openReports("13800000031", MyTab.day(0, month, 1));
        // the year pinned above its months, counting down from this one, which is chosen
        assertEquals(String.valueOf(now.get(Calendar.YEAR)), ((TextView) MyTab.row(page.pinnedList, 0)).getText().toString());
        // Row 0 is this year's header, so row 1 is this month, which the list starts from.
        TextView thisMonth = (TextView) MyTab.row(page.pinnedList, 1);
        assertEquals(month + " 月", thisMonth.getText().toString());
        // Blue text marks the chosen month.
        assertEquals(Color.BLUE, thisMonth.getCurrentTextColor());

        ReportAdapter reports = (ReportAdapter) page.recyclerView.getAdapter();
        // Reports arrive after the page opens, so the test waits for exactly one row instead of
        // reading the adapter at once.
        Screens.until(() -> reports.getItemCount() == 1);
        Report report = reports.getReport(0);
        String shown = DateFormatUtils.formatMonthDayChinese(report.getReportTimestamp());
        // Month and day each take two digits, so single-digit values are zero-padded.
        assertTrue(shown.matches("\\d\\d月\\d\\d日"));
        Screens.view(MyTab.row(page.recyclerView, 0), shown);
        // With a report in the month, the footer that the empty-month test waits for stays hidden.
        assertTrue(page.footerBinding.rootLayout.getVisibility() != View.VISIBLE);

        MyTab.row(page.recyclerView, 0).performClick();
        PdfActivity pdf = my.started(PdfActivity.class);
        // The PDF screen gets the same Report object the tapped row was bound to.
        assertEquals(report, pdf.getReport());

        page.titleBar.back.performClick();
        // Back from the reports page returns to PersonalFragment.
        my.await(PersonalFragment.class);
    }

    @Test
    public void aMonthOfLastYearLoadsItsReportsUnderItsPinnedYear() {
        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.MONTH) + 1;
        ReportFragmentBinding2 page = my.openReports("13800000032", MyTab.day(1, 3, 3));
        ReportAdapter reports = (ReportAdapter) page.recyclerView.getAdapter();
        // This month has no report here, so the footer appears, as it does in the empty-month
        // test.
        Screens.until(() -> page.footerBinding.rootLayout.getVisibility() == View.VISIBLE);
        // a year's header, tapped, chooses no month
        MyTab.row(page.pinnedList, 0).performClick();
        Screens.idle();
        // Row 1 is still blue after the header tap, so the chosen month has not changed.
        assertEquals(Color.BLUE, ((TextView) MyTab.row(page.pinnedList, 1)).getCurrentTextColor());
        // rows: this year, its months, then last year and its 12 months down to March
        int march = month + 1 + 12 - 3 + 1;
        // Scrolls first so that the March row is laid out before it is clicked.
        page.pinnedList.scrollToPosition(march);
        MyTab.row(page.pinnedList, march).performClick();
        Screens.until(() -> reports.getItemCount() == 1);
        assertEquals("3 月", ((TextView) MyTab.row(page.pinnedList, march)).getText().toString());
        // The loaded report's data day is the same day that was passed when the screen was opened.
        assertEquals(DateFormatUtils.formatMillis(MyTab.day(1, 3, 3)), DateFormatUtils.formatTimestamp(reports.getReport(0).getDataTimestamp()));
        // scrolled into last year, its header stays drawn at the top, as when it is the first row
        page.pinnedList.scrollToPosition(month + 1);
        // The header row's height sets how tall a strip is compared.
        int height = MyTab.row(page.pinnedList, month + 1).getHeight();
        Bitmap header = top(page.pinnedList, month + 1, height);
        // Seen from March, the top strip still matches last year's header as drawn when that
        // header is the first row.
        assertTrue(header.sameAs(top(page.pinnedList, march, height)));
        // The strip must differ from the one seen at row 1, where this year's header is pinned, so
        // the match above is not trivially true.
        assertFalse(header.sameAs(top(page.pinnedList, 1, height)));
    }

    @Test
    public void anEmptyMonthOffersTheSampleDownloadedFromTheConfigUrl() throws Exception {
        ReportFragmentBinding2 page = my.openReports("13800000033");
        Screens.until(() -> page.footerBinding.rootLayout.getVisibility() == View.VISIBLE);
        ((View) Screens.view(my.activity, "查看样本报告").getParent()).performClick();
        PdfActivity pdf = my.started(PdfActivity.class);
        // The sample opens under the key sample.pdf, which is also its local file name.
        assertEquals("sample.pdf", pdf.getReport().getKey());
        File sample = FileUtils2.getFile(my.app, "sample.pdf");
        // Reads the bytes served at the sample URL from the stored API config.
        byte[] served = MyTab.served(UserRepository.Companion.getInstance().getApiConfig().getSample());
        // The download finishes after PdfActivity starts, so the test waits until the file length
        // matches before comparing bytes.
        Screens.until(() -> sample.length() == served.length);
        assertArrayEquals(served, Files.readAllBytes(sample.toPath()));
    }
}
